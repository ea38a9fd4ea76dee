/*
 * Tracks a vertical pull in its own touch handling and turns finger travel into an offset that
 * both the wrapped child and the header follow through translationY. The touch handlers,
 * setRefreshing and finishRefresh all go through moveTo, which stores the offset and picks the
 * header text. isRefreshing gates the touch handling, so no drag starts while a refresh is shown.
 */
package com.milato.salesman.view_custom.RefreshLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container. It wraps one child (the list) given in the layout. Pulling down while
 * the child is scrolled to its top moves the child down and shows a header; releasing past the
 * header's height starts a refresh and calls the listener's onRefresh. The header stays until
 * finishRefresh or setRefreshing(false), which also call the listener's onfinish.
 */
public class MaterialRefreshLayout extends FrameLayout {

    /**
     * Half of the finger travel becomes offset, so the pull moves slower than the finger.
     */
    private static final float DRAG_RATE = 0.5f;

    private TextView headView;
    private View contentView;
    private MaterialRefreshListener refreshListener;
    private boolean isRefreshing;
    private boolean isBeingDragged;
    private float initialY;
    /**
     * The last offset passed to moveTo; it is read on release to decide whether to refresh.
     */
    private float offset;
    private final int headHeight;
    private final int touchSlop;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 56dp in pixels, rounded; at density 2 that is 112px.
        headHeight = (int) (56 * getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the header is added, because the header goes in at index 0 and would
        // otherwise be taken as the child.
        contentView = getChildAt(0);
        headView = new TextView(getContext());
        headView.setGravity(Gravity.CENTER);
        headView.setTextColor(Color.parseColor("#666666"));
        headView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headView.setVisibility(GONE);
        // Index 0 draws the header beneath the child; it stays GONE until an offset above zero is
        // shown.
        addView(headView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight, Gravity.TOP));
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    /** true shows the refreshing header without calling onRefresh; false is finishRefresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!isRefreshing) {
                isRefreshing = true;
                moveTo(headHeight, true);
            }
        } else {
            finishRefresh();
        }
    }

    /** Ends the refresh: the header slides away and the listener's onfinish is called. */
    public void finishRefresh() {
        boolean wasRefreshing = isRefreshing;
        isRefreshing = false;
        moveTo(0, true);
        // onfinish is called only when a refresh was actually running, while the slide back to
        // zero always happens.
        if (wasRefreshing && refreshListener != null) {
            refreshListener.onfinish();
        }
    }

    private boolean canChildScrollUp() {
        return contentView != null && contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || isRefreshing || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only a downward move longer than the touch slop, made while the child
                // is already at its top. initialY is reset so the offset starts at zero rather
                // than jumping by the slop.
                if (!isBeingDragged && ev.getY() - initialY > touchSlop && !canChildScrollUp()) {
                    isBeingDragged = true;
                    initialY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || isRefreshing || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                // Claiming the down event makes later moves reach this view when no child took the
                // down.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged && ev.getY() - initialY > touchSlop && !canChildScrollUp()) {
                    isBeingDragged = true;
                    initialY = ev.getY();
                }
                if (isBeingDragged) {
                    // Example at density 2: a 240px pull gives 120px, enough to refresh past the
                    // 112px header. Any travel above 448px is capped at 224px, twice the header.
                    float pulled = Math.max(0, (ev.getY() - initialY) * DRAG_RATE);
                    moveTo(Math.min(pulled, headHeight * 2), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A cancel never starts a refresh, even past the threshold; the child then
                    // slides back to zero.
                    if (offset >= headHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Set before moveTo, so the header shows the refreshing text and further
                        // touches are ignored.
                        isRefreshing = true;
                        moveTo(headHeight, true);
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    } else {
                        moveTo(0, true);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Moves the child down by the given offset and shows the header's text for it. */
    private void moveTo(float target, boolean animate) {
        offset = target;
        if (contentView == null || headView == null) {
            return;
        }
        if (isRefreshing) {
            headView.setText("正在刷新...");
        } else {
            headView.setText(target >= headHeight ? "释放立即刷新" : "下拉刷新");
        }
        headView.setVisibility(target > 0 ? VISIBLE : GONE);
        if (animate) {
            contentView.animate().translationY(target).setDuration(200).start();
            // The header sits one header height above the child's top edge, so at an offset of
            // headHeight it is fully shown.
            headView.animate().translationY(target - headHeight).setDuration(200).start();
        } else {
            // Cancelling first stops a running slide from overriding the finger position.
            contentView.animate().cancel();
            headView.animate().cancel();
            contentView.setTranslationY(target);
            headView.setTranslationY(target - headHeight);
        }
    }
}
