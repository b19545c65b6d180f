// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.upstream.DataSource): only its Factory type is used.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
