/*
 * Connects the store detail layout's views to StoreDetailActivity's fields and routes their clicks
 * to its handler methods, on top of whatever BaseActivity$$ViewBinder binds. bind looks up each id
 * in source, casts it to the field's type and stores it on target. Views that carry a method get a
 * debouncing listener that calls onClick, tabClick or onEmptyClick on that same target. unbind
 * reverses only the field writes, after the base class has unbound its own. The activity's switch
 * statements dispatch on the view id, so the ids wired here must match the ids listed in those
 * switches.
 */
package com.milato.salesman.activity.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class StoreDetailActivity$$ViewBinder<T extends StoreDetailActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * Runs the base binder first so inherited views are set before these. Every lookup here is
     * required: if any id is missing from source, the finder raises an error carrying the quoted
     * description. The layout must therefore contain all of them, including the ones bound only
     * for clicks. The local variable view is reused, so each setOnClickListener call must stay
     * directly after the lookup it belongs to.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
        target.headerName = finder.castView(view, R.id.header_name, "field 'headerName'");
        view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
        target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
        // rightBtn gets no listener here; the activity sets its own listener in initListener once
        // binding has finished.
        view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
        target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
        // The description names both the field and the method, so an error message points at both
        // uses of the id.
        view = finder.findRequiredView(source, R.id.iv_store_image, "field 'tvStoreImage' and method 'onClick'");
        target.tvStoreImage = finder.castView(view, R.id.iv_store_image, "field 'tvStoreImage'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread post. That state is shared by all of these listeners, so two quick taps on
        // different views deliver only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view itself, which onClick uses to choose its case by id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_store_person, "field 'tvStorePerson'");
        target.tvStorePerson = finder.castView(view, R.id.tv_store_person, "field 'tvStorePerson'");
        view = finder.findRequiredView(source, R.id.tv_sign_status, "field 'tvSignStatus'");
        target.tvSignStatus = finder.castView(view, R.id.tv_sign_status, "field 'tvSignStatus'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        // tvCallGoal and tvCalledNum are filled by setData from the week, visit target and
        // current-week visit count of the loaded store.
        view = finder.findRequiredView(source, R.id.tv_call_goal, "field 'tvCallGoal'");
        target.tvCallGoal = finder.castView(view, R.id.tv_call_goal, "field 'tvCallGoal'");
        view = finder.findRequiredView(source, R.id.tv_called_num, "field 'tvCalledNum'");
        target.tvCalledNum = finder.castView(view, R.id.tv_called_num, "field 'tvCalledNum'");
        view = finder.findRequiredView(source, R.id.iv_go_sale, "field 'ivGoSale'");
        target.ivGoSale = finder.castView(view, R.id.iv_go_sale, "field 'ivGoSale'");
        // The id go_display is stored in the field rlGoSale; onClick matches on R.id.go_display,
        // not on the field name.
        view = finder.findRequiredView(source, R.id.go_display, "field 'rlGoSale' and method 'onClick'");
        target.rlGoSale = finder.castView(view, R.id.go_display, "field 'rlGoSale'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_go_photo, "field 'ivGoPhoto' and method 'onClick'");
        target.ivGoPhoto = finder.castView(view, R.id.iv_go_photo, "field 'ivGoPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_go_photo, "field 'rlGoPhoto' and method 'onClick'");
        target.rlGoPhoto = finder.castView(view, R.id.rl_go_photo, "field 'rlGoPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone'");
        target.ivCallPhone = finder.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'");
        view = finder.findRequiredView(source, R.id.rl_call_phone, "field 'rlCallPhone' and method 'onClick'");
        target.rlCallPhone = finder.castView(view, R.id.rl_call_phone, "field 'rlCallPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // setData writes the sign text to tvSignInState as well as to tvSignStatus.
        view = finder.findRequiredView(source, R.id.tv_sign_in_state, "field 'tvSignInState'");
        target.tvSignInState = finder.castView(view, R.id.tv_sign_in_state, "field 'tvSignInState'");
        view = finder.findRequiredView(source, R.id.rl_sign_in, "field 'rlSignIn' and method 'onClick'");
        target.rlSignIn = finder.castView(view, R.id.rl_sign_in, "field 'rlSignIn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onClick'");
        target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_inventory, "field 'rlInventory' and method 'onClick'");
        target.rlInventory = finder.castView(view, R.id.rl_inventory, "field 'rlInventory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three period tabs go to tabClick instead of onClick; tabClick reads the tags set in
        // initCatalogOrders to pick 7, 30 or 90 days.
        view = finder.findRequiredView(source, R.id.week_shop, "field 'weekShop' and method 'tabClick'");
        target.weekShop = finder.castView(view, R.id.week_shop, "field 'weekShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tabClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.month_shop, "field 'monthShop' and method 'tabClick'");
        target.monthShop = finder.castView(view, R.id.month_shop, "field 'monthShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tabClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.three_month_shop, "field 'threeMonthShop' and method 'tabClick'");
        target.threeMonthShop = finder.castView(view, R.id.three_month_shop, "field 'threeMonthShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tabClick(p0);
            }
        });
        // catalogViews gets its layout manager, divider and adapter later, in initCatalogOrders;
        // the two total TextViews below are filled by the catalog callback.
        view = finder.findRequiredView(source, R.id.catalog_views, "field 'catalogViews'");
        target.catalogViews = finder.castView(view, R.id.catalog_views, "field 'catalogViews'");
        view = finder.findRequiredView(source, R.id.all_order_nums, "field 'allOrderNums'");
        target.allOrderNums = finder.castView(view, R.id.all_order_nums, "field 'allOrderNums'");
        view = finder.findRequiredView(source, R.id.all_order_money, "field 'allOrderMoney'");
        target.allOrderMoney = finder.castView(view, R.id.all_order_money, "field 'allOrderMoney'");
        // These three views are bound only for clicks and have no field, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.rl_store_tag, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_navigate_to_store, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.re_location, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The empty and error state controls all call onEmptyClick, which tells them apart by id.
        view = finder.findRequiredView(source, R.id.rel_setting, "method 'onEmptyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmptyClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_no_network_try_again, "method 'onEmptyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmptyClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_empty_try_again, "method 'onEmptyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmptyClick(p0);
            }
        });
    }

    /**
     * Clears the fields bind wrote, after the base class clears its own. The click listeners stay
     * on the views, so each view still refers to the target until the view itself is released.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.leftButton = null;
        target.headerName = null;
        target.rightButton = null;
        target.rightBtn = null;
        target.tvStoreImage = null;
        target.tvStorePerson = null;
        target.tvSignStatus = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvCallGoal = null;
        target.tvCalledNum = null;
        target.ivGoSale = null;
        target.rlGoSale = null;
        target.ivGoPhoto = null;
        target.rlGoPhoto = null;
        target.ivCallPhone = null;
        target.rlCallPhone = null;
        target.tvSignInState = null;
        target.rlSignIn = null;
        target.rlOrder = null;
        target.rlInventory = null;
        target.weekShop = null;
        target.monthShop = null;
        target.threeMonthShop = null;
        target.catalogViews = null;
        target.allOrderNums = null;
        target.allOrderMoney = null;
    }
}
