/*
 * A plain screen with no title bar that shows activity_content; the same layout id is set in
 * onCreate and also returned from getLayoutResId for the base class.
 */
package com.milato.salesman.activity;

import android.os.Bundle;
import android.view.Window;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;

public class ContentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_content);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content;
    }
}
