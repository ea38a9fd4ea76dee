/*
 * Lets a user sign a display agreement for one brand at a store. It reads a DisplayBrand from the
 * intent and fetches the brand's online info, which fills the brand name and caps the selectable
 * end date. The user then picks an end date, picks a display mode in DisplayModesActivity and
 * takes a photo, while location fixes arrive through EventBus. On save it checks those four
 * inputs, uploads the photo to an OSS bucket and, only when that upload succeeds, posts the
 * agreement. A successful post returns RESULT_OK and finishes the screen. Progress dialogs are
 * shown and removed by sending messages to the inherited handler.
 */
package com.milato.salesman.activity.store;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.camera.TakePhotoActivity;
import com.milato.salesman.activity.base_frame.camera.ThumbBean;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.LocationService;
import com.milato.salesman.location.entity.DdmalBDLocation;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.DisplayBrand;
import com.milato.salesman.model.DisplayBrandInfo;
import com.milato.salesman.utils.ExceptionHandleUtil;
import com.milato.salesman.utils.LogUtils;
import com.milato.salesman.utils.NetworkUtils;
import com.milato.salesman.utils.OSSUtil;
import com.milato.salesman.utils.TimeUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.utils.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 提交陈列协议
 */
public class BeginSignDisplayActivity extends TakePhotoActivity implements DatePickerDialog.OnDateSetListener, DatePicker.OnDateChangedListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and must not be used before it.
     */
    @Bind(R.id.brand_name)
    TextView brandName;
    @Bind(R.id.begin_date)
    TextView beginDate;
    @Bind(R.id.end_date)
    TextView endDate;
    @Bind(R.id.display_mode)
    TextView displayMode;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.save)
    TextView save;

    /**
     * Comes from the caller under the extra "keyWord"; its storeId and brandNo name the photo and
     * are sent in the save request.
     */
    private DisplayBrand displayBrand;
    private String currentBrandNo;
    private LocationService locationService;
    /**
     * Both coordinates start at 0 and are only set by onEvent; save refuses to run while both are
     * still <= 0.
     */
    private double latitude;
    private double longitude;
    private DisplayBrandInfo displayBrandInfo; //获取到的线上陈列品牌信息
    /**
     * Set by doGetThumb and cleared by resetView; save requires it to hold an image path.
     */
    private ThumbBean mthumBean;

    /**
     * Created once in initViews. Its picker is bounded below by tomorrow and above by the brand's
     * end time, which initViewFromData sets.
     */
    private DatePickerDialog datePickerDialog;
    private DatePicker datePicker;


    /**
     * Mode number returned by DisplayModesActivity; it is sent as exhibitNo, and resetView sets it
     * to "".
     */
    private String displayModeId;
    /**
     * Request code that lets onActivityResult recognise the mode picker's reply.
     */
    private final static int DISPLAY_MODE = 101;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_begin_sign_display;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTitle("陈列协议");
        ButterKnife.bind(this);
        // Registration lets onEvent receive location fixes, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The OSS client has to exist before any upload; uploadImage uses it without a null check.
        ossClient = OSSUtil.initOssClient(getApplicationContext(), webService);

        // Any exception here is only printed, so the activity stays open even if setup failed
        // halfway.
        try {
            displayBrand = (DisplayBrand) getIntent().getSerializableExtra("keyWord");
            // With no brand the screen shows a toast and closes without loading anything.
            if (displayBrand == null) {
                ToastUtils.showShortToast(context, "陈列品牌不能为空！");
                finish();
            } else {
                currentBrandNo = displayBrand.brandNo;
                // initViews runs right after initData starts the request, so datePicker already
                // exists when the asynchronous initLoadCallBack calls initViewFromData.
                initData(currentBrandNo);
                initViews();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the activity's window.
        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        // Cancels an upload that may still be running; the field stays null if no upload was ever
        // started.
        if (ossAsyncTask != null) {
            ossAsyncTask.cancel();
        }
    }

    /**
     * Loads the brand info, or without a network shows the same error state (1) that a failed
     * request produces.
     */
    private void initData(String brandNo) {
        if (NetworkUtils.isAvailable(this)) {
            // This message is sent before the request; both callbacks of initLoadCallBack answer
            // it with REMOVEPRODIALOG.
            handler.sendEmptyMessage(SHOWPRODIALOG);
            Call<BaseResponseEntity<DisplayBrandInfo>> call = webService.getDisplayBrandModeInfo(ExampleConfig.token, brandNo);
            call.enqueue(initLoadCallBack);
        } else {
            ToastUtils.showShortToast(this, "网络不可用");
            // State codes used in this class: 1 for no network or a failed call, 2 for a bad
            // response, 0 for success.
            setEmptyOrError(1);
        }
    }

    private void initViews() {
        setHighCompress(true);
        initLocation();

        // Calendar months start at 0, so getMonthByZero adds one. For example, March 5 gives month
        // 2 and the text "yyyy-03-05".
        Calendar mCal = Calendar.getInstance();
        year = mCal.get(Calendar.YEAR);
        month = mCal.get(Calendar.MONTH);
        day = mCal.get(Calendar.DAY_OF_MONTH);
        beginDate.setText(year + "-" + getMonthByZero(month) + "-" + getPatchZero(day));
        // The dialog opens on tomorrow's day number, which matches the minimum date set below.
        datePickerDialog = new DatePickerDialog(this, 0, this, year, month, day + 1);
        datePicker = datePickerDialog.getDatePicker();
        // A minimum of now plus 86,400,000 ms makes tomorrow the earliest end date the picker
        // allows.
        datePicker.setMinDate(System.currentTimeMillis() + dayMillis);
    }

    private void initLocation() {
        locationService = ((MyApplication) getApplication()).locationService;
        locationService.start();
    }


    /**
     * Caps the picker at the brand's endTime, read as epoch milliseconds, so the agreement cannot
     * end after the brand's display period.
     */
    private void initViewFromData(DisplayBrandInfo displayBrandInfo) {
        brandName.setText(displayBrandInfo.brandName);
        long endDate = displayBrandInfo.endTime;
        datePicker.setMaxDate(endDate);
    }


    @OnClick({R.id.image, R.id.end_date_container, R.id.display_mode, R.id.cancel, R.id.save, R.id.end_date})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.image:
                //拍照
                photoName = displayBrand.storeId + "_" + displayBrand.brandNo + "_" + TimeUtils.getCurrentDate() + ".jpg";
                takePhotoFromCamera(photoName);
                break;
            case R.id.end_date:
            case R.id.end_date_container:
                //选择协议结束日期
                showDatePickDialog();
                break;
            case R.id.display_mode:
                //选择陈列模式
                if (displayBrandInfo == null || ExceptionHandleUtil.isEmptyArray(displayBrandInfo.modelNos)) {
                    ToastUtils.showShortToast(context, "该品牌没有陈列模式，请联系相关人员！");
                    return;
                }
                Intent intent = new Intent(this, DisplayModesActivity.class);
                // The cast is needed for putExtra, so modelNos must really be Serializable at
                // runtime.
                intent.putExtra("keyWord", (Serializable) displayBrandInfo.modelNos);
                intent.putExtra("intentTitle", displayBrandInfo.brandName);
                startActivityForResult(intent, DISPLAY_MODE);
                break;
            case R.id.cancel:
                resetView();
                break;
            case R.id.save:
                // A blank end date, or one still showing the placeholder that resetView sets,
                // counts as not chosen.
                if (TextUtils.isEmpty(endDate.getText().toString()) || getString(R.string.please_select_date).equals(endDate.getText().toString())) {
                    ToastUtils.showShortToast(context, "请选择协议结束日期！");
                    return;
                }
                if (TextUtils.isEmpty(displayMode.getText().toString()) || getString(R.string.click_can_select).equals(displayMode.getText().toString())) {
                    ToastUtils.showShortToast(context, "请选择陈列模式！");
                    return;
                }
                if (mthumBean == null || TextUtils.isEmpty(mthumBean.getImage_path())) {
                    ToastUtils.showShortToast(context, "协议图片不能为空！");
                    return;
                }
                // Only rejects when both coordinates are <= 0. The unset pair (0, 0) fails, but a
                // fix with any positive coordinate passes.
                if (latitude <= 0 && longitude <= 0) {
                    //未获取经纬度
                    ToastUtils.showShortToast(context, "未获取到经纬度！");
                    return;
                }
                //可进行上传操作
                uploadData();
                break;
            default:
                break;
        }

    }

    @OnClick({R.id.rel_setting, R.id.txt_no_network_try_again, R.id.txt_empty_try_again})
    void onReLoadClick(View view) {
        switch (view.getId()) {
            case R.id.rel_setting:
                // relSetting is inherited and may be null, hence the check before hiding it.
                Utils.openSetting(activity);
                if (relSetting != null) {
                    relSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_no_network_try_again:
            case R.id.txt_empty_try_again:
                // A retry reloads the same brand that was read in onCreate.
                initData(currentBrandNo);
                break;
            default:
                break;
        }
    }


    /**
     * Uploads the local file to the "salesmanexhibit" bucket under the key name, with CRC64
     * checking on. The result comes back only through the callback, with the object key on success
     * or a message on failure.
     */
    private void uploadImage(final String image_path, String name, final UploadImageCallback uploadImageCallback) {
        try {
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest("salesmanexhibit", name, image_path);
            put.setCRC64(OSSRequest.CRC64Config.YES);
            ossAsyncTask = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    uploadImageCallback.uploadSuccess(request.getObjectKey());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    String info = "";
                    // If both exceptions are present, the service exception's text replaces the
                    // client exception's.
                    try {
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                            info = clientExcepion.toString();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            info = serviceException.toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        uploadImageCallback.error(e.getMessage());
                    }
                    uploadImageCallback.error(info);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            uploadImageCallback.error(e.getMessage());
        }
    }

    /**
     * Receives the outcome of uploadImage: either the stored object key or an error message.
     */
    public abstract static class UploadImageCallback {
        public abstract void uploadSuccess(String objectKey);

        public abstract void error(String err);
    }

    private void uploadData() {
        // This dialog is closed by REMOVEPRODIALOG, sent either from the upload error path below
        // or from saveCallBack once the post finishes.
        handler.sendEmptyMessage(SHOWUPLOADDIALOG);
        //上传图片
        uploadImage(mthumBean.getImage_path(), photoName, new UploadImageCallback() {
            @Override
            public void uploadSuccess(String objectKey) {
                ToastUtils.showShortToast(context, "图片上传成功：" + objectKey);

                //获取开始和结束时间
                String beginDateStr = beginDate.getText().toString();
                String endDateStr = endDate.getText().toString();

                Map<String, Object> map = new HashMap<>();
                map.put("brandNo", displayBrand.brandNo);
                // Each date is parsed as yyyy-MM-dd, which gives that day's midnight in epoch
                // milliseconds.
                map.put("startTime", TimeUtils.string2Milliseconds(beginDateStr, new SimpleDateFormat("yyyy-MM-dd")));
                //结束时间取结束日期当天的最后一秒
                map.put("endTime", TimeUtils.string2Milliseconds(endDateStr, new SimpleDateFormat("yyyy-MM-dd")) + addDay());
                map.put("exhibitNo", displayModeId);
                map.put("picUrl", objectKey);
                map.put("storeId", displayBrand.storeId);
                map.put("longitude", longitude);
                map.put("latitude", latitude);
                Call call = webService.saveStoreDisplayModeSign(ExampleConfig.token, map);
                call.enqueue(saveCallBack);
            }

            @Override
            public void error(String err) {
                LogUtils.e("oss uploadImage", err);
                ToastUtils.showShortToast(context, "图片上传失败！");
                // Sent on upload failure to answer the SHOWUPLOADDIALOG sent at the start of uploadData.
                handler.sendEmptyMessage(REMOVEPRODIALOG);
            }
        });
    }

    /**
     * Puts back the placeholders that the save checks compare against and clears the mode and
     * photo; begin date and location are left as they are.
     */
    private void resetView() {
        endDate.setText(getString(R.string.please_select_date));
        displayMode.setText(getString(R.string.click_can_select));
        displayModeId = "";
        image.setImageResource(R.mipmap.bg_camera);
        mthumBean = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DISPLAY_MODE:
                if (resultCode == RESULT_OK) {
                    // The chosen mode number comes back under "keyWord", and its label is looked
                    // up in the loaded mode list.
                    displayModeId = data.getStringExtra("keyWord");
                    displayMode.setText(getDisplayModeById(displayModeId));
                }
                break;
        }
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        endDate.setText(year + "-" + getMonthByZero(monthOfYear) + "-" + getPatchZero(dayOfMonth));
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        endDate.setText(year + "-" + getMonthByZero(monthOfYear) + "-" + getPatchZero(dayOfMonth));
    }


    /**
     * ossAsyncTask holds the latest upload so onDestroy can cancel it; photoName is set on each
     * photo tap and reused as the upload key.
     */
    private OSS ossClient;
    private OSSAsyncTask ossAsyncTask;
    private String photoName;

    /**
     * 获取百度定位返回捕获的信息
     *
     * @param event 返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DdmalBDLocation event) {
        latitude = event.getmLatitude();
        longitude = event.getmLongitude();
    }


    @Override
    public void doGetThumb(ThumbBean thumBean) {
        if (thumBean != null) {
            mthumBean = thumBean;
            image.setImageBitmap(thumBean.getBitmap());
        }
    }

    /**
     * An all-fail response is passed to onFailure, so REMOVEPRODIALOG is sent once by onResponse
     * and once more by onFailure.
     */
    private retrofit2.Callback saveCallBack = new retrofit2.Callback() {

        @Override
        public void onResponse(Call call, Response response) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            if (ExceptionHandleUtil.isResponseAllFail(response)) {
                onFailure(call, null);
            } else {
                ToastUtils.showShortToast(context, "协议上传成功！");
                setResult(RESULT_OK, null);
                finish();
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            ToastUtils.showShortToast(context, "协议上传失败！");
            handler.sendEmptyMessage(REMOVEPRODIALOG);
        }
    };

    /**
     * Both failure checks show error state 2. Only a passing response clears the error view and
     * fills brand name and date cap.
     */
    retrofit2.Callback<BaseResponseEntity<DisplayBrandInfo>> initLoadCallBack = new retrofit2.Callback<BaseResponseEntity<DisplayBrandInfo>>() {

        @Override
        public void onResponse(Call<BaseResponseEntity<DisplayBrandInfo>> call,
                               Response<BaseResponseEntity<DisplayBrandInfo>> response) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            if (ExceptionHandleUtil.isResponseFail(response)) { //响应失败
                setEmptyOrError(2);
            } else if (ExceptionHandleUtil.isResponseServerFail(response)) { //服务器错误
                setEmptyOrError(2);
            } else {
                //处理返回数据
                setEmptyOrError(0);
                displayBrandInfo = response.body().getData();
                initViewFromData(displayBrandInfo);
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<DisplayBrandInfo>> call, Throwable t) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            setEmptyOrError(1);
        }
    };

    /**
     * Linear search for the mode's label, returning "" when no mode matches. It needs
     * displayBrandInfo loaded, which holds because the picker only opens after the check in
     * OnClick.
     */
    private String getDisplayModeById(String id) {
        for (DisplayBrandInfo.DisplayMode mode : displayBrandInfo.modelNos) {
            if (mode.modeNo.equals(id)) {
                return mode.content;
            }
        }
        return "";
    }


    /**
     * 显示浮动界面
     */
    private void showDatePickDialog() {
        datePickerDialog.show();
    }


    /**
     * 获取带0的月份
     */
    private String getMonthByZero(int month) {
        // Converts a 0-based month to a padded 1-based one: 0 gives "01" and 11 gives "12".
        return getPatchZero(month + 1);
    }

    /**
     * 个位补零
     */
    public String getPatchZero(int value) {
        // Pads values below 10 with a leading zero: 7 gives "07" and 12 stays "12".
        return new StringBuilder().append((value < 10) ? "0" : "").append(value).toString();
    }


    /**
     * Today's date, captured in initViews and used for the begin date and the dialog's start.
     */
    private int year, month, day;

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000, which still fits in int arithmetic before widening to
     * long.
     */
    private long dayMillis = 1000 * 60 * 60 * 24;

    public long addDay() {
        return dayMillis - 1000;
    }
}
