package com.milato.salesman.view_custom.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.milato.salesman.view_custom.wheelView.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * Wheel picker: a vertical list whose selected row sits in the middle between two lines. When a
 * scroll stops, the row nearest the middle snaps there and becomes the selection; a tap on a row
 * selects it too unless setWheelClickable(false). The listener is told the selected position and
 * item on every new selection, and also when data is set (the first row is then selected) or
 * setSelection is called.
 */
public class WheelView extends ListView {

    private BaseWheelAdapter mAdapter;
    private OnWheelItemSelectedListener mListener;
    private boolean wheelClickable = true;
    private int selectedPosition = -1;
    private int itemHeight;
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        setSelector(android.R.color.transparent);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snapToCenter();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (wheelClickable && position != selectedPosition) {
                    select(position);
                }
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        mAdapter = adapter;
        itemHeight = 0;
        setAdapter(adapter);
    }

    /** Shows the list and selects its first row. */
    public void setWheelData(List list) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setData(list);
        selectedPosition = -1;
        updatePadding();
        select(0);
    }

    /** New data, shown from its first row, which is selected. */
    public void resetDataFromTop(List list) {
        setWheelData(list);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        mListener = listener;
    }

    public void setWheelClickable(boolean wheelClickable) {
        this.wheelClickable = wheelClickable;
    }

    /** Selects the row at position and moves it to the middle. */
    @Override
    public void setSelection(int position) {
        select(position);
    }

    private void select(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        selectedPosition = position;
        setSelectionFromTop(position, 0);
        updateRows();
        if (mListener != null) {
            mListener.onItemSelected(position, mAdapter.getItem(position));
        }
    }

    /** Picks the row whose centre is nearest the middle of the wheel. */
    private void snapToCenter() {
        if (getChildCount() == 0) {
            return;
        }
        int middle = getHeight() / 2;
        int nearest = 0;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - middle);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = i;
            }
        }
        int position = getFirstVisiblePosition() + nearest;
        if (position == selectedPosition) {
            setSelectionFromTop(position, 0);
        } else {
            select(position);
        }
    }

    /** Top and bottom padding of half the free height lets the first and last rows reach the middle. */
    private void updatePadding() {
        if (mAdapter == null || mAdapter.getCount() == 0 || getHeight() == 0) {
            return;
        }
        if (itemHeight == 0) {
            View row = mAdapter.getView(0, null, this);
            row.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = row.getMeasuredHeight();
        }
        int padding = Math.max(0, (getHeight() - itemHeight) / 2);
        if (padding != getPaddingTop() || padding != getPaddingBottom()) {
            setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePadding();
        if (selectedPosition >= 0) {
            setSelectionFromTop(selectedPosition, 0);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        updateRows();
    }

    /** The selected row is shown fully, the others faded. */
    private void updateRows() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(getFirstVisiblePosition() + i == selectedPosition ? 1f : 0.4f);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight > 0) {
            float top = (getHeight() - itemHeight) / 2f;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }
}
