/*
 * Checks the home tab (首页) against the stub server: the target figures, today's sales for two
 * order sources, and the latest-order card leading to order detail. It also covers the
 * nearest-store card with the paged visit list, the booking-code countdown, and recovery after an
 * expired session or after leaving the tab mid-load. Tests seed extra stores and visits into the
 * shared stub store before opening home. Views are read through HomeTestBase, which looks only
 * inside the HomeFragment. One test swaps the AsyncTask executor for a list, so the re-login task
 * runs only when runTasks starts it.
 */
package com.milato.salesman.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.BookingOrderActivity;
import com.milato.salesman.activity.store.OrderDetailActivity;
import com.milato.salesman.activity.store.StoreDetailActivity;
import com.milato.salesman.activity.store.VisitInfoActivity;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import stubserver.SalesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeDashboardTest extends HomeTestBase {

    @Test
    public void dashboardShowsServerFiguresAndOpensLatestOrder() {
        Activity home = openHome();
        // The header begins with today's date in the app's own format.
        assertTrue(text(home, R.id.header_name).startsWith(TimeUtils.getCurrentMMDDDate()));
        assertEquals("指标：￥60000", text(home, R.id.tv_goal));
        assertEquals("指标：12家/月", text(home, R.id.tv_call_on));
        // today's orders 1001 and 1002 (代下单)
        assertEquals("￥559", text(home, R.id.tv_today_sale));
        clickHome(home, R.id.txt_sale_order);
        // Switching the order source changes today's total; switching back restores it.
        waitFor(() -> text(home, R.id.tv_today_sale).equals("￥356"));
        clickHome(home, R.id.txt_order);
        waitFor(() -> text(home, R.id.tv_today_sale).equals("￥559"));

        assertEquals("订单编号：1002", text(home, R.id.tv_order_id));
        assertEquals("十全街华润万家", text(home, R.id.tv_store_name));
        clickHome(home, R.id.rl_store_order);
        Activity detail = next(home);
        assertTrue(detail instanceof OrderDetailActivity);
        // The click stores the chosen order id in the static ExampleConfig.orderId before the
        // detail screen reads it.
        assertEquals("1002", ExampleConfig.orderId);
        waitFor(() -> screen(detail).contains("订单号:1002"));
    }

    @Test
    public void reloginTaskShowsTheFiguresItLoaded() throws Exception {
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are queued instead of executed, which lets the test decide when the re-login
        // task runs relative to the figures load.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        // the saved token of the last session loads the figures; then the re-login task runs
        MyApplication.getSPUtilsInstance().putString("token", store().login(store().salesman.email, store().salesman.password));
        Activity home = launchHome();
        // The figures must already be loaded with the saved token while the re-login task is still
        // queued.
        waitFor(() -> figuresShown(home));
        runTasks(tasks);
        // the session expires; back from the visit list the home reloads with the old token
        store().tokens.clear();
        clickHome(home, R.id.lin_visit_top);
        Intent visits = shadowOf(home).getNextStartedActivityForResult().intent;
        // Result code 100 with no data stands in for returning from the visit list; the home then
        // reloads with the token the store no longer accepts.
        shadowOf(home).receiveResult(visits, 100, null);
        // The refused reload shows the empty view with its try-again action.
        waitFor(() -> homeView(home, R.id.txt_empty_try_again).isShown());
        runTasks(tasks);
        waitFor(() -> figuresShown(home));
        // After the new re-login task has run, the reloaded figures replace the try-again view.
        assertFalse(homeView(home, R.id.txt_empty_try_again).isShown());
    }

    /**
     * Asserts that exactly one task is queued, runs it on a new thread and joins it so its work
     * has finished. settle then lets posted results reach the UI. The executor override stays in
     * place, so later AsyncTasks queue up again.
     */
    private static void runTasks(List<Runnable> tasks) throws InterruptedException {
        assertEquals(1, tasks.size());
        Thread t = new Thread(tasks.remove(0));
        t.start();
        t.join();
        settle(100);
    }

    @Test
    public void nearestStoreCardAndTodaysVisitList() {
        double lat = 31.40, lon = 120.80;
        setPosition(app, lat, lon);
        int route = 0;
        // Takes the route whose dayOfWeek equals today's ISO weekday (Monday is 1). If several
        // match, the last one wins; if none match, route stays 0.
        for (SalesStore.Route r : store().routes) {
            if (r.dayOfWeek == LocalDate.now().getDayOfWeek().getValue()) {
                route = r.id;
            }
        }
        // Seventeen copies of store 1, made by a Gson round trip so store(1) itself is not
        // changed. Their ids run from 100 to 116, each 0.001 degrees further north. Store 100 sits
        // exactly at the set position, so it is the nearest and shows "0m".
        for (int i = 0; i < 17; i++) {
            SalesStore.Store s = new Gson().fromJson(new Gson().toJson(store().store(1)), SalesStore.Store.class);
            s.id = 100 + i;
            s.name = "测试店" + i;
            s.user = "店主" + i;
            s.lat = lat + i * 0.001;
            s.lon = lon;
            s.routeId = route;
            store().stores.add(s);
        }
        Activity home = openHome();
        waitFor(() -> homeView(home, R.id.ll_wait_for_visit).isShown());
        assertEquals("测试店0", text(home, R.id.txt_shop_owner_name));
        assertEquals("店主0", text(home, R.id.txt_shop_owner_boss_name));
        assertEquals("0m", text(home, R.id.txt_distance));
        assertEquals(store().store(1).fullAddress(), text(home, R.id.txt_address));
        clickHome(home, R.id.lin_visit_center);
        Intent storeIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(StoreDetailActivity.class.getName(), storeIntent.getComponent().getClassName());
        // The store card's click passes the nearest store, id 100, as a ShopListEntity extra.
        assertEquals(100, ((ShopListEntity) storeIntent.getExtras().get("shopDetails")).getSid());

        clickHome(home, R.id.lin_visit_top);
        Activity list = next(home);
        assertTrue(list instanceof VisitInfoActivity);
        RecyclerView rv = list.findViewById(R.id.rev_view);
        // The first page settles at 16 adapter items. The full list is later expected at all + 1,
        // so the adapter holds one item beyond the stores.
        waitFor(() -> rv.getAdapter().getItemCount() == 16);
        assertTrue(screen(list).contains("测试店0"));
        int total = 0;
        for (SalesStore.Store s : store().stores) {
            // Counts every store on today's route, including the seventeen added above.
            total += s.routeId == route ? 1 : 0;
        }
        // a next page refused while the login has run out does not stop the paging afterwards
        String token = ExampleConfig.token;
        // A token the server does not know makes the next-page request fail, so the count must
        // stay at 16.
        ExampleConfig.token = "expired";
        rv.smoothScrollToPosition(15);
        advance(3000);
        settle(1000);
        assertEquals(16, rv.getAdapter().getItemCount());
        ExampleConfig.token = token;
        final int all = total;
        // the refused answer may still be on its way: scroll down again until the pages come
        waitFor(() -> {
            if (rv.getAdapter().getItemCount() == all + 1) {
                return true;
            }
            // Scrolling up and down again gives the list another chance to ask for the next page;
            // each poll of waitFor repeats it.
            rv.smoothScrollToPosition(0);
            advance(3000);
            rv.smoothScrollToPosition(15);
            advance(3000);
            return false;
        });
    }

    @Test
    public void bookingCodeForTheStoreSignedToday() {
        Activity home = openHome();
        clickHome(home, R.id.go_display);
        // Each poll advances the clock by 600 ms. trim and String.valueOf guard against padded
        // text and a missing toast.
        waitFor(() -> {
            advance(600);
            return "暂无已签到店铺".equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim());
        });

        // A visit of type 1 to store 3, dated now, is what makes the booking screen open for that
        // store.
        SalesStore.Visit v = new SalesStore.Visit();
        v.id = 9001;
        v.storeId = 3;
        v.type = 1;
        v.time = LocalDateTime.now();
        store().visits.add(v);
        clickHome(home, R.id.go_display);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity booking = next(home);
        assertTrue(booking instanceof BookingOrderActivity);
        String screen = screen(booking);
        assertTrue(screen, screen.contains("十全街华润万家") && screen.contains("王志强")
                && screen.contains("13812340003") && screen.contains("苏州市姑苏区十全街210号一楼入口"));
        click(booking, R.id.btn_start_order);
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code's countdown starts at 10:00 and reads 09:00 after 60 simulated seconds.
        assertEquals("10:00", ((TextView) booking.findViewById(R.id.tv_cont_down)).getText().toString());
        assertFalse(((Button) booking.findViewById(R.id.btn_start_order)).isEnabled());
        // Exactly one authorisation code is stored, and it is for store 3.
        assertEquals(1, store().authCodes.size());
        assertEquals(3, store().authCodes.get(0).storeId);
        advance(60_000);
        assertEquals("09:00", ((TextView) booking.findViewById(R.id.tv_cont_down)).getText().toString());
    }

    @Test
    public void leavingHomeWhileItLoadsThenComingBack() {
        Activity home;
        // the home figures arrive only after the user has gone on to 更多
        synchronized (store()) {
            home = launchHome();
            ((ViewGroup) home.findViewById(R.id.tl_2)).getChildAt(2).performClick();
            frame(home);   // the pager slides over and lets the 首页 page go
            frame(home);
            // With the page slid away, the pager has released the home fragment's view although
            // the fragment is still held.
            assertNull(homeFragment(home).getView());
        }
        // Gives the held-back response time to arrive while the home page has no view.
        settle(1000);
        ((ViewGroup) home.findViewById(R.id.tl_2)).getChildAt(0).performClick();
        waitFor(() -> homeFragment(home).getView() != null && figuresShown(home));
        assertEquals("指标：￥60000", text(home, R.id.tv_goal));
    }

    /** The page under the tab, also while the pager holds it without its view. */
    private static Fragment homeFragment(Activity home) {
        // Uses the "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter gives
        // its pages. This finds the fragment even without a view, where homeView would fail on
        // getView().
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_2 + ":0");
    }

    /** Draws a frame of the screen and lets the next half second pass. */
    private static void frame(Activity a) {
        advance(500);
        // Draws the laid-out decor view into an off-screen bitmap to run a draw pass. The view
        // needs a non-zero size, or createBitmap throws.
        View d = a.getWindow().getDecorView();
        d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
        advance(500);
    }
}
