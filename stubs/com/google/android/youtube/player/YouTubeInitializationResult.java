// Stand-in for the YouTube Android Player API (not served here):
// com.google.android.youtube.player.YouTubeInitializationResult; only the members the project calls.
package com.google.android.youtube.player;

/**
 * How a player's initialization ended.
 */
public enum YouTubeInitializationResult {
}
