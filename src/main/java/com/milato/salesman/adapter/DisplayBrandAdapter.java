/*
 * Lists display brands in a RecyclerView and, for each brand, nests a two-column grid of photo
 * slots built from its CameraAndBrand list. A brand's sign-in state decides whether its row shows
 * the begin-display button or the photo grid with the save button. Taps on a row, including those
 * in the nested grid, go to the callbacks given through the three setters, tagged with the brand's
 * position.
 */
package com.milato.salesman.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milato.salesman.R;
import com.milato.salesman.model.CameraAndBrand;
import com.milato.salesman.model.DisplayBrand;

import java.util.ArrayList;
import java.util.List;

public class DisplayBrandAdapter extends RecyclerView.Adapter<DisplayBrandAdapter.BrandViewHolder> {

  List<DisplayBrand> list;

  OnCameraItemClick onCameraItemClick;
  OnBeginDisplayClick onBeginDisplayClick;
  OnSaveDisplayImagesClick onSaveDisplayImagesClick;

  /**
   * A null list is replaced by an empty one, so getItemCount can read it without a null check.
   */
  public DisplayBrandAdapter(List<DisplayBrand> list) {
    this.list = list;
    if (this.list == null)
      this.list = new ArrayList<>();
  }

  @Override
  public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new BrandViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_display_brand, parent, false));
  }

  @Override
  public void onBindViewHolder(BrandViewHolder holder, final int position) {
    DisplayBrand item = list.get(position);
    holder.brandName.setText(item.getBrandName());

    /**
     * 是否签到 如果到了现场才显示拍摄图片的画面
     */
    if (item.hasSign()) {
      holder.beginDisplay.setVisibility(View.GONE);
      holder.cameraViews.setVisibility(View.VISIBLE);
      holder.saveDisplayImages.setVisibility(View.VISIBLE);
    } else {
      holder.beginDisplay.setVisibility(View.VISIBLE);
      holder.cameraViews.setVisibility(View.GONE);
      holder.saveDisplayImages.setVisibility(View.GONE);
    }


    /**
     * 解析CameraAndBrand 拍照所需的布局
     */
    holder.cameraViews.setLayoutManager(new GridLayoutManager(holder.cameraViews.getContext(), 2));
    // A new CameraAdapter and layout manager are built on every bind, so the nested grid shows the
    // brand's current photo slots.
    CameraAdapter cameraAdapter = new CameraAdapter(item.getPicAndRequirement());

    // Save is enabled only when every slot has a thumbnail and forceCloseSave is false. With three
    // slots, two of them filled, isAllOk ends false and the button stays disabled. Once the third
    // slot is filled, the button is enabled unless the brand is force-closed. An empty slot list
    // leaves isAllOk true.
    boolean isAllOk = true;
    // Disabled first because a recycled holder may still carry the enabled state left by another
    // brand.
    holder.saveDisplayImages.setEnabled(false);
    for (CameraAndBrand cameraAndBrand : item.getPicAndRequirement()) {
      if (cameraAndBrand.thumbBean == null) {
        isAllOk = false;
      }
    }
    if (isAllOk)
      holder.saveDisplayImages.setEnabled(true);

    if (item.forceCloseSave)
      holder.saveDisplayImages.setEnabled(false);

    holder.cameraViews.setAdapter(cameraAdapter);


    /**
     * 开始陈列
     */
    holder.beginDisplay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener field is read at click time, so a callback set after binding still gets the
        // click, with the position captured at bind time.
        if (onBeginDisplayClick != null)
          onBeginDisplayClick.onClick(position, v);
      }
    });

    /**
     * 拍照的回调
     */
    cameraAdapter.setOnItemClick(new CameraAdapter.OnItemClick() {
      @Override
      void onClick(int cameraPosition, View view) {
        // Forwards a slot tap with both the brand position and the slot position, so the host
        // knows which photo of which brand was tapped.
        if (onCameraItemClick != null)
          onCameraItemClick.onClick(position, cameraPosition, view);
      }
    });

    holder.saveDisplayImages.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onSaveDisplayImagesClick != null)
          onSaveDisplayImagesClick.onClick(position, v);
      }
    });


  }

  @Override
  public int getItemCount() {
    return list.size();
  }



  /**
   * 拍照
   */
  public void setOnCameraItemClick(OnCameraItemClick onItemClick) {
    this.onCameraItemClick = onItemClick;
  }

  /**
   * Callback for a photo slot tap: position is the brand row, and cameraPosition is the slot
   * within that brand's grid.
   */
  public abstract static class OnCameraItemClick {
    public abstract void onClick(int position, int cameraPosition, View v);
  }


  /**
   * 开始陈列
   */
  public void setOnBeginDisplayClick(OnBeginDisplayClick onItemClick) {
    this.onBeginDisplayClick = onItemClick;
  }

  public abstract static class OnBeginDisplayClick {
    public abstract void onClick(int position, View v);
  }


  /***
   * 保存陈列图片
   */

  public void setOnSaveDisplayImagesClick(OnSaveDisplayImagesClick onItemClick) {
    this.onSaveDisplayImagesClick = onItemClick;
  }


  public static abstract class OnSaveDisplayImagesClick {
    public abstract void onClick(int position, View v);
  }




  /**
   * Holds one brand row: the name label, the begin button, the nested photo grid and the save
   * button, each looked up once per inflated view.
   */
  public static class BrandViewHolder extends RecyclerView.ViewHolder {

    TextView brandName, beginDisplay, saveDisplayImages;

    RecyclerView cameraViews;

    public BrandViewHolder(View itemView) {
      super(itemView);

      brandName = (TextView) itemView.findViewById(R.id.brand_name);
      beginDisplay = (TextView) itemView.findViewById(R.id.begin_display);
      cameraViews = (RecyclerView) itemView.findViewById(R.id.camera_views);
      saveDisplayImages = (TextView) itemView.findViewById(R.id.save_display_images);
    }
  }

  /**
   * Binds one brand's photo slots from the list reference it is given, so filling a slot's
   * thumbBean and rebinding the brand shows the photo.
   */
  public static class CameraAdapter extends RecyclerView.Adapter<CameraViewHolder> {

    OnItemClick onItemClick;

    List<CameraAndBrand> list;

    public CameraAdapter(List<CameraAndBrand> list) {
      this.list = list;
      if (this.list == null)
        this.list = new ArrayList<>();
    }

    @Override
    public CameraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new CameraViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_display_camera, parent, false));
    }

    @Override
    public void onBindViewHolder(CameraViewHolder holder, final int position) {
      CameraAndBrand item = list.get(position);
      holder.displayTypeTitle.setText(item.title);

      // Both branches set the image, so a recycled slot view never keeps an old photo: an empty
      // slot gets the camera placeholder and a filled one gets the thumbnail bitmap.
      if (item.thumbBean == null)
        holder.camera.setImageResource(R.mipmap.bg_camera);
      else
        holder.camera.setImageBitmap(item.thumbBean.getBitmap());

      holder.camera.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onItemClick != null)
            onItemClick.onClick(position, v);

        }
      });

    }

    @Override
    public int getItemCount() {
      return list.size();
    }


    public void setOnItemClick(OnItemClick onItemClick) {
      this.onItemClick = onItemClick;
    }

    public abstract static class OnItemClick {
      /**
       * onClick is package-private, so implementations must sit in this package, as the one in the
       * outer adapter does.
       */
      abstract void onClick(int position, View v);
    }
  }

  public static class CameraViewHolder extends RecyclerView.ViewHolder {

    ImageView camera;
    TextView displayTypeTitle;

    public CameraViewHolder(View itemView) {
      super(itemView);
      camera = (ImageView) itemView.findViewById(R.id.camera);
      displayTypeTitle = (TextView) itemView.findViewById(R.id.display_type_title);
    }
  }
}
