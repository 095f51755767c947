// Stand-in for the YouTube Android Player API (not served here):
// com.google.android.youtube.player.YouTubePlayerView, a plain renderer that shows nothing; only the
// members the project calls.
package com.google.android.youtube.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view that provides a {@link YouTubePlayer}.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    /**
     * Makes a player and hands it to the listener's onInitializationSuccess, as not restored.
     */
    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Player(), false);
    }

    /**
     * A player that shows nothing.
     */
    static final class Player implements YouTubePlayer {

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void cueVideo(String videoId) {
        }
    }
}
