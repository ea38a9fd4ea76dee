/*
 * Connects HomeFragment's annotated fields and its single click method to the views of an inflated
 * layout, and releases those fields again. bind looks up each id in source through the finder,
 * casts the view to the field's type and stores it on the target. For ids that also carry a click
 * binding, it attaches a debouncing listener that forwards to target.onClick, which tells the
 * views apart by id. Five ids get only a listener and no field. unbind sets to null each field
 * that bind assigned.
 */
package com.milato.salesman.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;

/**
 * Generic over T, so the same binder serves HomeFragment and any subclass of it. Because it writes
 * target.field directly from this class, the bound fields in HomeFragment must not be private.
 */
public class HomeFragment$$ViewBinder<T extends com.milato.salesman.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is a required one: if an id is absent from source, findRequiredView fails
   * and binding stops at that view, and the quoted description names the field or method that
   * needed it. The order of lookups therefore decides which fields are already set when such a
   * failure happens.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each assignment it holds the view just found,
    // which is the view the following setOnClickListener targets.
    View view;
    // multiStateView is bound first; HomeFragment uses it both to switch between content and empty
    // states and as its sign that the views are still bound.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    // castView checks the found view against the field's declared type, so a layout whose view has
    // another class fails here with the same description.
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    // The description names both the field and onClick because this id serves two bindings, and
    // one lookup feeds both of them.
    view = finder.findRequiredView(source, R.id.rel_setting, "field 'relSetting' and method 'onClick'");
    target.relSetting = finder.castView(view, R.id.rel_setting, "field 'relSetting'");
    // DebouncingOnClickListener lets one click through and then ignores further clicks on any
    // debounced view until a reset posted to the main thread has run, so a fast double tap does
    // not start two screens or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; HomeFragment.onClick switches on its id, so a new clickable view
        // needs a matching case there.
        target.onClick(p0);
      }
    });
    // leftButton, headerName, rightButton and rightBtn are plain fields with no click binding.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
    target.headerName = finder.castView(view, R.id.header_name, "field 'headerName'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.iv_sign_in, "field 'ivSignIn'");
    target.ivSignIn = finder.castView(view, R.id.iv_sign_in, "field 'ivSignIn'");
    view = finder.findRequiredView(source, R.id.rl_sign_in, "field 'rlSignIn' and method 'onClick'");
    target.rlSignIn = finder.castView(view, R.id.rl_sign_in, "field 'rlSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_go_sale, "field 'ivGoSale'");
    target.ivGoSale = finder.castView(view, R.id.iv_go_sale, "field 'ivGoSale'");
    // The layout id go_display is stored in the field rlGoSale; onClick matches on the id, not on
    // the field name.
    view = finder.findRequiredView(source, R.id.go_display, "field 'rlGoSale' and method 'onClick'");
    target.rlGoSale = finder.castView(view, R.id.go_display, "field 'rlGoSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_new_store, "field 'ivNewStore'");
    target.ivNewStore = finder.castView(view, R.id.iv_new_store, "field 'ivNewStore'");
    view = finder.findRequiredView(source, R.id.rl_new_store, "field 'rlNewStore' and method 'onClick'");
    target.rlNewStore = finder.castView(view, R.id.rl_new_store, "field 'rlNewStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sales and visit text views from here down to tvLastMonthCall carry no listeners;
    // HomeFragment only writes text into them.
    view = finder.findRequiredView(source, R.id.tv_goal, "field 'tvGoal'");
    target.tvGoal = finder.castView(view, R.id.tv_goal, "field 'tvGoal'");
    view = finder.findRequiredView(source, R.id.tv_goal_percent, "field 'tvGoalPercent'");
    target.tvGoalPercent = finder.castView(view, R.id.tv_goal_percent, "field 'tvGoalPercent'");
    view = finder.findRequiredView(source, R.id.tv_today_sale, "field 'tvTodaySale'");
    target.tvTodaySale = finder.castView(view, R.id.tv_today_sale, "field 'tvTodaySale'");
    view = finder.findRequiredView(source, R.id.tv_today_cancel, "field 'tvTodayCancel'");
    target.tvTodayCancel = finder.castView(view, R.id.tv_today_cancel, "field 'tvTodayCancel'");
    view = finder.findRequiredView(source, R.id.tv_today_done, "field 'tvTodayDone'");
    target.tvTodayDone = finder.castView(view, R.id.tv_today_done, "field 'tvTodayDone'");
    view = finder.findRequiredView(source, R.id.tv_week_sale, "field 'tvWeekSale'");
    target.tvWeekSale = finder.castView(view, R.id.tv_week_sale, "field 'tvWeekSale'");
    view = finder.findRequiredView(source, R.id.tv_week_cancel, "field 'tvWeekCancel'");
    target.tvWeekCancel = finder.castView(view, R.id.tv_week_cancel, "field 'tvWeekCancel'");
    view = finder.findRequiredView(source, R.id.tv_week_done, "field 'tvWeekDone'");
    target.tvWeekDone = finder.castView(view, R.id.tv_week_done, "field 'tvWeekDone'");
    view = finder.findRequiredView(source, R.id.tv_month_sale, "field 'tvMonthSale'");
    target.tvMonthSale = finder.castView(view, R.id.tv_month_sale, "field 'tvMonthSale'");
    view = finder.findRequiredView(source, R.id.tv_month_cancel, "field 'tvMonthCancel'");
    target.tvMonthCancel = finder.castView(view, R.id.tv_month_cancel, "field 'tvMonthCancel'");
    view = finder.findRequiredView(source, R.id.tv_month_done, "field 'tvMonthDone'");
    target.tvMonthDone = finder.castView(view, R.id.tv_month_done, "field 'tvMonthDone'");
    view = finder.findRequiredView(source, R.id.tv_call_on, "field 'tvCallOn'");
    target.tvCallOn = finder.castView(view, R.id.tv_call_on, "field 'tvCallOn'");
    view = finder.findRequiredView(source, R.id.tv_call_on_num, "field 'tvCallOnNum'");
    target.tvCallOnNum = finder.castView(view, R.id.tv_call_on_num, "field 'tvCallOnNum'");
    view = finder.findRequiredView(source, R.id.tv_call_on_percent, "field 'tvCallOnPercent'");
    target.tvCallOnPercent = finder.castView(view, R.id.tv_call_on_percent, "field 'tvCallOnPercent'");
    view = finder.findRequiredView(source, R.id.tv_today_call_num, "field 'tvTodayCallNum'");
    target.tvTodayCallNum = finder.castView(view, R.id.tv_today_call_num, "field 'tvTodayCallNum'");
    view = finder.findRequiredView(source, R.id.tv_today_call_count, "field 'tvTodayCallCount'");
    target.tvTodayCallCount = finder.castView(view, R.id.tv_today_call_count, "field 'tvTodayCallCount'");
    view = finder.findRequiredView(source, R.id.tv_week_call_num, "field 'tvWeekCallNum'");
    target.tvWeekCallNum = finder.castView(view, R.id.tv_week_call_num, "field 'tvWeekCallNum'");
    view = finder.findRequiredView(source, R.id.tv_week_call_count, "field 'tvWeekCallCount'");
    target.tvWeekCallCount = finder.castView(view, R.id.tv_week_call_count, "field 'tvWeekCallCount'");
    view = finder.findRequiredView(source, R.id.tv_month_call_num, "field 'tvMonthCallNum'");
    target.tvMonthCallNum = finder.castView(view, R.id.tv_month_call_num, "field 'tvMonthCallNum'");
    view = finder.findRequiredView(source, R.id.tv_month_call_count, "field 'tvMonthCallCount'");
    target.tvMonthCallCount = finder.castView(view, R.id.tv_month_call_count, "field 'tvMonthCallCount'");
    view = finder.findRequiredView(source, R.id.tv_last_week_call, "field 'tvLastWeekCall'");
    target.tvLastWeekCall = finder.castView(view, R.id.tv_last_week_call, "field 'tvLastWeekCall'");
    view = finder.findRequiredView(source, R.id.tv_last_month_call, "field 'tvLastMonthCall'");
    target.tvLastMonthCall = finder.castView(view, R.id.tv_last_month_call, "field 'tvLastMonthCall'");
    view = finder.findRequiredView(source, R.id.iv_store_img, "field 'ivStoreImg'");
    target.ivStoreImg = finder.castView(view, R.id.iv_store_img, "field 'ivStoreImg'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.tv_order_money, "field 'tvOrderMoney'");
    target.tvOrderMoney = finder.castView(view, R.id.tv_order_money, "field 'tvOrderMoney'");
    // rlOrder, txtSaleOrder, txtOrder and rlStoreOrder below are each both a field and a click
    // source.
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onClick'");
    target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_sale_order, "field 'txtSaleOrder' and method 'onClick'");
    target.txtSaleOrder = finder.castView(view, R.id.txt_sale_order, "field 'txtSaleOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_order, "field 'txtOrder' and method 'onClick'");
    target.txtOrder = finder.castView(view, R.id.txt_order, "field 'txtOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_store_order, "field 'rlStoreOrder' and method 'onClick'");
    target.rlStoreOrder = finder.castView(view, R.id.rl_store_order, "field 'rlStoreOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlStoreOrderNone has no listener; HomeFragment only toggles its visibility opposite to
    // rlStoreOrder.
    view = finder.findRequiredView(source, R.id.rl_store_order_none, "field 'rlStoreOrderNone'");
    target.rlStoreOrderNone = finder.castView(view, R.id.rl_store_order_none, "field 'rlStoreOrderNone'");
    view = finder.findRequiredView(source, R.id.view_index_order, "field 'viewIndexOrder'");
    // The field is declared as a plain View, so the found view is stored without a cast; the same
    // holds for viewIndexReplace.
    target.viewIndexOrder = view;
    view = finder.findRequiredView(source, R.id.view_index_replace, "field 'viewIndexReplace'");
    target.viewIndexReplace = view;
    // ivUploadData has no listener; taps on the upload area go through rlUploadData below.
    view = finder.findRequiredView(source, R.id.iv_upload_data, "field 'ivUploadData'");
    target.ivUploadData = finder.castView(view, R.id.iv_upload_data, "field 'ivUploadData'");
    view = finder.findRequiredView(source, R.id.rl_upload_data, "field 'rlUploadData' and method 'onClick'");
    target.rlUploadData = finder.castView(view, R.id.rl_upload_data, "field 'rlUploadData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_performance, "field 'ivPerformance'");
    target.ivPerformance = finder.castView(view, R.id.iv_performance, "field 'ivPerformance'");
    view = finder.findRequiredView(source, R.id.rl_performance, "field 'rlPerformance' and method 'onClick'");
    target.rlPerformance = finder.castView(view, R.id.rl_performance, "field 'rlPerformance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvUploadNum is the view HomeFragment writes cached photo counts into and hides when the
    // count is zero.
    view = finder.findRequiredView(source, R.id.tv_upload_data, "field 'tvUploadData'");
    target.tvUploadData = finder.castView(view, R.id.tv_upload_data, "field 'tvUploadData'");
    view = finder.findRequiredView(source, R.id.tv_upload_num, "field 'tvUploadNum'");
    target.tvUploadNum = finder.castView(view, R.id.tv_upload_num, "field 'tvUploadNum'");
    view = finder.findRequiredView(source, R.id.txt_shop_name, "field 'txtShopName'");
    target.txtShopName = finder.castView(view, R.id.txt_shop_name, "field 'txtShopName'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txt_distance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.txt_shop_owner_name, "field 'txtShopOwnerName'");
    target.txtShopOwnerName = finder.castView(view, R.id.txt_shop_owner_name, "field 'txtShopOwnerName'");
    view = finder.findRequiredView(source, R.id.txt_shop_owner_boss_name, "field 'txtShopOwnerBossName'");
    target.txtShopOwnerBossName = finder.castView(view, R.id.txt_shop_owner_boss_name, "field 'txtShopOwnerBossName'");
    view = finder.findRequiredView(source, R.id.txt_shop_on_count, "field 'txtShopOnCount'");
    target.txtShopOnCount = finder.castView(view, R.id.txt_shop_on_count, "field 'txtShopOnCount'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    // llWaitForVisit is the card that HomeFragment makes visible once a visit list arrives.
    view = finder.findRequiredView(source, R.id.ll_wait_for_visit, "field 'llWaitForVisit'");
    target.llWaitForVisit = finder.castView(view, R.id.ll_wait_for_visit, "field 'llWaitForVisit'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    // From here on each id binds only onClick: the view gets a listener but is kept in no field,
    // so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.txt_no_network_try_again, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both retry texts share one branch in onClick, which reloads the home data.
    view = finder.findRequiredView(source, R.id.txt_empty_try_again, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lin_visit_top and lin_visit_center have no fields; their taps open the visit list or the
    // first shop's details through onClick.
    view = finder.findRequiredView(source, R.id.lin_visit_top, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_visit_center, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_shop_manager is the last binding, so if it is missing from the layout, every field above
    // is already set when the lookup fails.
    view = finder.findRequiredView(source, R.id.rl_shop_manager, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the fields in the same order that bind set them. HomeFragment calls this through
   * ButterKnife.unbind in onDestroyView, and its callbacks test multiStateView, tvTodaySale,
   * tvUploadNum and llWaitForVisit for null to tell whether the views still exist.
   */
  @Override public void unbind(T target) {
    // Listeners set in bind stay on the views; only the references held by the fragment are
    // dropped.
    target.multiStateView = null;
    target.relSetting = null;
    target.leftButton = null;
    target.headerName = null;
    target.rightButton = null;
    target.rightBtn = null;
    target.ivSignIn = null;
    target.rlSignIn = null;
    target.ivGoSale = null;
    target.rlGoSale = null;
    target.ivNewStore = null;
    target.rlNewStore = null;
    target.tvGoal = null;
    target.tvGoalPercent = null;
    target.tvTodaySale = null;
    target.tvTodayCancel = null;
    target.tvTodayDone = null;
    target.tvWeekSale = null;
    target.tvWeekCancel = null;
    target.tvWeekDone = null;
    target.tvMonthSale = null;
    target.tvMonthCancel = null;
    target.tvMonthDone = null;
    target.tvCallOn = null;
    target.tvCallOnNum = null;
    target.tvCallOnPercent = null;
    target.tvTodayCallNum = null;
    target.tvTodayCallCount = null;
    target.tvWeekCallNum = null;
    target.tvWeekCallCount = null;
    target.tvMonthCallNum = null;
    target.tvMonthCallCount = null;
    target.tvLastWeekCall = null;
    target.tvLastMonthCall = null;
    target.ivStoreImg = null;
    target.tvStoreName = null;
    target.tvOrderId = null;
    target.tvOrderState = null;
    target.tvOrderMoney = null;
    target.rlOrder = null;
    target.txtSaleOrder = null;
    target.txtOrder = null;
    target.rlStoreOrder = null;
    target.rlStoreOrderNone = null;
    target.viewIndexOrder = null;
    target.viewIndexReplace = null;
    target.ivUploadData = null;
    target.rlUploadData = null;
    target.ivPerformance = null;
    target.rlPerformance = null;
    target.tvUploadData = null;
    target.tvUploadNum = null;
    target.txtShopName = null;
    target.txtDistance = null;
    target.txtShopOwnerName = null;
    target.txtShopOwnerBossName = null;
    target.txtShopOnCount = null;
    target.tvSign = null;
    target.llWaitForVisit = null;
    // After the last null, the target holds no reference to the layout's views, so the view
    // hierarchy can be released while the fragment itself lives on.
    target.txtAddress = null;
  }
}
