/*
 * Shows a recipe's illustration and, when a video id is given, a play button that swaps the image
 * for an embedded YouTube player. onCreateView reads "image" and "video" from the arguments and
 * creates the player view only for a non-empty video. It also loads the image from Firebase
 * Storage. onClick initializes the player with this fragment as its listener, and
 * onInitializationSuccess then cues the stored video.
 */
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
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.squareup.picasso.Picasso;

import com.google.android.gms.tasks.OnSuccessListener;

public class RecipeVideoFragment extends Fragment implements View.OnClickListener, YouTubePlayer.OnInitializedListener {

    private ImageView image;
    private FrameLayout imageContainer,playerContainer;
    private ImageButton playButton;
    private YouTubePlayerView player;
    /**
     * Value of the "video" argument, passed unchanged to cueVideo.
     */
    private String videoUrl;
    private Bundle arguments;
    public RecipeVideoFragment() {
        // Required empty public constructor
    }

    /**
     * cueVideo loads the video without starting playback, so the user starts it from the player's
     * own controls.
     */
    @Override
    public void onInitializationSuccess(final YouTubePlayer.Provider provider,
                          final YouTubePlayer youTubePlayer,
                          final boolean wasRestored) {

        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        youTubePlayer.cueVideo(videoUrl);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    /**
     * Reachable only when a video was given, since the listener is set only then. The image
     * container is hidden and the player container shown while initialization runs asynchronously.
     */
    @Override
    public void onClick(View v) {

        player.initialize("YOUR_YOUTUBE_API_KEY", this);
        playerContainer.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.GONE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.simple_view, null, false);

        image = rootView.findViewById(R.id.recette_image);
        imageContainer = rootView.findViewById(R.id.imagView);

        arguments = getArguments();
        if (arguments != null) {
            videoUrl = arguments.getString("video");

            if (videoUrl != null && !videoUrl.isEmpty()) {
                playerContainer = rootView.findViewById(R.id.yt_player);
                playButton = rootView.findViewById(R.id.play);

                // The player view is created in code and fills the yt_player container.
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

        // The image loads with or without a video, from illustrations/ followed by the "image"
        // argument.
        if(arguments!=null) {
            String imagefile = arguments.getString("image");
            com.google.firebase.storage.FirebaseStorage.getInstance()
                    .getReference("illustrations")
                    .child(imagefile)
                    .getDownloadUrl()
                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {

                            Picasso.get()
                                    .load(uri)
                                    .into(image);
                        }
                    });
        }
        return rootView;
    }
}
