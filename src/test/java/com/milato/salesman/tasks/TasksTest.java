/*
 * Covers the 店铺跟踪 task screens. openTasks logs in and opens the list. page, list and num read from
 * whichever tab page is visible, and tab switches pages. The tests change the stub server's tasks
 * through store() before or between loads. They then check the counts and rows the screen shows,
 * the detail screen's validation, the submit and its read-only review view, and behaviour across
 * recreation and early exit. The helpers read the current page each time, so they are called again
 * after every tab switch, refresh or recreate.
 */
package com.milato.salesman.tasks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.milato.salesman.AppTestBase;
import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.store.ShopShadowDetailActivity;
import com.milato.salesman.activity.store.ShopshadowActivity;
import com.milato.salesman.activity.tab_frame.TablayoutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.SalesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 店铺跟踪：任务列表（三种状态、分页、刷新）、任务详情与提交 */
public class TasksTest extends AppTestBase {

    /** 首页「店铺跟踪」打开任务列表 */
    private Activity openTasks() {
        storeAccount();
        Activity main = launch(TablayoutActivity.class);
        // The list is opened only once login has stored a non-empty token.
        waitFor(() -> !MyApplication.getSPUtilsInstance().getString("token").isEmpty());
        click(main, R.id.rl_shop_manager);
        Activity tasks = next(main);
        assertTrue(tasks instanceof ShopshadowActivity);
        return tasks;
    }

    /** 当前显示的那一页 */
    private static View page(Activity a) {
        // Each tab's page stays attached to the container and hidden pages are only made
        // invisible, so the visible child is the current one.
        ViewGroup content = a.findViewById(R.id.fra_shop_shadow_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return content.getChildAt(i);
            }
        }
        // Fails the test if no page is visible, rather than returning null.
        throw new AssertionError("no list shown");
    }

    private static RecyclerView list(Activity a) {
        return page(a).findViewById(R.id.rev_view);
    }

    private static String num(Activity a) {
        return ((TextView) page(a).findViewById(R.id.tv_num)).getText().toString();
    }

    /**
     * The TabLayout's first child is the strip that holds the tab views, so index selects a tab by
     * position.
     */
    private static void tab(Activity a, int index) {
        TabLayout tab = a.findViewById(R.id.tab);
        ((ViewGroup) tab.getChildAt(0)).getChildAt(index).performClick();
        settle(100);
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // Moves in ten equal steps 10 ms apart. From (100, 20) to (100, 600), each step adds 58 to
        // y.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private void addTasks(int n, int state) {
        for (int i = 0; i < n; i++) {
            SalesStore.Task t = new SalesStore.Task();
            // Ids start at 500 plus the current count, so repeated calls never reuse an id. All
            // the added tasks belong to store 4.
            t.id = 500 + store().tasks.size();
            t.storeId = 4;
            t.state = state;
            t.daysAgo = 30 + i;
            t.remark = "补充任务" + t.id;
            store().tasks.add(t);
        }
    }

    @Test
    public void tabsListPagesRefreshAndOpenATask() {
        // 23 new tasks plus the 2 in the default data give the count of 25 checked below.
        addTasks(23, 1);
        Activity a = openTasks();
        waitFor(() -> num(a).equals("待跟踪店铺数量:25"));
        RecyclerView rv = list(a);
        // The first load shows 21 items. Scrolling to the end loads more, 26 in all.
        assertEquals(21, rv.getAdapter().getItemCount());
        // 滑到底部加载下一页
        rv.smoothScrollToPosition(20);
        // The clock is advanced on each poll so the scroll and the page load can progress.
        waitFor(() -> { advance(100); return rv.getAdapter().getItemCount() == 26; });
        // 下拉刷新读到服务端新增的任务
        addTasks(1, 1);
        rv.scrollToPosition(0);
        settle(100);
        // Pulls down from near the top of the refresh view to trigger the refresh.
        drag(page(a).findViewById(R.id.refresh), 100, 20, 100, 600);
        waitFor(() -> num(a).equals("待跟踪店铺数量:26"));
        assertEquals(21, rv.getAdapter().getItemCount());

        // 没有任务的一页：数量 0、提示暂无数据
        store().tasks.removeIf(t -> t.state == 10);
        tab(a, 2);
        waitFor(() -> num(a).equals("已完成店铺数量:0"));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        tab(a, 1);
        waitFor(() -> num(a).equals("待审核店铺数量:1"));
        list(a).getChildAt(0).performClick();
        Intent open = shadowOf(a).peekNextStartedActivity();
        // The first 待审核 row is task 303, and the detail opens with the id as a string and the
        // state as an int.
        assertEquals("303", open.getStringExtra("id"));
        assertEquals(2, open.getIntExtra("state", -1));
    }

    @Test
    public void submitTaskMovesItToPendingReview() throws Exception {
        Activity a = openTasks();
        waitFor(() -> num(a).equals("待跟踪店铺数量:2"));
        list(a).getChildAt(0).performClick();
        Activity d = next(a);
        assertTrue(d instanceof ShopShadowDetailActivity);
        TextView name = d.findViewById(R.id.txt_shop_name);
        waitFor(() -> name.getText().length() > 0);
        // The first pending task belongs to store 4; it is task 301, which the submit below
        // changes.
        assertEquals(store().store(4).name, name.getText().toString());
        assertTrue(screen(d).contains("核实门头是否更换，拍摄门头和货架照片"));

        // Validation checks the note first and the photo second, so each empty save shows one
        // message.
        click(d, R.id.tv_save);
        assertEquals("任务执行描述不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.edt_action_do_note)).setText("门头已更换");
        click(d, R.id.tv_save);
        assertEquals("图片不能为空！", ShadowToast.getTextOfLatestToast());

        // 拍一张照片
        RecyclerView photos = d.findViewById(R.id.rv_photo);
        // After one photo the grid counts 2 items, while the server stores exactly one image.
        photos.getChildAt(0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(d).getNextStartedActivityForResult();
        // The screen chooses the file through EXTRA_OUTPUT. The test writes a 40 x 30 JPEG there
        // before returning OK.
        File file = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(d).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle(100);
        assertEquals(2, photos.getAdapter().getItemCount());

        click(d, R.id.tv_save);
        // The detail finishes only after the upload succeeds.
        waitFor(d::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        SalesStore.Task t = store().task(301);
        assertEquals(2, t.state);
        assertEquals("门头已更换", t.executeRemark);
        assertEquals(1, t.images.size());

        // 列表重新加载，任务转到待审核，只读并显示照片
        waitFor(() -> num(a).equals("待跟踪店铺数量:1"));
        // After the submit, 待跟踪 drops from 2 to 1 and 待审核 rises from 1 to 2.
        tab(a, 1);
        waitFor(() -> num(a).equals("待审核店铺数量:2"));
        list(a).getChildAt(0).performClick();
        Activity r = next(a);
        EditText note = r.findViewById(R.id.edt_action_do_note);
        waitFor(() -> note.getText().toString().equals("门头已更换"));
        // A task in state 2 opens read-only: the note is disabled and the save button is gone.
        assertFalse(note.isEnabled());
        assertEquals(View.GONE, r.findViewById(R.id.tv_save).getVisibility());
        assertEquals(1, ((RecyclerView) r.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
    }

    @Test
    public void turnedScreenShowsOneList() {
        // A separate controller built from the same intent lets the test recreate the screen.
        ActivityController<ShopshadowActivity> c = Robolectric.buildActivity(ShopshadowActivity.class, openTasks().getIntent()).setup();
        tab(c.get(), 1);
        waitFor(() -> num(c.get()).equals("待审核店铺数量:1"));
        // 转屏后回到第一页，只显示它
        c.recreate();
        // After recreation the first tab is shown again.
        waitFor(() -> num(c.get()).equals("待跟踪店铺数量:2"));
        ViewGroup content = c.get().findViewById(R.id.fra_shop_shadow_content);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Exactly one page may be visible. More than one would mean stacked pages after
        // recreation.
        assertEquals(1, shown);
    }

    @Test
    public void rejectedTaskShowsReviewRemark() {
        Activity a = openTasks();
        waitFor(() -> num(a).equals("待跟踪店铺数量:2"));
        // The second pending row is a rejected task. It shows the review remark, the earlier note
        // and one photo.
        list(a).getChildAt(1).performClick();
        Activity d = next(a);
        waitFor(() -> screen(d).contains("照片不清晰，请重新拍摄货架"));
        assertEquals("店铺正常营业", ((EditText) d.findViewById(R.id.edt_action_do_note)).getText().toString());
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
    }

    @Test
    public void leavingTheListBeforeItArrives() {
        storeAccount();
        Activity main = launch(TablayoutActivity.class);
        waitFor(() -> !MyApplication.getSPUtilsInstance().getString("token").isEmpty());
        click(main, R.id.rl_shop_manager);
        // The intent is taken without launching, so the test can build and destroy that screen
        // itself.
        Intent open = shadowOf(main).getNextStartedActivity();
        // the server answers the list only after the user has gone back
        synchronized (store()) {
            Robolectric.buildActivity(ShopshadowActivity.class, open).setup().pause().stop().destroy();
        }
        // Gives a late list answer time to arrive after the screen is gone. The second open must
        // still load normally.
        settle(500);
        click(main, R.id.rl_shop_manager);
        Activity again = next(main);
        waitFor(() -> num(again).equals("待跟踪店铺数量:2"));
    }
}
