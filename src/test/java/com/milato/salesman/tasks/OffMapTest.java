/*
 * Exercises the 离线地图 screen under 更多. Each test reaches it through openOffMap, acts on a city row,
 * and checks the dialog, the toast and the row's click listener. It also checks download state
 * read through a new MKOfflineMap. The tests rely on that state being shared with the app's own
 * instance, so downloads the screen starts are visible here. Progress moves only as the test calls
 * advance or settle, so the timing in each step sets the ratio it checks.
 */
package com.milato.salesman.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.milato.salesman.AppTestBase;
import com.milato.salesman.R;
import com.milato.salesman.activity.more.OffMapActivity;
import com.milato.salesman.activity.tab_frame.TablayoutActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 更多 → 离线地图：下载、取消、滑动删除、无网络 */
public class OffMapTest extends AppTestBase {

    private Activity openOffMap() {
        // The account is stored before launch, so the main screen opens logged in.
        storeAccount();
        Activity main = launch(TablayoutActivity.class);
        // 底部第三个标签「更多」
        ((android.view.ViewGroup) main.findViewById(R.id.tl_2)).getChildAt(2).performClick();
        // Lets the tab switch finish before the 更多 row is clicked.
        settle(300);
        click(main, R.id.lin_offline_map);
        Activity off = next(main);
        assertTrue(off instanceof OffMapActivity);
        return off;
    }

    private static View row(Activity a, int i) {
        // getChildAt counts laid-out children, so i matches the adapter position only while the
        // list is not scrolled.
        return ((RecyclerView) a.findViewById(R.id.rcv_off_map)).getChildAt(i);
    }

    /** 点城市的状态图标 */
    private static void tap(Activity a, int i) {
        row(a, i).findViewById(R.id.img_state).performClick();
        settle(50);
    }

    private static String dialogText(Dialog d) {
        return screenOf(d.getWindow().getDecorView());
    }

    private static String screenOf(View v) {
        // Flattens the view tree depth first. Each TextView's text is followed by '|', and Buttons
        // count as TextViews, so a dialog's buttons appear in the result.
        StringBuilder b = new StringBuilder();
        if (v instanceof android.widget.TextView) {
            b.append(((android.widget.TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(screenOf(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    @Test
    public void downloadCancelAndDeleteCities() {
        Activity a = openOffMap();
        RecyclerView rv = a.findViewById(R.id.rcv_off_map);
        assertEquals(9, rv.getAdapter().getItemCount());
        assertTrue(screen(a).contains("苏州"));
        MKOfflineMap map = new MKOfflineMap();

        // 下载苏州：进度对话框，到 100 后该行为已下载
        tap(a, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialogText(dialog).contains("正在下载苏州..."));
        // 3000 ms is enough for 苏州 (224) to reach a ratio of 100. The dialog then shows 下载完成 but
        // stays open.
        advance(3000);
        assertEquals(100, map.getUpdateInfo(224).ratio);
        assertTrue(dialogText(dialog).contains("下载完成"));
        // A finished row loses its click listener, so it cannot be downloaded again.
        assertFalse(row(a, 0).findViewById(R.id.img_state).hasOnClickListeners());
        // The dialog closes only after a further delay.
        advance(2000);
        assertFalse(dialog.isShowing());

        // 下载无锡时取消：删除未完成的部分
        tap(a, 1);
        // After 600 ms, 无锡 (317) has reached a ratio of 20 and is still unfinished when the cancel
        // is pressed.
        advance(600);
        assertEquals(20, map.getUpdateInfo(317).ratio);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertNull(map.getUpdateInfo(317));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Moving the clock on again shows that a cancelled download does not resume.
        advance(3000);
        assertNull(map.getUpdateInfo(317));

        // 向左滑开苏州，点删除
        View swipe = row(a, 0);
        // Swipes left: the pointer goes down 20 px from the right edge, makes ten moves of 30 px
        // 10 ms apart, then lifts 300 px to the left.
        long t = SystemClock.uptimeMillis();
        float w = swipe.getWidth();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w - 20 - i * 30, 22, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, w - 320, 22, 0));
        // A positive scrollX means the row has slid open to show its delete button.
        assertTrue(swipe.getScrollX() > 0);
        swipe.findViewById(R.id.txt_delete).performClick();
        settle(50);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(map.getUpdateInfo(224));
        // After deletion the row gets its click listener back and can be downloaded again.
        assertTrue(row(a, 0).findViewById(R.id.img_state).hasOnClickListeners());
    }

    @Test
    public void withoutNetworkSaysNetworkError() {
        Activity a = openOffMap();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap must fail before any download starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(a, 2);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertNull(new MKOfflineMap().getUpdateInfo(348));
    }

    @Test
    public void citiesHeldBeforeOpenKeepTheirState() {
        // 北京 (131), not one of the listed cities, and 苏州 were downloaded before
        MKOfflineMap held = new MKOfflineMap();
        held.start(131);
        held.start(224);
        // Both downloads finish before the screen opens, so the list reads them at load time.
        advance(3000);
        Activity a = openOffMap();
        // The count stays 9, so a held city that is not on the list adds no row.
        assertEquals(9, ((RecyclerView) a.findViewById(R.id.rcv_off_map)).getAdapter().getItemCount());
        assertFalse(row(a, 0).findViewById(R.id.img_state).hasOnClickListeners());
        assertTrue(row(a, 1).findViewById(R.id.img_state).hasOnClickListeners());
    }
}
