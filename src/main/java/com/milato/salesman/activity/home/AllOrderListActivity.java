/*
 * Shows a screen with two switchable panels: an order list paged by order status, and a goods list
 * paged by time range, each a ViewPager driven by a TabLayout. onCreate reads the intent extras
 * before building anything, because initView and both pager adapters read intentType and storeId.
 * Type 1 hides the mode tab container and type 2 shows it; only type 2 passes the store id to
 * order pages. enterClick then toggles which container is visible and keeps exactly one entry view
 * selected.
 */
package com.milato.salesman.activity.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AllOrderListActivity extends BaseActivity {

    @Bind(R.id.mode_tab_container)
    LinearLayout modeTabContainer;
    @Bind(R.id.goods_tab_title)
    TabLayout goodsTabTitle;
    @Bind(R.id.goods_viewpager_fragment)
    ViewPager goodsViewpagerFragment;
    @Bind(R.id.goods_container)
    LinearLayout goodsContainer;
    @Bind(R.id.orders_tab_title)
    TabLayout ordersTabTitle;
    @Bind(R.id.orders_viewpager_fragment)
    ViewPager ordersViewpagerFragment;
    @Bind(R.id.orders_container)
    LinearLayout ordersContainer;
    @Bind(R.id.order_enter)
    TextView orderEnter;
    @Bind(R.id.good_enter)
    TextView goodEnter;

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.header_name)
    TextView headerName;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.rightBtn)
    Button rightBtn;

    /**
     * Tab labels; their count and order set the number and order of pages in each pager.
     */
    private List<String> mOrderListType = new ArrayList<>();
    private List<String> mGoodsListType = new ArrayList<>();
    private OrderFragAdapter mOrderAdapter;
    private GoodsFragAdapter mGoodsAdapter;
    private View mTabView;
    private TextView mTabTextView;
    private RelativeLayout mRvItem;
    /**
     * Holds -1 when the INTENT_TYPE extra is missing, which matches neither case in initView.
     */
    private int intentType;
    /**
     * Read from the keyWord extra, -1 when absent.
     */
    private int storeId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate because Android rejects window features requested after
        // content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Both extras must be read before initView, which switches on intentType and builds
        // adapters that read storeId.
        intentType = getIntent().getIntExtra("INTENT_TYPE", -1);
        storeId = getIntent().getIntExtra("keyWord", -1);
        initView();
        initListener();
    }


    private void initView() {
        // Any value other than 1 or 2, including the -1 default, leaves the title and container
        // visibility as the layout defines them.
        switch (intentType) {
            case 1:
                setTitle("全部订单");
                modeTabContainer.setVisibility(View.GONE);
                break;
            case 2:
                setTitle("店铺订单");
                modeTabContainer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        initTabLayout();
        mTabView = LayoutInflater.from(context).inflate(R.layout.tab_item_view, null);

        mTabTextView = (TextView) mTabView.findViewById(R.id.tv_item);
        mRvItem = (RelativeLayout) mTabView.findViewById(R.id.rl_item);

        // The orders panel starts selected; enterClick keeps only one entry view selected
        // afterwards.
        orderEnter.setSelected(true);

        initOrderList();
        initGoodsList();
    }


    /**
     * Labels are added in display order and become page titles; setupWithViewPager then builds one
     * tab per page from getPageTitle.
     */
    private void initOrderList() {
        mOrderAdapter = new OrderFragAdapter(getSupportFragmentManager());
        mOrderListType.add("全部订单");
        mOrderListType.add("待配货");
        mOrderListType.add("配货中");
        mOrderListType.add("已发货");
        mOrderListType.add("已完成");
        mOrderListType.add("已取消");
        mOrderListType.add("已拒收");
        mOrderAdapter.setListType(mOrderListType);
        ordersViewpagerFragment.setAdapter(mOrderAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's titles.
        ordersTabTitle.setupWithViewPager(ordersViewpagerFragment);
    }

    private void initGoodsList() {
        mGoodsAdapter = new GoodsFragAdapter(getSupportFragmentManager());
        mGoodsListType.add("7天内");
        mGoodsListType.add("30天");
        mGoodsListType.add("90天");
        mGoodsListType.add("本月");
        mGoodsAdapter.setListType(mGoodsListType);
        goodsViewpagerFragment.setAdapter(mGoodsAdapter);
        goodsTabTitle.setupWithViewPager(goodsViewpagerFragment);
    }

    private void initListener() {
    }

    private void initTabLayout() {
        // Scrollable tabs let the seven order labels overflow and scroll, while the four goods
        // tabs are fixed across the width.
        ordersTabTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The first colour is for unselected tabs (black), the second for the selected tab (theme
        // colour).
        ordersTabTitle.setTabTextColors(ContextCompat.getColor(this, R.color.black), ContextCompat.getColor(this, R.color.theme_color));

        goodsTabTitle.setTabMode(TabLayout.MODE_FIXED);
        goodsTabTitle.setTabTextColors(ContextCompat.getColor(this, R.color.black), ContextCompat.getColor(this, R.color.theme_color));
    }

    public class OrderFragAdapter extends FragmentPagerAdapter {
        private List<String> listType = new ArrayList<>();

        public OrderFragAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Keeps the given list itself rather than a copy, so getCount and titles follow that list.
         */
        public void setListType(List<String> list) {
            listType = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Passes the status label, the intent type, and the store id only for type 2; for
            // example type 1 with storeId 42 passes -1. FragmentPagerAdapter calls this only when
            // no fragment exists yet for the position.
            return AllOrderListFragment.newInstance(listType.get(position), intentType, intentType == 2 ? storeId : -1);
        }

        @Override
        public int getCount() {
            return listType.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listType.get(position);
        }
    }


    public class GoodsFragAdapter extends FragmentPagerAdapter {
        private List<String> listType = new ArrayList<>();

        public GoodsFragAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setListType(List<String> list) {
            listType = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Passes the page index (0 for the 7-day tab up to 3 for this month) instead of the
            // label, and storeId whatever the intent type.
            return AllGoodsOrderListFragment.newInstance(position, storeId);
        }

        @Override
        public int getCount() {
            return listType.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listType.get(position);
        }
    }


    @OnClick({R.id.order_enter, R.id.good_enter})
    void enterClick(View view) {
        // Each branch shows its own container, hides the other and deselects the other entry view.
        switch (view.getId()) {
            case R.id.order_enter:
                ordersContainer.setVisibility(View.VISIBLE);
                goodsContainer.setVisibility(View.GONE);
                goodEnter.setSelected(false);
                break;
            case R.id.good_enter:
                goodsContainer.setVisibility(View.VISIBLE);
                ordersContainer.setVisibility(View.GONE);
                orderEnter.setSelected(false);
                break;
        }

        // Selecting the clicked view last leaves exactly one entry highlighted; clicking the
        // already active entry only reasserts the same state.
        view.setSelected(true);
    }

}
