/*
 * Connects a ShopFragment to the views of its layout. bind looks up sixteen views by id and stores
 * each in the matching fragment field. It also gives nine views a debouncing click listener that
 * passes the clicked view to the fragment's doClick. unbind clears the same sixteen fields, so the
 * fragment no longer holds views after its view is torn down. bind needs a source that contains
 * every listed id.
 */
package com.milato.salesman.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshLayout;
import com.kennyc.view.MultiStateView;

/**
 * Typed on T extends ShopFragment, so one binder serves ShopFragment and any subclass and can
 * write the fragment's package-private fields directly.
 */
public class ShopFragment$$ViewBinder<T extends ShopFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each entry, findRequiredView looks the id up in source and fails with the given
   * description if it is missing. castView then converts the view to the type of the target field.
   * The description names every member that depends on the view, so an error says which field or
   * handler lost its view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call acts on the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
    target.headerName = finder.castView(view, R.id.header_name, "field 'headerName'");
    // This view feeds both a field and the click handler, which is why the lookup description
    // names both while the cast description names only the field.
    view = finder.findRequiredView(source, R.id.lin_search, "field 'linSearch' and method 'doClick'");
    target.linSearch = finder.castView(view, R.id.lin_search, "field 'linSearch'");
    // DebouncingOnClickListener is ButterKnife's listener that ignores clicks arriving before the
    // previous click has been dispatched, and then calls its doClick with the view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The listener captures the final target, so the fragment stays reachable from this view
          // for as long as the listener is attached.
          target.doClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.rel_search, "field 'relSearch'");
    target.relSearch = finder.castView(view, R.id.rel_search, "field 'relSearch'");
    view = finder.findRequiredView(source, R.id.btn_one, "field 'btnOne' and method 'doClick'");
    target.btnOne = finder.castView(view, R.id.btn_one, "field 'btnOne'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_two, "field 'btnTwo' and method 'doClick'");
    target.btnTwo = finder.castView(view, R.id.btn_two, "field 'btnTwo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_three, "field 'btnThree' and method 'doClick'");
    target.btnThree = finder.castView(view, R.id.btn_three, "field 'btnThree'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_four, "field 'btnFour' and method 'doClick'");
    target.btnFour = finder.castView(view, R.id.btn_four, "field 'btnFour'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.txt_location_details, "field 'txtLocationDetails'");
    target.txtLocationDetails = finder.castView(view, R.id.txt_location_details, "field 'txtLocationDetails'");
    view = finder.findRequiredView(source, R.id.img_refresh, "field 'imgRefresh' and method 'doClick'");
    target.imgRefresh = finder.castView(view, R.id.img_refresh, "field 'imgRefresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rev_view, "field 'revView'");
    target.revView = finder.castView(view, R.id.rev_view, "field 'revView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.mul_view, "field 'mulView'");
    target.mulView = finder.castView(view, R.id.mul_view, "field 'mulView'");
    view = finder.findRequiredView(source, R.id.rel_setting, "field 'relSetting' and method 'doClick'");
    target.relSetting = finder.castView(view, R.id.rel_setting, "field 'relSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClick(p0
          );
        }
      });
    // The two retry views get only a click listener and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.txt_no_network_try_again, "method 'doClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.txt_empty_try_again, "method 'doClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClick(p0
          );
        }
      });
  }

  /**
   * Only fields are cleared here; the click listeners stay on the views, which go away with the
   * fragment's view.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.headerName = null;
    target.linSearch = null;
    target.rightButton = null;
    target.relSearch = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.btnThree = null;
    target.btnFour = null;
    target.txtLocationDetails = null;
    target.imgRefresh = null;
    target.revView = null;
    target.refresh = null;
    target.container = null;
    target.mulView = null;
    target.relSetting = null;
  }
}
