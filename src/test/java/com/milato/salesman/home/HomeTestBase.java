package com.milato.salesman.home;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.milato.salesman.AppTestBase;
import com.milato.salesman.R;
import com.milato.salesman.activity.LaunchActivity;
import com.milato.salesman.fragment.HomeFragment;

import org.robolectric.shadows.ShadowDialog;

/** Opens the app as a logged-in salesman and reads the 首页 tab. */
public abstract class HomeTestBase extends AppTestBase {

    /** Launch, splash, then the 首页 tab once its figures are in and the re-login task is done. */
    protected Activity openHome() {
        Activity home = launchHome();
        waitFor(() -> figuresShown(home) && !dialogShowing());
        return home;
    }

    protected Activity launchHome() {
        storeAccount();
        Activity launch = launch(LaunchActivity.class);
        advance(1500);
        return next(launch);
    }

    protected static boolean figuresShown(Activity home) {
        return homeView(home, R.id.tv_goal).isShown() && !text(home, R.id.tv_goal).equals("指标：￥0");
    }

    private static boolean dialogShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** A view of the 首页 fragment (the 店铺 page beside it holds views with the same ids). */
    protected static View homeView(Activity home, int id) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    protected static String text(Activity home, int id) {
        return ((TextView) homeView(home, id)).getText().toString();
    }

    protected void clickHome(Activity home, int id) {
        homeView(home, id).performClick();
        settle(50);
    }
}
