package com.milato.salesman.view_custom.wheelView.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a WheelView. The wheel hands its data in with setData; subclasses build each row in
 * bindView from mList.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> mList;

    /** Keeps a copy of the list, so later changes to the caller's list do not reach the wheel. */
    public void setData(List<T> list) {
        mList = list == null ? null : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    protected abstract View bindView(int position, View convertView, ViewGroup parent);
}
