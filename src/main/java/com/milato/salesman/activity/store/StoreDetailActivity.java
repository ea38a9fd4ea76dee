/*
 * Shows one store's details and lets a salesman act on that store: visit sign-in, photos, orders,
 * inventory, tags, navigation and a head image upload. onCreate takes the store entity from the
 * intent and stores its id in MyApplication.StoreMessageId. It then fires two Retrofit requests
 * whose callbacks fill the header, sign status and per-category order totals; the tabs reload the
 * totals for 7, 30 or 90 days through the same callback. The head image goes camera, compress,
 * crop, upload or gallery, crop, upload. onActivityResult chains those steps through fixed
 * per-store file paths, and a background download then shows the server copy.
 */
package com.milato.salesman.activity.store;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.BookingOrderActivity;
import com.milato.salesman.activity.base_frame.WebViewClientActivity;
import com.milato.salesman.activity.base_frame.camera.TakePhotoActivity;
import com.milato.salesman.activity.base_frame.camera.ThumbBean;
import com.milato.salesman.activity.home.AllOrderListActivity;
import com.milato.salesman.adapter.ShopCatalogAdapter;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.entity.LocationBean;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.CatalogOrdersMoney;
import com.milato.salesman.model.RecentlyStoreSignEntity;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.model.SignEventBusModel;
import com.milato.salesman.model.StoreCatalogInfos;
import com.milato.salesman.model.StoreImgUpdataEntity;
import com.milato.salesman.utils.ConvertUtils;
import com.milato.salesman.utils.ExceptionHandleUtil;
import com.milato.salesman.utils.FileUtils;
import com.milato.salesman.utils.ImageUtils;
import com.milato.salesman.utils.LogUtils;
import com.milato.salesman.utils.MapUtils;
import com.milato.salesman.utils.NetworkUtils;
import com.milato.salesman.utils.TimeUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.utils.Utils;
import com.milato.salesman.view_custom.RecycleViewItemDecoration.GridItemDecoration;
import com.milato.salesman.view_custom.StoreSelSinglePopWin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class StoreDetailActivity extends TakePhotoActivity {
    /**
     * 重新选择店铺的位置
     */
    private static final int RELOCATION_CODE = 289;
    /**
     * Message.what that storeHandler watches; the download thread in setStoreImg sends it after
     * writing the bitmap field. The request codes nearby are separate: onActivityResult switches
     * on RELOCATION_CODE (289), OPEN_CAMERA_CODE (0x33), OPEN_GALLERY_CODE (0x11) and
     * CROP_PHOTO_CODE (0x22), so those four must stay distinct.
     */
    private static final int MES_STORE_HEAD_IMG = 0x111;
    private static final int REQUEST_IMAGE_PICK = 0x01;
    public static String INTENT_STORE_NAME;
    // 打开相机的请求码
    private static final int OPEN_CAMERA_CODE = 0x33;
    // 打开相藏的请求码
    private static final int OPEN_GALLERY_CODE = 0x11;
    // 裁剪图片的请求码
    private static final int CROP_PHOTO_CODE = 0x22;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.header_name)
    TextView headerName;
    @Bind(R.id.rightBtn)
    Button rightBtn;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    /**
     * Shows the store head image: the local crop right after cropping, then the server copy once
     * it has been uploaded or loaded.
     */
    @Bind(R.id.iv_store_image)
    ImageView tvStoreImage;
    @Bind(R.id.tv_store_person)
    TextView tvStorePerson;
    @Bind(R.id.tv_sign_status)
    TextView tvSignStatus;
    @Bind(R.id.tv_sign_in_state)
    TextView tvSignInState;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_call_goal)
    TextView tvCallGoal;
    @Bind(R.id.tv_called_num)
    TextView tvCalledNum;
    @Bind(R.id.iv_go_sale)
    ImageView ivGoSale;
    @Bind(R.id.go_display)
    RelativeLayout rlGoSale;
    @Bind(R.id.iv_go_photo)
    ImageView ivGoPhoto;
    @Bind(R.id.rl_go_photo)
    RelativeLayout rlGoPhoto;
    @Bind(R.id.iv_call_phone)
    ImageView ivCallPhone;
    @Bind(R.id.rl_call_phone)
    RelativeLayout rlCallPhone;
    @Bind(R.id.rl_sign_in)
    RelativeLayout rlSignIn;
    @Bind(R.id.rl_order)
    RelativeLayout rlOrder;
    @Bind(R.id.rl_inventory)
    RelativeLayout rlInventory;
    @Bind(R.id.week_shop)
    TextView weekShop;
    @Bind(R.id.month_shop)
    TextView monthShop;
    @Bind(R.id.three_month_shop)
    TextView threeMonthShop;
    @Bind(R.id.catalog_views)
    RecyclerView catalogViews;
    @Bind(R.id.all_order_nums)
    TextView allOrderNums;
    @Bind(R.id.all_order_money)
    TextView allOrderMoney;
    /**
     * 拍照图片的文件名
     */
    private String photoName = "";
    /**
     * Recreated on every tap of the head image; onActivityResult dismisses the latest one whenever
     * a result comes back OK.
     */
    private PopupWindow storeChooseWin;
    private int storeId;
    /**
     * Filled by ParserImageTask from the media store row for mPhotoUri, then used as the file to
     * crop.
     */
    private String storeImgSelPath;
    /**
     * These three paths are set by initStoreImgAllPath from the store id: camera output,
     * compressed copy and crop output, in that order.
     */
    private String storeImgBigPath;
    private String storeImgSmallPath;
    private String storeImgCropPath;
    /**
     * Written by the download thread in setStoreImg and by the crop result, and read on the main
     * thread by storeHandler.
     */
    private Bitmap storeImgHeadBitmap;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Edge length in pixels that cropPhoto requests, giving a 300 x 300 square.
     */
    private int crop = 300;
    private ContentResolver cr;
    private Uri mPhotoUri;
    /**
     * Set by setData from the server sign status to 1 or -1 and passed on to the sign-in list and
     * sign-in screens. It stays 0 until the first successful detail load.
     */
    private int signType;
    private StoreSelSinglePopWin singlePopWin;
    /**
     * Starts as the intent's copy and is replaced by each successful detail response. Tab, retry,
     * relocation and navigation code all read the store id or location from it.
     */
    private ShopListEntity shopEntity;
    private ShopCatalogAdapter shopCatalogAdapter;
    /**
     * The same list instance is handed to ShopCatalogAdapter, so updates must change its contents
     * rather than assign a new list.
     */
    private List<CatalogOrdersMoney> catalogs = new ArrayList<>();
    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may touch views. It sends REMOVEPRODIALOG to the inherited handler and shows whatever
     * storeImgHeadBitmap holds, which is null after a non-200 download.
     */
    Handler storeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MES_STORE_HEAD_IMG:
                    try {
                        handler.sendEmptyMessage(REMOVEPRODIALOG);
                        tvStoreImage.setImageBitmap(storeImgHeadBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Upload result. REMOVEPRODIALOG is sent for every outcome. On status 1 the server's image path is
     * loaded through setStoreImg, so the view ends up showing the server copy instead of the local
     * crop.
     */
    retrofit2.Callback<BaseResponseEntity<StoreImgUpdataEntity>> storeImgUpdataCallBack = new retrofit2.Callback<BaseResponseEntity<StoreImgUpdataEntity>>() {
        @Override
        public void onResponse(Call<BaseResponseEntity<StoreImgUpdataEntity>> call, Response<BaseResponseEntity<StoreImgUpdataEntity>> response) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getStatus() != 1) {
                    ToastUtils.showShortToast(context, "上传图片失败," + response.body().getMessage());
                } else {
                    ToastUtils.showShortToast(context, "上传店铺投头像成功");
                    setStoreImg(response.body().getData().getImagePath());
                }
            } else {
                ToastUtils.showShortToast(context, "上传图片失败");
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<StoreImgUpdataEntity>> call, Throwable t) {
            ToastUtils.showShortToast(context, "上传图片失败，请联系客服");
            handler.sendEmptyMessage(REMOVEPRODIALOG);
        }
    };
    /**
     * Any HTTP response, even an error status, calls setEmptyOrError(0); only a transport failure
     * calls setEmptyOrError(1). On status 1 the response replaces shopEntity before setData runs,
     * so later taps see the fresh data. Other statuses show the server message and keep the old
     * entity.
     */
    retrofit2.Callback<BaseResponseEntity<ShopListEntity>> storeMessageCallback = new retrofit2.Callback<BaseResponseEntity<ShopListEntity>>() {
        @Override
        public void onResponse(Call<BaseResponseEntity<ShopListEntity>> call, Response<BaseResponseEntity<ShopListEntity>> response) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            setEmptyOrError(0);
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getStatus() != 1) {
                    ToastUtils.showShortToast(context, response.body().getMessage());
                } else {
                    shopEntity = response.body().getData();
                    setData(shopEntity);
                }
            } else {
                ToastUtils.showShortToast(context, "请求失败");
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<ShopListEntity>> call, Throwable t) {
            t.printStackTrace();
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            setEmptyOrError(1);
            ToastUtils.showShortToast(context, "网络异常");
        }
    };
    /**
     * Applies a response only when ExceptionHandleUtil.isResponseAllFail reports no failure, then
     * replaces the grid contents and both totals. On failure it only sends REMOVEPRODIALOG, so the
     * grid keeps the figures it last showed.
     */
    private retrofit2.Callback<BaseResponseEntity<StoreCatalogInfos>> catalogsCallback = new retrofit2.Callback<BaseResponseEntity<StoreCatalogInfos>>() {
        @Override
        public void onResponse(Call<BaseResponseEntity<StoreCatalogInfos>> call, Response<BaseResponseEntity<StoreCatalogInfos>> response) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            if (!ExceptionHandleUtil.isResponseAllFail(response)) {
                StoreCatalogInfos data = response.body().getData();
                // Cleared and refilled in place because the adapter holds this exact list.
                catalogs.clear();
                catalogs.addAll(data.classifyInfo);
                shopCatalogAdapter.notifyDataSetChanged();
                allOrderNums.setText(data.getSumOrderNums());
                allOrderMoney.setText(data.getSumMoney());
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<StoreCatalogInfos>> call, Throwable t) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_detail;
    }

    /**
     * The no-title feature is requested before super.onCreate, because Android accepts window
     * features only before content is set. rightBtn is used right after super.onCreate, so the
     * base class must have bound the views by then. Missing extras, a failed cast and a null
     * entity all end in finish. StoreMessageId is set before the init calls because they and
     * several click cases read the global rather than shopEntity. A catalog request starts before
     * initCatalogOrders creates the adapter; its callback runs later on the main thread, after
     * onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("修改资料");
        rightBtn.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        try {
            shopEntity = (ShopListEntity) getIntent().getExtras().get("shopDetails");
            if (shopEntity == null) {
                ToastUtils.showShortToast(this, "数据为空，无法打开此页面！");
                finish();
            } else {
                MyApplication.StoreMessageId = shopEntity.getSid();
                initStoreDetailData(MyApplication.StoreMessageId);
                initNavigationPopWin();
                initStoreImgAllPath(MyApplication.StoreMessageId);
                initCatalogOrders();
                initListener();
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(this, "页面出现异常，无法打开此页面！");
            finish();
        }
    }

    /**
     * Opens CreateStoreNextActivity in INTENT_CHANGE mode for the current store id.
     */
    private void initListener() {
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(CreateStoreNextActivity.INTENT_TYPE, CreateStoreNextActivity.INTENT_CHANGE);
                bundle.putInt(CreateStoreNextActivity.STORE_ID, MyApplication.StoreMessageId);
                startActivity(CreateStoreNextActivity.class, bundle);
            }
        });
    }

    /**
     * Starts the detail and the 7-day category requests together. SHOWPRODIALOG is sent once, but both
     * callbacks send REMOVEPRODIALOG. When the network is unavailable nothing is requested.
     */
    private void initStoreDetailData(int sid) {
        // The offline branch calls setEmptyOrError(1), the same value storeMessageCallback uses
        // for a transport failure, so both cases show one state.
        if (NetworkUtils.isAvailable(this)) {
            handler.sendEmptyMessage(SHOWPRODIALOG);
            Call<BaseResponseEntity<ShopListEntity>> callStoreMesage = webService.getStoreMessage(ExampleConfig.token, sid);
            callStoreMesage.enqueue(storeMessageCallback);
            initCatalogData(sid);
        } else {
            ToastUtils.showShortToast(this, "网络不可用");
            setEmptyOrError(1);
        }
    }

    /**
     * Always loads the 7-day period, matching the week tab preselected in initCatalogOrders. Every
     * reload through initStoreDetailData therefore fetches 7 days, whichever tab is selected.
     */
    private void initCatalogData(int storeMessageId) {
        loadCatalogInfos(storeMessageId, 7);
    }

    /**
     * 初始化店铺所有图片的路径
     */
    private void initStoreImgAllPath(int sid) {
        // For sid 42 the camera writes storeImgBig_42.jpg, the compressed copy goes to
        // storeCropSmall_42.jpg and the crop writes storeCropBig_42.jpg, all under
        // ExampleConfig.SDCARD_PATH/salesman/PIC_FILE. Each store reuses its own files, so a new
        // photo overwrites the last.
        storeImgBigPath =
                ExampleConfig.SDCARD_PATH + "/salesman/PIC_FILE/"
                        + "storeImgBig" + "_" + sid + ".jpg";
        storeImgCropPath =
                ExampleConfig.SDCARD_PATH + "/salesman/PIC_FILE/"
                        + "storeCropBig" + "_" + sid + ".jpg";
        storeImgSmallPath =
                ExampleConfig.SDCARD_PATH + "/salesman/PIC_FILE/"
                        + "storeCropSmall" + "_" + sid + ".jpg";

    }

    /**
     * Tags 7, 30 and 90 on the tabs are the day counts getCatalogDays reads back. Week starts
     * selected to match the first load, and the adapter wraps catalogs, which the callback
     * refills.
     */
    private void initCatalogOrders() {
        weekShop.setTag(7);
        monthShop.setTag(30);
        threeMonthShop.setTag(90);
        weekShop.setSelected(true);
        catalogViews.setLayoutManager(new GridLayoutManager(this, 3));
        catalogViews.addItemDecoration(new GridItemDecoration(ContextCompat.getDrawable(this, R.drawable.screening_item_decoration)));
        shopCatalogAdapter = new ShopCatalogAdapter(catalogs);
        catalogViews.setAdapter(shopCatalogAdapter);
    }

    /**
     * Clears all three selections before marking the tapped tab, so exactly one stays selected.
     * Tapping monthShop, for example, reads tag 30 and calls loadCatalogInfos with shopEntity's
     * sid and 30.
     */
    @OnClick({R.id.week_shop, R.id.month_shop, R.id.three_month_shop})
    public void tabClick(View view) {
        weekShop.setSelected(false);
        monthShop.setSelected(false);
        threeMonthShop.setSelected(false);
        view.setSelected(true);
        int catalogDays = getCatalogDays(view);
        handler.sendEmptyMessage(SHOWPRODIALOG);
        loadCatalogInfos(shopEntity.getSid(), catalogDays);
    }

    /**
     * Falls back to 7 when the tag is null (unboxing throws) or not an Integer (the cast throws);
     * both exceptions are caught here.
     */
    private int getCatalogDays(View view) {
        int tag = 7;
        try {
            tag = (Integer) view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * 加载店铺分类订单信息
     *
     * @param storeId 客户Id
     * @param times   天数
     */
    private void loadCatalogInfos(int storeId, int times) {
        // Every period shares catalogsCallback, which renders any response the same way; which
        // period is shown is known only from the tab selection.
        Call<BaseResponseEntity<StoreCatalogInfos>> storeCatalogInfosCall = webService.getStoreCatalogInfos(ExampleConfig.token, storeId, times);
        storeCatalogInfosCall.enqueue(catalogsCallback);
    }

    /**
     * Fills the chooser with the map apps MapUtils finds on the device. If the store has no
     * location, a toast appears and the chooser stays open; otherwise the chooser closes. For the
     * first of the two recognized app names the point is passed as is; for the second it goes
     * through MapUtils.bdToGdLocation first. Any other name closes the chooser without navigating,
     * and a URISyntaxException shows an open-failed toast.
     */
    private void initNavigationPopWin() {
        singlePopWin = new StoreSelSinglePopWin(this, this.getWindow().getDecorView());
        List<String> mMapApps = MapUtils.getMapApps(this);
        singlePopWin.setData("请选择导航App", mMapApps, 1);
        singlePopWin.setOnEnterClickListener(new StoreSelSinglePopWin.OnEnterClickListener() {
            @Override
            public void onEnterClick(int type, String result, int pos) {
                try {
                    LocationBean endPoint = shopEntity.getLocation();
                    if (endPoint == null) {
                        ToastUtils.showLongToast(StoreDetailActivity.this, "没有该店铺定位数据，请重新定位");
                    } else {
                        singlePopWin.dismiss();
                        if ("百度".equals(result)) {
                            MapUtils.navigateByBd(StoreDetailActivity.this, endPoint, shopEntity.getTitle());
                        } else if ("高德".equals(result)) {
                            endPoint = MapUtils.bdToGdLocation(endPoint);
                            MapUtils.navigateByGd(StoreDetailActivity.this, endPoint, shopEntity.getTitle());
                        }
                    }
                } catch (URISyntaxException e) {
                    ToastUtils.showLongToast(StoreDetailActivity.this, "打开失败");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dispatches by view id. Any exception in a case is printed and swallowed, so a failure such
     * as no activity for an intent leaves the screen unchanged.
     */
    @OnClick({R.id.iv_store_image,
            R.id.re_location,
            R.id.iv_go_photo,
            R.id.go_display,
            R.id.rl_call_phone,
            R.id.rl_go_photo,
            R.id.rl_sign_in,
            R.id.rl_order,
            R.id.rl_inventory,
            R.id.rl_store_tag,
            R.id.rl_navigate_to_store,
    })
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_store_image:
                    // Dims the window to half alpha; the chooser's dismiss listener restores it to
                    // 1.
                    setWindowAlpha(0.5f);
                    showChoosePopWin();
                    break;
                case R.id.re_location:
                    Intent intent = new Intent(this, RelocationActivity.class);
                    intent.putExtra("keyWord", shopEntity);
                    startActivityForResult(intent, RELOCATION_CODE);
                    break;
                case R.id.iv_go_photo:
                    // The file name starts with the store id, e.g. 42_<current time in
                    // TimeUtils.DEFAULT_DATATIME>_0.png for store 42.
                    photoName = MyApplication.StoreMessageId + "_" + TimeUtils.getCurTimeString(TimeUtils.DEFAULT_DATATIME) + "_0.png";
                    takePhotoFromCamera(photoName);
                    break;
                case R.id.go_display:
                    Bundle bundleDisplay = new Bundle();
                    bundleDisplay.putSerializable("keyWord", shopEntity);
                    startActivity(DisplayUploadActivity.class, bundleDisplay);
                    break;
                case R.id.rl_call_phone:
                    // ACTION_DIAL only opens the dialer with tvPhone's trimmed text filled in; the
                    // user still places the call.
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhone.getText().toString().trim()));
                    intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentPhone);
                    break;
                case R.id.rl_sign_in:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shopDetails", shopEntity);
                    bundle.putInt("signType", signType);
                    startActivity(StoreSignInListActivity.class, bundle);
                    break;
                case R.id.rl_order:
                    Intent intentOrder = new Intent(this, AllOrderListActivity.class);
                    intentOrder.putExtra("INTENT_TYPE", 2);
                    intentOrder.putExtra("keyWord", MyApplication.StoreMessageId);
                    startActivity(intentOrder);
                    break;
                case R.id.rl_inventory:
                    Bundle bundleInventory = new Bundle();
                    bundleInventory.putSerializable("shopDetails", shopEntity);
                    startActivity(InventoryListActivity.class, bundleInventory);
                    break;
                case R.id.rl_store_tag:
                    Bundle bundleTag = new Bundle();
                    bundleTag.putString("url", "http://api.store.example/storePage.html");
                    bundleTag.putInt("web_type", WebViewClientActivity.WEB_TYPE_STORE_TAG);
                    bundleTag.putInt("SID", MyApplication.StoreMessageId);
                    startActivity(WebViewClientActivity.class, bundleTag);
                    break;
                case R.id.rl_navigate_to_store:
                    // The chooser was built once in onCreate, so its app list reflects what was
                    // installed when the screen opened.
                    singlePopWin.showAtBottom();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * [点击空态数据跳转]
     */
    @OnClick({R.id.txt_no_network_try_again, R.id.txt_empty_try_again, R.id.rel_setting})
    void onEmptyClick(View view) {//空态数据两个按钮点击事件
        // Both retry buttons repeat the full detail and 7-day load for shopEntity's sid. The
        // settings case calls Utils.openSetting and hides relSetting when it is not null.
        switch (view.getId()) {
            case R.id.txt_empty_try_again://重试
                initStoreDetailData(shopEntity.getSid());
                break;
            case R.id.rel_setting:
                //跳转网络配置页面
                Utils.openSetting(activity);
                if (relSetting != null) relSetting.setVisibility(View.GONE);
                break;
            case R.id.txt_no_network_try_again://重试
                initStoreDetailData(shopEntity.getSid());
                break;
        }
    }

    /**
     * Only RESULT_OK continues, so a cancelled camera, gallery or crop leaves the chooser open.
     * Camera results go through CameraImageTask to cropPhoto, gallery URIs go straight to
     * cropPhoto, and the crop result is shown and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (storeChooseWin != null) {
                storeChooseWin.dismiss();
            }
            switch (requestCode) {
                case OPEN_CAMERA_CODE:
                    // The camera wrote to storeImgBigPath through EXTRA_OUTPUT, so the task reads
                    // that file rather than data.
                    new CameraImageTask().execute();
                    break;
                case OPEN_GALLERY_CODE:
                    if (data != null) {
                        Uri uri = data.getData();
                        cropPhoto(uri);// 裁剪图片
                    }
                    break;
                case CROP_PHOTO_CODE:
                    // Shows the crop immediately from storeImgCropPath and uploads that same file
                    // as image/jpg for the current StoreMessageId.
                    File imgFile = new File(storeImgCropPath);
                    storeImgHeadBitmap = ImageUtils.getBitmap(imgFile);
                    tvStoreImage.setImageBitmap(storeImgHeadBitmap);
                    // create RequestBody instance from file
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
                    Call<BaseResponseEntity<StoreImgUpdataEntity>> callStoreImgUpdata = webService.storeImageUpdata(ExampleConfig.token, requestFile, MyApplication.StoreMessageId);
                    callStoreImgUpdata.enqueue(storeImgUpdataCallBack);
                    break;
                case RELOCATION_CODE:
                    // Reloads the whole detail so shopEntity carries the new location that
                    // navigation reads.
                    initStoreDetailData(shopEntity.getSid());
                    break;
            }
        }
    }

    /**
     * A visit saved in StoreSignInActivity reloads the detail, so the sign status and the type the
     * next visit sends follow the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignEventBusModel event) {
        initStoreDetailData(shopEntity.getSid());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Keeps the thumbnail in the application-wide MyApplication.storeThumBean instead of the
     * bundle, then opens the sign-in screen.
     */
    @Override
    public void doGetThumb(ThumbBean thumBean) {
        MyApplication.storeThumBean = thumBean;
        initStartStoreSignActivity();
    }

    private void initStartStoreSignActivity() {
        Bundle bundle = new Bundle();
        // keyWord 1 and the current signType go with the store entity; signType is still 0 if no
        // detail response has succeeded yet.
        bundle.putInt("keyWord", 1);
        bundle.putInt("type", signType);
        bundle.putSerializable("shopDetails", shopEntity);
        startActivity(StoreSignInActivity.class, bundle);
    }

    /**
     * Returns early for a null entity or a finishing activity, since a response may arrive after
     * finish. Sign statuses -5, 0, 1 and 3 set signType to 1; -3, -1 and 5 set it to -1; any other
     * value leaves both texts and signType unchanged. Example: week 1, time 3 and currentWeekVisit
     * 2 give 指标：1周3次 and 已完成：2/3. A store with no image path keeps the current image.
     */
    private void setData(ShopListEntity shop) {
        if (shop == null || isFinishing()) {
            return;
        }
        //设置签到状态
        switch (shop.getSignStatus()) {
            case -5://已拜访
                tvSignStatus.setText("今日已拜访");
                tvSignInState.setText("今日已拜访");
                signType = 1;
                break;
            case -3:
                tvSignStatus.setText("结束拜访");
                tvSignInState.setText("结束拜访");
                signType = -1;
                break;
            case -1:
                tvSignStatus.setText("结束拜访");
                tvSignInState.setText("结束拜访");
                signType = -1;
                break;
            case 0:
                tvSignStatus.setText("开始拜访");
                tvSignInState.setText("开始拜访");
                signType = 1;
                break;
            case 1://开始拜访
                tvSignStatus.setText("开始拜访");
                tvSignInState.setText("开始拜访");
                signType = 1;
                break;
            case 3:
                tvSignStatus.setText("开始拜访");
                tvSignInState.setText("开始拜访");
                signType = 1;
                break;
            case 5:
                tvSignStatus.setText("结束拜访");
                tvSignInState.setText("结束拜访");
                signType = -1;
                break;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces headerName's layout params with wrap-content and a 20 dp right margin; the view
        // is looked up again if binding left it null.
        params.rightMargin = ConvertUtils.dp2px(context, 20);
        if (headerName == null) {
            headerName = (TextView) findViewById(R.id.header_name);
        }
        headerName.setLayoutParams(params);
        setTitle(shop.getTitle());
        tvStorePerson.setText(shop.getUser());
        tvPhone.setText(shop.getPhone());
        tvAddress.setText(shop.getAddress());
        if (!TextUtils.isEmpty(shop.getImagePath())) {
            setStoreImg(shop.getImagePath());
        }
        tvCallGoal.setText("指标：" + shop.getWeek() + "周" + shop.getTime() + "次");
        tvCalledNum.setText("已完成：" + shop.getCurrentWeekVisit() + "/" + shop.getTime());
        tvPhone.setText(shop.getPhone());
    }

    /**
     * Downloads off the main thread because Android rejects network access on it, then posts
     * MES_STORE_HEAD_IMG to storeHandler in every case. An IOException leaves storeImgHeadBitmap
     * at its previous value, so the view re-shows the last image. A non-200 reply sets it to null,
     * which clears the view.
     */
    private void setStoreImg(final String imgPath) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("ImagePath____" + imgPath);
                try {
                    storeImgHeadBitmap = StoreDetailActivity
                            .getBitmap(imgPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = MES_STORE_HEAD_IMG;
                storeHandler.sendMessage(message);
            }
        });
        thread.start();
    }

    //弹出选择头像窗口
    private void showChoosePopWin() {
        // Builds a new chooser on each call and shows it at the bottom of ll_main. It is
        // focusable, so it receives back presses and outside touches; its dismiss listener undoes
        // the 0.5 alpha set by onClick. The first button opens the camera, the second the gallery
        // and the third dismisses the chooser.
        View view = View.inflate(getApplicationContext(), R.layout.popwin_store_image, null);
        Button btnFirst = (Button) view.findViewById(R.id.btn_first);
        Button btnSecond = (Button) view.findViewById(R.id.btn_second);
        Button btnThird = (Button) view.findViewById(R.id.btn_third);
        storeChooseWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        storeChooseWin.setFocusable(true);
        storeChooseWin.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        storeChooseWin.setAnimationStyle(R.style.storeImageChooseStyle);
        storeChooseWin.showAtLocation((View) findViewById(R.id.ll_main),
                Gravity.BOTTOM, 0, 0);
        storeChooseWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // 拍照
        btnFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

        // 从相册里面获取相片
        btnSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
        // 取消
        btnThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeChooseWin.dismiss();
            }
        });
    }

    // 设置屏幕的背景透明度
    private void setWindowAlpha(float f) {
        // Changes the alpha of the whole window, so 0.5 dims everything behind the chooser.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    // 启动相机拍照的功能
    public void openCamera() {
        LogUtils.i("openCamera");
        // EXTRA_OUTPUT makes the camera write the full-size photo to storeImgBigPath, which
        // CameraImageTask later reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                storeImgBigPath)));
        startActivityForResult(intent, OPEN_CAMERA_CODE);
    }

    // 启动相册
    private void openGallery() {
        // Picks from external media images; the chosen item's URI comes back as data in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, OPEN_GALLERY_CODE);
    }

    // 对照片进行裁剪
    public void cropPhoto(Uri uri) {
        // Asks for a 1:1 crop scaled to crop x crop (300 x 300) pixels and written to
        // storeImgCropPath, the file the CROP_PHOTO_CODE branch reads and uploads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1); // X方向上的比例
        intent.putExtra("aspectY", 1); // Y方向上的比例
        intent.putExtra("outputX", crop); // 裁剪区的宽
        intent.putExtra("outputY", crop); // 裁剪区的高
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(storeImgCropPath)));
        startActivityForResult(intent, CROP_PHOTO_CODE);
    }

    /**
     * 获取店铺最近的签到信息，成功后打开下单页面
     *
     * @param storeId 店铺Id，为0时获取默认店铺
     */
    private void getRecentlyStoreSign(int storeId) {
        // A null response, a code other than 200, a missing body or a status other than 1 all post
        // NOT_CHECK_STORE_ERROR after 500 ms. Only status 1 opens BookingOrderActivity with the
        // entity, and a transport failure just sends REMOVEPRODIALOG.
        handler.sendEmptyMessage(SHOWPRODIALOG);
        Call<RecentlyStoreSignEntity> storeSignEntityCall;
        if (storeId == 0) {
            storeSignEntityCall = webService.getDefStoreSignInfo(ExampleConfig.token);
        } else {
            storeSignEntityCall = webService.getStoreSignInfo(ExampleConfig.token, storeId);
        }
        storeSignEntityCall.enqueue(new retrofit2.Callback<RecentlyStoreSignEntity>() {
            @Override
            public void onResponse(Call<RecentlyStoreSignEntity> call, Response<RecentlyStoreSignEntity> response) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                if (response == null) {
                    handler.sendEmptyMessageDelayed(NOT_CHECK_STORE_ERROR, 500);
                } else if (response.code() == 200) {
                    if (response.body() == null || response.body().getStatus() != 1) {
                        handler.sendEmptyMessageDelayed(NOT_CHECK_STORE_ERROR, 500);
                    } else {
                        RecentlyStoreSignEntity storeSignEntity = response.body();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("storeSigndetail", storeSignEntity);
                        startActivity(BookingOrderActivity.class, bundle);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(NOT_CHECK_STORE_ERROR, 500);
                }
            }

            @Override
            public void onFailure(Call<RecentlyStoreSignEntity> call, Throwable t) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
            }
        });
    }

    /**
     * Runs after the camera returns. The background step returns null, so the work happens in
     * onPostExecute on the main thread. There it closes the first dialog and, if storeImgBigPath
     * exists, compresses that file with Luban at THIRD_GEAR under a second dialog before passing
     * the result to cropPhoto.
     */
    private class CameraImageTask extends AsyncTask<Void, Void, Integer> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!(isFinishing())) {
                dialog = new ProgressDialog(StoreDetailActivity.this);
                dialog.setMessage("正在获取图片，请稍候...");
                dialog.show();
                dialog.setCancelable(false);
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer result = null;


            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing()) {
                if (!(isFinishing())) {
                    dialog.dismiss();
                }
            }
            if (!TextUtils.isEmpty(storeImgBigPath)) {
                try {
                    // 压缩图片
                    final File photoImgFile = new File(
                            storeImgBigPath);
                    if (photoImgFile.exists()) {
                        // This local dialog shadows the task's field; the compress callbacks show
                        // and close only this one.
                        final ProgressDialog dialog = new ProgressDialog(
                                StoreDetailActivity.this);
                        dialog.setMessage("正在压缩图片，请稍候...");
                        dialog.setCancelable(false);
                        Luban.get(context).load(photoImgFile)
                                .putGear(Luban.THIRD_GEAR)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                        // 压缩开始前调用，启动 loading UI
                                        dialog.show();
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // 压缩成功后调用，返回压缩后的图片文件
                                        if (dialog != null && dialog.isShowing() && !(isFinishing())) {
                                            dialog.dismiss();
                                        }
                                        if (file == null) {
                                            ToastUtils.showShortToastSafe(
                                                    context,
                                                    "保存失败");
                                        } else {
                                            String srcFilepath = file
                                                    .getAbsolutePath();

                                            // The old compressed copy is deleted first so the move
                                            // lands on a free path; the crop then starts from
                                            // storeImgSmallPath.
                                            FileUtils
                                                    .deleteFile(storeImgSmallPath);
                                            FileUtils
                                                    .moveFile(srcFilepath,
                                                            storeImgSmallPath);
                                            cropPhoto(Uri.fromFile(new File(storeImgSmallPath))); // 裁剪图片
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // 当压缩过程出现问题时调用：关闭对话框，与压缩结果为空时一样提示
                                        if (dialog != null && dialog.isShowing() && !(isFinishing())) {
                                            dialog.dismiss();
                                        }
                                        ToastUtils.showShortToastSafe(context, "保存失败");
                                    }
                                }).launch();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resolves mPhotoUri through the content resolver to a file path on a background thread, then
     * crops that file on the main thread. The result is the row's _ID; onPostExecute crops
     * whatever storeImgSelPath holds if that file exists.
     */
    private class ParserImageTask extends AsyncTask<Void, Void, Integer> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!(isFinishing())) {
                dialog = new ProgressDialog(StoreDetailActivity.this);
                dialog.setMessage("正在获取图片，请稍候...");
                dialog.show();
                dialog.setCancelable(false);
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer result = null;
            Cursor cursor = null;
            try {
                cr = getContentResolver();
                cursor = cr.query(mPhotoUri, new String[]{
                                MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns._ID},
                        null, null, null);

                // No cursor, or one with no rows, returns null; the finally block still closes a
                // non-null cursor.
                if (cursor == null || !cursor.moveToFirst()) {
                    return result;
                }

                storeImgSelPath = cursor.getString(0);
                result = cursor.getInt(1);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing()) {
                if (!(isFinishing())) {
                    dialog.dismiss();
                }
            }
            if (!TextUtils.isEmpty(storeImgSelPath)) {
                final File file = new File(storeImgSelPath);
                if (file.exists()) {
                    Uri fileUri = Uri.fromFile(file);
                    cropPhoto(fileUri);// 裁剪图片
                }
            }
        }
    }

    /**
     * Opens a plain GET with a 5 second connect timeout. Only status 200 is decoded; any other
     * status returns null, and BitmapFactory also gives null for bytes it cannot decode.
     * Connection errors propagate as IOException to setStoreImg.
     */
    public static Bitmap getBitmap(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            conn.disconnect();
            return bitmap;
        }
        return null;
    }
}
