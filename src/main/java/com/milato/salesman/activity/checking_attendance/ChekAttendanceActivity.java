/*
 * Runs a daily attendance screen: it shows a Baidu map centred on the latest location event, lists
 * today's sign-in and sign-out records from the server, and lets the user sign in or out through a
 * bottom popup. onCreate builds the popup, starts location updates, registers for EventBus
 * location events and then loads the record list. An upload needs a photo from the camera flow
 * (delivered to doGetThumb), a current location and a place chosen in the popup. The activity and
 * its popup share location, thumBean, imgPhoto and checkAttens. A successful upload reloads the
 * record list, which rebuilds checkAttens, the status text and the buttons.
 */
package com.milato.salesman.activity.checking_attendance;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.camera.TakePhotoActivity;
import com.milato.salesman.activity.base_frame.camera.ThumbBean;
import com.milato.salesman.activity.interface_custom.OnItemClickListener;
import com.milato.salesman.adapter.RecycleAdapterCheckAttend;
import com.milato.salesman.adapter.RecycleAdapterPoi;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.LocationService;
import com.milato.salesman.location.entity.DdmalBDLocation;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.CheckAttendResponseEntity;
import com.milato.salesman.model.CheckAttendanceEntity;
import com.milato.salesman.model.PoiEntity;
import com.milato.salesman.model.SignInRecordEntity;
import com.milato.salesman.model.params.SingInParams;
import com.milato.salesman.track.TrackManager;
import com.milato.salesman.utils.LogUtils;
import com.milato.salesman.utils.TimeUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.view_custom.MarginDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends TakePhotoActivity, whose camera result arrives in doGetThumb. context, handler,
 * webService and the dialog message constants used below come from that hierarchy, since none is
 * declared here.
 */
public class ChekAttendanceActivity extends TakePhotoActivity {
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_check_states)
    TextView tvCheckStates;
    @Bind(R.id.tv_work_time)
    TextView tvWorkTime;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.btn_sing_in)
    Button btnSingIn;
    @Bind(R.id.btn_sing_out)
    Button btnSingOut;
    @Bind(R.id.bmapView)
    MapView bmapView;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.header_name)
    TextView headerName;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.rightBtn)
    Button rightBtn;
    @Bind(R.id.checkAttRecycleView)
    RecyclerView checkAttRecycleView;
    @Bind(R.id.ll_empty_info)
    LinearLayout llEmptyInfo;
    /**
     * Holds the latest fix from onEvent and is null until the first one arrives. With no fix, the
     * popup keeps its earlier place list and its submit step refuses to upload.
     */
    private DdmalBDLocation location;
    private BaiduMap mBaiduMap;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mCurrentMarker;
    /**
     * Holds the photo for the pending sign-in or sign-out. It is reset to null each time the popup
     * opens and after a successful upload, and it must be non-null before any upload starts.
     */
    private ThumbBean thumBean;
    private CheckAttendancePopWin popWin;
    private SingInParams params;
    /**
     * The popup's camera button, assigned in the popup constructor. doGetThumb draws into it, so
     * the popup must exist before a photo result comes back.
     */
    private ImageButton imgPhoto;
    private RecycleAdapterCheckAttend adapter;
    /**
     * Today's records in display order: the sign-in first, then the sign-out when there is one. An
     * empty list makes the sign-out button refuse to open the popup.
     */
    private List<CheckAttendanceEntity> checkAttens = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes ahead of
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTitle("签到");
        // The popup keeps btnSingIn as the anchor view for showAtLocation and assigns imgPhoto
        // while it is being built.
        popWin = new CheckAttendancePopWin(context, btnSingIn);
        initMap();
        // Registers onEvent to receive DdmalBDLocation posts on the main thread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initViews();
        // Runs after initViews because getSingRecordInfo's response fills the adapter created
        // there.
        initData();
    }

    private void initViews() {
        checkAttRecycleView.addItemDecoration(new MarginDecoration(context));
        checkAttRecycleView.setHasFixedSize(true);
        checkAttRecycleView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecycleAdapterCheckAttend(context);
        checkAttRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
    }

    private void initData() {
        tvDate.setText(TimeUtils.getCurrentMMDDDate());
        // Default status that stays until getSingRecordInfo's response replaces it with the
        // signed-in or signed-out text.
        tvCheckStates.setText("尚未签到");
        getSingRecordInfo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chek_attendance;
    }


    /**
     * Opens the popup with type 0 for sign-in and 1 for sign-out, and does nothing while it is
     * already showing. location may still be null at this point; the popup then keeps its earlier
     * place list, and the submit step stops with a toast.
     */
    @OnClick({R.id.btn_sing_in, R.id.btn_sing_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sing_in:
                if (!popWin.isShowing()) {
                    popWin.showAtBottom(location, 0);
                }
                break;
            case R.id.btn_sing_out:
                // Sign-out needs today's sign-in record, which getSingRecordInfo places first in
                // checkAttens.
                if (checkAttens.isEmpty()){
                    ToastUtils.showShortToastSafe(context,"今日尚未签到");
                }else {
                    if (!popWin.isShowing()) {
                        popWin.showAtBottom(location, 1);
                    }
                }
                break;
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Turns on the map's my-location layer and starts the application's shared
        // LocationService. Positions reach this screen only through onEvent.
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        LocationService locationService = ((MyApplication) getApplication()).locationService;
        locationService.start();
        mCurrentMode = LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
    }

    /**
     * Stores each fix for the popup and the upload, then draws it as the my-location dot with its
     * accuracy radius and a fixed direction of 100. It then animates the camera to that point at
     * zoom 18.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DdmalBDLocation event) {
        location = event;
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(event.getmRadius())
                .direction(100)
                .latitude(event.getmLatitude())
                .longitude(event.getmLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        LatLng ll = new LatLng(event.getmLatitude(),
                event.getmLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


    @Override
    protected void onDestroy() {
        // Before super.onDestroy, which unbinds bmapView.
        bmapView.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        // MapView follows the activity lifecycle, so pause and resume are passed on to it before
        // the super calls.
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        bmapView.onResume();
        super.onResume();
    }

    /**
     * 获取当日签到信息
     */
    private void getSingRecordInfo() {
        // SHOWPRODIALOG is always matched by REMOVEPRODIALOG in both onResponse and onFailure
        // below. Keep the pair if another exit path is added.
        handler.sendEmptyMessage(SHOWPRODIALOG);
        // Fetches today's record with the stored token. On Android, Retrofit runs the callbacks on
        // the main thread, which is why they change views directly.
        Call<SignInRecordEntity> singinCall = webService.getSignInRecordInfo(ExampleConfig.token);
        singinCall.enqueue(new Callback<SignInRecordEntity>() {
            @Override
            public void onResponse(Call<SignInRecordEntity> call, Response<SignInRecordEntity> response) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                // An exception from parsing the times or filling views is caught and only printed,
                // so a malformed record leaves the screen as it was.
                try {
                    // Only HTTP 200 with a body is handled. Status 1 is success and -99 shows the
                    // server's message; any other status or code is ignored without notice.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().getStatus() == 1) {
                                // Drops the earlier rows, including any entry the popup added
                                // before its upload, so a reload never duplicates them.
                                if (!checkAttens.isEmpty()) {
                                    checkAttens.clear();
                                }
                                SignInRecordEntity record = response.body();
                                if (record != null) {
                                    SignInRecordEntity.TimeInfoBean workTimeEntity = record.getTimeInfo();
                                    if (workTimeEntity != null) {
                                        // Each time string is parsed with string2Date's default
                                        // pattern, reformatted with DEFAULT_HHmm, and the two are
                                        // joined with a dash.
                                        String startTime = TimeUtils.date2String(TimeUtils.string2Date(workTimeEntity.getStartTime()), TimeUtils.DEFAULT_HHmm);
                                        String endTime = TimeUtils.date2String(TimeUtils.string2Date(workTimeEntity.getEndTime()), TimeUtils.DEFAULT_HHmm);
                                        tvWorkTime.setText(startTime + "-" + endTime);
                                    }
                                    SignInRecordEntity.DataBean data = record.getData();
                                    if (data != null) {//当天已签到
                                        checkAttRecycleView.setVisibility(View.VISIBLE);
                                        llEmptyInfo.setVisibility(View.GONE);
                                        tvCheckStates.setText("已签到");
                                        // Sign-in is disabled and greyed out once a record exists.
                                        // Nothing in this class turns it back on, so it stays off
                                        // for the life of the screen.
                                        btnSingIn.setEnabled(false);
                                        btnSingIn.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_search_view));
                                        checkAttens.add(new CheckAttendanceEntity(
                                                data.getDimInAddress(),
                                                data.getSignInAddress(),
                                                data.getSignInTime(),
                                                data.getSignInImage()));

                                        // A non-empty sign-out place means the user has also
                                        // signed out. That row is added second and the status
                                        // switches to the signed-out text.
                                        if (!TextUtils.isEmpty(data.getDimOutAddress())) {
                                            checkAttens.add(new CheckAttendanceEntity(
                                                    data.getDimOutAddress(),
                                                    data.getSignOutAddress(),
                                                    data.getSignOutTime(),
                                                    data.getSignOutImage()));
                                            tvCheckStates.setText("已签退");
                                        }
                                        adapter.refreshItem(checkAttens);
                                    }
                                }
                            } else if (response.body().getStatus() == -99) {
                                ToastUtils.showShortToastSafe(context, response.body().getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SignInRecordEntity> call, Throwable t) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
            }
        });
    }

    /**
     * 签到上传数据
     *
     * @param checkAttendance 签到entity
     */
    private void singinUploadPhoto(CheckAttendanceEntity checkAttendance) throws IOException {
        // Shows the sign-in progress dialog; both callbacks remove it with REMOVEPRODIALOG.
        handler.sendEmptyMessage(SHOWSIGNINDIALOG);
        // The photo is sent as image/png from the path the popup recorded, and the text fields go
        // as parts with no media type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), new File(checkAttendance.getImgPath()));
        HashMap<String, RequestBody> params = new HashMap<>();
        // The fields cross over here: the address part takes getDetailAddress and dimAddress takes
        // getAddress.
        params.put("address", RequestBody.create(null, checkAttendance.getDetailAddress()));
        params.put("dimAddress", RequestBody.create(null, checkAttendance.getAddress()));
        // The coordinates are those of the chosen place, not the device fix; String.valueOf turns
        // 31.2304 into "31.2304".
        params.put("latitude", RequestBody.create(null, String.valueOf(checkAttendance.getmLatitude())));
        params.put("longitude", RequestBody.create(null, String.valueOf(checkAttendance.getmLongitude())));

        Call<CheckAttendResponseEntity> singinCall = webService.signIn(ExampleConfig.token, requestFile, params);
        singinCall.enqueue(new Callback<CheckAttendResponseEntity>() {
            @Override
            public void onResponse(Call<CheckAttendResponseEntity> call, Response<CheckAttendResponseEntity> response) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            if (popWin.isShowing()) {
                                popWin.dismiss();
                            }
                            CheckAttendResponseEntity responseEntity = response.body();
                            if (responseEntity != null) {
                                // Saves Mid in preferences so sign-out can later stop the same
                                // track, then starts location tracking under that Mid.
                                MyApplication.getSPUtilsInstance().putString("Mid", responseEntity.getMid());
                                TrackManager.getTrackInstance(responseEntity.getMid()).startTrace(context);
                                LogUtils.d("default_tag Mid:" + responseEntity.getMid());
                                ToastUtils.showShortToastSafe(context, "签到成功");
                                // Reloads so that the server's record, not the entry added before
                                // upload, drives the list, the status and the buttons.
                                getSingRecordInfo();
                                // Clearing the photo forces a new picture for the next action.
                                thumBean = null;
                            }

                        } else if (response.body().getStatus() == -99) {
                            ToastUtils.showShortToastSafe(context, response.body().getMessage());
                        }
                    }
                }
                // A sign-in the server did not take is no sign-in to sign out from.
                if (response.code() != 200 || response.body() == null || response.body().getStatus() != 1) {
                    checkAttens.remove(checkAttendance);
                }
            }

            @Override
            public void onFailure(Call<CheckAttendResponseEntity> call, Throwable t) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                checkAttens.remove(checkAttendance);
            }
        });
    }

    /**
     * 签退上传图片
     *
     * @param checkAttendance 签出entity
     */
    private void singOutPhoto(CheckAttendanceEntity checkAttendance) throws IOException {
        // Builds the same request as sign-in but posts it to signOut, whose response is read only
        // for its status and message.
        handler.sendEmptyMessage(SHOWSIGNOUTDIALOG);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), new File(checkAttendance.getImgPath()));
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("address", RequestBody.create(null, checkAttendance.getDetailAddress()));
        params.put("dimAddress", RequestBody.create(null, checkAttendance.getAddress()));
        params.put("latitude", RequestBody.create(null, String.valueOf(checkAttendance.getmLatitude())));
        params.put("longitude", RequestBody.create(null, String.valueOf(checkAttendance.getmLongitude())));

        Call<BaseResponseEntity> singinCall = webService.signOut(ExampleConfig.token, requestFile, params);
        singinCall.enqueue(new Callback<BaseResponseEntity>() {
            @Override
            public void onResponse(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            if (popWin.isShowing()) {
                                popWin.dismiss();
                            }
                            // Stops the track started at sign-in, found by the Mid saved then. The
                            // stored Mid is blanked only after this lookup.
                            TrackManager.getTrackInstance(MyApplication.getSPUtilsInstance().getString("Mid")).stopTrace();
                            ToastUtils.showShortToastSafe(context, "签退成功");
                            getSingRecordInfo();
                            MyApplication.getSPUtilsInstance().putString("Mid", "");
                            thumBean = null;

                        } else if (response.body().getStatus() == -99) {
                            ToastUtils.showShortToastSafe(context, response.body().getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponseEntity> call, Throwable t) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
            }
        });
    }

    /**
     * Receives the camera result. A non-null bean becomes the upload photo, and its bitmap, when
     * present, becomes the thumbnail. A null bean leaves thumBean unchanged and only resets the
     * button to the camera icon.
     */
    @Override
    public void doGetThumb(ThumbBean bean) {
        if (bean != null) {
            thumBean = bean;
            Bitmap bitmap = bean.getBitmap();
            if (bitmap != null) {
                imgPhoto.setImageBitmap(bitmap);
            }
        } else {
            imgPhoto.setImageResource(R.mipmap.ic_camera);
        }
    }


    /**
     * A bottom sheet for one sign-in or sign-out. It lists places near the last fix, takes a
     * photo, and on submit builds a CheckAttendanceEntity and starts the upload that matches type.
     * As an inner class, it reads and writes the activity's thumBean, location, imgPhoto and
     * checkAttens directly.
     */
    class CheckAttendancePopWin implements View.OnClickListener {
        private Context context;
        private View contentView;
        private PopupWindow popupWindow;
        private boolean isShow = false;
        private RecyclerView recyclerView;
        private RecycleAdapterPoi adapterPoi = null;
        private List<PoiEntity> mListData = new ArrayList<>();
        private Button btnSingInOrOut; // 签到签出按钮
        private TextClock timeClock;
        private TextView dateTv;
        private View parentView;
        private int type = 0; //0:签到 ，1：签退

        public CheckAttendancePopWin(Context context, View parent) {
            this.parentView = parent;
            this.context = context;
            // Inflated with no parent, so its size comes from the width and height set on the
            // PopupWindow below.
            this.contentView = LayoutInflater.from(context).inflate(R.layout.popup_check_attendance, null);
            this.popupWindow = new PopupWindow(context);
            this.popupWindow.setContentView(contentView);
            this.popupWindow.setBackgroundDrawable(null);
            this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popupWindow.setAnimationStyle(R.style.popwin_updown_anim);
            contentView.findViewById(R.id.imgBtn_take_photo).setOnClickListener(this);
            // This button inside the popup has the id btn_sing_in too. The popup's onClick handles
            // it as the submit for both sign-in and sign-out.
            btnSingInOrOut = (Button) contentView.findViewById(R.id.btn_sing_in);
            btnSingInOrOut.setOnClickListener(this);

            recyclerView = (RecyclerView) contentView.findViewById(R.id.poiRecycleView);
            timeClock = (TextClock) contentView.findViewById(R.id.tv_time_now);
            dateTv = (TextView) contentView.findViewById(R.id.tv_date_now);
            imgPhoto = (ImageButton) contentView.findViewById(R.id.imgBtn_take_photo);
            // A tap on the content area outside its child views closes the popup.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            this.popupWindow.setOutsideTouchable(false);
            initRecycleview();
        }

        private void initRecycleview() {
            recyclerView.addItemDecoration(new MarginDecoration(context));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapterPoi = new RecycleAdapterPoi(context);
            recyclerView.setAdapter(adapterPoi);
            adapterPoi.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Toggles the tapped row and clears every other row, so at most one place is
                    // ever checked. Tapping the checked row unchecks it and leaves none checked.
                    mListData.get(position).setIsCheck(
                            mListData.get(position).getIsCheck() == 1 ? 0 : 1
                    );
                    for (int i = 0; i < mListData.size(); i++) {
                        if (i != position) {
                            mListData.get(i).setIsCheck(0);
                        }

                    }
                    adapterPoi.refreshItem(mListData);
                }
            });

            // The clock updates on its own in 24-hour format, while the date text is set once
            // here.
            timeClock.setFormat24Hour("HH:mm:ss");
            dateTv.setText(TimeUtils.getCurrentMMDateEEEETime());
        }

        /**
         * 显示在底部
         */
        public void showAtBottom(DdmalBDLocation location, int type) {
            // Each opening resets the photo and the thumbnail, so a picture from the other action
            // is not reused. The place list is rebuilt from the fix's nearby POIs with none
            // checked. When the fix has no POIs, the previous list stays.
            isShow = true;
            this.type = type; //0:签到
            thumBean = null;
            imgPhoto.setImageResource(R.mipmap.ic_camera);
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            btnSingInOrOut.setText(type == 0 ? "立即签到" : "立即签退");
            if (location != null && location.getPoiInfo() != null && !location.getPoiInfo().isEmpty()) {
                mListData.clear();
                for (PoiInfo poi : location.getPoiInfo()) {
                    // Each PoiInfo becomes an unchecked entry (0) carrying its name, address and
                    // coordinates.
                    mListData.add(new PoiEntity(poi.name, poi.address, 0, poi.location.latitude, poi.location.longitude));
                }
                adapterPoi.refreshItem(mListData);
            }
        }

        /**
         * 显示在右边
         */
        public void showAtRight() {
            this.popupWindow.showAtLocation(parentView, Gravity.RIGHT, 0, 0);
            isShow = true;
        }

        /**
         * dismiss
         */
        public void dismiss() {
            // Casts context to Activity and restores the window alpha to 1 before hiding the
            // popup.
            Activity hostActivity = (Activity) context;
            WindowManager.LayoutParams lp = hostActivity.getWindow().getAttributes();
            lp.alpha = 1f;
            hostActivity.getWindow().setAttributes(lp);
            isShow = false;
            this.popupWindow.dismiss();
        }


        public boolean isShowing() {
            return popupWindow.isShowing();
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.imgBtn_take_photo:
                    // The photo file name depends on type, so sign-in and sign-out pictures use
                    // different files. The result comes back through doGetThumb.
                    takePhotoFromCamera(type == 0 ? "thumbImgIn.png" : "thumbImgOut.png");
                    break;
                case R.id.btn_sing_in:
                    // The checks run in order: photo, location fix, then chosen place. Each
                    // failure shows a toast and leaves the popup open.
                    if (thumBean == null) {
                        ToastUtils.showShortToastSafe(context, "请先拍照");
                        return;
                    }
                    if (location == null) {
                        ToastUtils.showShortToastSafe(context, "没有定位到当前位置");
                        return;
                    }

                    try {
                        String addressStr = "";
                        String detailAdd = "";
                        double mLatitude = 0;
                        double mLongitude = 0;
                        // Takes the first checked place; the row tap handler keeps at most one
                        // checked.
                        for (PoiEntity poi : mListData) {
                            if (poi.getIsCheck() == 1) {
                                addressStr = poi.getAddress();
                                detailAdd = poi.getDetailedAddress();
                                mLatitude = poi.getLatitude();
                                mLongitude = poi.getLongitude();
                                break;
                            }
                        }
                        // An empty result means no place is checked, or the checked place's
                        // getAddress is empty.
                        if (TextUtils.isEmpty(addressStr)) {
                            ToastUtils.showShortToastSafe(context, "请选择你的详细位置");
                            return;
                        }
                        // The time is the device's current time; the coordinates are the chosen
                        // place's.
                        CheckAttendanceEntity checkAttendance = new CheckAttendanceEntity(addressStr, detailAdd, TimeUtils.getCurrentDateTime(), thumBean.getImage_path(), mLatitude, mLongitude);
                        // The entry is added before the upload result is known. On success
                        // getSingRecordInfo clears and rebuilds checkAttens from the server; a
                        // failed sign-in takes it out again.
                        checkAttens.add(checkAttendance);
                        // Type 0 signs in; any other value signs out.
                        if (type == 0) {
                            singinUploadPhoto(checkAttendance);
                        } else {
                            singOutPhoto(checkAttendance);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
            }


        }


    }


}
