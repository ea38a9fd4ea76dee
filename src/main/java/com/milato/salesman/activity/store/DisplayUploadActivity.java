/*
 * A screen for uploading a store's display photos. It loads the store's display brands into a list
 * shown by DisplayBrandAdapter, and the user photographs each brand's required shots. On save,
 * every shot is put into an OSS bucket, and the resulting object keys are posted to the server
 * together with the device coordinates. Location arrives through EventBus, while field pairs carry
 * state between a click and its later result: mBrandPosition/mCameraPosition from the camera click
 * to doGetThumb, and saveBrandPosition from the save click to uploadDataCallback.
 */
package com.milato.salesman.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.camera.TakePhotoActivity;
import com.milato.salesman.activity.base_frame.camera.ThumbBean;
import com.milato.salesman.adapter.DisplayBrandAdapter;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.LocationService;
import com.milato.salesman.location.entity.DdmalBDLocation;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.CameraAndBrand;
import com.milato.salesman.model.DisplayBrand;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.utils.ExceptionHandleUtil;
import com.milato.salesman.utils.LogUtils;
import com.milato.salesman.utils.NetworkUtils;
import com.milato.salesman.utils.OSSUtil;
import com.milato.salesman.utils.TimeUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.utils.Utils;
import com.milato.salesman.view_custom.RecycleViewItemDecoration.ListItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DisplayUploadActivity extends TakePhotoActivity {

    /**
     * Request code for BeginSignDisplayActivity; a RESULT_OK reply with this code reloads the
     * brand list.
     */
    public static final int SIGIN_CODE = 101;//开始陈列
    @Bind(R.id.display_brand_views)
    RecyclerView displayBrandViews;
    /**
     * The adapter holds this same instance, so reloads clear and refill it in place instead of
     * replacing it.
     */
    List<DisplayBrand> list = new ArrayList<>();
    private DisplayBrandAdapter adapter;
    private ShopListEntity shopEntity;
    private LocationService locationService;
    private OSS ossClient;
    /**
     * Written only by onEvent; both stay 0 until the first location event arrives, and saving is
     * refused while neither is positive.
     */
    private double latitude, longitude;
    /**
     * Index of the brand being saved; uploadDataCallback reads it to mark that brand as saved.
     */
    int saveBrandPosition = 0;

    /**
     * Set on each camera click and read by doGetThumb to put the returned thumbnail into the right
     * brand and slot.
     */
    int mBrandPosition, mCameraPosition;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_display_upload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTitle("陈列上传");
        // Registration lets onEvent receive location updates; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        try {
            // The caller must pass a ShopListEntity under "keyWord"; without one the screen toasts
            // and closes before any request or view setup.
            shopEntity = (ShopListEntity) getIntent().getSerializableExtra("keyWord");
            if (shopEntity == null) {
                ToastUtils.showShortToast(context, "店铺信息不能为空！");
                finish();
                return;
            }
            // The request started by initData is asynchronous, so its callback runs after
            // initViews has created the adapter that it refreshes.
            ossClient = OSSUtil.initOssClient(getApplicationContext(), webService);
            initData(shopEntity.getSid());
            initLocation();
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private void initLocation() {
        locationService = ((MyApplication) getApplication()).locationService;
        locationService.start();
    }

    /**
     * Status 1 is the only success case and replaces the list contents. Any other status, a failed
     * HTTP response or an empty body gives state 2, while a transport failure gives state 1.
     */
    private Callback<BaseResponseEntity<List<DisplayBrand>>> initLoadCallback = new Callback<BaseResponseEntity<List<DisplayBrand>>>() {
        @Override
        public void onResponse(Call<BaseResponseEntity<List<DisplayBrand>>> call, Response<BaseResponseEntity<List<DisplayBrand>>> response) {
            // Every branch of this callback sends REMOVEPRODIALOG first, pairing it with the SHOWPRODIALOG sent in
            // initData.
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getStatus() != 1) {
                    setEmptyOrError(2);
                } else {
                    setEmptyOrError(0);
                    list.clear();
                    list.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                setEmptyOrError(2);
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<List<DisplayBrand>>> call, Throwable t) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            setEmptyOrError(1);
        }

    };

    /**
     * When no network is available no request is sent and no progress dialog is shown; the screen
     * goes straight to state 1.
     */
    private void initData(int storeId) {
        if (NetworkUtils.isAvailable(this)) {
            handler.sendEmptyMessage(SHOWPRODIALOG);
            Call<BaseResponseEntity<List<DisplayBrand>>> call = webService.getStoreDisplayBrandInfo(ExampleConfig.token, storeId);
            call.enqueue(initLoadCallback);
        } else {
            ToastUtils.showShortToast(this, "网络不可用");
            setEmptyOrError(1);
        }
    }

    private void initViews() {
        setHighCompress(true);
        displayBrandViews.setLayoutManager(new LinearLayoutManager(this));
        displayBrandViews.addItemDecoration(new ListItemDecoration(ContextCompat.getDrawable(context, R.drawable.item_decoration_griy), LinearLayoutManager.VERTICAL));
        adapter = new DisplayBrandAdapter(list);
        adapter.setOnBeginDisplayClick(new DisplayBrandAdapter.OnBeginDisplayClick() {
            @Override
            public void onClick(int position, View view) {
                // The whole brand object is handed to BeginSignDisplayActivity under the same
                // "keyWord" key this screen reads.
                final DisplayBrand displayBrand = list.get(position);
                Intent intent = new Intent(DisplayUploadActivity.this, BeginSignDisplayActivity.class);
                intent.putExtra("keyWord", displayBrand);
                startActivityForResult(intent, SIGIN_CODE);
            }
        });
        adapter.setOnCameraItemClick(new DisplayBrandAdapter.OnCameraItemClick() {
            @Override
            public void onClick(int brandPosition, int cameraPosition, View v) {
                DisplayBrand displayBrand = list.get(brandPosition);
                CameraAndBrand cameraAndBrand = displayBrand.getPicAndRequirement().get(cameraPosition);
                // The photo name is the store title, store id, slot title and current date-time
                // joined by underscores, with the date-time's space also turned into an
                // underscore. For example, store "A" with id 7 and slot "Front" gives
                // "A_7_Front_<date>_<time>.jpg". The name is stored on the slot and later becomes
                // its OSS object key.
                String photoName = shopEntity.getTitle() + "_" + shopEntity.getSid() + "_" + cameraAndBrand.title + "_" + TimeUtils.getCurrentDateTime().replace(' ', '_');
                photoName += ".jpg";
                cameraAndBrand.imageName = photoName;
                takePhotoFromCamera(photoName);
                mBrandPosition = brandPosition;
                mCameraPosition = cameraPosition;
            }
        });
        adapter.setOnSaveDisplayImagesClick(new DisplayBrandAdapter.OnSaveDisplayImagesClick() {
            @Override
            public void onClick(int position, View v) {
                final DisplayBrand displayBrand = list.get(position);
                saveBrandPosition = position;
                List<CameraAndBrand> imgs = displayBrand.getPicAndRequirement();
                // Every slot needs a thumbnail with a non-empty image path; the first one missing
                // ends the save with only a log line and no message to the user.
                for (CameraAndBrand item : imgs) {
                    if (item.thumbBean == null || TextUtils.isEmpty(item.thumbBean.getImage_path())) {
                        LogUtils.d(DisplayUploadActivity.class.getSimpleName(), "还有没有上传的图片！");
                        return;
                    }
                }
                // The save goes ahead only when at least one coordinate is positive; otherwise a
                // toast reports that no coordinates were obtained.
                if (latitude > 0 || longitude > 0) {
                    // The upload dialog is closed with REMOVEPRODIALOG, either in error or by
                    // uploadDataCallback once the data post finishes.
                    handler.sendEmptyMessage(SHOWUPLOADDIALOG);
                    UploadImageCallback callback = new UploadImageCallback() {
                        @Override
                        public void uploadSuccess(List<DisplayUploadOSSResult> list) {
                            // An empty result list is treated like a failure: an error toast is
                            // shown and the dialog is closed.
                            if (list != null && list.size() > 0) {
                                uploadData(list, displayBrand);
                            } else {
                                error(null);
                                handler.sendEmptyMessage(REMOVEPRODIALOG);
                            }
                        }

                        @Override
                        public void error(Throwable e) {
                            handler.sendEmptyMessage(REMOVEPRODIALOG);
                            ToastUtils.showShortToast(context, "上传图片失败！");

                        }
                    };
                    uploadImages(displayBrand, callback);
                } else {
                    ToastUtils.showShortToast(context, "未获取到经纬度！");
                }
            }
        });
        displayBrandViews.setAdapter(adapter);
    }

    @OnClick({R.id.txt_empty_try_again, R.id.rel_setting, R.id.txt_no_network_try_again})
    void onClick(View v) {
        // Both retry views reload the brand list. The settings view opens the system settings and
        // hides its own banner.
        switch (v.getId()) {
            case R.id.txt_empty_try_again:
                initData(shopEntity.getSid());
                break;
            case R.id.txt_no_network_try_again:
                initData(shopEntity.getSid());
                break;
            case R.id.rel_setting:
                Utils.openSetting(activity);
                if (relSetting != null) {
                    relSetting.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void uploadImages(final DisplayBrand displayBrand, final UploadImageCallback callback) {
        // Each slot becomes one blocking putObject call on the io scheduler, in list order.
        // Results are delivered to the main thread, where the subscriber gathers them.
        Observable.from(displayBrand.getPicAndRequirement())
                .map(new Func1<CameraAndBrand, DisplayUploadOSSResult>() {
                    @Override
                    public DisplayUploadOSSResult call(CameraAndBrand cameraAndBrand) {
                        // The bucket name is fixed; the object key is the name given at capture,
                        // and the file is the local image path of the slot's thumbnail.
                        String bucketName = "salesmanexhibit";
                        PutObjectRequest put = new PutObjectRequest(bucketName, cameraAndBrand.imageName,
                                cameraAndBrand.thumbBean.getImage_path());
                        try {
                            ossClient.putObject(put);
                            // The result pairs the slot type with its object key; uploadData sends
                            // these pairs as "pics".
                            return new DisplayUploadOSSResult(cameraAndBrand.type, cameraAndBrand.imageName);
                        } catch (ClientException e) {
                            e.printStackTrace();
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                        // Upload exceptions are caught and turned into a null result so the stream
                        // keeps going; onNext records the null as a failure.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DisplayUploadOSSResult>() {
                    // State is kept per subscription, so each save starts with an empty list and
                    // no error flag.
                    List<DisplayUploadOSSResult> list = new ArrayList<DisplayUploadOSSResult>();
                    boolean isError = false;

                    @Override
                    public void onCompleted() {
                        // The upload counts as a success only when every photo uploaded; one
                        // failed slot fails the whole save.
                        if (!isError && list.size() > 0) {
                            callback.uploadSuccess(list);
                        } else {
                            callback.error(new Throwable("上传图片失败！"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isError = true;
                        callback.error(e);
                    }

                    @Override
                    public void onNext(DisplayUploadOSSResult result) {
                        if (result != null) {
                            list.add(result);
                        } else {
                            // A null result is a photo whose upload failed.
                            isError = true;
                        }
                    }
                });
    }

    /**
     * ExceptionHandleUtil decides whether the post failed. On success the brand at
     * saveBrandPosition gets forceCloseSave set and the list is redrawn.
     */
    private Callback uploadDataCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            if (ExceptionHandleUtil.isResponseAllFail(response)) {
                ToastUtils.showShortToast(context, "保存信息失败！");
            } else {
                ToastUtils.showShortToast(context, "保存信息成功！");
                list.get(saveBrandPosition).forceCloseSave = true;
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            ToastUtils.showShortToast(context, "保存信息失败！");
        }
    };

    /**
     * The body sends brand and protocol identifiers, store id and name, the coordinates current at
     * send time, and the uploaded photo pairs under "pics".
     */
    private void uploadData(List<DisplayUploadOSSResult> list, DisplayBrand displayBrand) {
        Map<String, Object> map = new HashMap<>();
        map.put("brandNo", displayBrand.brandNo);
        map.put("storeProtocalNo", displayBrand.storeProtocalNo);
        map.put("storeId", displayBrand.storeId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("pics", list);
        map.put("brandName", displayBrand.brandName);
        map.put("storeName", shopEntity.getTitle());
        Call<BaseResponseEntity> call = webService.uploadStoreDisplayImages(ExampleConfig.token, map);
        call.enqueue(uploadDataCallback);

    }

    /**
     * Delivery on the main thread keeps coordinate writes on the same thread as the save click
     * that reads them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DdmalBDLocation event) {
        latitude = event.getmLatitude();
        longitude = event.getmLongitude();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results fall through to the superclass only.
        if (requestCode == SIGIN_CODE && resultCode == RESULT_OK) {
            initData(shopEntity.getSid());
        }

    }

    @Override
    public void doGetThumb(ThumbBean thumBean) {
        // The thumbnail goes to the brand and slot from the most recent camera click; redrawing
        // the list then shows it.
        list.get(mBrandPosition).picAndRequirement.get(mCameraPosition).thumbBean = thumBean;
        adapter.notifyDataSetChanged();
    }

    /**
     * uploadImages calls exactly one of these per run, because RxJava never delivers both onError
     * and onCompleted to a subscriber. uploadSuccess may still call error itself when the list is
     * empty.
     */
    public abstract static class UploadImageCallback {
        public abstract void error(Throwable e);

        public abstract void uploadSuccess(List<DisplayUploadOSSResult> list);
    }

    /**
     * picUrl holds the OSS object key given to the photo, and picType holds the slot's type.
     */
    public static class DisplayUploadOSSResult {
        public String picType;
        public String picUrl;

        public DisplayUploadOSSResult(String picType, String picUrl) {
            this.picType = picType;
            this.picUrl = picUrl;
        }
    }
}
