/*
 * Base for pages hosted as fragments. onAttach keeps the host context and the WebService.
 * onCreateView inflates getLayoutId() once per view lifecycle, binds it, looks up the optional
 * header views and calls initView. onDestroyView forgets the root, so the next onCreateView builds
 * the view again. lazyResumeLoad is triggered from both setUserVisibleHint and onResume, by
 * whichever of becoming visible and being resumed happens last.
 */
package com.milato.salesman.activity.base_frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.network.VariationInterface;
import com.milato.salesman.network.WebConect;
import com.milato.salesman.network.WebService;

/**
 * Fragment 基类：加载并绑定布局（每个视图只初始化一次），页面可见且已恢复时调用 lazyResumeLoad。
 * 标题栏视图用 findViewById 查找，布局里没有时为 null；这里不能有 ButterKnife 注解，
 * 子类的 binder 直接实现 ButterKnife.ViewBinder。
 */
public abstract class BaseFragment extends Fragment implements VariationInterface {
    /*宿主 Activity*/
    protected Context context;
    protected WebService webService;
    /*是否为当前可见页面*/
    protected boolean isVisible;
    protected ImageView leftBtn;
    protected ImageView rightBtn;
    private TextView headerTitleTv;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        webService = WebConect.getInstance().getmWebService();
    }

    /**
     * 同一个视图生命周期内重复调用返回同一个根视图，initView 只执行一次。
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            View left = rootView.findViewById(R.id.left_button);
            // instanceof is false for null, so a missing id and a view of another type both leave
            // the field null.
            leftBtn = left instanceof ImageView ? (ImageView) left : null;
            View right = rootView.findViewById(R.id.right_button);
            rightBtn = right instanceof ImageView ? (ImageView) right : null;
            View title = rootView.findViewById(R.id.header_name);
            headerTitleTv = title instanceof TextView ? (TextView) title : null;
            initView(rootView, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this reset a recreated view would get the old root back, and initView would not
        // run for it.
        rootView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // When the hint arrives before the fragment is resumed, this branch is skipped and
        // onResume does the load instead.
        if (isVisibleToUser && isResumed()) {
            lazyResumeLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint is true by default, so a fragment that never receives setUserVisibleHint calls
        // lazyResumeLoad on every resume; isVisible becomes false only through
        // setUserVisibleHint(false).
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyResumeLoad();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initDatas();

    protected abstract void initListener();

    /**
     * 页面可见且已恢复时调用
     */
    protected abstract void lazyResumeLoad();

    protected WebService getWebService() {
        return webService;
    }

    protected void setTitle(String title) {
        // Ignored without effect when the layout has no header_name view.
        if (headerTitleTv != null) {
            headerTitleTv.setText(title);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    public void refreshToken() {
    }

    @Override
    public void updateDevice() {
    }
}
