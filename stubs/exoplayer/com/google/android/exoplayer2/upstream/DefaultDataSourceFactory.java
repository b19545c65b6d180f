// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.upstream.DefaultDataSourceFactory).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {

    /**
     * Ignores both arguments, unlike the library, which builds its data sources from them.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
