// Stand-in for the app maker's geekmedia library (com.geekapps.geekmedia.OnPreparedListener), written from its callers:
// told when the player has prepared a sound and started it.
package com.geekapps.geekmedia;

public interface OnPreparedListener {
    void onPrepared();
}
