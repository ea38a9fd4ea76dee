/*
 * Covers the order lists for all orders and for one store, the goods statistics, order detail,
 * performance and failure paths. Each part is reached by launching activities as a user would,
 * against the stub server, whose SalesStore the tests seed through order(). Pagers keep
 * neighbouring pages with the same view ids, so lookups go through shown, which picks the widest
 * visible match. row scrolls a position into view and collects its visible, non-blank texts in
 * tree order. tab, scrollToEnd and pull move the simulated clock forward, and assertions wait with
 * waitFor for the asynchronous loads. The last two tests check that a refused page is fetched on a
 * later scroll and that pages shown again start no extra loader threads.
 */
package com.milato.salesman.orders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.milato.salesman.AppTestBase;
import com.milato.salesman.R;
import com.milato.salesman.activity.LaunchActivity;
import com.milato.salesman.activity.home.AllOrderListActivity;
import com.milato.salesman.activity.home.PerformanceActivityNew;
import com.milato.salesman.activity.store.OrderDetailActivity;
import com.milato.salesman.activity.store.StoreDetailActivity;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.utils.Utils;

import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.SalesApiServer;
import stubserver.SalesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Orders (all / one store's), goods statistics, order detail and performance, from the user's start. */
public class OrdersTest extends AppTestBase {

    @Test
    public void allOrdersPageByPageThenOlderOnesStayOnOldPages() {
        for (int i = 1; i <= 12; i++) {  // 4 seed orders + 12 = 16 older than three months
            // Dates run from 120 to 131 days ago, all older than the three-month window the list
            // first shows.
            order(2000 + i, 1, LocalDateTime.now().minusDays(119 + i), 10);
        }
        Activity home = home();
        click(home, R.id.rl_order);
        Activity orders = next(home);
        RecyclerView rv = shown(orders, R.id.rcv_stockstats);
        // One page shows as 16 items: 15 orders plus the footer row, which later reads "正在加载".
        waitFor(() -> rv.getAdapter().getItemCount() == 16);
        assertEquals("全部订单", ((TextView) orders.findViewById(R.id.header_name)).getText().toString());
        assertTrue(screen(orders).contains("全部订单 | 待配货 | 配货中 | 已发货 | 已完成 | 已取消 | 已拒收"));
        // The first row is the newest order by time. The test expects 待配货 for state 0 and 配货中
        // otherwise, with the amount formatted by the app's Utils.
        SalesStore.Order newest = store().orders.stream().max(Comparator.comparing(o -> o.time)).get();
        assertEquals(Arrays.asList("订单编号：" + newest.id, newest.state == 0 ? "待配货" : "配货中", newest.time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                "￥" + Utils.subZeroAndDot(Utils.numFormat(store().sum(newest)))), row(rv, 0));

        scrollToEnd(rv);
        // Each fling to the end loads one more page: 30 orders plus the footer.
        waitFor(() -> rv.getAdapter().getItemCount() == 31);
        scrollToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 33);   // 32 orders of the last three months
        // Once the recent orders end, the footer offers the older ones instead of loading more.
        assertEquals(Arrays.asList("查看三个月之前的订单"), row(rv, 32));

        footer(rv).performClick();
        // The footer click appends the first page of older orders: 32 + 15 + footer = 48, starting
        // with 1033 at position 32.
        waitFor(() -> rv.getAdapter().getItemCount() == 48);
        assertEquals("订单编号：1033", row(rv, 32).get(0));
        assertEquals(Arrays.asList("正在加载"), row(rv, 47));
        scrollToEnd(rv);
        // The one remaining older order arrives, giving 49 items, and the footer switches to
        // "已加载全部".
        waitFor(() -> rv.getAdapter().getItemCount() == 49);   // the next page is old orders again
        assertEquals("订单编号：2012", row(rv, 47).get(0));
        assertEquals(Arrays.asList("已加载全部"), row(rv, 48));

        rv.scrollToPosition(0);
        advance(200);
        // Pulling down from the top refreshes the list back to a single page.
        pull(shown(orders, R.id.swipe_search_list));
        waitFor(() -> rv.getAdapter().getItemCount() == 16);
        assertEquals(Arrays.asList("正在加载"), row(rv, 15));   // footer flags follow the new page

        tab(orders, R.id.orders_tab_title, 5);   // 已取消
        RecyclerView cancelled = shown(orders, R.id.rcv_stockstats);
        // Three recent cancelled orders plus the footer; the footer click then adds the older
        // cancelled order 1035.
        waitFor(() -> cancelled.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("订单编号：1005", "订单编号：1011", "订单编号：1022"),
                Arrays.asList(row(cancelled, 0).get(0), row(cancelled, 1).get(0), row(cancelled, 2).get(0)));
        assertEquals("已取消", row(cancelled, 2).get(1));
        footer(cancelled).performClick();
        waitFor(() -> cancelled.getAdapter().getItemCount() == 5);
        assertEquals("订单编号：1035", row(cancelled, 3).get(0));
        assertEquals(Arrays.asList("已加载全部"), row(cancelled, 4));
    }

    @Test
    public void storeOrdersAndGoodsStatistics() {
        order(4001, 1, LocalDateTime.now().minusDays(200), 10, 9);   // 维达抽纸, long ago
        Activity orders = storeOrders(1);
        assertEquals("店铺订单", ((TextView) orders.findViewById(R.id.header_name)).getText().toString());
        RecyclerView rv = shown(orders, R.id.rcv_stockstats);
        // Store 1 has four recent orders plus the footer; the older page brings 1036 and the
        // seeded 4001.
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals("订单编号：1001 订单编号：1008 订单编号：1018 订单编号：1028",
                row(rv, 0).get(0) + " " + row(rv, 1).get(0) + " " + row(rv, 2).get(0) + " " + row(rv, 3).get(0));
        footer(rv).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 7);
        assertEquals("订单编号：1036 订单编号：4001", row(rv, 4).get(0) + " " + row(rv, 5).get(0));

        // Switches from the order page to the goods statistics page of the same screen.
        click(orders, R.id.good_enter);
        advance(500);
        RecyclerView goods = shown(orders, R.id.goods_orders);
        waitFor(() -> goods.getAdapter().getItemCount() == 4);   // 7天内, by date
        assertEquals(Arrays.asList("青岛啤酒经典 500ml*12", "2单", "7件", "378.00元"), row(goods, 0));
        assertEquals("洽洽香瓜子 260g 雪花勇闯天涯 500ml*12", row(goods, 1).get(0) + " " + row(goods, 2).get(0));
        assertEquals(Arrays.asList("已加载全部"), row(goods, 3));
        // Sorting by quantity puts the goods with 10 pieces first; sorting by money brings the
        // other order shown below.
        clickShown(orders, R.id.sale_num);
        waitFor(() -> Arrays.asList("洽洽香瓜子 260g", "1单", "10件", "95.00元").equals(row(goods, 0)));
        clickShown(orders, R.id.money);
        waitFor(() -> row(goods, 1).size() > 0 && "雪花勇闯天涯 500ml*12".equals(row(goods, 1).get(0)));
        assertEquals("青岛啤酒经典 500ml*12", row(goods, 0).get(0));

        tab(orders, R.id.goods_tab_title, 2);   // 90天
        RecyclerView goods90 = shown(orders, R.id.goods_orders);
        // The row-size check waits until the first row is bound with its four texts, not just
        // until the count matches.
        waitFor(() -> goods90.getAdapter().getItemCount() == 4 && row(goods90, 0).size() == 4);
        assertEquals(Arrays.asList("青岛啤酒经典 500ml*12", "4单", "18件", "972.00元"), row(goods90, 0));

        tab(orders, R.id.goods_tab_title, 3);   // 本月
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // Counts distinct goods ids (the first element of each item) over store 1's orders since
        // the first of this month. Every matching order counts, whatever its state; the footer
        // adds one more item.
        long kinds = store().orders.stream().filter(o -> o.storeId == 1 && !o.time.toLocalDate().isBefore(first))
                .flatMap(o -> o.items.stream()).map(i -> i[0]).distinct().count();
        RecyclerView month = shown(orders, R.id.goods_orders);
        waitFor(() -> month.getAdapter().getItemCount() == kinds + 1 && row(month, 0).size() == 4);
        for (int i = 0; i < kinds; i++) {
            // The goods ordered 200 days ago must not appear among this month's rows.
            assertTrue(!row(month, i).get(0).startsWith("维达抽纸"));
        }
    }

    @Test
    public void orderDetailShowsLinesTotalsAndCourier() {
        Activity orders = storeOrders(1);
        RecyclerView rv = shown(orders, R.id.rcv_stockstats);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        rv.getLayoutManager().findViewByPosition(1).performClick();   // 1008, 已完成
        Activity detail = next(orders);
        // Opening a row stores its order id in ExampleConfig.orderId for the detail screen.
        assertEquals("1008", ExampleConfig.orderId);
        RecyclerView lines = (RecyclerView) detail.findViewById(R.id.recyclerview_order_info);
        // The detail list holds four items: the header first and the totals at position 3.
        waitFor(() -> lines.getAdapter().getItemCount() == 4);
        String header = String.join(" | ", row(lines, 0));
        assertTrue(header, header.contains("订单号:1008") && header.contains("已完成") && header.contains(store().store(1).name)
                && header.contains("配送员：李师傅 | 13700001111") && header.contains("业务员：" + store().salesman.name));
        assertEquals(Arrays.asList("青岛啤酒经典 500ml*12", "5", "¥ 54"), row(lines, 1));
        String totals = String.join(" | ", row(lines, 3));
        assertTrue(totals, totals.contains("¥ 366") && totals.contains("¥ 357") && totals.contains("- ¥ 6") && totals.contains("- ¥ 3"));

        rv.getLayoutManager().findViewByPosition(0).performClick();   // 1001, 待配货: no courier yet
        // next(orders) returns the detail opened by this second click; the first detail is not
        // reused.
        Activity waiting = next(orders);
        RecyclerView lines2 = (RecyclerView) waiting.findViewById(R.id.recyclerview_order_info);
        waitFor(() -> lines2.getAdapter().getItemCount() == 4);
        String header2 = String.join(" | ", row(lines2, 0));
        assertTrue(header2, header2.contains("订单号:1001") && header2.contains("待配货") && !header2.contains("配送员"));
    }

    @Test
    public void performanceForRouteAllAndPickedDay() {
        Activity home = home();
        click(home, R.id.rl_performance);
        Activity perf = next(home);
        RecyclerView rcv = (RecyclerView) perf.findViewById(R.id.rcv);
        waitFor(() -> rcv.getAdapter().getItemCount() == 11);
        LocalDate today = LocalDate.now();
        // Counts stores whose route falls on today's weekday, the figure the default route view
        // shows.
        long routeStores = store().stores.stream().filter(s -> store().route(s.routeId).dayOfWeek == today.getDayOfWeek().getValue()).count();
        assertTrue(screen(perf).contains(today.getMonthValue() + "月 | 店铺数：" + routeStores));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            titles.add(row(rcv, i).get(0));
        }
        assertEquals(Arrays.asList("线路拜访", "日活", "下单", "未下单用户数", "下单数", "下单金额", "取消订单", "送达订单数",
                "送达金额", "异常订单数", "异常订单金额"), titles);

        click(perf, R.id.tv_all);
        waitFor(() -> ((TextView) perf.findViewById(R.id.tv_storeCount)).getText().toString().equals("店铺数：" + store().stores.size()));
        long todays = store().orders.stream().filter(o -> o.time.toLocalDate().equals(today)).count();
        // Row 4 is the order count; its second text is today's count printed as a double, for
        // example 3 becomes "3.0".
        assertEquals((double) todays + "", row(rcv, 4).get(1));   // 下单数, today

        LocalDate first = today.withDayOfMonth(1);
        long onFirst = store().orders.stream().filter(o -> o.time.toLocalDate().equals(first)).count();
        // Three orders for store 2 at 08:01 to 08:03 on the first of the month are added after the
        // page loaded, so only a fresh query for day 1 can show them.
        for (int i = 1; i <= 3; i++) {
            order(3000 + i, 2, first.atTime(8, i), 10);
        }
        dayView(perf, "1").performClick();
        waitFor(() -> ((double) onFirst + 3 + "").equals(row(rcv, 4).get(1)));
        // Picking a day keeps the current month in the header.
        assertEquals(today.getMonthValue() + "月", ((TextView) perf.findViewById(R.id.tv_month)).getText().toString());
    }

    @Test
    public void failuresAndEmptyLists() throws Exception {
        // Logs in directly against the store, since this test never passes through the login
        // screen.
        ExampleConfig.token = store().login(store().salesman.email, store().salesman.password);
        // The port is kept so the restarted server listens where the app already points.
        int port = server.getListeningPort();
        server.stop();   // no answer: the lists show their empty view with retry, performance shows zeros
        Activity orders = launch(AllOrderListActivity.class, new Intent(app, AllOrderListActivity.class).putExtra("INTENT_TYPE", 1));
        waitFor(() -> shown(orders, R.id.txt_empty_try_again) != null);
        Activity perf = launch(PerformanceActivityNew.class);
        // Waits until row 4 is bound with all four texts before comparing them.
        waitFor(() -> row((RecyclerView) perf.findViewById(R.id.rcv), 4).size() == 4);
        assertEquals(Arrays.asList("下单数", "0.0", "0.0", "0.0"), row((RecyclerView) perf.findViewById(R.id.rcv), 4));
        assertTrue(screen(perf).contains("店铺数：0"));

        server = new SalesApiServer(port);
        server.start();
        // Logs in again and sets a fresh token before retrying against the restarted server.
        ExampleConfig.token = store().login(store().salesman.email, store().salesman.password);
        shown(orders, R.id.txt_empty_try_again).performClick();
        waitFor(() -> shown(orders, R.id.rcv_stockstats) != null
                && ((RecyclerView) shown(orders, R.id.rcv_stockstats)).getAdapter().getItemCount() == 16);

        Activity store12 = storeOrders(12);   // only a cancelled order in the last 7 days
        click(store12, R.id.good_enter);
        advance(500);
        RecyclerView goods = shown(store12, R.id.goods_orders);
        // A page with no goods shows a single "记录为空" row and no footer.
        waitFor(() -> goods.getAdapter().getItemCount() == 1 && row(goods, 0).equals(Arrays.asList("记录为空")));
    }

    // ---------------------------------------------------------------- helpers

    private Activity home() {
        // Launches with a stored account and lets the 1.5 s splash pass. It then waits until login
        // has put a non-empty token into ExampleConfig.
        storeAccount();
        Activity launch = launch(LaunchActivity.class);
        advance(1500);
        Activity home = next(launch);
        waitFor(() -> ExampleConfig.token != null && !ExampleConfig.token.isEmpty());
        settle(500);
        return home;
    }

    /** Store detail of the given store (as the store list opens it), then its 订单 row. */
    private Activity storeOrders(int sid) {
        ExampleConfig.token = store().login(store().salesman.email, store().salesman.password);
        // A ShopListEntity carrying only the sid, built through Gson the way the store list would
        // pass it.
        ShopListEntity shop = new Gson().fromJson("{\"sid\":" + sid + "}", ShopListEntity.class);
        Activity detail = launch(StoreDetailActivity.class, new Intent(app, StoreDetailActivity.class).putExtra("shopDetails", shop));
        settle(500);
        click(detail, R.id.rl_order);
        return next(detail);
    }

    private void order(int id, int storeId, LocalDateTime time, int state) {
        order(id, storeId, time, state, 1);
    }

    private void order(int id, int storeId, LocalDateTime time, int state, int goodsId) {
        SalesStore.Order o = new SalesStore.Order();
        o.id = id;
        o.storeId = storeId;
        o.time = time;
        o.state = state;
        // Each order gets one item whose first element is the goods id; the statistics test reads
        // i[0] as that id.
        o.items.add(new int[]{goodsId, 1});
        store().orders.add(o);
    }

    /** The view with this id that the user sees (pager pages beside the current one are off screen). */
    private static <T extends View> T shown(Activity a, int id) {
        // The short advance lets pending layout run, so visibility and on-screen bounds are
        // current.
        advance(20);
        List<View> found = new ArrayList<>();
        find(a.getWindow().getDecorView(), id, found);
        View best = null;
        int bestWidth = 0;
        for (View v : found) {
            Rect r = new Rect();
            // Among the matches, keeps the visible one with the widest on-screen area. If none is
            // shown, it returns null, which failuresAndEmptyLists polls for.
            if (v.isShown() && v.getGlobalVisibleRect(r) && r.width() > bestWidth) {
                best = v;
                bestWidth = r.width();
            }
        }
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException in
        // the caller.
        @SuppressWarnings("unchecked") T t = (T) best;
        return t;
    }

    private static void find(View v, int id, List<View> out) {
        // Pre-order walk. dayView passes View.NO_ID to collect every view without an id.
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static void clickShown(Activity a, int id) {
        // Fails with NullPointerException if no view with this id is shown.
        View v = shown(a, id);
        v.performClick();
        advance(100);
    }

    /** Taps a tab; the pager slides to its page (drawing a frame ends the slide). */
    private static void tab(Activity a, int tabsId, int index) {
        ((TabLayout) a.findViewById(tabsId)).getTabAt(index).select();
        advance(1000);
        View d = a.getWindow().getDecorView();
        d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
        advance(100);
    }

    /** The texts of the row at pos, scrolled into view. */
    private static List<String> row(RecyclerView rv, int pos) {
        // If the view at pos is not laid out after scrolling, the result is empty; callers poll or
        // check its size.
        rv.scrollToPosition(pos);
        advance(100);
        List<String> out = new ArrayList<>();
        View v = rv.getLayoutManager().findViewByPosition(pos);
        if (v != null) {
            collect(v, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Skips invisible or gone subtrees, so hidden labels never enter the row's texts.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The user flings to the end of the list; the list settles there. */
    private static void scrollToEnd(RecyclerView rv) {
        // Jumps to the top first, so each call makes a full smooth scroll down to the last item.
        // Five simulated seconds let the scroll settle.
        rv.scrollToPosition(0);
        advance(100);
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        advance(5000);
    }

    private static View footer(RecyclerView rv) {
        // The footer is the adapter's last item; row scrolls it into view so findViewByPosition
        // can return it.
        int last = rv.getAdapter().getItemCount() - 1;
        row(rv, last);
        return rv.getLayoutManager().findViewByPosition(last);
    }

    /** Pull down from the top of the list and let go. */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        // A downward drag from y=10 through 60 to 400 at x=100, 20 ms between events, released at
        // the bottom.
        float[] ys = {10, 60, 400};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, ys[2], 0));
    }

    /** The calendar's day cell with this label in the month shown. */
    private static View dayView(Activity a, String label) {
        List<View> all = new ArrayList<>();
        find(a.findViewById(R.id.calendar_view), View.NO_ID, all);
        for (View v : all) {
            // Day cells are found by the class simple name "DayView"; a hidden cell with the same
            // label is skipped.
            if (v.getClass().getSimpleName().equals("DayView") && v.isShown() && ((TextView) v).getText().toString().equals(label)) {
                return v;
            }
        }
        throw new AssertionError("no day " + label);
    }

    // ---------------------------------------------------------------- a failed page, loader threads

    @Test
    public void aFailedPageLoadsOnTheNextScroll() {
        Activity home = home();
        click(home, R.id.rl_order);
        Activity orders = next(home);
        RecyclerView rv = shown(orders, R.id.rcv_stockstats);
        waitFor(() -> rv.getAdapter().getItemCount() == 16);
        // A copy of the token map, so the session can be restored after clearing it.
        Map<String, Integer> session = new HashMap<>(store().tokens);
        store().tokens.clear();   // the next page is refused
        scrollToEnd(rv);
        settle(300);
        // With the tokens cleared, the scroll to the end adds no page.
        assertEquals(16, rv.getAdapter().getItemCount());
        store().tokens.putAll(session);
        // the refused answer may still be on its way: scroll again until the page comes
        waitFor(() -> {
            // 31 means the next 15 orders arrived with the footer after the session was back.
            if (rv.getAdapter().getItemCount() == 31) {
                return true;
            }
            scrollToEnd(rv);
            return false;
        });
    }

    @Test
    public void pagesShownAgainStartNoNewThreads() {
        Activity orders = storeOrders(1);
        RecyclerView rv = shown(orders, R.id.rcv_stockstats);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        click(orders, R.id.good_enter);
        advance(500);
        tab(orders, R.id.goods_tab_title, 3);
        // tab draws one frame per call; the repeated call draws the frame that ends the slide.
        tab(orders, R.id.goods_tab_title, 3);   // a second frame ends the slide: the first pages let their views go
        settle(300);
        // Baseline taken once the first pages have released their views.
        long threads = loaderThreads();
        tab(orders, R.id.goods_tab_title, 0);
        tab(orders, R.id.goods_tab_title, 0);   // and make them again
        settle(300);
        click(orders, R.id.order_enter);
        advance(500);
        pull(shown(orders, R.id.swipe_search_list));
        settle(300);
        // Showing the pages again and refreshing must not leave more loader threads alive than the
        // baseline.
        assertTrue(loaderThreads() + " > " + threads, loaderThreads() <= threads);
    }

    private static long loaderThreads() {
        // Counts live threads named "base_handler_thread".
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().equals("base_handler_thread")).count();
    }
}
