/*
 * Callback contract for a pull-to-refresh header; every method gets the layout, and the pull and
 * release callbacks also get a float fraction.
 */
package com.milato.salesman.view_custom.RefreshLayout;

public interface MaterialHeadListener {

    void onBegin(MaterialRefreshLayout materialRefreshLayout);

    void onComlete(MaterialRefreshLayout materialRefreshLayout);

    void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction);

    void onRefreshing(MaterialRefreshLayout materialRefreshLayout);

    void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction);

}
