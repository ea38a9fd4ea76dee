/*
 * Connects MoreFragment's view fields to the inflated layout and routes clicks back to it. bind
 * looks up each id in source, casts the view to the field's declared type and assigns it on
 * target. Seven of the rows, including the logout button, also get a listener that forwards to
 * target.onClick, which dispatches on the clicked view's id. unbind nulls the same fourteen
 * fields, so it must follow bind; MoreFragment calls it from onDestroyView.
 */
package com.milato.salesman.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;

/**
 * T is bounded by MoreFragment so bind and unbind can write its package-level fields directly.
 */
public class MoreFragment$$ViewBinder<T extends MoreFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn, and each listener is attached to the view
        // found just before it, so inserting another lookup between a cast and its
        // setOnClickListener would attach the listener to the wrong view.
        View view;
        // findRequiredView throws when the id is absent from source and puts the quoted
        // description in its message, so a layout missing any of these ids fails here instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.txt_account, "field 'txtAccount'");
        target.txtAccount = finder.castView(view, R.id.txt_account, "field 'txtAccount'");
        view = finder.findRequiredView(source, R.id.lin_account, "field 'linAccount' and method 'onClick'");
        target.linAccount = finder.castView(view, R.id.lin_account, "field 'linAccount'");
        // The debouncing listener drops a repeat click that arrives before it re-enables, so a
        // quick double tap does not act twice; like every listener here, it passes the clicked
        // view to target.onClick, which tells the rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_pwd, "field 'txtPwd'");
        target.txtPwd = finder.castView(view, R.id.txt_pwd, "field 'txtPwd'");
        view = finder.findRequiredView(source, R.id.lin_set_psw, "field 'linSetPsw' and method 'onClick'");
        target.linSetPsw = finder.castView(view, R.id.lin_set_psw, "field 'linSetPsw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_clear, "field 'txtClear'");
        target.txtClear = finder.castView(view, R.id.txt_clear, "field 'txtClear'");
        // lin_clear is bound as a field only and gets no click listener, matching its absence from
        // the id list in MoreFragment's @OnClick.
        view = finder.findRequiredView(source, R.id.lin_clear, "field 'linClear'");
        target.linClear = finder.castView(view, R.id.lin_clear, "field 'linClear'");
        view = finder.findRequiredView(source, R.id.txt_about, "field 'txtAbout'");
        target.txtAbout = finder.castView(view, R.id.txt_about, "field 'txtAbout'");
        view = finder.findRequiredView(source, R.id.lin_about, "field 'linAbout' and method 'onClick'");
        target.linAbout = finder.castView(view, R.id.lin_about, "field 'linAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_version, "field 'txtVersion'");
        target.txtVersion = finder.castView(view, R.id.txt_version, "field 'txtVersion'");
        view = finder.findRequiredView(source, R.id.lin_version, "field 'linVersion' and method 'onClick'");
        target.linVersion = finder.castView(view, R.id.lin_version, "field 'linVersion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_out, "field 'btnOut' and method 'onClick'");
        target.btnOut = finder.castView(view, R.id.btn_out, "field 'btnOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lin_data_upload, "field 'linDataUpload' and method 'onClick'");
        target.linDataUpload = finder.castView(view, R.id.lin_data_upload, "field 'linDataUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lin_offline_map, "field 'linOfflineMap' and method 'onClick'");
        target.linOfflineMap = finder.castView(view, R.id.lin_offline_map, "field 'linOfflineMap'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvUploadNum can be null outside the bound lifetime, which is why
        // MoreFragment.updateCacheNum checks it before use.
        view = finder.findRequiredView(source, R.id.tv_upload_num, "field 'tvUploadNum'");
        target.tvUploadNum = finder.castView(view, R.id.tv_upload_num, "field 'tvUploadNum'");
    }

    @Override
    public void unbind(T target) {
        target.txtAccount = null;
        target.linAccount = null;
        target.txtPwd = null;
        target.linSetPsw = null;
        target.txtClear = null;
        target.linClear = null;
        target.txtAbout = null;
        target.linAbout = null;
        target.txtVersion = null;
        target.linVersion = null;
        target.btnOut = null;
        target.linDataUpload = null;
        target.linOfflineMap = null;
        target.tvUploadNum = null;
    }
}
