/*
 * Screen that shows the app's version name and sets a fixed title.
 */
package com.milato.salesman.activity.more;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.utils.ProjectUtils;

public class AboutActivity extends BaseActivity {
    @Bind(R.id.txt_version)
    TextView txtVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, because a window feature must be requested before any
        // content is added to the window.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The version name from ProjectUtils is appended to a fixed label.
        txtVersion.setText(String.format("店达小二%s", ProjectUtils.getVersionName()));
        setTitle("关于");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }
}
