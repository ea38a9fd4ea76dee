/*
 * Shows one store tracking task, lets the user attach up to three camera photos and a remark, and
 * posts them back. onCreate reads the task id and a state from the intent. initViews builds the
 * photo adapter and locks or unlocks the form by state, initRecycleView attaches that adapter, and
 * getDatas fetches the task and hands it to initData. imageUrlList is shared by the adapter, the
 * add and delete callbacks, doGetThumb and save, so each change to it is followed by a matching
 * adapter notification.
 */
package com.milato.salesman.activity.store;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.camera.TakePhotoActivity;
import com.milato.salesman.activity.base_frame.camera.ThumbBean;
import com.milato.salesman.adapter.ShopShadowDetailPhotoAdapter;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.EvenRefresh;
import com.milato.salesman.model.ShopShadowDetailModel;
import com.milato.salesman.utils.FileUtils;
import com.milato.salesman.utils.MaxTextLengthFilter;
import com.milato.salesman.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopShadowDetailActivity extends TakePhotoActivity {

    @Bind(R.id.txt_shop_name)
    TextView txtShopName;
    @Bind(R.id.lin_shop_name)
    LinearLayout linShopName;
    @Bind(R.id.txt_shop_address)
    TextView txtShopAddress;
    @Bind(R.id.lin_shop_address)
    LinearLayout linShopAddress;
    @Bind(R.id.tv_action_note)
    TextView tvActionNote;
    @Bind(R.id.tv_action_examine_note)
    TextView tvActionExamineNote;
    @Bind(R.id.lin_action_examine)
    LinearLayout linActionExamine;
    @Bind(R.id.rv_photo)
    RecyclerView rvPhoto;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.edt_action_do_note)
    EditText edtActionDoNote;

    /**
     * Kept as text from the intent and parsed to an int for the fetch, so a missing or non-numeric
     * extra makes Integer.parseInt throw in getDatas.
     */
    private String id;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_shadow_detail;
    }

    private ArrayList<String> imageUrlList = new ArrayList<>();

    private ShopShadowDetailPhotoAdapter adapter;

    private ShopShadowDetailModel model;

    /**
     * State 1 is the editable form; 2, any other value and the -1 default used when the extra is
     * absent all give a read-only form without the save button.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added to the window, which is why
        // this comes ahead of super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        headerTitleTv.setText("任务详情");
        id = getIntent().getStringExtra("id");
        state = getIntent().getIntExtra("state", -1);
        // initViews must run before initRecycleView because it creates the adapter that gets
        // attached; getDatas goes last because its reply fills both.
        initViews();

        initRecycleView();
        getDatas();
    }

    private void getDatas() {
        // Every path through both callbacks sends REMOVEPRODIALOG after this.
        handler.sendEmptyMessage(SHOWPRODIALOG);
        Call<BaseResponseEntity<ShopShadowDetailModel>> call = webService.getShadowDetail(ExampleConfig.token, Integer.parseInt(id));
        call.enqueue(new Callback<BaseResponseEntity<ShopShadowDetailModel>>() {
            @Override
            public void onResponse(Call<BaseResponseEntity<ShopShadowDetailModel>> call, Response<BaseResponseEntity<ShopShadowDetailModel>> response) {
                // After unbind has cleared the views, the reply is dropped entirely, the dialog
                // message included.
                if (txtShopName == null) {
                    return;
                }
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                if (response.isSuccessful() && response.body() != null) {
                    // A status other than 1 is a rejection: the server message is shown when
                    // present, otherwise the generic failure text.
                    if (response.body().getStatus() == 1) {
                        model = response.body().getData();
                        initData();
                    } else {
                        if (TextUtils.isEmpty(response.body().getMessage())) {
                            ToastUtils.showShortToast(ShopShadowDetailActivity.this, "获取失败");
                        }else {
                            ToastUtils.showShortToast(ShopShadowDetailActivity.this,  response.body().getMessage());
                        }
                    }
                } else {
                    ToastUtils.showShortToast(ShopShadowDetailActivity.this, "获取失败");

                }
            }

            @Override
            public void onFailure(Call<BaseResponseEntity<ShopShadowDetailModel>> call, Throwable t) {
                if (txtShopName == null) {
                    return;
                }
                // Network errors only close the dialog; no toast is shown.
                handler.sendEmptyMessage(REMOVEPRODIALOG);
            }
        });

    }

    private void initData() {
        if (model == null) {
            return;
        }
        txtShopName.setText(model.getStoreName());
        txtShopAddress.setText(model.getStoreAddress());
        tvActionNote.setText(model.getTaskRemark());
        // The examine row appears only in state 1 and only once an execution remark exists; it
        // then shows the verify remark.
        if (state == 1) {
            if (!TextUtils.isEmpty(model.getTaskExecuteRemark())) {
                linActionExamine.setVisibility(View.VISIBLE);
                tvActionExamineNote.setText(model.getTaskVerifyRemark());
            }
        }
        edtActionDoNote.setText(model.getTaskExecuteRemark());
        if (model.getImageAddress() != null && model.getImageAddress().size() > 0) {
             // The server list replaces the shared list through a cast, so a model list that is
             // not an ArrayList would throw here.
             imageUrlList = (ArrayList<String>) model.getImageAddress();
        }
        // In state 1 the photos start empty, and the clear runs on whatever list was just
        // assigned, including the one from the server.
        if (state == 1) {
            imageUrlList.clear();
            adapter.setAdd(true);
        } else if (state == 2) {
            adapter.setAdd(false);
        } else {
            adapter.setAdd(false);
        }


        // The reference may have changed above, so the adapter is given the current list again to
        // stay in step with imageUrlList.
        adapter.setList(imageUrlList);

    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPhoto.setLayoutManager(layoutManager);
        rvPhoto.setAdapter(adapter);
    }

    private void initViews() {
        // States 1 and 2 build the adapter with true and any other state with false; only state 1
        // keeps the remark editable and shows save.
        if (state == 1) {
            adapter = new ShopShadowDetailPhotoAdapter(true);
            tvSave.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            adapter = new ShopShadowDetailPhotoAdapter(true);

            tvActionExamineNote.setVisibility(View.VISIBLE);//展示备注
            edtActionDoNote.setEnabled(false);
            tvSave.setVisibility(View.GONE);
        } else {
            adapter = new ShopShadowDetailPhotoAdapter(false);

            tvActionExamineNote.setVisibility(View.VISIBLE);//展示备注

            edtActionDoNote.setEnabled(false);
            tvSave.setVisibility(View.GONE);
        }
        adapter.setList(imageUrlList);
        adapter.setListener(new ShopShadowDetailPhotoAdapter.PhotoClickInterface() {
            @Override
            public void addPhoto() {
                // Caps the list at three: with three paths present a tap only shows a toast, while
                // with two the camera opens and the third path arrives through doGetThumb.
                if (imageUrlList.size() >= 3) {
                    ToastUtils.showShortToast(ShopShadowDetailActivity.this, "最多只能上传三张图片！");
                    return;
                }
                // getImagePath yields an empty string when external storage is not mounted.
                takePhotoFromCamera(getImagePath());
            }

            @Override
            public void delete(int position) {
                // Removal and notification use the same position, so the adapter's rows stay
                // aligned with imageUrlList.
                imageUrlList.remove(position);
                adapter.notifyItemRangeRemoved(position, 1);

            }
        });

        edtActionDoNote.setFilters(new InputFilter[]{
                new MaxTextLengthFilter(100, false, "")
        });
    }

    @Override
    public void doGetThumb(ThumbBean thumBean) {
        // Results with no path are ignored, so only a capture that produced a path adds a row.
        if (thumBean == null || TextUtils.isEmpty(thumBean.getImage_path())) {
            return;
        }
        imageUrlList.add(thumBean.getImage_path());
        // The new path is always last, so when the list grows to two entries the inserted row is
        // index 1.
        adapter.notifyItemInserted(imageUrlList.size() - 1);
    }

    private String getImagePath() {
        // The file name is the current time in milliseconds, with no extension, placed directly
        // under the external storage root.
        return isExternalStorageWritable() ? Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() : "";
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.tv_save)
    public void save() {
        String taskDesStr = edtActionDoNote.getText().toString().trim();
        HashMap<String, RequestBody> parms = new HashMap<>();
        parms.put("remark", RequestBody.create(MediaType.parse("text"),
                taskDesStr));
        parms.put("id", RequestBody.create(MediaType.parse("text"),
                id));
        Map<String, RequestBody> maps = new HashMap<>();
        // Only the first three paths are sent, and paths whose file no longer exists are skipped
        // without renumbering: for [a, b] with b missing, the map holds image0.png alone.
        for (int i = 0; i < imageUrlList.size() && i < 3; i++) {
            String filePath = imageUrlList.get(i);
            if (!FileUtils.isFileExists(filePath)) {
                continue;
            }
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), new File(filePath));
            // The key carries its own quotes so that, used as a multipart part name, it yields
            // name "file" followed by filename image<i>.png.
            maps.put("file\"; filename=\"image"+i+".png\"", requestFile);
        }
        // These checks run after the parts are built, and the image check counts paths in the list
        // rather than files that made it into maps.
        if (TextUtils.isEmpty(taskDesStr)) {
            ToastUtils.showShortToast(this, "任务执行描述不能为空！");
            return;
        } else if (imageUrlList.size() == 0) {
            ToastUtils.showShortToast(this, "图片不能为空！");
            return;
        }
        handler.sendEmptyMessage(SHOWSUBMITDIALOG);
        Call<BaseResponseEntity> call = webService.postShadowDetail(ExampleConfig.token, maps, parms);
        call.enqueue(new Callback<BaseResponseEntity>() {
            @Override
            public void onResponse(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 1) {
                    ToastUtils.showShortToast(ShopShadowDetailActivity.this, "上传成功");
                    // Posts EvenRefresh(0) on the default bus before finishing so that subscribers
                    // can react to the upload.
                    EventBus.getDefault().post(new EvenRefresh(0));
                    finish();
                }else {
                    if (response.body() != null && !TextUtils.isEmpty(response.body().getMessage())) {
                        ToastUtils.showShortToast(ShopShadowDetailActivity.this, response.body().getMessage());
                    }else {
                        ToastUtils.showShortToast(ShopShadowDetailActivity.this, "上传失败");
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponseEntity> call, Throwable t) {
                // Failures close the dialog silently and leave the form as it was.
                handler.sendEmptyMessage(REMOVEPRODIALOG);
            }
        });
    }
}
