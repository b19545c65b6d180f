// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav.SlidingRootNav): the menu behind the activity's content.
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {
    boolean isMenuClosed();

    boolean isMenuOpened();

    boolean isMenuLocked();

    void setMenuLocked(boolean locked);

    void openMenu();

    void closeMenu();

    SlidingRootNavLayout getLayout();
}
