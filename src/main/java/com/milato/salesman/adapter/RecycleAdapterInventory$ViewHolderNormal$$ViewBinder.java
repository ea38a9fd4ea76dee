/*
 * Looks up the ten views of a RecycleAdapterInventory row by id, casts each to the type of the
 * matching ViewHolderNormal field and stores it there. unbind clears the same ten fields to null.
 * Binding runs from the holder's constructor through ButterKnife.bind, so all fields are set
 * before onBindViewHolder reads them.
 */
package com.milato.salesman.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterInventory$ViewHolderNormal$$ViewBinder<T extends RecycleAdapterInventory.ViewHolderNormal> implements ButterKnife.ViewBinder<T> {
    public RecycleAdapterInventory$ViewHolderNormal$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // tv_goods_img is cast to the ImageView the holder declares; castView fails with the
        // quoted field name if the view has another type.
        View view = finder.findRequiredView(source, R.id.tv_goods_img, "field \'tvGoodsImg\'");
        target.tvGoodsImg = finder.castView(view, R.id.tv_goods_img, "field \'tvGoodsImg\'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field \'tvGoodsName\'");
        target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field \'tvGoodsName\'");
        view = finder.findRequiredView(source, R.id.tv_goods_specification, "field \'tvGoodsSpecification\'");
        target.tvGoodsSpecification = finder.castView(view, R.id.tv_goods_specification, "field \'tvGoodsSpecification\'");
        // Every lookup is required: a layout without one of these ids stops binding with an error
        // naming the field.
        view = finder.findRequiredView(source, R.id.rl_goods, "field \'rlGoods\'");
        target.rlGoods = finder.castView(view, R.id.rl_goods, "field \'rlGoods\'");
        view = finder.findRequiredView(source, R.id.text_last, "field \'textLast\'");
        target.textLast = finder.castView(view, R.id.text_last, "field \'textLast\'");
        view = finder.findRequiredView(source, R.id.tv_inven_num, "field \'tvInvenNum\'");
        target.tvInvenNum = finder.castView(view, R.id.tv_inven_num, "field \'tvInvenNum\'");
        view = finder.findRequiredView(source, R.id.rl_inven_num, "field \'rlInvenNum\'");
        target.rlInvenNum = finder.castView(view, R.id.rl_inven_num, "field \'rlInvenNum\'");
        view = finder.findRequiredView(source, R.id.tv_inven_none, "field \'tvInvenNone\'");
        target.tvInvenNone = finder.castView(view, R.id.tv_inven_none, "field \'tvInvenNone\'");
        // ll_last is stored as a RelativeLayout, the type of the llLast field that carries the
        // stock-tap listener.
        view = finder.findRequiredView(source, R.id.ll_last, "field \'llLast\'");
        target.llLast = finder.castView(view, R.id.ll_last, "field \'llLast\'");
        view = finder.findRequiredView(source, R.id.tv_goods_unit, "field \'tvGoodsUnit\'");
        target.tvGoodsUnit = finder.castView(view, R.id.tv_goods_unit, "field \'tvGoodsUnit\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the holder's references to the row views.
        target.tvGoodsImg = null;
        target.tvGoodsName = null;
        target.tvGoodsSpecification = null;
        target.rlGoods = null;
        target.textLast = null;
        target.tvInvenNum = null;
        target.rlInvenNum = null;
        target.tvInvenNone = null;
        target.llLast = null;
        target.tvGoodsUnit = null;
    }
}
