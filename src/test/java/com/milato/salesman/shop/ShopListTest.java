/*
 * UI tests for the 店铺 shop list, run against the stub SalesStore server reached through store().
 * Each test opens the tab with openShop, then drives the list, its filter popups and the search
 * screens. It compares the names shown with the order the store data should produce. The last
 * adapter item is a footer whose text tells the load state, so item counts include it and
 * names(rv, true) leaves it out.
 */
package com.milato.salesman.shop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.constant.ExampleConfig;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.SalesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopListTest extends ShopTestBase {

    @Test
    public void nearestStoresPagedRefreshedAndLocatedAgain() {
        // The 13 far stores join the 12 seed stores, giving 25 in all: a first page of 20, then a
        // second page of 5.
        for (int n = 1; n <= 13; n++) {
            addStore(n);
        }
        View root = openShop();
        RecyclerView rv = root.findViewById(R.id.rev_view);
        TextView location = root.findViewById(R.id.txt_location_details);
        assertEquals("当前位置：江苏省苏州市姑苏区观前街88号", location.getText().toString());
        List<String> nearest = new ArrayList<>();
        // Expected order, nearest first from LAT/LON, computed with the same distance function the
        // stub server uses.
        store().stores.stream().sorted(Comparator.comparingDouble(s -> SalesStore.distance(LAT, LON, s.lat, s.lon)))
                .forEach(s -> nearest.add(s.name));
        // The first page holds 20 stores, so the footer sits at position 20 and still reports more
        // to load.
        assertEquals(nearest.subList(0, 20), names(rv, true));
        assertEquals("0m", row(rv, 0, R.id.txt_distance));
        assertEquals("正在加载", row(rv, 20, R.id.tv_load_more));
        // scrolling to the end loads the next page
        row(rv, 0, R.id.txt_shop_name);
        rv.smoothScrollToPosition(20);
        advance(3000);
        // 25 stores plus the footer give 26 items.
        waitFor(() -> rv.getAdapter().getItemCount() == 26);
        assertEquals(nearest, names(rv, true));
        assertEquals("已加载全部", row(rv, 25, R.id.tv_load_more));
        // pull to refresh reloads the first page
        store().stores.remove(0);
        row(rv, 0, R.id.txt_shop_name);
        // A downward drag from y 20 to y 600 over the refresh layout, the pull-to-refresh gesture.
        drag(root.findViewById(R.id.refresh), 100, 20, 100, 600);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        assertEquals("平江路好邻居便利店", row(rv, 0, R.id.txt_shop_name));
        assertEquals("正在加载", row(rv, 20, R.id.tv_load_more)); // 20 of 24: more to load after the short page
        // img_refresh locates again and the list follows the new position
        setPosition(app, 31.3245, 120.712);
        // Clearing the text lets the wait below see when relocating has written it again.
        location.setText("");
        click(tabs, R.id.img_refresh);
        waitFor(() -> location.getText().length() > 0 && "湖东欧尚超市".equals(row(rv, 0, R.id.txt_shop_name)));
        assertEquals("当前位置：江苏省苏州市姑苏区观前街88号", location.getText().toString());
    }

    @Test
    public void filtersReloadWithTheChosenParameters() {
        View root = openShop();
        RecyclerView rv = root.findViewById(R.id.rev_view);
        // 未拜访 in the last week: the stores without a visit since then
        click(tabs, R.id.btn_one);
        tap(popup(), "未拜访");
        tap(popup(), "近一周");
        tap(popup(), "确定");
        waitFor(() -> names(rv, true).equals(Arrays.asList("宝带桥小吃店", "金鸡湖文具店")));
        assertEquals("未拜访", ((TextView) root.findViewById(R.id.btn_one)).getText().toString());
        // 已拜访 today: no store, then 全部 lists all 12 with the footer no longer empty
        click(tabs, R.id.btn_one);
        tap(popup(), "已拜访");
        tap(popup(), "今天");
        tap(popup(), "确定");
        // With no store matching, only the footer is left, and it shows the empty state.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("暂无数据", row(rv, 0, R.id.tv_load_more));
        click(tabs, R.id.btn_one);
        // 全部 applies at once, without 确定: the 12 seed stores plus the footer give 13 items.
        tap(popup(), "全部");
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals("已加载全部", row(rv, 12, R.id.tv_load_more));
        // 拜访时间↑: the store visited last comes first
        click(tabs, R.id.btn_two);
        tap(popup(), "拜访时间↑");
        waitFor(() -> "湖西快客便利店".equals(row(rv, 0, R.id.txt_shop_name)));
        // a route from /v1/store/getRoutes
        click(tabs, R.id.btn_three);
        tap(popup(), "周一线路（观前-湖东）");
        waitFor(() -> names(rv, true).equals(Arrays.asList("湖东欧尚超市", "观前名烟名酒")));
        // store type 烟酒店 within that route
        click(tabs, R.id.btn_four);
        // The type filter narrows the route chosen above instead of replacing it.
        tap(popup(), "烟酒店");
        tap(popup(), "确定");
        waitFor(() -> names(rv, true).equals(Arrays.asList("观前名烟名酒")));
    }

    /** Types the keyword on the search screen and opens the result list. */
    private Activity search(Activity searchScreen, String keyword) {
        ((EditText) searchScreen.findViewById(R.id.et_search)).setText(keyword);
        click(searchScreen, R.id.btn_search);
        // next returns the activity the click started, here the result list.
        return next(searchScreen);
    }

    /**
     * Waits until the list either shows the empty text or holds at least one store row beside the
     * footer, then returns the store names without the footer.
     */
    private List<String> results(Activity list) {
        RecyclerView rv = list.findViewById(R.id.rev_view);
        waitFor(() -> screen(list).contains("暂无数据") || rv.getAdapter().getItemCount() > 1);
        return names(rv, true);
    }

    @Test
    public void keywordFindsStoresInTheChosenOrderFromThePosition() {
        // Resets the shared static history so searches from earlier tests do not show up here.
        ExampleConfig.listSearchRecord = new ArrayList<>();
        openShop();
        click(tabs, R.id.btn_two);
        // The order is chosen before searching, and the results below follow it.
        tap(popup(), "拜访时间↑");
        click(tabs, R.id.lin_search);
        Activity list = search(next(tabs), "便利店");
        assertEquals(Arrays.asList("湖西快客便利店", "桐泾路全家便利店", "平江路好邻居便利店"), results(list));
        assertEquals("当前位置：江苏省苏州市姑苏区观前街88号", texts(list).get(2));
        // a new search from the result list keeps the position and the order
        click(list, R.id.ll_go_record);
        list = search(next(list), "大儒巷");
        assertEquals(Arrays.asList("平江路好邻居便利店"), results(list));
        // The distance is still measured from the first position, 942m for this store.
        assertEquals("942m", row(list.findViewById(R.id.rev_view), 0, R.id.txt_distance));
        click(list, R.id.ll_go_record);
        assertEquals(Arrays.asList("吴中鲜果坊"), results(search(next(list), "周敏")));
    }

    @Test
    public void historyIsShownReorderedAndCleared() {
        ExampleConfig.listSearchRecord = new ArrayList<>();
        // History is kept as entries each followed by a slash, newest first.
        MyApplication.getSPUtilsInstance().putString("search_record", "面馆/13812340006/");
        openShop();
        click(tabs, R.id.lin_search);
        Activity searchScreen = next(tabs);
        assertTrue(screen(searchScreen).contains("搜索历史 | 面馆 | 13812340006 | 清空搜索历史"));
        tap(searchScreen.getWindow().getDecorView(), "13812340006");
        Activity list = next(searchScreen);
        assertEquals(Arrays.asList("山塘街烟酒行"), results(list));
        // Tapping an entry moves it to the front: "面馆/13812340006/" becomes "13812340006/面馆/".
        assertEquals("13812340006/面馆/", MyApplication.getSPUtilsInstance().getString("search_record"));
        assertTrue(screen(searchScreen).contains("搜索历史 | 13812340006 | 面馆 | 清空搜索历史"));
        tap(searchScreen.getWindow().getDecorView(), "面馆");
        assertEquals(Arrays.asList("石路老苏州面馆"), results(next(searchScreen)));
        click(searchScreen, R.id.ll_clear_history);
        // Clearing leaves an empty string stored, not a removed key.
        assertEquals("", MyApplication.getSPUtilsInstance().getString("search_record"));
        assertTrue(screen(searchScreen).endsWith("搜索历史 | 清空搜索历史"));
        // a keyword no store holds shows the empty state
        list = search(searchScreen, "不存在的店");
        assertEquals(Arrays.asList(), results(list));
        assertTrue(screen(list).endsWith("当前位置：江苏省苏州市姑苏区观前街88号 | 暂无数据"));
    }

    @Test
    public void aFailedPageLoadsOnTheNextScroll() {
        for (int n = 1; n <= 13; n++) {
            addStore(n);
        }
        View root = openShop();
        RecyclerView rv = root.findViewById(R.id.rev_view);
        // A copy of the session tokens, so access can be restored after the refusal.
        Map<String, Integer> session = new HashMap<>(store().tokens);
        store().tokens.clear();   // the next page is refused
        row(rv, 0, R.id.txt_shop_name);
        rv.smoothScrollToPosition(20);
        advance(3000);
        settle(300);
        // The refused page adds nothing: still 20 rows plus the footer.
        assertEquals(21, rv.getAdapter().getItemCount());
        store().tokens.putAll(session);
        // the refused answer may still be on its way: scroll again until the page comes
        waitFor(() -> {
            if (rv.getAdapter().getItemCount() == 26) {
                return true;
            }
            row(rv, 0, R.id.txt_shop_name);
            rv.smoothScrollToPosition(20);
            advance(3000);
            return false;
        });
    }
}
