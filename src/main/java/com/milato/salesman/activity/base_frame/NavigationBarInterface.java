/*
 * Callbacks fired when the left or right navigation bar button is tapped.
 */
package com.milato.salesman.activity.base_frame;

public interface NavigationBarInterface {
    // 左侧按钮被点击
    void onLeftBtnClicked();

    // 右侧按钮被点击
    void onRightBtnClicked();
}
