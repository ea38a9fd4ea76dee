/*
 * Shows a web page inside the app: the url from the extras is loaded into the layout's WebView
 * with JavaScript enabled, and for the store-tag type the store id is appended as the SID query
 * parameter.
 */
package com.milato.salesman.activity.base_frame;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milato.salesman.R;

/**
 * 网页页面：在页面内的 WebView 中打开 bundle 里的 "url"。
 * "web_type" 为 1000 时是店铺标签页（"SID" 为门店 id）。
 */
public class WebViewClientActivity extends BaseActivity {
    /*店铺标签*/
    public static final int WEB_TYPE_STORE_TAG = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature must be requested before super.onCreate, which sets the content view.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String url = extras == null ? null : extras.getString("url");
        int webType = extras == null ? 0 : extras.getInt("web_type");
        setTitle(webType == WEB_TYPE_STORE_TAG ? "店铺标签" : "");
        if (url != null && webType == WEB_TYPE_STORE_TAG) {
            // Example: url "tag?a=1" with SID 42 becomes "tag?a=1&SID=42"; a missing SID is
            // appended as 0.
            url = Uri.parse(url).buildUpon().appendQueryParameter("SID", "" + extras.getInt("SID")).toString();
        }

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开，不跳到浏览器
        webView.setWebViewClient(new WebViewClient());
        // With no url the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view_client;
    }
}
