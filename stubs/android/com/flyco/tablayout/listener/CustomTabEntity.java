package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab entity (the library is not served by a registry): the title
 * and the two icons of one tab of {@link com.flyco.tablayout.CommonTabLayout}.
 */
public interface CustomTabEntity {

    String getTabTitle();

    /** 选中时的图标资源 id */
    int getTabSelectedIcon();

    /** 未选中时的图标资源 id */
    int getTabUnselectedIcon();
}
