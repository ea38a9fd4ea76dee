/*
 * Connects the sign-in photo cell holder to its layout. bind looks up the photo image, the delete
 * icon, the remark text and the surrounding RelativeLayout by id, casts each one to the holder's
 * field type and stores it. unbind sets all four fields back to null. A missing id makes
 * findRequiredView fail with a message naming the field.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterSignIn$ViewHolderNormal$$ViewBinder<T extends RecycleAdapterSignIn.ViewHolderNormal> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_sign_image, "field 'ivSignImage'");
    target.ivSignImage = finder.castView(view, R.id.iv_sign_image, "field 'ivSignImage'");
    view = finder.findRequiredView(source, R.id.iv_image_del, "field 'ivImageDel'");
    target.ivImageDel = finder.castView(view, R.id.iv_image_del, "field 'ivImageDel'");
    view = finder.findRequiredView(source, R.id.tv_sign_remark, "field 'tvSignRemark'");
    target.tvSignRemark = finder.castView(view, R.id.tv_sign_remark, "field 'tvSignRemark'");
    view = finder.findRequiredView(source, R.id.rl_sign_image, "field 'rlSignImage'");
    target.rlSignImage = finder.castView(view, R.id.rl_sign_image, "field 'rlSignImage'");
  }

  @Override
  public void unbind(T target) {
    target.ivSignImage = null;
    target.ivImageDel = null;
    target.tvSignRemark = null;
    target.rlSignImage = null;
  }
}
