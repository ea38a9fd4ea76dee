package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab listener (the library is not served by a registry).
 * onTabSelect is called when the user taps another tab, onTabReselect when he taps the current one.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
