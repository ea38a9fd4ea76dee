/*
 * Shows one store's stock-count list, lets the user enter a counted quantity for each item and
 * submits the counted items. onCreate reads the intent extras, builds the list and two dialogs,
 * requests the item list from the server, then wires the listeners. intentType 1001 loads the
 * items of an existing count by storeStockId and allows edits only when that count was created
 * today. 1002 loads the item list for a new count and allows edits at any time. Quantities are
 * written into mListData, where a stock of -1 marks an item not yet counted, and save posts the
 * other items.
 */
package com.milato.salesman.activity.store;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.adapter.RecycleAdapterInventory;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.InvenGoodsListEntity;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.model.params.InvenCommitParams;
import com.milato.salesman.model.params.InvenGoodsParams;
import com.milato.salesman.utils.ConvertUtils;
import com.milato.salesman.utils.TimeUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.view_custom.RecycleViewItemDecoration.ListItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 1、盘点信息    2、新增盘点（商品）
 */
public class InventoryActivity extends BaseActivity {

    @Bind(R.id.header_name)
    TextView headerName;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.rightBtn)
    Button rightBtn;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.rcv_inventory)
    RecyclerView rcvInventory;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.tv_date)
    TextView tvDate;


    /**
     * Activity reference used for the dialog builders and for list setup.
     */
    private Context mContext;
    private Bundle bundle;
    /**
     * Screen mode, either 1001 or 1002, checked in initData and in the row-click listener.
     */
    private int intentType;
    /**
     * Store whose sid and title go into the commit request.
     */
    private ShopListEntity shopEntity;
    /**
     * Defaults to -1 when the extra is absent. It is sent both when loading and when committing a
     * count.
     */
    private int storeStockId;
    /**
     * Creation time of the count. It decides whether editing, saving and the exit prompt apply
     * (today only), and its text before the first space is shown as the date.
     */
    private String strockCreateTime;

    private LinearLayoutManager mLayoutManager;
    private RecycleAdapterInventory mAdapter;
    /**
     * Holds editText. The same instance becomes the dialog view on every show, so it must be
     * detached from its parent whenever a dialog closes.
     */
    private LinearLayout editLayout;
    private EditText editText;
    /**
     * Reused for every quantity entry, while exitBuilder confirms leaving without saving.
     */
    private AlertDialog.Builder builder;
    private AlertDialog.Builder exitBuilder;
    /**
     * Row whose quantity the open dialog will set. It is stored on row click and read by the
     * confirm button.
     */
    private int curPosition;
    /**
     * Text of the last accepted entry, parsed to int on confirm.
     */
    private String invenNum;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_inventory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Order matters: initView creates the adapter and dialog builders that initData's callback
        // and initListener use.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mContext = this;

        // Expects extras that include intentStockCreateTime. The date label keeps only the text
        // before the first space, so "X Y" shows "X".
        bundle = getIntent().getExtras();
        intentType = bundle.getInt("intentType");
        shopEntity = (ShopListEntity) bundle.getSerializable("shopDetails");
        storeStockId = bundle.getInt("intentStockId", -1);
        strockCreateTime = bundle.getString("intentStockCreateTime");
        tvDate.setText(strockCreateTime.split(" ")[0]);

        initRecycle();
        initDialog();
    }

    /**
     * Builds the reused numeric input view and both dialog builders. Neither dialog is cancelable,
     * so only its buttons close it.
     */
    private void initDialog() {
        editLayout = new LinearLayout(context);
        editText = new EditText(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(context, 40));
        params.leftMargin = ConvertUtils.dp2px(context, 20);
        params.rightMargin = ConvertUtils.dp2px(context, 10);
        params.topMargin = ConvertUtils.dp2px(context, 10);
        // Restricts entry to numbers, since the confirm handler parses the text with
        // Integer.parseInt.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setPadding(ConvertUtils.dp2px(context, 10), 0, 0, 0);
        editText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_edit_stroke));
        editLayout.addView(editText, params);

        builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        // These null button listeners are placeholders; initListener replaces both before the
        // builder is first shown.
        builder.setTitle("请输入盘点数量").setView(editLayout)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null);

        // Shown when leaving a count created today. Confirm finishes the activity and drops
        // unsaved quantities, while cancel only closes the dialog.
        exitBuilder = new AlertDialog.Builder(mContext);
        exitBuilder.setCancelable(false);
        exitBuilder.setTitle("提示").setMessage("退出后将不保存信息")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Sets up a vertical list with a divider drawable between rows, backed by mAdapter.
     */
    private void initRecycle() {
        mLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new RecycleAdapterInventory(mContext);
        rcvInventory.setLayoutManager(mLayoutManager);
        rcvInventory.addItemDecoration(new ListItemDecoration(ContextCompat.getDrawable(context, R.drawable.item_decoration_griy),
                LinearLayoutManager.VERTICAL));
        rcvInventory.setAdapter(mAdapter);
    }

    /**
     * For the header back button, counts created today get the exit confirmation and older ones
     * close at once.
     */
    @Override
    public void onLeftBtnClicked() {
        if (TimeUtils.timeIsToday(strockCreateTime)) {
            exitBuilder.show();
        } else {
            finish();
        }
    }

    /**
     * The hardware back key follows the same rule as the header back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TimeUtils.timeIsToday(strockCreateTime)) {
                exitBuilder.show();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Current item list. It is replaced by the load callback, changed in place by the quantity
     * dialog, and read by save.
     */
    private List<InvenGoodsListEntity> mListData = new ArrayList<>();

    private void initData() {
        switch (intentType) {
            case 1001:
                setTitle("盘点信息");
                InvenGoodsParams params = new InvenGoodsParams();
                params.setStoreStockId(storeStockId);
                // Saving is offered only for counts created today, so older counts are read-only
                // here.
                if (TimeUtils.timeIsToday(strockCreateTime)) {
                    tvSave.setVisibility(View.VISIBLE);
                } else {
                    tvSave.setVisibility(View.GONE);
                }
                // show progress
                handler.sendEmptyMessage(SHOWPRODIALOG);
                Call<BaseResponseEntity<ArrayList<InvenGoodsListEntity>>> callInvenGoodsCheckList = webService.getInvenGoodsList(ExampleConfig.token, params);
                callInvenGoodsCheckList.enqueue(callBackInvenGoodsList);
                break;
            // For a new count, no stock id is sent and the save button keeps its layout
            // visibility.
            case 1002:
                setTitle("添加盘点");
                handler.sendEmptyMessage(SHOWPRODIALOG);
                Call<BaseResponseEntity<ArrayList<InvenGoodsListEntity>>> callInvenGoodsAddList = webService.getAddInvenGoodsList(ExampleConfig.token);
                callInvenGoodsAddList.enqueue(callBackInvenGoodsList);
                break;
        }
    }

    /**
     * Handles both load requests and hides the progress dialog on every path. Only an HTTP success
     * whose body status is 1 changes the list. An empty list hides the save button; otherwise the
     * rows go to the adapter. Failures and other statuses leave the previous list in place.
     */
    retrofit2.Callback<BaseResponseEntity<ArrayList<InvenGoodsListEntity>>> callBackInvenGoodsList = new retrofit2.Callback<BaseResponseEntity<ArrayList<InvenGoodsListEntity>>>() {
        @Override
        public void onResponse(Call<BaseResponseEntity<ArrayList<InvenGoodsListEntity>>> call, Response<BaseResponseEntity<ArrayList<InvenGoodsListEntity>>> response) {
            // close progress
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            if (response.isSuccessful()) {
                if (response.body().getStatus() == 1) {
                    mListData = response.body().getData();
                    if (mListData.size() == 0) {
                        tvSave.setVisibility(View.GONE);
                    } else {
                        mAdapter.setmListData(mListData);
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<ArrayList<InvenGoodsListEntity>>> call, Throwable t) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
        }
    };


    /**
     * A row click opens the quantity dialog. In mode 1001 this happens only for a count created
     * today; otherwise a toast says only today's count can be changed. The hint shows the clicked
     * item's unit, and the adapter is flagged as clicked until a dialog button resets it.
     */
    private void initListener() {
        mAdapter.setOnInvenNumClickListener(new RecycleAdapterInventory.OnInvenNumClickListener() {
            @Override
            public void onInvenNumClick(View view, int position) {
                if (intentType == 1001) {
                    if (TimeUtils.timeIsToday(strockCreateTime)) {
                        curPosition = position;
                        if (builder != null) {
                            editText.setHint("还剩多少" + mListData.get(curPosition).getUnit());
                            builder.show();
                            mAdapter.setIsClicked(true);
                        }
                    } else {
                        ToastUtils.showShortToast(context, "只可修改当天盘点");
                    }
                } else {
                    curPosition = position;
                    if (builder != null) {
                        editText.setHint("还剩多少" + mListData.get(curPosition).getUnit());
                        builder.show();
                        mAdapter.setIsClicked(true);
                    }
                }
            }
        });

        // Replaces the placeholder from initDialog. Empty input only shows a prompt, while
        // accepted input becomes the item's stock and redraws just that row. Every path detaches
        // editLayout, because a view can have only one parent and the next show() must attach it
        // again, and also clears the adapter's clicked flag.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (editText.getText().toString().equals("")) {
                    ToastUtils.showShortToast(context, "请输入盘点数量");
                } else {
                    invenNum = editText.getText().toString();
                    // Allows four digits at most, so "9999" is stored while "12345" is rejected
                    // and cleared. This branch returns early, so it repeats the detach and flag
                    // reset that the other paths reach below.
                    if (editText.getText().toString().length() > 4) {
                        ToastUtils.showShortToast(context, "输入数量过大");
                        editText.setText("");
                        ((ViewGroup) editLayout.getParent()).removeView(editLayout);
                        mAdapter.setIsClicked(false);
                        return;
                    } else {
                        // Writes the count into the shared list entry, so save later picks it up.
                        mListData.get(curPosition).setStock(Integer.parseInt(invenNum));
                        mAdapter.notifyItemChanged(curPosition);
                        editText.setText("");
                        dialog.dismiss();
                    }
                }
                ((ViewGroup) editLayout.getParent()).removeView(editLayout);
                mAdapter.setIsClicked(false);
            }
        });

        // Cancel also detaches the reused editLayout so the next quantity dialog can show it.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((ViewGroup) editLayout.getParent()).removeView(editLayout);
                dialog.dismiss();
                mAdapter.setIsClicked(false);

            }
        });

        // Builds the commit request from the store, the stock id and each item whose stock has
        // been counted.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交盘点信息接口
                InvenCommitParams commitParams = new InvenCommitParams();
                List<InvenCommitParams.StoreStockDetail> details = new ArrayList<>();
                commitParams.setStoreId(shopEntity.getSid());
                commitParams.setStoreName(shopEntity.getTitle());
                commitParams.setStoreStockId(storeStockId);

                // Counts the entries not marked -1. If none are counted, only a toast is shown and
                // nothing is sent.
                int invened = 0;
                for (int i = 0; i < mListData.size(); i++) {
                    if (mListData.get(i).getStock() != -1) {
                        invened++;
                    }
                }
                if (invened <= 0) {
                    ToastUtils.showShortToast(context, "小主没有盘点商品哦~");
                } else {
                    // Only non-negative stocks are sent. For example, stocks [-1, 5, 0] give two
                    // details, carrying stocks 5 and 0 with their goodIds.
                    for (int i = 0; i < mListData.size(); i++) {
                        if (mListData.get(i).getStock() >= 0) {
                            InvenCommitParams.StoreStockDetail detail = new InvenCommitParams.StoreStockDetail();
                            detail.setStock(mListData.get(i).getStock());
                            detail.setGoodId(mListData.get(i).getGoodId());
                            details.add(detail);
                        }
                    }
                    commitParams.setStoreStockDetail(details);

                    handler.sendEmptyMessage(SHOWPRODIALOG);
                    Call<BaseResponseEntity> callInvenCommit = webService.commitInven(ExampleConfig.token, commitParams);
                    callInvenCommit.enqueue(callBackInvenCommit);
                }
            }
        });
    }

    /**
     * Hides the progress dialog on every path. Only an HTTP success with status 1 shows the
     * success toast and closes the screen, so after a failed commit the entered counts stay on
     * screen for another try.
     */
    retrofit2.Callback<BaseResponseEntity> callBackInvenCommit = new retrofit2.Callback<BaseResponseEntity>() {
        @Override
        public void onResponse(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            if (response.isSuccessful() && response.body().getStatus() == 1) {
                //成功
                ToastUtils.showShortToast(context, "提交成功！");
                finish();
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity> call, Throwable t) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
        }
    };
}
