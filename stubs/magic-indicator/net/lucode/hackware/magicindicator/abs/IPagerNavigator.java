// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.abs.IPagerNavigator): receives the page events a
// MagicIndicator is given.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
