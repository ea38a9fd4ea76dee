/*
 * Drives the stock-count screens of store 1 against the stub server's SalesStore. openCounts walks
 * from the store detail to the count history and then to the 添加盘点 screen, and returns both
 * activities so a test can check the history after saving. count fills in one goods row's quantity
 * through its dialog. The first test seeds fifteen extra counts, then checks the history's paging,
 * saves a new count and opens an old one read only. The others cover opening with no network and
 * quantities that are refused.
 */
package com.milato.salesman.visit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.milato.salesman.R;
import com.milato.salesman.activity.store.StoreDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.SalesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StockCountTest extends VisitTestBase {

    /** Taps a goods row's count, types the quantity and confirms. */
    private static void count(RecyclerView goods, int position, String quantity) {
        // Tapping ll_last opens an AlertDialog; the quantity goes into the dialog view's first
        // child, so that child must stay the EditText.
        row(goods, position).findViewById(R.id.ll_last).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(quantity);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's work, and any toast it shows, finish before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> days(RecyclerView list) {
        // Month headers end with 月, so dropping them leaves only the day rows.
        return rows(list).stream().filter(s -> !s.endsWith("月")).collect(Collectors.toList());
    }

    /** 库存盘点 of store 1, then 添加盘点 with its goods. */
    private Activity[] openCounts() throws Exception {
        StoreDetailActivity detail = openStore(1);
        click(detail, R.id.rl_inventory);
        Activity counts = next(detail);
        RecyclerView list = counts.findViewById(R.id.rcv_inventory_list);
        // The test waits for the history to hold more than one item before tapping add.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        click(counts, R.id.tv_add_inventory);
        Activity add = next(counts);
        assertEquals("添加盘点", add.getTitle().toString());
        RecyclerView goods = add.findViewById(R.id.rcv_inventory);
        // The add screen lists ten goods, and the tests index into them, for example rows 0 and 4.
        waitFor(() -> goods.getAdapter().getItemCount() == 10);
        return new Activity[]{counts, add};
    }

    @Test
    public void countsPagedAddedAndOpened() throws Exception {
        // the seed's two counts of store 1 and fifteen more, weekly from nine weeks back
        for (int i = 0; i < 15; i++) {
            SalesStore.StockCount c = new SalesStore.StockCount();
            c.id = 9100 + i;
            c.storeId = 1;
            // For i from 0 to 14 this gives counts 9 to 23 weeks back, so the oldest, at i = 14,
            // is 23 weeks back, as checked below.
            c.time = LocalDateTime.now().minusWeeks(9 + i).withHour(9);
            // The entries follow the pairs checked at 95, where row 0 saved as [1, 12] and row 4
            // as [5, 30].
            c.stock.add(new int[]{3, i});
            store().stockCounts.add(c);
        }
        Activity[] screens = openCounts();
        Activity counts = screens[0];
        Activity add = screens[1];
        assertTrue(screen(counts).contains("库存盘点\n观前名烟名酒"));
        RecyclerView list = counts.findViewById(R.id.rcv_inventory_list);
        // Row 0 is a month header and row 1 is today's entry, which stays 待添加 until a count is
        // saved.
        assertEquals("待添加", text(row(list, 1), R.id.tv_sign_status));
        swipeToEnd(list);
        // 18 days is today's entry plus the seed's two counts plus the fifteen added here.
        waitFor(() -> days(list).size() == 18);
        assertEquals(LocalDate.now().minusWeeks(23).toString(), days(list).get(17));

        RecyclerView goods = add.findViewById(R.id.rcv_inventory);
        count(goods, 0, "12");
        count(goods, 4, "30");
        // The new count is read at this index, so it must be appended after the existing ones.
        int before = store().stockCounts.size();
        click(add, R.id.tv_save);
        waitFor(add::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        SalesStore.StockCount added = store().stockCounts.get(before);
        assertEquals("[1, 12][5, 30]", java.util.Arrays.toString(added.stock.get(0)) + java.util.Arrays.toString(added.stock.get(1)));

        // back on the history the new count heads it, done
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(counts);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(counts);
        waitFor(() -> "完成".equals(text(row(list, 1), R.id.tv_sign_status)));
        assertEquals(LocalDate.now().toString(), days(list).get(0));

        // an older count opens with its goods, read only
        row(list, rows(list).indexOf(LocalDate.now().minusDays(20).toString())).performClick();
        Activity opened = next(counts);
        assertEquals("盘点信息", opened.getTitle().toString());
        RecyclerView seedGoods = opened.findViewById(R.id.rcv_inventory);
        waitFor(() -> seedGoods.getAdapter().getItemCount() == 10);
        assertEquals("6箱", text(row(seedGoods, 0), R.id.tv_inven_num));
        assertEquals("12袋", text(row(seedGoods, 4), R.id.tv_inven_num));
        // A past count is shown without its save button, and editing it is refused with a toast.
        assertEquals(View.GONE, opened.findViewById(R.id.tv_save).getVisibility());
        row(seedGoods, 0).findViewById(R.id.ll_last).performClick();
        assertEquals("只可修改当天盘点", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addCountBeforeTheHistoryLoads() throws Exception {
        StoreDetailActivity detail = openStore(1);
        // no network: the history stays empty, 添加盘点 still opens a count for today
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(detail, R.id.rl_inventory);
        Activity counts = next(detail);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        click(counts, R.id.tv_add_inventory);
        Activity add = next(counts);
        assertEquals(LocalDate.now().toString(), text(add, R.id.tv_date));
    }

    @Test
    public void countRefusals() throws Exception {
        Activity add = openCounts()[1];
        RecyclerView goods = add.findViewById(R.id.rcv_inventory);
        // Saving with nothing counted is refused first; then an empty quantity, then a five-digit
        // one.
        click(add, R.id.tv_save);
        assertEquals("小主没有盘点商品哦~", ShadowToast.getTextOfLatestToast());
        count(goods, 0, "");
        assertEquals("请输入盘点数量", ShadowToast.getTextOfLatestToast());
        count(goods, 0, "12345");
        assertEquals("输入数量过大", ShadowToast.getTextOfLatestToast());
        // The refused quantity must not reach the list.
        assertFalse(screen(add).contains("12345"));
    }
}
