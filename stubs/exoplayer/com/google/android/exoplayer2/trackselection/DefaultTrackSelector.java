// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.trackselection.DefaultTrackSelector): nothing to select without decoding.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
