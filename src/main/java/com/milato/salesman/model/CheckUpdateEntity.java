/*
 * All four fields are read-only; code is an int, so it can be compared numerically with an
 * installed version code.
 */
package com.milato.salesman.model;

/**
 * 描述：版本检查结果：最新版本号、下载地址、更新说明、是否强制更新
 */
public class CheckUpdateEntity {
    private int code;
    private String url;
    private String content;
    private boolean upgradeFlag;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public boolean isUpgradeFlag() {
        return upgradeFlag;
    }
}
