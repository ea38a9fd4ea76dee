/*
 * Runs a single APK download on the IntentService worker thread. It streams the file into the
 * app's external Downloads folder, reports whole-percent progress to an optional ResultReceiver,
 * then signals finish and opens the installer. ExampleConfig.isDownload is true for the whole
 * attempt and is cleared in finally, whatever the outcome. Any failure, including a non-200 status
 * or a bad url, deletes the partial file and reports fail.
 */
package com.milato.salesman.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.os.ResultReceiver;

import com.milato.salesman.constant.ExampleConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包。extras："url" 下载地址，"versionCode" 新版本号，"receiver" 接收进度的 ResultReceiver。
 * 进度 8344（Bundle 中 int "progress"，0~100），完成 8345，失败 8346。下载完成后打开安装界面。
 */
public class DownloadService extends IntentService {
    public static final int UPDATE_PROGRESS = 8344;
    public static final int DOWNLOAD_FINISH = 8345;
    public static final int DOWNLOAD_FAIL = 8346;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        // A missing versionCode gives -1, so the file is named salesman_-1.apk.
        int versionCode = intent.getIntExtra("versionCode", -1);
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        ExampleConfig.isDownload = true;
        // The name depends only on versionCode, so downloading the same version again overwrites
        // the earlier file.
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "salesman_" + versionCode + ".apk");
        HttpURLConnection connection = null;
        try {
            // A null or malformed url throws here and ends in the fail path.
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length; progress then stays 0 for the whole loop
            // until the forced 100 after it.
            long total = connection.getContentLength();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // 只在百分比变化时通知，避免消息过多
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // With total 1,000,000 bytes, the first 8192-byte read gives 819200/1000000 =
                    // 0 and is sent because lastProgress starts at -1; later reads send 1, 2 and
                    // so on once each. The long arithmetic keeps done * 100 from overflowing.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        sendProgress(receiver, progress);
                    }
                }
            }
            // Makes sure receivers always see 100 before finish, for example when the length was
            // unknown.
            if (lastProgress != 100) {
                sendProgress(receiver, 100);
            }
            send(receiver, DOWNLOAD_FINISH);
            // install runs inside the try, so an exception from it is handled like a download
            // failure.
            install(apk);
        } catch (Exception e) {
            e.printStackTrace();
            apk.delete();
            send(receiver, DOWNLOAD_FAIL);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            ExampleConfig.isDownload = false;
        }
    }

    /**
     * A null receiver makes the download run silently.
     */
    private void sendProgress(ResultReceiver receiver, int progress) {
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("progress", progress);
            receiver.send(UPDATE_PROGRESS, bundle);
        }
    }

    private void send(ResultReceiver receiver, int resultCode) {
        if (receiver != null) {
            receiver.send(resultCode, new Bundle());
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Points the viewer at the file with the APK MIME type; NEW_TASK is required because a
        // Service has no activity task to start in.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
