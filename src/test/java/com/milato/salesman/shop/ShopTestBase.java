package com.milato.salesman.shop;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milato.salesman.AppTestBase;
import com.milato.salesman.R;
import com.milato.salesman.activity.LaunchActivity;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.fragment.ShopFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.SalesStore;

import static org.robolectric.Shadows.shadowOf;

/** The 店铺 tab reached as the user does, and the gestures the shop tests use. */
public abstract class ShopTestBase extends AppTestBase {

    protected FragmentActivity tabs;

    /** Starts the app with the stored account, opens 店铺 and waits for the first page; returns its view. */
    protected View openShop() {
        storeAccount();
        Activity launch = launch(LaunchActivity.class);
        advance(1500);
        tabs = (FragmentActivity) next(launch);
        waitFor(() -> !ExampleConfig.token.isEmpty());
        ((ViewGroup) tabs.findViewById(R.id.tl_2)).getChildAt(1).performClick();
        View root = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            root = f instanceof ShopFragment ? f.getView() : root;
        }
        RecyclerView rv = root.findViewById(R.id.rev_view);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        return root;
    }

    /** Store n, further north than every seed store. */
    protected void addStore(int n) {
        SalesStore.Store s = new SalesStore.Store();
        s.id = 100 + n;
        s.name = "远郊店" + n;
        s.lat = 31.40 + n * 0.01;
        s.lon = LON;
        store().stores.add(s);
    }

    /** The text of view id in row i, after scrolling the row into view; null while the row or its view is not there yet. */
    protected static String row(RecyclerView rv, int i, int id) {
        rv.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
        TextView text = holder == null ? null : holder.itemView.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    protected static List<String> names(RecyclerView rv, boolean footer) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount() - (footer ? 1 : 0); i++) {
            out.add(row(rv, i, R.id.txt_shop_name));
        }
        return out;
    }

    /** Clicks the visible view showing exactly this text, or its nearest clickable parent. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A slow finger drag from (x0, y0) to (x1, y1) over the view. */
    protected static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x1, y1, 0));
        ShadowLooper.idleMainLooper();
    }
}
