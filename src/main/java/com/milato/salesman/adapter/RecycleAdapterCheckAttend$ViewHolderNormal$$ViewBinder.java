/*
 * Finds the five views of a RecycleAdapterCheckAttend row by id, casts each to its
 * ViewHolderNormal field type and stores it there. unbind sets those five fields back to null, so
 * the holder no longer references the views.
 */
package com.milato.salesman.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterCheckAttend$ViewHolderNormal$$ViewBinder<T extends RecycleAdapterCheckAttend.ViewHolderNormal> implements ButterKnife.ViewBinder<T> {
    public RecycleAdapterCheckAttend$ViewHolderNormal$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // imageBtn_select is cast to the Button the holder declares. A missing view or a wrong
        // type stops binding with an error naming the field.
        View view = finder.findRequiredView(source, R.id.imageBtn_select, "field \'imageBtnSelect\'");
        target.imageBtnSelect = finder.castView(view, R.id.imageBtn_select, "field \'imageBtnSelect\'");
        view = finder.findRequiredView(source, R.id.img_photo, "field \'imgPhoto\'");
        target.imgPhoto = finder.castView(view, R.id.img_photo, "field \'imgPhoto\'");
        view = finder.findRequiredView(source, R.id.tv_address, "field \'tvAddress\'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field \'tvAddress\'");
        view = finder.findRequiredView(source, R.id.tv_detailed_address, "field \'tvDetailedAddress\'");
        target.tvDetailedAddress = finder.castView(view, R.id.tv_detailed_address, "field \'tvDetailedAddress\'");
        view = finder.findRequiredView(source, R.id.tv_date, "field \'tvDate\'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field \'tvDate\'");
    }

    @Override
    public void unbind(T target) {
        target.imageBtnSelect = null;
        target.imgPhoto = null;
        target.tvAddress = null;
        target.tvDetailedAddress = null;
        target.tvDate = null;
    }
}
