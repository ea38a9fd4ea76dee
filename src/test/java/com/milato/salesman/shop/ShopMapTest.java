package com.milato.salesman.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.milato.salesman.R;
import com.milato.salesman.activity.store.ShopMapActivity;
import com.milato.salesman.activity.store.StoreDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopMapTest extends ShopTestBase {

    /** The markers and the centre the map holds (the stand-in map keeps them, draws nothing). */
    private static int markers(Activity map) {
        return ((List<?>) ReflectionHelpers.getField(((MapView) map.findViewById(R.id.bmapView)).getMap(), "overlays")).size();
    }

    private static String centre(Activity map) {
        LatLng target = ReflectionHelpers.getField(ReflectionHelpers.getField(((MapView) map.findViewById(R.id.bmapView)).getMap(), "mapStatus"), "target");
        return target.latitude + "," + target.longitude;
    }

    /** Searches on the map's search screen and hands the keyword back to the map. */
    private void search(Activity map, String keyword) {
        click(map, R.id.rel_search);
        Intent request = shadowOf(map).peekNextStartedActivityForResult().intent;
        Activity search = next(map);
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        click(search, R.id.btn_search);
        shadowOf(map).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void cardsAndMarkersFollowTheSwipeAndTheKeyword() {
        openShop().findViewById(R.id.left_button).performClick();
        Activity map = next(tabs);
        RecyclerView cards = map.findViewById(R.id.rcv_view);
        waitFor(() -> cards.getAdapter().getItemCount() == 12);
        assertEquals(12, markers(map));
        assertEquals("观前名烟名酒", row(cards, 0, R.id.txt_shop_name));
        assertEquals("31.3113,120.6252", centre(map));
        // swiping to the next card moves the map to its store
        drag(cards, 300, 40, 20, 40);
        advance(2000);
        assertEquals("31.3158,120.6336", centre(map));
        assertTrue(screen(map).contains("平江路好邻居便利店 | 942m"));
        // a keyword narrows cards and markers; a keyword nothing matches leaves none
        search(map, "面馆");
        waitFor(() -> cards.getAdapter().getItemCount() == 1);
        assertEquals("石路老苏州面馆", row(cards, 0, R.id.txt_shop_name));
        assertEquals(1, markers(map));
        search(map, "不存在的店");
        waitFor(() -> markers(map) == 0);
        settle(300);
        assertEquals(0, cards.getChildCount());
        search(map, "面馆");
        waitFor(() -> cards.getChildCount() == 1);
        // a card opens its store
        cards.getChildAt(0).performClick();
        Activity detail = next(map);
        assertTrue(detail instanceof StoreDetailActivity);
        waitFor(() -> screen(detail).contains("张伟"));
    }

    @Test
    public void mapOpenedWithoutAPositionUsesTheFix() {
        openShop();
        // the map as the 店铺 tab opens it before its first fix: no position
        Activity map = launch(ShopMapActivity.class);
        RecyclerView cards = map.findViewById(R.id.rcv_view);
        waitFor(() -> cards.getAdapter().getItemCount() == 12);
        assertEquals(Arrays.asList("观前名烟名酒", "0m"), Arrays.asList(row(cards, 0, R.id.txt_shop_name), row(cards, 0, R.id.txt_distance)));
        assertEquals("31.3113,120.6252", centre(map));
        click(map, R.id.rel_search);
        Intent search = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(LAT, search.getDoubleExtra("la", 0), 1e-9);
    }

    @Test
    public void mapLeftBeforeItsShopsArrive() {
        openShop();
        // the map is opened with a position and left at once; its shops come back after it is gone
        Intent intent = new Intent(app, ShopMapActivity.class).putExtra("la", LAT).putExtra("lo", LON);
        ActivityController<ShopMapActivity> map = Robolectric.buildActivity(ShopMapActivity.class, intent).create();
        map.destroy();
        settle(1000);
        assertTrue(map.get().isDestroyed());
    }
}
