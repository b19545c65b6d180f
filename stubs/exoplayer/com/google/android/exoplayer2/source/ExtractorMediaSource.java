// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.source.ExtractorMediaSource): the media at a Uri (not
// loaded: decoding is left out).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource implements MediaSource {

    private ExtractorMediaSource() {
    }

    public static class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource();
        }
    }
}
