package com.milato.salesman.view_custom.RecycleViewViewpage;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that moves one item (page) at a time: a fling or drag settles with one item
 * snapped in place. When the page shown changes, by a swipe or by scrollToPosition, every
 * OnPageChangedListener gets the old and the new position.
 */
public class RecyclerViewPager extends RecyclerView {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> pageChangedListeners = new ArrayList<>();
    private int currentPosition = 0;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() != null) {
            View snapView = snapHelper.findSnapView(getLayoutManager());
            if (snapView != null) {
                pageChanged(getChildAdapterPosition(snapView));
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        pageChanged(position);
    }

    private void pageChanged(int newPosition) {
        if (newPosition < 0 || newPosition == currentPosition) {
            return;
        }
        int oldPosition = currentPosition;
        currentPosition = newPosition;
        // A position past the items (e.g. 0 of an emptied list) is kept but shows no page.
        if (getAdapter() == null || newPosition >= getAdapter().getItemCount()) {
            return;
        }
        for (OnPageChangedListener listener : new ArrayList<>(pageChangedListeners)) {
            listener.OnPageChanged(oldPosition, newPosition);
        }
    }

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }
}
