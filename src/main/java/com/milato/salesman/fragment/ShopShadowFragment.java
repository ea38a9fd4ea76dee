/*
 * Shows a paged list of shops from webService.getShadowList for the state in mState, with a count
 * label above it. initView registers for EventBus, sets up the adapter, the scroll listener and
 * pull-to-refresh, then starts the first request. Each reload sets offset to 0, and reaching the
 * end of the list sets offset to list.size(). getDatas keeps the offset it sent, and its callback
 * clears list only when that offset was 0, appends the page and moves offset to the new size.
 * isLoadMore holds back further page requests until a callback arrives, and the server's count
 * decides whether more pages exist.
 */
package com.milato.salesman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.activity.base_frame.BaseFragment;
import com.milato.salesman.activity.store.ShopShadowDetailActivity;
import com.milato.salesman.adapter.ShopShadowAdapter;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.EvenRefresh;
import com.milato.salesman.model.ShopShadowModel;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.utils.Utils;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshLayout;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshListener;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists shops for the state in mState, loaded in pages of `limit` items. It reloads from the
 * first page on pull-to-refresh, a retry click, a state-0 EvenRefresh event or on becoming visible
 * again. It loads the next page when scrolled to the end.
 */
public class ShopShadowFragment extends BaseFragment {
    private static final String ARG_STATE = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Without arguments mState stays null, and the Integer.parseInt calls that use it would then
     * throw.
     */
    private String mState;
    private String mParam2;

    /**
     * state must be an integer string, because getDatas and the item click both pass it to
     * Integer.parseInt. "1" and "2" select their own count labels in setNum; any other value gets
     * the completed label.
     */
    public static ShopShadowFragment newInstance(String state, String param2) {
        ShopShadowFragment fragment = new ShopShadowFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATE, state);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mState = getArguments().getString(ARG_STATE);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Loading starts in initView and onHiddenChanged, so there is nothing to do here.
     */
    @Override
    protected void lazyResumeLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_shadow;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration lets onEvent receive EvenRefresh posts; each view registers again after
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // The label shows an empty count until the first successful response supplies countTotal.
        setNum("");
        initRecycleView();
        initRefresh();
        // The adapter is created before the request goes out, because the callback calls
        // shopShadowAdapter.setDatas.
        getDatas();
    }

    private void initRefresh() {
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Old rows stay on screen until the response clears them.
                offset = 0;
                getDatas();
            }
        });
    }


    @Override
    protected void initDatas() {

    }

    /**
     * Sends one page request of limit rows, starting at offset, and merges the result into list.
     */
    private void getDatas() {
        // The response clears the list when this request, not a later one, starts at 0.
        final int start = offset;
        // 提示数据加载中
        //立即显示对话框
        ((BaseActivity) getActivity()).handler.sendEmptyMessage(BaseActivity.SHOWPRODIALOG);

        // The callback sends REMOVEPRODIALOG on both the response and failure paths, so every
        // SHOWPRODIALOG sent here is matched while the screen is still there.
        Call<BaseResponseEntity<ArrayList<ShopShadowModel>>> call = webService.getShadowList(
                MyApplication.spUtils.getString("token"), Integer.parseInt(mState), limit, offset);
        // Retrofit delivers these callbacks on the Android main thread, so they can touch views
        // directly.
        call.enqueue(new retrofit2.Callback<BaseResponseEntity<ArrayList<ShopShadowModel>>>() {
            @Override
            public void onResponse(Call<BaseResponseEntity<ArrayList<ShopShadowModel>>> call, Response<BaseResponseEntity<ArrayList<ShopShadowModel>>> response) {
                // getActivity() is null once the user has left the screen.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).handler.sendEmptyMessage(BaseActivity.REMOVEPRODIALOG);
                }
                // Cleared whatever the outcome, so the next scroll to the end can request again.
                isLoadMore = false;
                // After onDestroyView, ButterKnife has nulled refresh, so a response that arrives
                // late changes nothing.
                if (refresh != null && response.isSuccessful() && response.body() != null) {
                    if (refresh != null && refresh.isRefreshing()) {
                        refresh.finishRefresh();
                    }
                    // Any status other than 1 keeps the current list and only shows the server
                    // message.
                    if (response.body().getStatus() == 1) {
                        if (start == 0) {
                            list.clear();
                        }
                        // This is set first, and the empty case below replaces it.
                        mulView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                        // For example, with a count of 45 and a limit of 20, pages load at offsets
                        // 0, 20 and 40, and the list grows to 20, 40 and then 45.
                        countTotal = response.body().getCount();
                        setNum(countTotal + "");
                        if (response.body().getData() != null) {
                            list.addAll(response.body().getData());
                            shopShadowAdapter.setDatas(list);
                        }
                        // Setting offset from the list size, not offset plus limit, keeps the next
                        // start right after a short page.
                        offset = list.size();

                        if (list.size() == 0) {
                            ToastUtils.showShortToast(getActivity(), "暂无数据");
                            if(mulView != null) {
                                mulView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            }
                        }
                        // With 45 of 45 loaded the adapter is marked as fully loaded. The
                        // countTotal > 0 check skips this when the result is empty.
                        if (countTotal > 0 && list.size() == countTotal) {
                            shopShadowAdapter.setLoadAll(true);
                        }
                    } else {
                        // If the server message is empty, a fixed failure text is used instead.
                        ToastUtils.showShortToast(getActivity(), TextUtils.isEmpty(response.body().getMessage()) ? "获取失败" : response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponseEntity<ArrayList<ShopShadowModel>>> call, Throwable t) {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).handler.sendEmptyMessage(BaseActivity.REMOVEPRODIALOG);
                }
                // A failure leaves the list and the view state as they were, and only stops the
                // loading indicators.
                isLoadMore = false;
                if (refresh != null) {
                    if (refresh != null && refresh.isRefreshing()) {
                        refresh.finishRefresh();
                    }
                }
            }
        });
    }

    ShopShadowAdapter shopShadowAdapter;
    private int offset = 0;
    private int limit = 20;
    /**
     * The same list object is given to the adapter and indexed by item clicks, so it is cleared
     * and refilled in place, never replaced.
     */
    private ArrayList<ShopShadowModel> list = new ArrayList<ShopShadowModel>();

    private void initRecycleView() {
        //初始化列表
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        revView.setLayoutManager(manager);
        shopShadowAdapter = new ShopShadowAdapter(list);
        shopShadowAdapter.setListener(new ShopShadowAdapter.ClickItem() {
            @Override
            public void click(int position) {
                Intent intent = new Intent(getActivity(), ShopShadowDetailActivity.class);
                // The tapped position is used directly as an index into list.
                intent.putExtra("id", list.get(position).getId());
                // The detail screen gets the state as an int, so mState must parse as an integer.
                intent.putExtra("state", Integer.parseInt(mState));
                startActivity(intent);
            }
        });
        revView.setAdapter(shopShadowAdapter);
        //加载更多
        revView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // All four must hold: scrolling has stopped, the last visible position is the
                // adapter's last item, fewer rows are loaded than countTotal, and no page is in
                // flight. For example, with 20 rows, an item count of 20 and a total of 45,
                // stopping on position 19 requests offset 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == shopShadowAdapter.getItemCount() &&
                        list.size() < countTotal && !isLoadMore) {
                    isLoadMore = true;
                    offset = list.size();
                    if (shopShadowAdapter != null) {
                        // This resets the all-loaded mark before the next page, and the callback
                        // sets it again once list.size() reaches countTotal.
                        shopShadowAdapter.setLoadAll(false);
                    }
                    getDatas();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Updated on every scroll, so the idle check uses the latest position.
                lastVisibleItem = manager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    private int lastVisibleItem = 0;
    private boolean isLoadMore = false;

    /**
     * This is the server's total, 0 until the first successful response, which also stops paging
     * before then.
     */
    private int countTotal = 0;


    /**
     * Delivered on the main thread, because getDatas uses the views and the activity handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EvenRefresh messageEvent) {
        if (messageEvent != null) {
            // Only a state of 0 reloads, and the list restarts from the first page.
            if (messageEvent.getStates() == 0) {
                offset = 0;
                getDatas();
            }

        }
    }

    /**
     * States "1" and "2" have their own labels, and every other state uses the completed label.
     */
    private void setNum(String num) {
        if ("1".equals(mState)) {
            tvNum.setText(String.format("待跟踪店铺数量:%s", num));
        } else if ("2".equals(mState)) {
            tvNum.setText(String.format("待审核店铺数量:%s", num));
        } else {
            tvNum.setText(String.format("已完成店铺数量:%s", num));
        }
    }


    /**
     * These are filled by the ViewBinder and nulled by ButterKnife.unbind, which is why the
     * callbacks check for null.
     */
    @Bind(R.id.rev_view)
    RecyclerView revView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    @Bind(R.id.mul_view)
    MultiStateView mulView;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.rel_setting)
    RelativeLayout relSetting;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // This pairs with the register call in initView, so a destroyed view receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both retry texts reload from the first page, and the settings row hides itself after a tap.
     */
    @OnClick({R.id.txt_empty_try_again, R.id.txt_no_network_try_again, R.id.rel_setting})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.txt_no_network_try_again:
                offset = 0;
                getDatas();
                break;
            case R.id.rel_setting:
                Utils.openSetting(getActivity());

                // The null check covers a tap handled after the views were unbound.
                if (relSetting != null) {
                    relSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_empty_try_again:
                offset = 0;
                getDatas();
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment is shown again through show or hide, it reloads from the first page.
        if (!hidden) {
            offset = 0;
            getDatas();
        }
    }

}
