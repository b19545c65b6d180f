/*
 * Single-method callback that signals an update without passing any data.
 */
package com.ralvevex.app13351.recycler;

public interface OnUpdateListener {
    public void update();
}
