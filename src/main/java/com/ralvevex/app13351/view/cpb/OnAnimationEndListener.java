/*
 * Package-private callback fired when an animation has finished.
 */
package com.ralvevex.app13351.view.cpb;

interface OnAnimationEndListener {
    void onAnimationEnd();
}
