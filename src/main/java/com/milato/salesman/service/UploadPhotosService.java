/*
 * Uploads cached visit photos one store record at a time on the worker thread and keeps
 * SharedPreferences in step: it reads the cached PhotoCacheEntity JSON, sends the first record,
 * and on success removes it and writes the shortened cache back before moving on. Progress is
 * measured against the count found at the start, and the first failure ends the run. startUpload
 * is the entry point and passes the receiver as an extra.
 */
package com.milato.salesman.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.milato.salesman.MyApplication;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.PhotoCacheEntity;
import com.milato.salesman.network.WebConect;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * 批量提交缓存的拜访照片（SP "PHOTOS_CACHE_SP" 中的 PhotoCacheEntity），每个门店记录一次请求。
 * 提交成功的记录从缓存中删除；进度 8344（int "progress"），全部完成 8345，
 * 失败 8346（String "failMessage"），失败时停止，剩下的记录留在缓存中。
 */
public class UploadPhotosService extends IntentService {
    public static final String PHOTOS_CACHE_SP = "PHOTOS_CACHE_SP";
    public static final int UPLOAD_PROGRESS = 8344;
    public static final int UPLOAD_FINISH = 8345;
    public static final int UPLOAD_FAIL = 8346;

    public UploadPhotosService() {
        super("UploadPhotosService");
    }

    /**
     * 启动上传服务，结果发给 receiver
     */
    public static void startUpload(Context context, ResultReceiver receiver) {
        Intent intent = new Intent(context, UploadPhotosService.class);
        intent.putExtra("receiver", receiver);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        Gson gson = new Gson();
        String json = MyApplication.getSPUtilsInstance().getString(PHOTOS_CACHE_SP);
        // Empty or missing JSON gives null, which the next step turns into an empty list, so the
        // loop is skipped and only finish is sent.
        PhotoCacheEntity cache = TextUtils.isEmpty(json) ? null : gson.fromJson(json, PhotoCacheEntity.class);
        ArrayList<PhotoCacheEntity.PhotosBean> beans = cache == null || cache.getDatas() == null
                ? new ArrayList<PhotoCacheEntity.PhotosBean>() : cache.getDatas();
        // total is fixed before the loop; for example, 3 records give progress 33, 66 and 100.
        int total = beans.size();
        int done = 0;
        while (!beans.isEmpty()) {
            // Always takes index 0, because each success removes that entry and the list shrinks
            // until it is empty.
            PhotoCacheEntity.PhotosBean bean = beans.get(0);
            String failMessage = upload(bean);
            if (failMessage != null) {
                Bundle bundle = new Bundle();
                bundle.putString("failMessage", failMessage);
                send(receiver, UPLOAD_FAIL, bundle);
                // The failed record stays first in the cache, so the next run retries it before
                // the rest.
                return;
            }
            // 提交成功的记录立即从缓存删除，中途失败时不会重复提交
            beans.remove(0);
            // cache cannot be null here, since a non-empty list can only have come from it.
            cache.setDatas(beans);
            MyApplication.getSPUtilsInstance().putString(PHOTOS_CACHE_SP, gson.toJson(cache));
            done++;
            Bundle bundle = new Bundle();
            bundle.putInt("progress", done * 100 / total);
            send(receiver, UPLOAD_PROGRESS, bundle);
        }
        send(receiver, UPLOAD_FINISH, new Bundle());
    }

    /**
     * 提交一个门店记录的照片，成功返回 null，否则返回失败信息。已不存在的照片文件跳过。
     */
    private String upload(PhotoCacheEntity.PhotosBean bean) {
        Map<String, RequestBody> files = new HashMap<>();
        if (bean.getPhotoPaths() != null) {
            for (String path : bean.getPhotoPaths()) {
                File file = new File(path);
                // Missing files are skipped; if none exist, the record counts as done and leaves
                // the cache without any request.
                if (file.exists()) {
                    // The map key puts the file name after a filename marker; two paths with the
                    // same file name share one key, so only the last one is kept.
                    files.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
                }
            }
        }
        if (files.isEmpty()) {
            return null;
        }
        try {
            // The call runs synchronously with execute(), which suits this worker thread; the
            // store record id goes as a plain text part with no media type.
            Response<BaseResponseEntity> response = WebConect.getInstance().getmWebService()
                    .storeSignInCacheUpload(ExampleConfig.token, files, bean.getStoreId(),
                            RequestBody.create(null, String.valueOf(bean.getStoreRecordId())))
                    .execute();
            // Success needs an HTTP 2xx, a body and status 1; anything else counts as a failure.
            if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 1) {
                return null;
            }
            // Uses the server's message when there is one, otherwise a generic text.
            if (response.body() != null && !TextUtils.isEmpty(response.body().getMessage())) {
                return response.body().getMessage();
            }
            return "图片提交失败";
        } catch (Exception e) {
            e.printStackTrace();
            return "图片提交失败，请检查网络";
        }
    }

    private void send(ResultReceiver receiver, int resultCode, Bundle bundle) {
        if (receiver != null) {
            receiver.send(resultCode, bundle);
        }
    }
}
