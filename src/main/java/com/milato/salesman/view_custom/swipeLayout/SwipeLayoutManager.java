/*
 * A single shared registry of the open SwipeLayout. Rows register through the package-private
 * methods when they open or close.
 */
package com.milato.salesman.view_custom.swipeLayout;

/**
 * Keeps the one SwipeLayout that is open, so that opening another row or deleting closes it.
 */
public class SwipeLayoutManager {

    private static final SwipeLayoutManager instance = new SwipeLayoutManager();

    /** 当前打开的条目 */
    private SwipeLayout openInstance;

    private SwipeLayoutManager() {
    }

    public static SwipeLayoutManager getInstance() {
        return instance;
    }

    void setOpenInstance(SwipeLayout layout) {
        // Closing the old row clears it here through clearOpenInstance before the new row is
        // stored.
        if (openInstance != null && openInstance != layout) {
            openInstance.close();
        }
        openInstance = layout;
    }

    void clearOpenInstance(SwipeLayout layout) {
        if (openInstance == layout) {
            openInstance = null;
        }
    }

    /** 关闭当前打开的条目 */
    public void closeOpenInstance() {
        if (openInstance != null) {
            SwipeLayout layout = openInstance;
            // Cleared before close, so the close callback finds nothing to clear.
            openInstance = null;
            layout.close();
        }
    }
}
