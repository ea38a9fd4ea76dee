/*
 * Binds the display-mode screen's list view to its field and routes taps on the confirm button to
 * the activity's onClick. The click goes through a debouncing listener, which filters rapid
 * repeated taps. Unbind clears only the list field; the button's listener is left in place.
 */
package com.milato.salesman.activity.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class DisplayModesActivity$$ViewBinder<T extends DisplayModesActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.display_modes, "field 'displayModesViews'");
    target.displayModesViews = finder.castView(view, R.id.display_modes, "field 'displayModesViews'");
    // The button has no field; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.select_mode_oK, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.displayModesViews = null;
  }
}
