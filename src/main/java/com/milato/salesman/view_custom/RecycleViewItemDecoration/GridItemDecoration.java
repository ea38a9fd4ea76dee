/*
 * Draws grid lines with one drawable. Each cell is offset right and below by the drawable's
 * intrinsic width and height, with negative sizes counted as zero, and onDraw paints the drawable
 * into those gaps.
 */
package com.milato.salesman.view_custom.RecycleViewItemDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines: the drawable, at its intrinsic width and height, is drawn right of and below every
 * cell.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public GridItemDecoration(Drawable divider) {
        this.mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only right and bottom offsets are set, so the first row and column get no line on their
        // top or left.
        outRect.set(0, 0, Math.max(mDivider.getIntrinsicWidth(), 0), Math.max(mDivider.getIntrinsicHeight(), 0));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int width = Math.max(mDivider.getIntrinsicWidth(), 0);
        int height = Math.max(mDivider.getIntrinsicHeight(), 0);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are added so the lines sit outside any layout margin of the cell.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // 下方横线，右侧竖线
            mDivider.setBounds(left, bottom, right + width, bottom + height);
            mDivider.draw(c);
            mDivider.setBounds(right, top, right + width, bottom);
            mDivider.draw(c);
        }
    }
}
