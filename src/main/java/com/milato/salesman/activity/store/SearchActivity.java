/*
 * Lets the user type a keyword or pick one from recent searches, then either opens a result list
 * or hands the keyword back to the caller. Recent keywords live in the shared list in
 * ExampleConfig and are saved in preferences under "search_record" as one slash-joined string.
 * listRecord points at that same list, so saving history also changes what the adapter shows. The
 * "from" extra picks the mode: 0 or absent starts SearchListActivity, and any other value returns
 * RESULT_OK with the keyword and closes.
 */
package com.milato.salesman.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.adapter.RecyclerAdapterSearchRecord;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.utils.ConvertUtils;
import com.milato.salesman.utils.KeyboardUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.view_custom.RecycleViewItemDecoration.ListItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//关键字搜索界面
public class SearchActivity extends BaseActivity {


    @Bind(R.id.img_back_record)
    ImageView imgBackRecord;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_search)
    Button btnSearch;
    @Bind(R.id.tv_history)
    TextView tvHistory;
    @Bind(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    @Bind(R.id.recyclerview_serch_record)
    RecyclerView recyclerviewSerchRecord;
    @Bind(R.id.ll_clear_history)
    LinearLayout llClearHistory;


    /**
     * Stays null when no history is stored. In that case the history views stay hidden and no
     * adapter or item listener is created.
     */
    private List<String> listRecord = null;// 顺序列表
    private RecyclerAdapterSearchRecord myAdapter = null;
    private LinearLayoutManager mLayoutManger = null;

    private double latitude;
    private double longitude;
    /**
     * Sent to the result list as orderType; it is replaced by the "type" extra only when that
     * extra is non-empty. visitType is never changed here, so it is always sent as "all".
     */
    private String type  = "closetVisitDesc";
    private String visitType = "all";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Placed before super.onCreate, because Android only accepts window feature requests
        // before the content view is set.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        super.onCreate(savedInstanceState);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
            type =getIntent().getStringExtra("type");
        }
        // Both coordinates default to 0 when the caller sends none; this screen only passes them
        // on to the result list.
        latitude = getIntent().getDoubleExtra("la",0);
        longitude = getIntent().getDoubleExtra("lo",0);

        // History must be loaded first, because initListener uses the adapter created here.
        initRecycleViewSearchHistory();//初始化history

        initListener();//初始化监听
    }

    private void initRecycleViewSearchHistory() {
        initSharePreference();
        rlSearchHistory.setVisibility(View.GONE);
        llClearHistory.setVisibility(View.GONE);
        if (listRecord != null) {
            rlSearchHistory.setVisibility(View.VISIBLE);
            llClearHistory.setVisibility(View.VISIBLE);
            myAdapter = new RecyclerAdapterSearchRecord(this, listRecord);
            mLayoutManger = new LinearLayoutManager(this);


            // The divider is 1dp high, converted to pixels for the screen's density.
            RecyclerView.ItemDecoration itemDecoration = new ListItemDecoration(this, ConvertUtils.dp2px(this, 1.0F), LinearLayoutManager.VERTICAL);
            ((ListItemDecoration) itemDecoration).setLastVisiable(false);
            recyclerviewSerchRecord.addItemDecoration(itemDecoration);

            recyclerviewSerchRecord.setLayoutManager(mLayoutManger);
            recyclerviewSerchRecord.setAdapter(myAdapter);

        }
    }

    private void initSharePreference() {
        String recordStr = MyApplication.getMyApplication().getSPUtilsInstance().getString("search_record", "");
        if (recordStr != "") {
            // The stored form puts a slash after each keyword, for example "tea/rice/". split
            // drops the trailing empty piece, giving ["tea","rice"].
            String[] records = recordStr.split("/");
            // Wrapped in a new ArrayList because the list from Arrays.asList has a fixed size, and
            // savaSearchHistory adds and removes entries.
            ExampleConfig.listSearchRecord = new ArrayList<String>(Arrays.asList(records));
            listRecord = ExampleConfig.listSearchRecord;
        }
    }

    private void initListener() {
        if (listRecord != null) {
            myAdapter.setOnItemClickListener(new RecyclerAdapterSearchRecord.OnItemClickListener() {

                @Override
                public void OnItemClick(View view, int position) {

                    // The keyword is read before savaSearchHistory reorders the shared list,
                    // because the tapped entry then moves to index 0.
                    String mKeyWord = listRecord.get(position);
                    if(getIntent().getIntExtra("from",0)==0){
                        KeyboardUtils.hideSoftInput(SearchActivity.this);
                        savaSearchHistory(ExampleConfig.listSearchRecord.get(position));
                        // The refresh shows the tapped keyword moved to the top of the list.
                        myAdapter.notifyDataSetChanged();
                        Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
                        intent.putExtra("keyWord", mKeyWord);
                        intent.putExtra("orderType",type);
                        intent.putExtra("visitType",visitType);
                        intent.putExtra("la",latitude).putExtra("lo",longitude);
                        startActivity(intent);
                    }else{

                        // The result carries the keyword under "keyWord" for the calling screen.
                        // No history is saved on this path.
                        setResult(RESULT_OK,new Intent(SearchActivity.this,ShopMapActivity.class).putExtra("keyWord", mKeyWord));
                        finish();
                    }

                }
            });

        }
    }

    private void savaSearchHistory(String search) {
        String sRecord = "";
        for (int i = 0; i < ExampleConfig.listSearchRecord.size(); i++) {
            if (ExampleConfig.listSearchRecord.get(i).equals(search)) {
                ExampleConfig.listSearchRecord.remove(i);
            }
        }


        // Newest entries go first. After any earlier copy is removed, the keyword goes to index 0,
        // and if that makes 11 entries the oldest, at index 10, is dropped, so at most 10 are
        // kept.
        ExampleConfig.listSearchRecord.add(0, search);
        if (ExampleConfig.listSearchRecord.size() == 11) {
            ExampleConfig.listSearchRecord.remove(10);
        }
        // Rebuilds the stored string, for example ["rice","tea"] becomes "rice/tea/".
        for (int i = 0; i < ExampleConfig.listSearchRecord.size(); i++) {
            sRecord = sRecord + ExampleConfig.listSearchRecord.get(i) + "/";
        }

        MyApplication.getMyApplication().getSPUtilsInstance().putString("search_record", sRecord);
    }

    @OnClick({R.id.img_back_record, R.id.ll_clear_history, R.id.btn_search})
    public void doClick(View view) {
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.img_back_record:
                finish();
                break;
            case R.id.ll_clear_history:
                // Clearing the shared list empties both the adapter's data and the list held in
                // ExampleConfig, because they are the same object.
                listRecord.clear();
                MyApplication.getMyApplication().getSPUtilsInstance().putString("search_record", "");
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_search:
                String search = etSearch.getText().toString().trim();
                // When the text is empty but the hint is not, no search starts and nothing is
                // saved, yet the screen still closes below.
                if (search.isEmpty() || search == "") {
                    if(etSearch.getHint().toString().trim().isEmpty() || etSearch.getHint().toString().trim() == ""){
                        ToastUtils.showShortToast(SearchActivity.this,"关键字不能为空！");
                        return;
                    }

                } else {
                    if(getIntent().getIntExtra("from",0)==0){
                        Intent intentSearchList = new Intent(this, SearchListActivity.class);
                        intentSearchList.putExtra("keyWord", search);
                        intentSearchList.putExtra("orderType", type);
                        intentSearchList.putExtra("visitType", visitType);
                        intentSearchList.putExtra("la", latitude).putExtra("lo", longitude);
                        startActivity(intentSearchList);
                    }else{
                        setResult(RESULT_OK,new Intent(this,ShopMapActivity.class).putExtra("keyWord",search));
                    }
                    // History is saved in both modes, after the intent has been started or the
                    // result has been set.
                    savaSearchHistory(search);
                }
                // Reached on every path except the toast for empty text with an empty hint, which
                // returns early and keeps the screen open.
                finish();

                break;
        }
    }

}
