/*
 * Offline map download screen for a fixed set of cities, built on OffMapManager. On create, the
 * manager's local update info is merged into the city list, which a RecyclerView then shows.
 * Tapping a row starts a download and opens a progress dialog. Progress events come back through
 * callDown, which updates the matching model, the dialog and the list. currentModel and
 * currentLoadingPosition track the single active download and are reset to null and -1 when it
 * completes, is cancelled or is deleted.
 */
package com.milato.salesman.activity.more;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Window;

import butterknife.Bind;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.adapter.RecycleAdapterOffMap;
import com.milato.salesman.model.OffMapModel;
import com.milato.salesman.utils.NetworkUtils;
import com.milato.salesman.utils.OffMapManager;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.view_custom.ProgressDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述：离线地图下载
 */

public class OffMapActivity extends BaseActivity {
    @Bind(R.id.rcv_off_map)
    RecyclerView rcvOffMap;
    ArrayList<OffMapModel> list = new ArrayList<>();
    OffMapManager manager;
    ProgressDialog progressDialog;
    /**
     * The model being downloaded; null means none has been matched yet.
     */
    private OffMapModel currentModel;
    private ArrayList<MKOLUpdateElement> localList;
    private RecycleAdapterOffMap adapter;
    /**
     * List index of the active download, or -1 when none is running; the cancel button passes it
     * on to remove.
     */
    private int currentLoadingPosition = -1;

    private OffMapManager.Down callDown = new OffMapManager.Down() {
        @Override
        public void onGetOfflineMapState(MKOLUpdateElement result) {
            // The model is looked up by city id only on the first event of a download; if several
            // entries share the id, the last one wins.
            if (currentModel == null) {
                for (OffMapModel model : list) {
                    if (model.getCityCode() == result.cityID)
                        currentModel = model;
                }
            }
            setModel(currentModel, result);
            progressDialog.setProgress(result.ratio);
            adapter.notifyDataSetChanged();

            // At a ratio of 100 the download is complete, so the tracking is reset and the next
            // event matches its model again.
            if (result.ratio >= 100) {
                currentModel = null;
                currentLoadingPosition = -1;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_off_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTitle("离线地图下载");
        // The manager must exist before initDatas, because initDatas reads its stored update info.
        manager = new OffMapManager(callDown);
        initDatas();
        adapter = new RecycleAdapterOffMap(OffMapActivity.this, list);
        rcvOffMap.setLayoutManager(new LinearLayoutManager(OffMapActivity.this));
        rcvOffMap.setAdapter(adapter);
        progressDialog = new ProgressDialog(OffMapActivity.this);
        progressDialog.setTitle("离线地图下载");
        progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If no download is active, the position is -1 and remove does nothing, but the
                // dialog is still reset and dismissed.
                remove(currentLoadingPosition, "取消成功");
                progressDialog.setProgress(0);
                progressDialog.dissmis();
            }
        });
        adapter.setListener(new RecycleAdapterOffMap.ItemClickListener() {
            @Override
            public void itemClick(int postion) {
                // Without a network connection no download starts and currentLoadingPosition keeps
                // its old value.
                if (NetworkUtils.isConnected(OffMapActivity.this)) {
                    currentLoadingPosition = postion;
                    // The position is recorded before the download starts, so a cancel from the
                    // dialog removes this city.
                    manager.start(list.get(postion).getCityCode());
                    progressDialog.setContentMessage(String.format("正在下载%s...", list.get(postion).getCityName()));
                    progressDialog.show();
                } else {
                    ToastUtils.showShortToast(OffMapActivity.this, "网络异常");
                }
            }

            @Override
            public void itemClickDelete(int postion) {
                remove(postion, null);
            }
        });
    }

    private void remove(int postion, @Nullable String message) {
        // The bounds check turns an index of -1 or a stale index into a no-op, with no toast and
        // no reset of the tracking fields.
        if (postion >= 0 && postion < list.size()) {
            manager.remove(list.get(postion).getCityCode());
            // The ratio is reset to 0 only in the local model; notifyItemChanged then redraws just
            // that row.
            list.get(postion).setRatio(0);
            adapter.notifyItemChanged(postion);
            // A null or empty message falls back to the delete text, so the cancel path and the
            // delete path share one method.
            ToastUtils.showShortToast(OffMapActivity.this, TextUtils.isEmpty(message) ? "删除成功" : message);
            currentModel = null;
            currentLoadingPosition = -1;
        }
    }

    private void initDatas() {
        localList = manager.getUpdateInfo();
        // LinkedHashMap keeps insertion order, so the list shows the cities in the order they are
        // put in below. Each key is the same city code that is passed to the model, which lets
        // cityID look-ups work.
        LinkedHashMap<Integer, OffMapModel> map = new LinkedHashMap<>();
        map.put(224, new OffMapModel(0, "苏州", 224, -1));
        map.put(317, new OffMapModel(0, "无锡", 317, -1));
        map.put(348, new OffMapModel(0, "常州", 348, -1));
        map.put(315, new OffMapModel(0, "南京", 315, -1));
        map.put(346, new OffMapModel(0, "扬州", 346, -1));
        map.put(276, new OffMapModel(0, "泰州", 276, -1));
        map.put(223, new OffMapModel(0, "盐城", 223, -1));
        map.put(161, new OffMapModel(0, "南通", 161, -1));
        map.put(316, new OffMapModel(0, "徐州", 316, -1));
        // Locally stored offline data overwrites the ratio, state and update flag of the matching
        // city; data of a city not listed here is left out.
        if (localList != null && localList.size() > 0)
            for (MKOLUpdateElement model : localList) {
                if (map.containsKey(model.cityID)) {
                    setModel(map.get(model.cityID), model);
                }
            }
        Iterator<Map.Entry<Integer, OffMapModel>> iterator = map.entrySet().iterator();
        // The list is cleared first, so calling initDatas again rebuilds it and adds no
        // duplicates.
        list.clear();
        while (iterator.hasNext()) {
            Map.Entry<Integer, OffMapModel> next = iterator.next();
            list.add(next.getValue());
        }
    }

    /**
     * The model is updated in place; the return value is the same instance that was passed in.
     */
    private OffMapModel setModel(OffMapModel model, MKOLUpdateElement bdModel) {
        model.setRatio(bdModel.ratio);
        model.setState(bdModel.status);
        model.setUpdate(bdModel.update);
        return model;
    }
}
