/*
 * Records a visit to a store or shows a past one, chosen by the intent's "keyWord" extra: 1 is a
 * new, editable visit and 2 is a read-only view of a StoreSignInListEntity. onCreate runs
 * initView, initDatas and initListener in that order, because the later two use the adapter, popup
 * and dialog builder that initView creates. In mode 1 the screen gathers camera photos, an
 * optional accompanying person fetched from the server, a remark, and a location delivered through
 * EventBus. Saving requires storeThumBean, location and shopEntity, posts them to the sign-in
 * endpoint, and on success appends the photo paths to a JSON cache in shared preferences on a
 * background thread.
 */
package com.milato.salesman.activity.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.camera.TakePhotoActivity;
import com.milato.salesman.activity.base_frame.camera.ThumbBean;
import com.milato.salesman.adapter.RecycleAdapterSignIn;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.LocationService;
import com.milato.salesman.location.entity.DdmalBDLocation;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.PhotoCacheEntity;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.model.SignEventBusModel;
import com.milato.salesman.model.StoreSignInListEntity;
import com.milato.salesman.model.StoreSignInResultEntity;
import com.milato.salesman.model.VisitorEntity;
import com.milato.salesman.utils.ExecutorPoolUtils;
import com.milato.salesman.utils.FileUtils;
import com.milato.salesman.utils.GsonTools;
import com.milato.salesman.utils.LogUtils;
import com.milato.salesman.utils.TimeUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.utils.Utils;
import com.milato.salesman.view_custom.StoreSelSinglePopWin;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Extends TakePhotoActivity, which supplies takePhotoFromCamera; photos that are taken come back
 * through the doGetThumb override.
 */
public class StoreSignInActivity extends TakePhotoActivity {

    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.tv_visitor_name)
    TextView tvVisitorName;
    @Bind(R.id.rv_add_visitor)
    RelativeLayout rvAddVisitor;
    @Bind(R.id.et_visit_content)
    EditText etVisitContent;
    @Bind(R.id.tv_store_address)
    TextView tvStoreAddress;
    //商店预览图片集合
    private RecycleAdapterSignIn mAdapter;
    /**
     * A three-column grid for the photo tiles in rvStoreImage.
     */
    private GridLayoutManager layoutManager;
    private AlertDialog.Builder builder;
    /**
     * This is -1 when the "keyWord" extra is absent, and then neither mode branch runs in
     * initDatas or initListener.
     */
    private int intentType;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.header_name)
    TextView headerName;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.rightBtn)
    Button rightBtn;

    /**
     * Set only in mode 2, from the "shoreMessage" extra.
     */
    private StoreSignInListEntity mStoreMessage;
    /**
     * Holds the most recent photo; save refuses while it is null.
     */
    ThumbBean storeThumBean;
    @Bind(R.id.rv_store_image)
    RecyclerView rvStoreImage;
    @Bind(R.id.imgBtn_refresh_location)
    ImageButton imgBtnRefreshLocation;
    @Bind(R.id.tv_refresh_location)
    TextView tvRefreshLocation;
    @Bind(R.id.rv_refresh_location)
    RelativeLayout rvRefreshLocation;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.text_visit_content)
    TextView textVisitContent;
    ShopListEntity shopEntity;
    /**
     * Read from the "type" extra and sent unchanged as the "type" parameter; getInt yields 0 if
     * the extra is absent.
     */
    private int signType;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Mode-2 image entries copied from the stored sign-in and handed to the adapter with
     * setListData.
     */
    private List<String> mListImageBit = new ArrayList<>();
    /**
     * Mode-1 photos in the order they were taken; their image paths are written to the photo cache
     * after a successful save.
     */
    private List<ThumbBean> mListPhotoMessage = new ArrayList<>();
    private List<String> photoPath = new ArrayList<>();

    private static final int RESULT_VISITOR = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_sign_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before the content view is set, so this call precedes
        // super.onCreate.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();
        initDatas();
        initListener();
    }

    private void initView() {
        layoutManager = new GridLayoutManager(this, 3);
        mAdapter = new RecycleAdapterSignIn(this);
        rvStoreImage.setLayoutManager(layoutManager);
        rvStoreImage.setAdapter(mAdapter);
        //初始化选择器
        popWinSingle = new StoreSelSinglePopWin(this, getWindow().getDecorView());
        // The placeholder buttons set here have no listeners; initListener replaces them for modes
        // 1 and 2.
        builder = new AlertDialog.Builder(context);
        builder.setTitle("退出后不保存已填写信息")
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null);
    }

    private void initDatas() {
        Bundle bundle = getIntent().getExtras();
        // Defaults to -1 when the key is missing, which falls through to the empty default case.
        intentType = bundle.getInt("keyWord", -1);
        signType = bundle.getInt("type");
        // This may be null. The camera tile and save refuse in that case.
        shopEntity = (ShopListEntity) bundle.getSerializable("shopDetails");
        if (shopEntity != null) {
            tvStoreName.setText(shopEntity.getTitle());
        }
        switch (intentType) {
            case 1:
                setTitle("添加拜访");
                // A photo taken before this screen opened may arrive through MyApplication;
                // onDestroy clears it again.
                storeThumBean = MyApplication.storeThumBean;
                if (storeThumBean != null) {
                    mListPhotoMessage.add(storeThumBean);
                    // indexPhoto goes into each new photo file name, so counting the preloaded
                    // photo keeps the next name distinct.
                    indexPhoto++;
                }
                //加载拍照控件
                mAdapter.setListDataForThum(mListPhotoMessage);
                // The progress dialog stays up until callBackAssistMessage sends REMOVEPRODIALOG
                // from either onResponse or onFailure.
                handler.sendEmptyMessage(SHOWPRODIALOG);
                //获取协防人员
                Call<BaseResponseEntity<ArrayList<VisitorEntity>>> callAssistMessage = webService.getAssistMessage(ExampleConfig.token);
                callAssistMessage.enqueue(callBackAssistMessage);
                // Only mode 1 registers with EventBus, so only a new visit receives location
                // events in onEvent.
                EventBus.getDefault().register(this);
                initLocation();
                break;
            case 2:
                setTitle("拜访信息");
                llBottom.setVisibility(View.INVISIBLE);
                mStoreMessage = (StoreSignInListEntity) bundle.getSerializable("shoreMessage");
                if (mStoreMessage != null) {
                    for (int i = 0; i < mStoreMessage.getSignInImage().size(); i++) {
                        mListImageBit.add(mStoreMessage.getSignInImage().get(i));
                    }
                    mAdapter.setListData(mListImageBit);
                    // The remark becomes read-only and the visitor row stops taking clicks, so
                    // mode 2 only displays the stored visit.
                    etVisitContent.setFocusable(false);
                    etVisitContent.setText(mStoreMessage.getRemark());
                    rvAddVisitor.setClickable(false);
                    tvVisitorName.setText(mStoreMessage.getAccompanyName());
                    tvStoreAddress.setText(mStoreMessage.getSignInAddress());
                    rvRefreshLocation.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //重写返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In mode 1 the back key opens the confirmation dialog instead of leaving, so typed
            // data is not dropped silently; every other mode finishes at once.
            switch (intentType) {
                case 1:
                    builder.show();
                    break;
                default:
                    finish();
                    break;
            }
        }
        return false;
    }


    private void initListener() {
        switch (intentType) {
            case 1:
                rvAddVisitor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //显示协访人员选择
                        popWinSingle.showAtBottom();
                    }
                });
                // The touch listener only dims the label while the row is pressed, and it returns
                // false so the press still reaches the @OnClick handler as a click.
                rvRefreshLocation.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                tvRefreshLocation.setAlpha(0.5f);
                                break;
                            case MotionEvent.ACTION_UP:
                                tvRefreshLocation.setAlpha(1.0f);
                                break;
                        }
                        return false;
                    }
                });
                //设置弹出窗点击事件
                popWinSingle.setOnEnterClickListener(new StoreSelSinglePopWin.OnEnterClickListener() {
                    @Override
                    public void onEnterClick(int type, String result, int position) {
                        // Type 1 matches the tag passed to setData in callBackAssistMessage, and
                        // position indexes listAssist because the names were added in the same
                        // order.
                        switch (type) {
                            case 1:
                                assistName = result;
                                tvVisitorName.setText(assistName);
                                assistId = listAssist.get(position).getId();
                                popWinSingle.dismiss();
                                break;
                        }
                    }
                });
                mAdapter.setOnImageDelClickListener(new RecycleAdapterSignIn.OnImageDelClickListener() {
                    @Override
                    public void onImageDelClick(View v, int position) {
                        // An entry is removed only if its file still exists; otherwise a toast is
                        // shown, the list is left unchanged, and the adapter is refreshed anyway.
                        if (FileUtils.isFileExists(mListPhotoMessage.get(position).getImage_path())) {
                            FileUtils.deleteFile(mListPhotoMessage.get(position).getImage_path());
                            mListPhotoMessage.remove(position);
                            // With no photo left, save must ask for one again.
                            if (mListPhotoMessage.isEmpty()) {
                                storeThumBean = null;
                            }
                        } else {
                            ToastUtils.showShortToast(context, "图片不存在");
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });

                mAdapter.setOnCameraClickListener(new RecycleAdapterSignIn.OnCameraClickListener() {
                    @Override
                    public void onCameraClick(View v) {
                        // The photo name needs the shop's sid; without the shop save refuses too.
                        if (shopEntity == null) {
                            ToastUtils.showShortToastSafe(context, "当前店铺信息不存在");
                            return;
                        }
                        // For example, sid 12 with indexPhoto 2 gives "12_<current time>_2.png".
                        String photoName = shopEntity.getSid() + "_" + TimeUtils.getCurTimeString(TimeUtils.DEFAULT_DATATIME) + "_" + indexPhoto + ".png";
                        takePhotoFromCamera(photoName);
                    }
                });

                //退出后不保存已填写信息
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

                // Cancel only closes the dialog and keeps the user on the form.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case 2:

                //退出后不保存已填写信息
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftBtnClicked() {
        switch (intentType) {
            case 1:
                builder.show();
                break;
            default:
                finish();
                break;
        }
    }


    /**
     * Assigned only in initLocation, which runs only in mode 1; in mode 2 the refresh row is
     * hidden.
     */
    private LocationService locationService;
    @OnClick({R.id.rv_refresh_location, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rv_refresh_location:
                //重新获取位置
                locationService.requestLocation();
                break;
            case R.id.btn_save:
                // The checks run in order (photo, then location, then shop), and the first one
                // that fails shows its toast and stops the save.
                if (storeThumBean == null) {
                    ToastUtils.showShortToastSafe(context, "请先拍照");
                    return;
                }
                if (location == null) {
                    ToastUtils.showShortToastSafe(context, "没有定位到当前位置");
                    return;
                }
                if (shopEntity == null) {
                    ToastUtils.showShortToastSafe(context, "当前店铺信息不存在");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                // getSid is an int, so sid 12 is sent as "12".
                params.put("id", String.valueOf(Integer.valueOf(shopEntity.getSid())));
                // Once any location event has arrived, onEvent has overwritten the shop's address,
                // so this sends the device's located address rather than the address the shop was
                // loaded with.
                params.put("address", String.valueOf(shopEntity.getAddress()));
                params.put("latitude", String.valueOf(location.getmLatitude()));
                params.put("longitude", String.valueOf(location.getmLongitude()));
                params.put("type", String.valueOf(signType));//签到类型
                // A zero assistId means no accompanying person was chosen, so the parameter is
                // left out.
                if (assistId != 0) {
                    params.put("accompanyId", String.valueOf(assistId));
                }
                // The remark is trimmed, and a blank one is left out.
                if (!TextUtils.isEmpty((etVisitContent.getText().toString().trim()))) {
                    params.put("remark", etVisitContent.getText().toString().trim());
                }
                params.put("storeName", shopEntity.getTitle());
                params.put("storePhone", shopEntity.getPhone());
                params.put("storeUserName", shopEntity.getUser());
                //提交signin店铺
                storeSingin(shopEntity.getSid(), params);
                break;

        }
    }

    /**
     * A success needs HTTP 200, a body and status 1; it then updates the cache, notifies listeners
     * and finishes. A status other than 1 shows the server's message, while other HTTP codes, a
     * null body or a network failure only remove the dialog.
     */
    private void storeSingin(int storeId, Map<String, Object> params) {
        handler.sendEmptyMessage(SHOWSIGNINDIALOG);
        Call<StoreSignInResultEntity> singinCall = webService.storeSignIn(ExampleConfig.token, storeId, params);
        singinCall.enqueue(new retrofit2.Callback<StoreSignInResultEntity>() {
            @Override
            public void onResponse(Call<StoreSignInResultEntity> call, final Response<StoreSignInResultEntity> response) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getStatus() == 1) {
                        // The cache update is handed to an executor, so it runs after this method
                        // returns and reads mListPhotoMessage and shopEntity at that later point.
                        updateSpPhotosCache(response);//更新签到照片缓存信息
                        EventBus.getDefault().post(new SignEventBusModel());
                        ToastUtils.showShortToastSafe(context, "拜访成功");
                        finish();
                    } else {
                        ToastUtils.showShortToastSafe(context, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreSignInResultEntity> call, Throwable t) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
            }
        });
    }

    /**
     * 更新缓存的拜访照片
     */
    private void updateSpPhotosCache(final Response<StoreSignInResultEntity> response) {
        ExecutorPoolUtils.cashedExecute(new Runnable() {
            @Override
            public void run() {
                // Reads the JSON in "PHOTOS_CACHE_SP", adds one PhotosBean keyed by the shop sid
                // and the server's sign-in id, and writes the result back. An empty string,
                // unparseable JSON or a parsed object with no list each start from an empty entity
                // or list instead of failing.
                StoreSignInResultEntity resultEntity = response.body();
                PhotoCacheEntity data;
                ArrayList<PhotoCacheEntity.PhotosBean> photosBeans = null;
                String cachePhotosJsons = MyApplication.spUtils.getString("PHOTOS_CACHE_SP");
                if (!TextUtils.isEmpty(cachePhotosJsons)) {
                    data = GsonTools.fromJson(cachePhotosJsons, PhotoCacheEntity.class);
                    if (data != null) {
                        photosBeans = data.getDatas();
                    }
                } else {
                    photosBeans = new ArrayList<>();
                    data = new PhotoCacheEntity();
                }
                if (data == null) {
                    data = new PhotoCacheEntity();
                }
                if (photosBeans == null) {
                    photosBeans = new ArrayList<>();
                }
                ArrayList<String> photosPaths = new ArrayList<>();
                for (ThumbBean bean : mListPhotoMessage) {
                    photosPaths.add(bean.getImage_path());
                }
                // Each successful save appends a new entry, so repeated sign-ins to the same shop
                // produce separate entries.
                photosBeans.add(new PhotoCacheEntity.PhotosBean(shopEntity.getSid(), String.valueOf(resultEntity.getId()), photosPaths));
                data.setDatas(photosBeans);
                try {
                    String cacheUpdateJsons = GsonTools.buildJsonStr(data);
                    MyApplication.spUtils.putString("PHOTOS_CACHE_SP", cacheUpdateJsons);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The count is posted after the write so that subscribers see the updated cache.
                EventBus.getDefault().post(Utils.getCachePhotosCount());
            }
        });
    }

    //当前拍照索引
    private int indexPhoto = 0;
    //协访人员列表
    private List<VisitorEntity> listAssist = new ArrayList<VisitorEntity>();
    //协访人员Id
    private int assistId;
    //协访人员姓名
    private String assistName;
    //定位实体缓存
    private DdmalBDLocation location;
    /**
     * 协助人员回调
     */
    retrofit2.Callback<BaseResponseEntity<ArrayList<VisitorEntity>>> callBackAssistMessage = new retrofit2.Callback<BaseResponseEntity<ArrayList<VisitorEntity>>>() {
        @Override
        public void onResponse(Call<BaseResponseEntity<ArrayList<VisitorEntity>>> call, Response<BaseResponseEntity<ArrayList<VisitorEntity>>> response) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            // isSuccessful accepts any 2xx code, and only status 1 fills listAssist and the popup;
            // otherwise the list stays empty.
            if (response.isSuccessful()) {
                if (response.body().getStatus() == 1) {
                    listAssist = response.body().getData();
                    List<String> listName = new ArrayList<String>();
                    for (int i = 0; i < listAssist.size(); i++) {
                        listName.add(listAssist.get(i).getName());
                    }
                    popWinSingle.setData("请选择协访人员", listName, 1);
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<ArrayList<VisitorEntity>>> call, Throwable t) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
        }
    };
    /**
     * A null thumb is ignored; each photo is appended, advances indexPhoto for the next file name,
     * and becomes storeThumBean, which lets save proceed.
     */
    @Override
    public void doGetThumb(ThumbBean thumBean) {
        if (thumBean != null) {
            storeThumBean = thumBean;
            if (storeThumBean != null) {
                LogUtils.i(storeThumBean.getImage_path());
                mListPhotoMessage.add(storeThumBean);
                indexPhoto = indexPhoto + 1;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared thumb stops a later visit screen from preloading this photo.
        MyApplication.storeThumBean = null;
        EventBus.getDefault().unregister(this);
    }

    private StoreSelSinglePopWin popWinSingle;


    private void initLocation() {
        // The LocationService instance is shared from the application object; the refresh button
        // calls requestLocation on this same instance.
        locationService = ((MyApplication) getApplication()).locationService;
        locationService.start();
    }

    /**
     * Delivered on the main thread so the handler can update views; the cached location is what
     * save requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DdmalBDLocation event) {
        this.location = event;
        tvStoreAddress.setText(String.format("%s", event.getAddress()));
        if (shopEntity != null) {
            // Overwriting the shop address makes the save send the device's latest located
            // address.
            shopEntity.setAddress(event.getAddress());
        }
    }


}
