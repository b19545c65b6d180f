// Stand-in for the app maker's geekmedia library (com.geekapps.geekmedia.OnProgressChangeListener), written from its
// callers: the playing position in milliseconds.
package com.geekapps.geekmedia;

public interface OnProgressChangeListener {
    void onProgressChanged(int progress);
}
