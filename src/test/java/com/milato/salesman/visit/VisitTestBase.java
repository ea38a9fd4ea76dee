/*
 * Helpers for the store-visit tests, built on AppTestBase. openStore logs in and launches the
 * detail screen with the store the web service returns. takePhoto answers a pending camera
 * request. row, text and rows read RecyclerView rows after forcing a layout. swipeToEnd scrolls
 * and drags to the end of a list to load more.
 */
package com.milato.salesman.visit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.milato.salesman.AppTestBase;
import com.milato.salesman.R;
import com.milato.salesman.activity.store.StoreDetailActivity;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.network.WebConect;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The store jobs start on a store's detail screen, opened by a logged-in salesman. */
abstract class VisitTestBase extends AppTestBase {

    protected StoreDetailActivity openStore(int id) throws Exception {
        // The token goes into the static ExampleConfig.token, which openStore passes to the
        // service call below.
        ExampleConfig.token = store().login(store().salesman.email, store().salesman.password);
        // The store is fetched synchronously through the app's own service, so the extra carries
        // the server's data.
        ShopListEntity shop = WebConect.getInstance().getmWebService().getStoreMessage(ExampleConfig.token, id).execute().body().getData();
        StoreDetailActivity detail = launch(StoreDetailActivity.class, new Intent(app, StoreDetailActivity.class).putExtra("shopDetails", shop));
        // The phone number appearing shows that the store's data is bound to the screen.
        waitFor(() -> screen(detail).contains(shop.getPhone()));
        return detail;
    }

    /** Answers the camera the activity opened last with a photo written where it asked. */
    protected static void takePhoto(Activity activity) throws Exception {
        // This takes the next request that was started for a result, so it must follow the tap
        // that opened the camera.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An 80 by 60 JPEG is written to the path given in EXTRA_OUTPUT.
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The result carries an empty intent, so the activity must read the photo from the path it
        // chose itself.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
    }

    /** The row at the position, laid out and ready for a tap. */
    protected static View row(RecyclerView list, int position) {
        // A 5000-pixel-high layout gives far positions a view holder; a position left out of the
        // layout returns null and fails with a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Month headers and day rows of a history list, as the user reads them. */
    protected static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The loop stops one short of the item count, leaving out the list's last item.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            View row = row(list, i);
            // Header rows carry tv_month; day rows are read from tv_data.
            out.add(text(row, row.findViewById(R.id.tv_month) != null ? R.id.tv_month : R.id.tv_data));
        }
        return out;
    }

    /** A swipe up that stops at the end of the list, as the user loads more. */
    protected static void swipeToEnd(RecyclerView list) {
        // scrollToPosition is applied at the next layout, so the second pass's layout carries out
        // the first pass's scroll.
        for (int pass = 0; pass < 2; pass++) {
            // A 600-pixel height keeps the list shorter than its content, so it can scroll.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 600);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 500 up to 300 over two seconds, so scroll listeners see a user
        // drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 500, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 500, 300, 0));
        // Idling lets any load-more request posted by the drag start.
        ShadowLooper.idleMainLooper();
    }
}
