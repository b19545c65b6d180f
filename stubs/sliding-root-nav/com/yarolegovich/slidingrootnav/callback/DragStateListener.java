// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav.callback.DragStateListener): told when the content starts and stops moving.
package com.yarolegovich.slidingrootnav.callback;

public interface DragStateListener {
    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
