/*
 * Tests a visit to store 2 from its detail screen. startVisit taps the camera button, answers the
 * camera with a photo, and waits on the 添加拜访 screen until an address is shown. The first test
 * starts a visit with photos, a companion and a trimmed remark. It checks the saved
 * SalesStore.Visit and that a SignEventBusModel reached a registered subscriber once, then ends
 * the visit from a fresh detail screen. The second removes the only photo and expects the save to
 * be refused and nothing stored.
 */
package com.milato.salesman.visit;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.milato.salesman.R;
import com.milato.salesman.activity.store.StoreDetailActivity;
import com.milato.salesman.activity.store.StoreSignInActivity;
import com.milato.salesman.model.SignEventBusModel;
import com.milato.salesman.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.SalesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreVisitTest extends VisitTestBase {

    /** Stands where the shop list listens. */
    public static class ShopList {
        /**
         * Counts the SignEventBusModel events that EventBus delivers to this subscriber.
         */
        int reloads;

        @Subscribe
        public void onEvent(SignEventBusModel event) {
            reloads++;
        }
    }

    /** The detail's camera button, a photo, then 添加拜访 once the position is known. */
    private Activity startVisit(StoreDetailActivity detail) throws Exception {
        click(detail, R.id.iv_go_photo);
        takePhoto(detail);
        Activity visit = next(detail);
        assertTrue(visit instanceof StoreSignInActivity);
        assertEquals("添加拜访", visit.getTitle().toString());
        // The test takes a non-empty address text as the sign that the position is known.
        waitFor(() -> text(visit, R.id.tv_store_address).length() > 0);
        return visit;
    }

    @Test
    public void visitWithPhotosStartsThenEnds() throws Exception {
        ShopList shopList = new ShopList();
        EventBus.getDefault().register(shopList);
        StoreDetailActivity detail = openStore(2);
        assertTrue(screen(detail).contains("开始拜访"));
        Activity visit = startVisit(detail);
        RecyclerView grid = visit.findViewById(R.id.rv_store_image);
        // Two items are the one photo plus the tile at position 1, which opens the camera again.
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 1).performClick();
        takePhoto(visit);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Deleting the first photo brings the grid back to two items.
        row(grid, 0).findViewById(R.id.iv_image_del).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());

        click(visit, R.id.rv_add_visitor);
        PopupWindow popup = shadowOf((Application) app).getLatestPopupWindow();
        RecyclerView assists = popup.getContentView().findViewById(R.id.rv_message);
        // Three companions are listed; row 1 is 刘洋, saved as accompany id 2002.
        waitFor(() -> assists.getAdapter().getItemCount() == 3);
        row(assists, 1).performClick();
        assertEquals("刘洋", text(visit, R.id.tv_visitor_name));
        ((EditText) visit.findViewById(R.id.et_visit_content)).setText(" 新品上架 ");
        click(visit, R.id.btn_save);
        waitFor(visit::isFinishing);
        assertEquals("拜访成功", ShadowToast.getTextOfLatestToast());
        SalesStore.Visit started = store().visitsOf(2).get(0);
        // A started visit has type 1; ending it turns the newest visit to -1, as checked at 230.
        assertEquals(1, started.type);
        assertEquals(2002, started.accompanyId);
        assertEquals("新品上架", started.remark);
        // The cached photo count reaches 1 after the start and 2 after the end.
        waitFor(() -> Utils.getCachePhotosCount() == 1);
        assertEquals(1, shopList.reloads);

        // the store now waits for the end of the visit
        StoreDetailActivity again = openStore(2);
        assertTrue(screen(again).contains("结束拜访"));
        Activity end = startVisit(again);
        click(end, R.id.btn_save);
        waitFor(end::isFinishing);
        assertEquals(-1, store().visitsOf(2).get(0).type);
        waitFor(() -> Utils.getCachePhotosCount() == 2);
        EventBus.getDefault().unregister(shopList);
    }

    @Test
    public void saveWithoutPhotoIsRefused() throws Exception {
        Activity visit = startVisit(openStore(2));
        RecyclerView grid = visit.findViewById(R.id.rv_store_image);
        row(grid, 0).findViewById(R.id.iv_image_del).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        int before = store().visits.size();
        click(visit, R.id.btn_save);
        waitFor(() -> "请先拍照".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting a little longer lets a late save appear before the visit count is compared.
        settle(300);
        assertEquals(before, store().visits.size());
        assertFalse(visit.isFinishing());
    }
}
