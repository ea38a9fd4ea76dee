/*
 * Base refresh callback: only onRefresh must be overridden, while finish and load-more default to
 * doing nothing.
 */
package com.milato.salesman.view_custom.RefreshLayout;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onfinish() {
    }

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
