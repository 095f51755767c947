// Stand-in for the YouTube Android Player API (not served here):
// com.google.android.youtube.player.YouTubeBaseActivity; only the members the project calls.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The activity that hosts YouTube player views.
 */
public class YouTubeBaseActivity extends Activity {
}
