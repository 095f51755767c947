// Stand-in for the YouTube Android Player API (not served here):
// com.google.android.youtube.player.YouTubePlayer; only the members the project calls.
package com.google.android.youtube.player;

/**
 * Controls a player.
 */
public interface YouTubePlayer {

    /**
     * Sets the style of the player's controls.
     */
    void setPlayerStyle(PlayerStyle style);

    /**
     * Loads the video's thumbnail and prepares it for playing, without starting it.
     */
    void cueVideo(String videoId);

    /**
     * Told how the initialization of a player ended.
     */
    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    /**
     * What provides players: a {@link YouTubePlayerView}.
     */
    interface Provider {
    }

    /**
     * The style of a player's controls.
     */
    enum PlayerStyle {
        DEFAULT
    }
}
