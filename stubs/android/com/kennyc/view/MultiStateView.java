package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milato.salesman.R;

/**
 * Stand-in for com.kennyc's MultiStateView (not served by a registry): a FrameLayout that shows
 * one of four states. The content state shows the child views given in the layout; the loading,
 * empty and error states show the layout named by app:msv_loadingView, app:msv_emptyView or
 * app:msv_errorView (declared in res/values/attrs_multistateview.xml), or, when a layout gives
 * none, a centred text "加载中..." / "暂无数据" / "加载失败". It starts in the content state.
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        loadingView = stateView(a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0), "加载中...");
        emptyView = stateView(a.getResourceId(R.styleable.MultiStateView_msv_emptyView, 0), "暂无数据");
        errorView = stateView(a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0), "加载失败");
        a.recycle();
        addView(loadingView);
        addView(emptyView);
        addView(errorView);
        showState();
    }

    private View stateView(int layoutId, String text) {
        if (layoutId != 0) {
            return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#999999"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Children added later (the content given in the layout) follow the current state. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (loadingView != null && errorView != null) {
            showState();
        }
    }

    /** Shows the view of the given state (VIEW_STATE_*) and hides the others. */
    public void setViewState(int state) {
        viewState = state;
        showState();
    }

    private void showState() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown;
            if (child == loadingView) {
                shown = viewState == VIEW_STATE_LOADING;
            } else if (child == emptyView) {
                shown = viewState == VIEW_STATE_EMPTY;
            } else if (child == errorView) {
                shown = viewState == VIEW_STATE_ERROR;
            } else {
                shown = viewState == VIEW_STATE_CONTENT;
            }
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
