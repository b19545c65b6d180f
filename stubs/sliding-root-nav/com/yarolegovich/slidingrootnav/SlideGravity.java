// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav.SlideGravity): the side the menu lies on.
package com.yarolegovich.slidingrootnav;

public enum SlideGravity {
    LEFT,
    RIGHT
}
