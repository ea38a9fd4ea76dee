/*
 * Builds each wheel row as a centred single-line TextView showing String.valueOf of the item at
 * that position in mList, so a null item shows as "null".
 */
package com.milato.salesman.view_custom.wheelView.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * Wheel rows that show each item's text (String.valueOf) centred on one line.
 */
public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {

    private Context mContext;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text changes; the cast assumes every convertView
        // came from this method.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density + 0.5f);
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Vertical padding of 10dp, which is 30px at density 3, sets the row height that
            // WheelView measures from row 0 for its centre band.
            textView.setPadding(0, padding, 0, padding);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(String.valueOf(mList.get(position)));
        return textView;
    }
}
