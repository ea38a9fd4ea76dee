/*
 * Draws list dividers. getItemOffsets reserves space after each item: below it in a vertical list,
 * or right of it otherwise. onDraw paints the drawable into that space across the list's padded
 * width or height. hasDivider, used by both, drops the space and the line after the last adapter
 * item when setLastVisiable(false) was called.
 */
package com.milato.salesman.view_custom.RecycleViewItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers for a list. The orientation is the list's (LinearLayoutManager.VERTICAL = 1 draws a
 * line below each row, HORIZONTAL = 0 a line right of each item). The line is the given drawable
 * at its intrinsic size, or a grey line of the given size.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mSize;
    private final int mOrientation;
    /** false: no divider after the last item */
    private boolean lastVisiable = true;

    public ListItemDecoration(Drawable divider, int orientation) {
        this.mDivider = divider;
        this.mOrientation = orientation;
        // Thickness is the drawable's intrinsic size along the list direction: its height for a
        // vertical list, its width otherwise.
        this.mSize = orientation == LinearLayoutManager.VERTICAL
                ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    public ListItemDecoration(Context context, int size, int orientation) {
        this.mDivider = new ColorDrawable(Color.parseColor("#E5E5E5"));
        this.mOrientation = orientation;
        this.mSize = size;
    }

    public void setLastVisiable(boolean lastVisiable) {
        this.lastVisiable = lastVisiable;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        if (lastVisiable) {
            return true;
        }
        // A view no longer bound to the adapter gets NO_POSITION (-1), which is below count - 1,
        // so it keeps its divider; with 5 items only position 4 loses it.
        int position = parent.getChildAdapterPosition(view);
        return parent.getAdapter() == null || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Negative sizes, such as the -1 a drawable without intrinsic size reports, reserve no
        // space.
        int size = Math.max(mSize, 0);
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The translation is added so the divider follows a row while it is being
                // animated.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The line spans the list between its left and right padding, not just the child's
                // width.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
