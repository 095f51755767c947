package app.recipe;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belbezo.cuisineafricaine.R;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.a_2;
import com.google.android.youtube.player.b_2;
import com.squareup.picasso.r_2;

import r6.h_2;

/**
 * Header showing the recipe illustration, with an optional video player behind a play button.
 */
public class RecipeVideoFragment extends Fragment implements View.OnClickListener, b_2.a_2 {

    private ImageView image;
    private FrameLayout imageContainer,playerContainer;
    private ImageButton playButton;
    private YouTubePlayerView player;
    private String videoUrl;
    private Bundle arguments;
    public RecipeVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void a(final b_2.c_2 provider,
                          final b_2 youTubePlayer,
                          final boolean wasRestored) {

        youTubePlayer.b(b_2.b_3.DEFAULT);
        // videoUrl is the "video" argument, which was checked to be non-empty before the player
        // was created.
        youTubePlayer.a(videoUrl);
    }

    @Override
    public void b(b_2.c_2 provider, a_2 youTubeInitializationResult) {

    }

    @Override
    public void onClick(View v) {

        // Reachable only through the play button, which gets this listener only when a player was
        // created, so player is non-null here. The player is shown and the image hidden at the
        // same moment initialisation starts.
        player.v("YOUR_YOUTUBE_API_KEY", this);
        playerContainer.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.GONE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.simple_view, null, false);

        image = (ImageView) rootView.findViewById(R.id.recette_image);
        imageContainer = (FrameLayout) rootView.findViewById(R.id.imagView);

        arguments = getArguments();
        // Without arguments, neither the player nor the image is set up and the view stays as
        // inflated.
        if (arguments != null) {
            videoUrl = arguments.getString("video");

            if (videoUrl != null && !videoUrl.isEmpty()) {
                playerContainer = (FrameLayout) rootView.findViewById(R.id.yt_player);
                playButton = (ImageButton) rootView.findViewById(R.id.play);

                // The player is created and added only for a non-empty video value. Otherwise the
                // play button keeps its layout visibility and has no listener.
                player = new YouTubePlayerView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                );
                player.setLayoutParams(lp);
                playerContainer.addView(player);
                playButton.setVisibility(View.VISIBLE);

                playButton.setOnClickListener(this);
            }
        }

        // The image loads whenever arguments exist, independent of whether a video was given.
        if(arguments!=null) {
            String imagefile = arguments.getString("image");
            com.google.firebase.storage.b_2.f()
                    .n("illustrations")
                    .d(imagefile)
                    .k()
                    .k(new h_2<Uri>() {
                        @Override
                        public void c(Uri uri) {

                            r_2.g()
                                    .i(uri)
                                    .d(image);
                        }
                    });
        }
        return rootView;
    }
}
