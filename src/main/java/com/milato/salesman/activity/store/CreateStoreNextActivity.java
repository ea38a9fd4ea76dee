/*
 * Drives a form that either creates a store or edits an existing one, chosen by the INTENT_TYPE
 * extra. onCreate calls initData, then initView, then initListener. initData sends the first
 * request, initView builds the popups and the photo adapter, and initListener attaches handlers to
 * those objects, so this order cannot change. Server callbacks, picker selections, camera thumbs
 * and location events all write into the shared mStoreInfoData, locationMessage and the two photo
 * lists. The Save tap validates that state and then posts it, either as a multipart upload when
 * creating or as StoreUpdateParams when editing. The screen finishes once the server answers with
 * status 1.
 */
package com.milato.salesman.activity.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import com.milato.salesman.adapter.RecyleAdapterStorePhoto;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.LocationService;
import com.milato.salesman.location.entity.DdmalBDLocation;
import com.milato.salesman.model.AreaDataEntity;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.PoiEntity;
import com.milato.salesman.model.StoreInfoEntity;
import com.milato.salesman.model.StoreSelMutilEntity;
import com.milato.salesman.model.createShop.Category;
import com.milato.salesman.model.createShop.SecondModel;
import com.milato.salesman.model.createShop.SecondWorkArea;
import com.milato.salesman.model.params.StoreInfoParam;
import com.milato.salesman.model.params.StoreSelMutilParam;
import com.milato.salesman.model.params.StoreUpdateParams;
import com.milato.salesman.network.WebConect;
import com.milato.salesman.network.WebService;
import com.milato.salesman.utils.IdCardValidatorUtils;
import com.milato.salesman.utils.LogUtils;
import com.milato.salesman.utils.PhoneUtils;
import com.milato.salesman.utils.StringUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.view_custom.LocationPop;
import com.milato.salesman.view_custom.MultiWheelView;
import com.milato.salesman.view_custom.StoreSelMultiPopWin;
import com.milato.salesman.view_custom.StoreSelSinglePopWin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Subclasses TakePhotoActivity: takePhotoFromCamera starts a capture, and doGetThumb receives the
 * result.
 */
public class CreateStoreNextActivity extends TakePhotoActivity {

    /**
     * These are the values of the INTENT_TYPE extra. With any other value, including the -1
     * default, no request is sent, no title is set, and the mode-specific parts of validation and
     * saving are skipped.
     */
    public static final int INTENT_CREATE = 1;
    public static final int INTENT_CHANGE = 2;

    private static final int PHOTO_GRAPH = 1;    // 拍照
    private static final int PHOTO_ZOOM = 2;    // 缩放
    private static final int PHOTO_RESOULT = 3;    // 结果
    private static final int NONE = 0;

    /**
     * These are the extra keys read in initData. STORE_PERSON and STORE_PHONE are used in create
     * mode, and STORE_ID is used in change mode.
     */
    public static String STORE_PERSON = "STORE_PERSON";
    public static String STORE_PHONE = "STORE_PHONE";
    public static String INTENT_TYPE = "INTENT_TYPE";
    public static String STORE_ID = "STORE_ID";
    public static String STORE_PERSON_ID = "STORE_PERSON_ID";


    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.header_name)
    TextView headerName;
    @Bind(R.id.rightBtn)
    Button rightBtn;
    @Bind(R.id.et_person_name)
    EditText etPersonName;
    @Bind(R.id.et_person_phone)
    EditText etPersonPhone;
    @Bind(R.id.et_person_id)
    EditText etPersonId;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.et_store_name)
    EditText etStoreName;
    @Bind(R.id.tv_store_type)
    TextView tvStoreType;
    @Bind(R.id.tv_store_area)
    TextView tvStoreArea;
    @Bind(R.id.tv_store_location)
    TextView tvStoreLocation;
    @Bind(R.id.et_store_suraddress)
    EditText etStoreSuraddress;
    @Bind(R.id.tv_store_order_type)
    TextView tvStoreOrderType;
    @Bind(R.id.tv_store_operation_range)
    TextView tvStoreOperationRange;
    @Bind(R.id.tv_store_sale_range)
    TextView tvStoreSaleRange;
    @Bind(R.id.rv_photo)
    RecyclerView rvPhoto;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.tv_warehouse)
    TextView tvWarehouse;
    @Bind(R.id.ll_store_mess)
    LinearLayout llStoreMess;
    @Bind(R.id.rel_warehouse)
    RelativeLayout relWarehouse;
    @Bind(R.id.tv_reset_address)
    TextView tvResetAddress;
    @Bind(R.id.rl_photo_head)
    RelativeLayout rvPhotoHead;
    @Bind(R.id.right_button)
    ImageButton rightButton;

    /**
     * Holds the option lists from the server: categories, work areas, price areas, warehouses and
     * the location tree. It stays null until callBackStoreSelMutil succeeds, so every read is
     * guarded by selIsReady.
     */
    private StoreSelMutilEntity mSelDataMutil;
    /**
     * Accumulates the form's chosen values for validation and saving. In change mode it is
     * replaced wholesale by the server's copy in callBackStoreChangeInfo, and later picks then
     * update that copy.
     */
    private StoreInfoEntity mStoreInfoData;

    /**
     * This wheel picks the store category; multiWheelViewSecond picks the work area. Both are
     * filled only once the option request succeeds.
     */
    private MultiWheelView multiWheelViewCatgor;
    private MultiWheelView multiWheelViewSecond;

    /**
     * One single-choice popup serves four pickers. The int type passed to setData tells the enter
     * listener which field the result belongs to.
     */
    private StoreSelMultiPopWin popWinMulti;
    private StoreSelSinglePopWin popWinSingle;
    private LocationPop pop;

    private RecyleAdapterStorePhoto mAdapter;
    private LinearLayoutManager mLayoutManager;

    private LocationService mLocationService;

    /**
     * Latitude and longitude stay 0 until a location event, a POI pick or the change-mode load
     * sets them. isLocationEmpty treats 0 as "no fix".
     */
    private DdmalBDLocation locationMessage = new DdmalBDLocation();


    private ThumbBean thumBean;

    private WebService mWebService;

    /**
     * This is -1 when the extra is missing.
     */
    private int intentType;
    private int storeId;
    /**
     * The warehouse id is kept as a string and is sent only in create mode.
     */
    private String wareHouseId;

    /**
     * When true, the next location event opens the POI list instead of filling the address
     * directly. onEvent resets it after one use.
     */
    private boolean isClickReLocation;
    private boolean isPhotoFull;

    /**
     * A single dialog instance is reused by showDialog for every request.
     */
    public ProgressDialog progressDialog = null;

    private List<String> mSelDataSingle = new ArrayList<>();
    /**
     * Rebuilt on each sale-range tap so that popup positions index the same price areas.
     */
    private List<AreaDataEntity> mAreaDataSingle = new ArrayList<>();
    private StoreInfoParam storeInfoParam;

    /**
     * Set true only when the option request succeeds. Pickers that need server data refuse to open
     * while it is false.
     */
    private boolean selIsReady = false;

    /**
     * File paths and bitmaps are parallel lists: index i of each refers to the same photo.
     * Additions and removals must always touch both.
     */
    private List<String> mListPhotoPath = new ArrayList<>();
    private List<Bitmap> mListPhotoBitmap = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this call
        // comes before super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive location updates; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        mWebService = WebConect.getInstance().getmWebService();
        // initData must run first: it reads intentType and creates the wheels, which initView and
        // initListener then use.
        initData();
        initView();
        initListener();
    }

    /**
     * Applies the mode-specific layout and builds the popups. It must run before initListener,
     * which attaches handlers to popWinSingle, popWinMulti and mAdapter.
     */
    private void initView() {
        switch (intentType) {
            case INTENT_CREATE:
                setTitle("创建店铺");
                // In create mode the name and phone come from the extras and serve as the identity
                // sent to the server. With TYPE_NULL set, tapping these fields opens no keyboard.
                etPersonName.setInputType(InputType.TYPE_NULL);
                etPersonPhone.setInputType(InputType.TYPE_NULL);
                break;
            case INTENT_CHANGE:
                setTitle("修改资料");
                etPersonName.setInputType(InputType.TYPE_CLASS_TEXT);
                etPersonPhone.setInputType(InputType.TYPE_CLASS_TEXT);
                // Photos and warehouse are hidden in change mode, which matches isItemEmpty and
                // the save path not requiring them there.
                rvPhoto.setVisibility(View.GONE);
                rvPhotoHead.setVisibility(View.GONE);
                relWarehouse.setVisibility(View.GONE);
                break;
        }
        // In create mode these hold the extras. In change mode the fetch has only been queued, so
        // the fields are filled again when callBackStoreChangeInfo succeeds.
        etPersonName.setText(mStoreInfoData.getStoreUser());
        etPersonPhone.setText(mStoreInfoData.getPhoneNum());
        popWinSingle = new StoreSelSinglePopWin(this, getWindow().getDecorView());
        popWinMulti = new StoreSelMultiPopWin(context, getWindow().getDecorView(), "请选择所在地");
        pop = new LocationPop(context, getWindow().getDecorView());
        // A POI chosen from the list replaces the address text and the coordinates, but not
        // mStoreInfoData's address field.
        pop.setListener(new LocationPop.ClickItem() {
            @Override
            public void select(PoiEntity result) {
                tvAddress.setText(result.getDetailedAddress());
                locationMessage.setmLatitude(result.getLatitude());
                locationMessage.setmLongitude(result.getLongitude());
            }
        });
        initRecycleView();
    }

    private void initRecycleView() {
        // A horizontal strip of photo thumbnails, fed by mAdapter.setListPhoto.
        mLayoutManager = new LinearLayoutManager(context);
        //设置RecyclerView 布局
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAdapter = new RecyleAdapterStorePhoto(this);
        rvPhoto.setLayoutManager(mLayoutManager);
        //设置Adapter
        rvPhoto.setAdapter(mAdapter);
    }

    /**
     * Reads the mode and starts the mode's first request, showing the progress dialog until the
     * callback closes it.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        mLocationService = ((MyApplication) getApplication()).locationService;
        mStoreInfoData = new StoreInfoEntity();
        // When the extra is missing, intentType is -1 and neither case below runs.
        intentType = bundle.getInt(INTENT_TYPE, -1);
        multiWheelViewCatgor = new MultiWheelView(getWindow().getDecorView(), context);
        multiWheelViewSecond = new MultiWheelView(getWindow().getDecorView(), context);
        switch (intentType) {
            case INTENT_CREATE:
                // Starts a location fix immediately. onEvent receives the DdmalBDLocation events
                // posted on the bus and fills the address.
                mLocationService.start();
                mLocationService.requestLocation();
                mStoreInfoData.setStoreUser(bundle.getString(STORE_PERSON));
                mStoreInfoData.setPhoneNum(bundle.getString(STORE_PHONE));
                StoreSelMutilParam param = new StoreSelMutilParam();
                param.setName(mStoreInfoData.getStoreUser());
                param.setPhoneNumber(mStoreInfoData.getPhoneNum());
                // The options are fetched with the owner's name and phone from the extras.
                // callBackStoreSelMutil closes the dialog and sets selIsReady.
                showDialog();
                Call<BaseResponseEntity<StoreSelMutilEntity>> callStoreSelMutil = mWebService.getStoreCreateSelMutil(ExampleConfig.token, param);
                callStoreSelMutil.enqueue(callBackStoreSelMutil);
                break;
            case INTENT_CHANGE:
                // The stored id is -1 when STORE_ID is absent.
                storeId = bundle.getInt(STORE_ID, -1);
                showDialog();
                // Change mode chains two requests: the store's current data first, then the same
                // option request, which callBackStoreChangeInfo issues on success.
                Call<BaseResponseEntity<StoreInfoEntity>> callStoreChangeInfo = mWebService.GetStoreChangeMessage(ExampleConfig.token, storeId);
                callStoreChangeInfo.enqueue(callBackStoreChangeInfo);
                break;
        }
    }


    /**
     * Wires the picker, photo and wheel callbacks; each writes its result into mStoreInfoData or
     * the photo lists.
     */
    private void initListener() {
        popWinSingle.setOnEnterClickListener(new StoreSelSinglePopWin.OnEnterClickListener() {
            @Override
            public void onEnterClick(int type, String result, int position) {
                // The type codes match the setData calls in onClick: 2 is store size, 3 is order
                // type, 5 is sale range and 6 is warehouse. Any other code does nothing and leaves
                // the popup open.
                switch (type) {
                    case 6:
                        tvWarehouse.setText(result);
                        // The position indexes getWarehouses() in the same order the name list was
                        // built in the rel_warehouse click.
                        wareHouseId = mSelDataMutil.getWarehouses().get(position).getId() + "";
                        popWinSingle.dismiss();
                        break;
                    case 3:
                        tvStoreOrderType.setText(result);
                        // Buy-way is stored 1-based so that 0 can mean "not chosen" in
                        // isItemEmpty. For example, the first option gives buyWay 1.
                        mStoreInfoData.setBuyWay(position + 1);
                        popWinSingle.dismiss();
                        break;
                    case 5:
                        tvStoreSaleRange.setText(result);
                        StoreInfoEntity.PriceAreaBean priceAreaBean = new StoreInfoEntity.PriceAreaBean();
                        // The position indexes mAreaDataSingle, which was rebuilt from the price
                        // areas just before the popup opened.
                        priceAreaBean.setId(mAreaDataSingle.get(position).getAreaId());
                        mStoreInfoData.setPriceArea(priceAreaBean);
                        popWinSingle.dismiss();
                        break;
                    case 2:
                        tvStoreArea.setText(result);
                        // Maps the store_area array position to a capacity: 0→10, 1→20, 2→30. Any
                        // other position leaves capacity unchanged, and a capacity of 0 fails
                        // validation.
                        switch (position) {
                            case 0:
                                mStoreInfoData.setCapacity(10);
                                break;
                            case 1:
                                mStoreInfoData.setCapacity(20);
                                break;
                            case 2:
                                mStoreInfoData.setCapacity(30);
                                break;
                        }
                        popWinSingle.dismiss();
                        break;
                }
            }
        });
        popWinMulti.setOnLastItemSelectListener(new StoreSelMultiPopWin.OnLastItemSelectListener() {
            @Override
            public void onLastItemSelect(String result, String cityId, String countyId, String streeId) {
                // The visible text is the combined result. Only the three ids are stored, in fresh
                // city, county and street beans.
                tvStoreLocation.setText(result);
                StoreInfoEntity.CityBean cityBean = new StoreInfoEntity.CityBean();
                cityBean.setId(cityId);
                StoreInfoEntity.CountyBean countyBean = new StoreInfoEntity.CountyBean();
                countyBean.setId(countyId);
                StoreInfoEntity.StreetBean streetBean = new StoreInfoEntity.StreetBean();
                streetBean.setId(streeId);
                mStoreInfoData.setCity(cityBean);
                mStoreInfoData.setCounty(countyBean);
                mStoreInfoData.setStreet(streetBean);
                popWinMulti.dismiss();
            }
        });
        mAdapter.setCamareClickListener(new RecyleAdapterStorePhoto.OnCamareClickListener() {
            @Override
            public void onCamareClick(View view, int position) {
                // Allows a new shot only while fewer than five photos are held. With 4 held one
                // more is accepted; at 5 a toast refuses.
                if (mListPhotoPath.size() < 5) {
                    takePhotoFromCamera();
                } else {
                    ToastUtils.showShortToast(context, "图片最多只可上传5张");
                }
            }
        });

        mAdapter.setPhotoDelClick(new RecyleAdapterStorePhoto.OnPhotoDelClickListener() {
            @Override
            public void onPhotoDelClick(View view, int position) {
                // The same index is removed from both lists to keep paths and bitmaps paired.
                mListPhotoBitmap.remove(position);
                mListPhotoPath.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });

        multiWheelViewCatgor.setSeletcListener(new MultiWheelView.SelectFinish() {
            @Override
            public void finish(SecondModel[] result) {
                // result[0] is the top level and result[1] the second level. The shown name joins
                // them without a separator.
                tvStoreType.setText(result[0].getName() + result[1].getName());
                StoreInfoEntity.WorkAreaBean bean;
                // The existing category bean, as loaded in change mode, is reused when present, so
                // other fields on it are kept.
                if (mStoreInfoData.getCategory() == null) {
                    bean = new StoreInfoEntity.WorkAreaBean();
                } else {
                    bean = mStoreInfoData.getCategory();
                }
                // Only the second-level id is stored as the category id.
                bean.setId(result[1].getId() + "");
                bean.setName(result[0].getName() + result[1].getName());
                mStoreInfoData.setCategory(bean);
            }
        });
        multiWheelViewSecond.setSeletcListener(new MultiWheelView.SelectFinish() {
            @Override
            public void finish(SecondModel[] result) {
                tvStoreOperationRange.setText(result[0].getName() + result[1].getName());
                StoreInfoEntity.WorkAreaBean workAreaBean = new StoreInfoEntity.WorkAreaBean();
                // A second-level id of 0 means no sub-item, so the top-level id is sent instead.
                // For example, ids 7 and 0 give "7", and ids 7 and 12 give "12".
                workAreaBean.setId(String.valueOf(result[1].getId() == 0 ? result[0].getId() : result[1].getId()));
                mStoreInfoData.setWorkArea(workAreaBean);
            }
        });
    }

    /**
     * The first call creates a cancelable dialog; later calls reshow the same instance.
     */
    private void showDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        } else {
            progressDialog = ProgressDialog.show(context, null,
                    "加载中，请稍候...", false, true);
        }
    }


    /**
     * Exceptions from dismiss are printed and swallowed, so a failed dismiss never interrupts a
     * callback.
     */
    private void removeDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_reset_address, R.id.tv_store_type, R.id.tv_store_area, R.id.tv_store_location
            , R.id.tv_store_sale_range, R.id.tv_store_operation_range, R.id.tv_save, R.id.tv_store_order_type, R.id.rel_warehouse, R.id.rel_block})
    public void onClick(View view) {
        // Each picker clears its text before opening. The model value changes only when a choice
        // is confirmed, so cancelling leaves the field blank while the old value is kept.
        switch (view.getId()) {
            case R.id.tv_reset_address:
                // The flag is set before the request so that the resulting event opens the POI
                // list instead of overwriting the address.
                isClickReLocation = true;
                mLocationService.start();
                mLocationService.requestLocation();
                break;
            case R.id.tv_store_type:
                tvStoreType.setText("");
                multiWheelViewCatgor.setHead("店铺类型");
                multiWheelViewCatgor.showAtBottom();
                break;
            case R.id.tv_store_area:
                tvStoreArea.setText("");
                // Single-choice options come from a string array resource. Type 2 tells the enter
                // listener to map the position to a capacity.
                mSelDataSingle = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.store_area)));
                popWinSingle.setData("请选择店铺大小", mSelDataSingle, 2);
                popWinSingle.showAtBottom();
                break;
            case R.id.tv_store_location:
                tvStoreLocation.setText("");
                // Server option data is required here. Before the option request succeeds, a toast
                // is shown instead of an empty popup.
                if (selIsReady) {
                    popWinMulti.setData(mSelDataMutil);
                    LogUtils.e(mSelDataMutil.toString());
                    popWinMulti.showAtBottom();
                } else {
                    ToastUtils.showShortToast(context, "网络遇到问题未获取所在地信息");
                }
                break;
            case R.id.tv_store_order_type:
                tvStoreOrderType.setText("");
                mSelDataSingle = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.store_order_type)));
                popWinSingle.setData("请选择下单方式", mSelDataSingle, 3);
                popWinSingle.showAtBottom();
                break;
            case R.id.tv_store_sale_range:
                tvStoreSaleRange.setText("");
                if (selIsReady) {
                    // A fresh list is built so that popup positions line up with the price areas
                    // at the time of this tap.
                    mAreaDataSingle = new ArrayList<>();
                    for (int i = 0; i < mSelDataMutil.getPriceArea().size(); i++) {
                        mAreaDataSingle.add(new AreaDataEntity(mSelDataMutil.getPriceArea().get(i).getName(), mSelDataMutil.getPriceArea().get(i).getId()));
                    }
                    popWinSingle.setAreaData("请选择销售区域", mAreaDataSingle, 5);
                    popWinSingle.showAtBottom();
                } else {
                    ToastUtils.showShortToast(context, "网络遇到问题未获取销售区域信息");
                }
                break;
            case R.id.tv_store_operation_range:
                tvStoreOperationRange.setText("");
                multiWheelViewSecond.setHead("区块信息");
                multiWheelViewSecond.showAtBottom();
                break;
            case R.id.rel_warehouse:
                tvWarehouse.setText("");
                if (selIsReady) {
                    List<String> mWareHouseList = new ArrayList<>();
                    for (int i = 0; i < mSelDataMutil.getWarehouses().size(); i++) {
                        mWareHouseList.add(mSelDataMutil.getWarehouses().get(i).getName());
                    }
                    popWinSingle.setData("请选择所属仓库", mWareHouseList, 6);
                    popWinSingle.showAtBottom();
                } else {
                    ToastUtils.showShortToast(context, "网络遇到问题未获取销售区域信息");
                }
                break;
            case R.id.tv_save:
                // The phone must be exactly 11 characters and also pass PhoneUtils.checkPhone.
                if (etPersonPhone.length() != 11 || !PhoneUtils.checkPhone(getEditString(etPersonPhone))) {
                    ToastUtils.showShortToast(context, "请确认联系手机是否正确");
                    return;
                }
                // The ID number is optional. When given, it must match isIdCardNumByRegex.
                if (!TextUtils.isEmpty(getEditString(etPersonId)) && !isIdCardNumByRegex(getEditString(etPersonId))) {
                    ToastUtils.showShortToast(context, "身份证信息填写错误");
                    return;
                }
                // Saving is refused while either coordinate is 0, that is before any fix, POI pick
                // or change-mode load.
                if (isLocationEmpty()) {
                    ToastUtils.showShortToast(context, "位置获取失败，请重新获取后提交");
                    return;
                }
                // The limits apply after trimming. A 31-character address or name is rejected with
                // its own toast.
                if (getEditString(etStoreSuraddress).length() > 30) {
                    ToastUtils.showShortToast(context, "店铺地址过长(最多30个字符)");
                    return;
                }
                if (getEditString(etStoreName).length() > 30) {
                    ToastUtils.showShortToast(context, "店铺名称过长(最多30个字符)");
                    return;
                }
                // This final completeness check runs only after the field-specific checks above,
                // so those errors get their own messages first.
                if (isItemEmpty()) {
                    ToastUtils.showShortToast(context, "资料填写不完整");
                    return;
                }
                switch (intentType) {
                    case INTENT_CREATE:
                        // getParts returns null after showing its own toast when a value is
                        // missing. In that case no request is sent and the dialog is not shown.
                        List<MultipartBody.Part> parts = getParts();
                        if (parts != null) {
                            showDialog();
                            Call<BaseResponseEntity> callStoreSave = mWebService.saveStoreInfo(ExampleConfig.token, parts);
                            callStoreSave.enqueue(callBackStoreSave);
                        }
                        break;
                    case INTENT_CHANGE:
                        showDialog();
                        StoreUpdateParams params = new StoreUpdateParams();
                        params.setStoreId(storeId + "");
                        // Inside this branch intentType is always INTENT_CHANGE, so both ternaries
                        // take the edited text.
                        params.setStoreUser(intentType == INTENT_CREATE ? mStoreInfoData.getStoreUser() : getEditString(etPersonName));
                        params.setStoreCardId(getEditString(etPersonId));
                        params.setStorePhoneNum(intentType == INTENT_CREATE ? mStoreInfoData.getPhoneNum() : getEditString(etPersonPhone));
                        // These getters are dereferenced without null checks. isItemEmpty has
                        // already rejected null category, work-area, price-area, city, county and
                        // street beans.
                        params.setCategoryId(mStoreInfoData.getCategory().getId() + "");
                        params.setCapacity(mStoreInfoData.getCapacity() + "");
                        params.setLocationAddress(tvAddress.getText().toString().trim());
                        params.setStoreName(getEditString(etStoreName));
                        params.setLatitude(locationMessage.getmLatitude() + "");
                        params.setLongitude(locationMessage.getmLongitude() + "");
                        params.setWorkAreaId(mStoreInfoData.getWorkArea().getId() + "");
                        params.setPriceAreaId(mStoreInfoData.getPriceArea().getId() + "");
                        params.setCityId(mStoreInfoData.getCity().getId() + "");
                        params.setCountyId(mStoreInfoData.getCounty().getId() + "");
                        params.setStreetId(mStoreInfoData.getStreet().getId() + "");
                        params.setBuyWay(mStoreInfoData.getBuyWay() + "");
                        params.setAddress(getEditString(etStoreSuraddress));
                        Call<BaseResponseEntity> callChangeSave = mWebService.saveChangeInfo(ExampleConfig.token, params);
                        // Shares the create callback, which picks its toast by intentType.
                        callChangeSave.enqueue(callBackStoreSave);
                        break;
                }
                break;
        }
    }

    /**
     * Builds the create-mode upload. Image parts "image0", "image1" and so on come first, in
     * mListPhotoPath order, then one text part per form field. Any RuntimeException while
     * building, such as a null bean, shows a toast and returns null so the caller sends nothing.
     */
    @Nullable
    private List<MultipartBody.Part> getParts() {
        List<MultipartBody.Part> parts = new ArrayList<>(mListPhotoPath.size());
        MultipartBody.Part part;
        try {
            if (intentType == INTENT_CREATE) {
                if (mListPhotoPath != null) {
                    for (int i = 0; i < mListPhotoPath.size(); i++) {
                        File file = new File(mListPhotoPath.get(i));
                        // Each file is sent with the image/png media type and the fixed filename
                        // ".jpg".
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                        part =
                                MultipartBody.Part.createFormData("image" + i, ".jpg", requestBody);
                        parts.add(part);
                    }
                }
                parts.add(MultipartBody.Part.createFormData("storeUser", mStoreInfoData.getStoreUser()));
                parts.add(MultipartBody.Part.createFormData("storePhoneNum", mStoreInfoData.getPhoneNum()));
            } else {
                parts.add(MultipartBody.Part.createFormData("storeId", storeId + ""));
                parts.add(MultipartBody.Part.createFormData("storeUser", getEditString(etPersonName)));
                parts.add(MultipartBody.Part.createFormData("storePhoneNum", getEditString(etPersonPhone)));
            }
            parts.add(MultipartBody.Part.createFormData("categoryId", mStoreInfoData.getCategory().getId() + ""));
            parts.add(MultipartBody.Part.createFormData("capacity", mStoreInfoData.getCapacity() + ""));
            parts.add(MultipartBody.Part.createFormData("locationAddress", tvAddress.getText().toString().trim()));
            parts.add(MultipartBody.Part.createFormData("storeName", getEditString(etStoreName)));
            parts.add(MultipartBody.Part.createFormData("latitude", locationMessage.getmLatitude() + ""));
            parts.add(MultipartBody.Part.createFormData("longitude", locationMessage.getmLongitude() + ""));
            parts.add(MultipartBody.Part.createFormData("workAreaId", mStoreInfoData.getWorkArea().getId() + ""));
            parts.add(MultipartBody.Part.createFormData("priceAreaId", mStoreInfoData.getPriceArea().getId() + ""));
            parts.add(MultipartBody.Part.createFormData("cityId", mStoreInfoData.getCity().getId() + ""));
            parts.add(MultipartBody.Part.createFormData("countyId", mStoreInfoData.getCounty().getId() + ""));
            parts.add(MultipartBody.Part.createFormData("streetId", mStoreInfoData.getStreet().getId() + ""));
            parts.add(MultipartBody.Part.createFormData("buyWay", mStoreInfoData.getBuyWay() + ""));
            parts.add(MultipartBody.Part.createFormData("address", getEditString(etStoreSuraddress)));
            parts.add(MultipartBody.Part.createFormData("storeCardId", getEditString(etPersonId)));
            // The warehouse id is added only when creating, after all the other fields.
            if (intentType == INTENT_CREATE) {
                parts.add(MultipartBody.Part.createFormData("warehouseId", wareHouseId));
            }
        } catch (RuntimeException e) {
            ToastUtils.showShortToast(context, "部分资料未填写");
            parts = null;
        }
        return parts;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_store_next;
    }

    /**
     * Called with a taken photo. Path and bitmap are added together, and the adapter refreshed,
     * only when the bitmap is non-null, so the two lists stay paired.
     */
    @Override
    public void doGetThumb(ThumbBean thumb) {
        if (thumb != null) {
            thumBean = thumb;
            Bitmap bitmap = thumb.getBitmap();
            if (bitmap != null) {
                mListPhotoPath.add(thumb.getImage_path());
                mListPhotoBitmap.add(bitmap);
                mAdapter.setListPhoto(mListPhotoBitmap);
            }
        }
    }

    //百度地图返回数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DdmalBDLocation event) {
        // Each event replaces locationMessage outright, so a later fix also overwrites coordinates
        // chosen from the POI list.
        locationMessage = event;
        // After a reset tap, the result goes to the POI list, and the flag is cleared so later
        // events fill the address directly again.
        if (isClickReLocation) {
            pop.showAtBottom(locationMessage);
            isClickReLocation = false;
        } else {
            // Automatic fixes write the address to both the model and the visible text.
            mStoreInfoData.setAddress(locationMessage.getAddress());
            tvAddress.setText(locationMessage.getAddress());
        }
    }

    //获取店铺基本信息
    retrofit2.Callback<BaseResponseEntity<StoreInfoEntity>> callBackStoreChangeInfo = new retrofit2.Callback<BaseResponseEntity<StoreInfoEntity>>() {
        // Three outcomes are handled: HTTP 200 with status 1 fills the form, another status shows
        // toast 1, and a non-200 code shows toast 2. Each path closes the dialog first.
        @Override
        public void onResponse(Call<BaseResponseEntity<StoreInfoEntity>> call, Response<BaseResponseEntity<StoreInfoEntity>> response) {
            if (response.code() == 200) {
                if (response.body().getStatus() == 1) {
                    if (progressDialog != null && progressDialog.isShowing())
                        removeDialog();
                    // The whole model is replaced with the server copy, so later picks edit this
                    // object and validation sees the stored beans.
                    mStoreInfoData = response.body().getData();
                    if (mStoreInfoData != null) {
                        etPersonName.setText(mStoreInfoData.getStoreUser());
                        etPersonPhone.setText(mStoreInfoData.getPhoneNum());
                        etPersonId.setText(mStoreInfoData.getStoreCardID());
                        etStoreName.setText(mStoreInfoData.getName());
                        etStoreSuraddress.setText(mStoreInfoData.getShortAddress());
                        tvAddress.setText(mStoreInfoData.getLocationAddress());
                        tvStoreType.setText(mStoreInfoData.getCategory().getName());
                        tvStoreArea.setText(mStoreInfoData.getCapacityStr());
                        // Missing names become "" so the joined location text does not contain
                        // "null". For example, a city "A" with county and street null shows "A".
                        if (mStoreInfoData.getCity().getName() == null) {
                            mStoreInfoData.getCity().setName("");
                        }
                        if (mStoreInfoData.getCounty().getName() == null) {
                            mStoreInfoData.getCounty().setName("");
                        }
                        if (mStoreInfoData.getStreet().getName() == null) {
                            mStoreInfoData.getStreet().setName("");
                        }
                        tvStoreLocation.setText(mStoreInfoData.getCity().getName() + mStoreInfoData.getCounty().getName() + mStoreInfoData.getStreet().getName());
                        tvStoreOrderType.setText(mStoreInfoData.getBuyWayStr());
                        tvStoreOperationRange.setText(mStoreInfoData.getWorkArea().getName());
                        tvStoreSaleRange.setText(mStoreInfoData.getPriceArea().getName());
                        // Loading the stored coordinates lets isLocationEmpty pass without a new
                        // fix.
                        locationMessage.setmLatitude(mStoreInfoData.getLatitude());
                        locationMessage.setmLongitude(mStoreInfoData.getLongitude());
                        StoreSelMutilParam param = new StoreSelMutilParam();
                        param.setName(mStoreInfoData.getStoreUser());
                        param.setPhoneNumber(mStoreInfoData.getPhoneNum());
                        // The dialog is reopened for the chained option request, whose callback
                        // closes it again.
                        showDialog();
                        Call<BaseResponseEntity<StoreSelMutilEntity>> callStoreSelMutil = mWebService.getStoreCreateSelMutil(ExampleConfig.token, param);
                        callStoreSelMutil.enqueue(callBackStoreSelMutil);
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing())
                        removeDialog();
                    ToastUtils.showShortToast(context, "获取店铺基本信息失败1");
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    removeDialog();
                ToastUtils.showShortToast(context, "获取店铺基本信息失败2");
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<StoreInfoEntity>> call, Throwable t) {
            if (progressDialog != null && progressDialog.isShowing())
                removeDialog();
            // The throwable's text is shown directly to the user.
            ToastUtils.showShortToast(context, t.toString());
        }
    };

    //获取店铺选择信息
    retrofit2.Callback<BaseResponseEntity<StoreSelMutilEntity>> callBackStoreSelMutil = new retrofit2.Callback<BaseResponseEntity<StoreSelMutilEntity>>() {
        @Override
        public void onResponse(Call<BaseResponseEntity<StoreSelMutilEntity>> call, Response<BaseResponseEntity<StoreSelMutilEntity>> response) {
            // Only status 1 marks the options ready and feeds both wheels; other results and
            // failures leave selIsReady false, close the dialog and say so.
            if (response.code() == 200 && response.body().getStatus() == 1) {
                if (progressDialog != null && progressDialog.isShowing())
                    removeDialog();
                // The flag is set here and nowhere else, so the pickers open only after this
                // branch.
                selIsReady = true;
                mSelDataMutil = response.body().getData();
                // Both wheels get their data only here; until then they have nothing to show.
                multiWheelViewCatgor.setDatas(new Category((ArrayList) mSelDataMutil.getCategory()));
                multiWheelViewSecond.setDatas(new SecondWorkArea((ArrayList) mSelDataMutil.getSecondWorkArea()));
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    removeDialog();
                ToastUtils.showShortToast(context, "获取店铺选择信息失败");
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<StoreSelMutilEntity>> call, Throwable t) {
            if (progressDialog != null && progressDialog.isShowing())
                removeDialog();
            ToastUtils.showShortToast(context, t.toString());
        }
    };

    //保存店铺信息
    retrofit2.Callback<BaseResponseEntity> callBackStoreSave = new retrofit2.Callback<BaseResponseEntity>() {
        @Override
        public void onResponse(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
            // Any exception while reading the response, for example a missing body, is printed and
            // swallowed.
            try {
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        if (progressDialog != null && progressDialog.isShowing())
                            removeDialog();
                        // Both modes share this callback, and the mode picks the success message.
                        switch (intentType) {
                            case INTENT_CREATE:
                                ToastUtils.showShortToast(context, "创建成功");
                                break;
                            case INTENT_CHANGE:
                                ToastUtils.showShortToast(context, "修改成功");
                                break;
                        }
                        // On success the screen closes; on any other result it stays open so the
                        // user can retry.
                        finish();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            removeDialog();
                        // For a non-success status, the server's own message is shown.
                        ToastUtils.showShortToast(context, response.body().getMessage());
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing())
                        removeDialog();
                    ToastUtils.showShortToast(context, "添加店铺失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity> call, Throwable t) {
            try {
                if (progressDialog != null && progressDialog.isShowing())
                    removeDialog();
                ToastUtils.showShortToast(context, t.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private String getEditString(EditText editText) {
        // Trimmed, so spaces alone count as empty in the checks and are never sent.
        return editText.getText().toString().trim();
    }

    private boolean isNoneEmtpy() {
        return false;
    }


    private boolean isStringEmpty(TextView textView) {
        return textView.getText().toString().trim().isEmpty();
    }

    private boolean isTvEmpty(TextView textView) {
        return textView.getText().toString().trim().isEmpty();
    }

    private boolean isEditEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private boolean isItemEmpty() {
        boolean isEmpty = false;
        // Returns true when anything required is missing. In create mode it also needs the extras'
        // name and phone and at least one photo; in change mode it needs the edited name and
        // phone. Capacity 0 or buyWay 0 means the picker was never used. The placeholder text
        // shown while locating counts as an empty address.
        switch (intentType) {
            case INTENT_CREATE:
                isEmpty = StringUtils.isEmpty(mStoreInfoData.getStoreUser()) ||
                        StringUtils.isEmpty(mStoreInfoData.getPhoneNum()) ||
                        mListPhotoPath.size() == 0;
                break;
            case INTENT_CHANGE:
                isEmpty = isEditEmpty(etPersonName) || isEditEmpty(etPersonPhone);
                break;
        }

        // The mode check counts on its own; the ID number is optional and is not checked here.
        return
                mStoreInfoData.getCategory() == null ||
                        TextUtils.isEmpty(mStoreInfoData.getCategory().getId()) ||

                        mStoreInfoData.getCapacity() == 0 ||

                        isTvEmpty(tvAddress) || "正在获取位置...".equals(tvAddress.getText().toString().trim()) ||
                        isEditEmpty(etStoreName) ||
                        mStoreInfoData.getWorkArea() == null ||
                        TextUtils.isEmpty(mStoreInfoData.getWorkArea().getId()) ||

                        mStoreInfoData.getCounty() == null ||
                        mStoreInfoData.getPriceArea() == null ||
                        TextUtils.isEmpty(mStoreInfoData.getPriceArea().getId()) ||
                        mStoreInfoData.getCity() == null ||
                        mStoreInfoData.getCounty() == null ||
                        mStoreInfoData.getStreet() == null ||

                        mStoreInfoData.getBuyWay() == 0 ||

                        isEditEmpty(etStoreSuraddress) ||
                        isEmpty ||
                        mStoreInfoData.getStreet() == null;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the focused EditText, the keyboard is hidden before the event
        // is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Events the window hierarchy consumes stop here; the rest fall through to
            // onTouchEvent.
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Returns true only when v is an EditText and the touch lies outside its on-window rectangle;
     * null and other views give false. For example, with left 100 and width 200, x values 100 and
     * 300 count as outside and 150 counts as inside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean isLocationEmpty() {
        // Either coordinate being exactly 0 counts as no location.
        return locationMessage.getmLatitude() == 0 ||
                locationMessage.getmLongitude() == 0;
    }

    private boolean isIdCardNum(String idNum) {
        IdCardValidatorUtils idUtils = new IdCardValidatorUtils();
        return idUtils.isValidatedAllIdcard(idNum);
    }

    public static boolean isIdCardNumByRegex(String idCardNum) {
        // Matches 15 or 18 characters: 14 or 17 digits, then one digit or x/X. For example, 17
        // digits followed by "x" matches, while 16 digits do not. Pattern.matches requires the
        // whole string to match.
        String regex = "^(\\d{14}|\\d{17})(\\d|[xX])$";
        return Pattern.matches(regex, idCardNum);
    }
}
