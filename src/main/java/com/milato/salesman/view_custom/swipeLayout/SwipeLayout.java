/*
 * Opens the row by scrolling the whole layout left instead of moving the children: the delete view
 * is laid out past the right edge, so a scrollX equal to its measured width reveals it. Touch
 * handling records the down point and starts a drag only for a mostly horizontal move past the
 * touch slop. It then scrolls between zero and that width. open and close report to the shared
 * SwipeLayoutManager, so another open row is closed.
 */
package com.milato.salesman.view_custom.swipeLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Swipe-to-reveal row. The layout gives two children: the first is the row's content, the second
 * the delete view, laid out just right of the content. Swiping left (when moving is allowed)
 * slides the row open to show the delete view; past half of its width it stays open, otherwise it
 * closes again. Only one row is open at a time (SwipeLayoutManager).
 */
public class SwipeLayout extends FrameLayout {

    private View contentView;
    private View deleteView;
    /**
     * When false, touches go to the default FrameLayout handling and the row cannot be swiped.
     */
    private boolean isCanMove = true;
    private boolean isDragging;
    private float downX, downY;
    /**
     * The scroll position at the down event, so a drag that starts on an open row continues from
     * open.
     */
    private int downScrollX;
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        deleteView = getChildAt(1);
    }

    public View getDeleteView() {
        return deleteView;
    }

    /** Allows or forbids swiping; either way the row is shown closed. */
    public void setIsCanMove(boolean isCanMove) {
        this.isCanMove = isCanMove;
        close();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView != null && deleteView != null) {
            int width = right - left;
            int height = bottom - top;
            contentView.layout(0, 0, width, height);
            // Placed at x = width, outside the visible bounds, where only scrolling can bring it
            // in.
            deleteView.layout(width, 0, width + deleteView.getMeasuredWidth(), height);
        }
    }

    private int deleteWidth() {
        return deleteView == null ? 0 : deleteView.getMeasuredWidth();
    }

    public void open() {
        scrollTo(deleteWidth(), 0);
        // Registering makes the manager close any other open row.
        SwipeLayoutManager.getInstance().setOpenInstance(this);
    }

    public void close() {
        scrollTo(0, 0);
        SwipeLayoutManager.getInstance().clearOpenInstance(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isCanMove || deleteView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfHorizontal(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        return isDragging;
    }

    private void startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A move must be longer than the slop and more horizontal than vertical, so vertical list
        // scrolling is not taken over.
        if (!isDragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            isDragging = true;
            if (getParent() != null) {
                // Stops the parent list from intercepting the rest of this gesture for its own
                // scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isCanMove || deleteView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                // Claiming the down event keeps move and up events coming when no child consumed
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfHorizontal(ev);
                if (isDragging) {
                    // Example with a 200px delete view: from closed, a 150px swipe left gives x =
                    // 0 - (-150) = 150, which stays within 0..200. On release, 150 > 100 opens the
                    // row.
                    int x = (int) (downScrollX - (ev.getX() - downX));
                    scrollTo(Math.max(0, Math.min(x, deleteWidth())), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // Half the width decides; with an odd width such as 201, the threshold is 100
                    // by integer division.
                    if (getScrollX() > deleteWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
