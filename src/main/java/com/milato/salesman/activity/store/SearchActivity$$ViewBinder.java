/*
 * Connects a search screen object to its layout. bind looks up seven views by resource id, stores
 * each one in the matching field of the target, and sends taps on the back icon, the search button
 * and the clear-history row to the target's single doClick handler, which tells them apart by view
 * id. unbind clears the same fields afterwards. Both methods first call the parent binder, so
 * inherited fields are handled before these.
 */
package com.milato.salesman.activity.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class SearchActivity$$ViewBinder<T extends com.milato.salesman.activity.store.SearchActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The description string passed with each lookup is what ButterKnife reports when a required
   * view is missing from the layout. A renamed or removed id therefore fails here at bind time
   * instead of leaving a null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.img_back_record, "field 'imgBackRecord' and method 'doClick'");
    target.imgBackRecord = finder.castView(view, R.id.img_back_record, "field 'imgBackRecord'");
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // runs doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.doClick(p0);
      }
    });
    // The text field and the history views are only stored in fields; they get no listener here.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'doClick'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
    view = finder.findRequiredView(source, R.id.rl_search_history, "field 'rlSearchHistory'");
    target.rlSearchHistory = finder.castView(view, R.id.rl_search_history, "field 'rlSearchHistory'");
    view = finder.findRequiredView(source, R.id.recyclerview_serch_record, "field 'recyclerviewSerchRecord'");
    target.recyclerviewSerchRecord = finder.castView(view, R.id.recyclerview_serch_record, "field 'recyclerviewSerchRecord'");
    view = finder.findRequiredView(source, R.id.ll_clear_history, "field 'llClearHistory' and method 'doClick'");
    target.llClearHistory = finder.castView(view, R.id.ll_clear_history, "field 'llClearHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.doClick(p0);
      }
    });
  }

  /**
   * Once unbind has run, any use of these fields sees null, so nothing may touch them after this
   * point.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.imgBackRecord = null;
    target.etSearch = null;
    target.btnSearch = null;
    target.tvHistory = null;
    target.rlSearchHistory = null;
    target.recyclerviewSerchRecord = null;
    target.llClearHistory = null;
  }
}
