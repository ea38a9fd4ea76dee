/*
 * Drives creating and editing a store through its two-step form under Robolectric against the
 * SalesApiServer. Step one checks name and phone on the device, then asks the server. A known
 * phone shows a popup with that store, and a new one opens step two with both values carried over.
 * Step two is filled through popups: list rows are tapped in RecyclerViews, and wheels are set
 * with setSelection. Photos are added by answering the camera intent with a JPEG written to the
 * Uri it asks for. Results are read from toasts, the latest recorded popup and the SalesStore, and
 * RecyclerViews get a forced layout before any row is tapped.
 */
package com.milato.salesman.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.milato.salesman.AppTestBase;
import com.milato.salesman.R;
import com.milato.salesman.activity.LaunchActivity;
import com.milato.salesman.activity.store.CreateStoreActivity;
import com.milato.salesman.activity.store.CreateStoreNextActivity;
import com.milato.salesman.activity.store.SearchListActivity;
import com.milato.salesman.activity.store.StoreDetailActivity;
import com.milato.salesman.fragment.ShopFragment;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.view_custom.wheelView.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.SalesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateStoreTest extends AppTestBase {

    @Test
    public void step1FromHomeChecksThePhone() {
        Activity home = home();
        // home() logs in through the launch screen; rl_new_store on the home screen opens step
        // one.
        click(home, R.id.rl_new_store);
        Activity step1 = next(home);
        assertEquals("创建店铺", text(step1, R.id.header_name));

        // A phone the server already holds shows that store.
        type(step1, R.id.et_person_name, "赵六");
        type(step1, R.id.et_person_phone, "13812340001");
        click(step1, R.id.tv_next);
        // The phone check answers from the server, so waitFor polls until the latest recorded
        // popup shows. Its texts are joined with | by the local texts helper.
        waitFor(() -> popup() != null && popup().isShowing());
        String shown = texts(popup().getContentView());
        assertTrue(shown, shown.contains("观前名烟名酒") && shown.contains("周建国") && shown.contains("苏州市姑苏区观前街88号1号门面"));
        // Confirming closes the popup and leaves the form on step one.
        tap(popup().getContentView().findViewById(R.id.tv_enter));
        assertFalse(popup().isShowing());

        // A new phone goes on to step 2 with name and phone.
        type(step1, R.id.et_person_phone, "13900001111");
        click(step1, R.id.tv_next);
        waitFor(step1::isFinishing);
        Activity step2 = next(step1);
        assertTrue(step2 instanceof CreateStoreNextActivity);
        assertEquals("赵六", text(step2, R.id.et_person_name));
        assertEquals("13900001111", text(step2, R.id.et_person_phone));
    }

    @Test
    public void step1RefusesBadInput() {
        // 店铺 tab's add button.
        Activity home = home();
        // The second child of tl_2 is the shop tab. settle lets the pager attach ShopFragment
        // before its right_button is looked up, and every ShopFragment found gets the tap.
        tap(((ViewGroup) home.findViewById(R.id.tl_2)).getChildAt(1));
        settle(500);
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopFragment) {
                tap(f.getView().findViewById(R.id.right_button));
            }
        }
        Activity step1 = next(home);
        assertTrue(step1 instanceof CreateStoreActivity);
        // Each row pairs with the toast at the same index: a 7-digit phone, an 11-digit number
        // starting with 2, an empty name, a one-character name and a 13-character name.
        String[][] cases = {{"赵六", "1381234"}, {"赵六", "23812340001"}, {"", "13900001111"}, {"赵", "13900001111"},
                {"一二三四五六七八九十一二三", "13900001111"}};
        String[] toasts = {"请确认联系手机是否正确", "请确认联系手机是否正确", "请填写用户姓名", "店主姓名过长(2-12字符)",
                "店主姓名过长(2-12字符)"};
        for (int i = 0; i < cases.length; i++) {
            type(step1, R.id.et_person_name, cases[i][0]);
            type(step1, R.id.et_person_phone, cases[i][1]);
            click(step1, R.id.tv_next);
            settle(300);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // After each refusal the screen must stay open and no popup may show.
            assertFalse(step1.isFinishing());
            assertTrue(popup() == null || !popup().isShowing());
        }
    }

    @Test
    public void step2CreatesTheStore() throws Exception {
        // step2 logs in on the SalesStore directly and passes step one with the given name and
        // phone.
        Activity step2 = step2("赵六", "13900001111");
        // The address comes from the location; 重新定位 lists the nearby points to pick from.
        waitFor(() -> text(step2, R.id.tv_address).equals("江苏省苏州市姑苏区观前街88号"));
        click(step2, R.id.tv_reset_address);
        waitFor(() -> popup() != null && popup().isShowing());
        clickRow(popup().getContentView(), R.id.poiRecycleView, 2);
        assertEquals("江苏省苏州市姑苏区平江路口", text(step2, R.id.tv_address));

        fillForm(step2, "赵六烟酒店", "3号门面");
        click(step2, R.id.rel_warehouse);
        // Warehouse row 1 is expected to be the one saved below as warehouseId 2.
        clickRow(popup().getContentView(), R.id.rv_message, 1);
        assertEquals("园区二号仓", text(step2, R.id.tv_warehouse));
        for (int i = 0; i < 2; i++) {
            photo(step2);
        }
        // The new store is appended, so it is read at index before.
        int before = store().stores.size();
        click(step2, R.id.tv_save);
        waitFor(step2::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        assertEquals(before + 1, store().stores.size());
        SalesStore.Store s = store().stores.get(before);
        assertEquals("赵六烟酒店", s.name);
        assertEquals("赵六", s.user);
        assertEquals("13900001111", s.phone);
        // The ids checked here follow from the rows fillForm picks and from warehouse row 1.
        assertEquals(12, s.categoryId);
        assertEquals(20, s.capacity);
        assertEquals(2, s.buyWay);
        assertEquals(202, s.workAreaId);
        assertEquals("2", s.priceAreaId);
        assertEquals("320571/32057102", s.countyId + "/" + s.streetId);
        assertEquals(2, s.warehouseId);
        assertEquals(2, s.images.size());
        assertEquals("江苏省苏州市姑苏区平江路口", s.locationAddress);
        // The third geocoder point is lat + 2 × 0.001, so 31.3113 + 0.002; the 1e-6 tolerance
        // absorbs double rounding.
        assertEquals(LAT + 0.002, s.lat, 1e-6);

        // The new store is found by the search.
        Intent search = new Intent(app, SearchListActivity.class).putExtra("keyWord", "赵六").putExtra("la", LAT).putExtra("lo", LON);
        // The search gets the keyword and the fix as extras, and waits until the new store's name
        // is on screen.
        Activity found = launch(SearchListActivity.class, search);
        waitFor(() -> screen(found).contains("赵六烟酒店"));
    }

    @Test
    public void step2RefusesMissingFieldsBeforeAnyCall() throws Exception {
        // No fix yet: refused until 重新定位 gives one and a point is picked.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Clearing the last-known fix makes step two open with no location.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Activity step2 = step2("赵六", "13900001111");
        settle(300);
        click(step2, R.id.tv_save);
        // With no location the save is refused before any other field is checked.
        assertEquals("位置获取失败，请重新获取后提交", ShadowToast.getTextOfLatestToast());
        // setPosition restores the fix and the geocoder answer; 重新定位 then picks it up, and row 0
        // is chosen.
        setPosition(app, LAT, LON);
        click(step2, R.id.tv_reset_address);
        waitFor(() -> popup() != null && popup().isShowing());
        clickRow(popup().getContentView(), R.id.poiRecycleView, 0);
        int before = store().stores.size();
        // Nothing chosen yet.
        click(step2, R.id.tv_save);
        assertEquals("资料填写不完整", ShadowToast.getTextOfLatestToast());
        fillForm(step2, "赵六烟酒店", "3号门面");
        // No photo, with or without an ID number.
        click(step2, R.id.tv_save);
        assertEquals("资料填写不完整", ShadowToast.getTextOfLatestToast());
        // An ID number alone does not make up for the missing photo.
        type(step2, R.id.et_person_id, "11010119900307451X");
        click(step2, R.id.tv_save);
        assertEquals("资料填写不完整", ShadowToast.getTextOfLatestToast());
        photo(step2);
        // A bad ID number, then a name too long.
        type(step2, R.id.et_person_id, "12345");
        click(step2, R.id.tv_save);
        assertEquals("身份证信息填写错误", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.et_person_id, "");
        type(step2, R.id.et_store_name, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        click(step2, R.id.tv_save);
        assertEquals("店铺名称过长(最多30个字符)", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.et_store_name, "赵六烟酒店");
        // No warehouse.
        click(step2, R.id.tv_save);
        // settle gives any call 500 ms to show. No dialog, an open screen and an unchanged store
        // count show that nothing was sent.
        settle(500);
        assertEquals("部分资料未填写", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(step2.isFinishing());
        assertEquals(before, store().stores.size());
        // Five photos at most.
        for (int i = 0; i < 4; i++) {
            photo(step2);
        }
        RecyclerView rv = step2.findViewById(R.id.rv_photo);
        layout(rv);
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("图片最多只可上传5张", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult started = shadowOf(step2).getNextStartedActivityForResult();
        assertTrue(started == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction()));
    }

    @Test
    public void locationPickerOpensForACityWithNoCounties() {
        // The server has no counties for the city yet.
        while (store().counties.size() > 0) {
            store().counties.remove(0);
        }
        Activity step2 = step2("赵六", "13900001111");
        waitFor(() -> text(step2, R.id.tv_address).equals("江苏省苏州市姑苏区观前街88号"));
        // The picker must still open, and confirming with no county fills in only the city.
        click(step2, R.id.tv_store_location);
        assertTrue(popup().isShowing());
        tap(popup().getContentView().findViewById(R.id.tv_enter));
        assertEquals("苏州市", text(step2, R.id.tv_store_location));
    }

    @Test
    public void editStoreFromDetail() {
        // Logs in on the SalesStore directly and sets the token the app's calls send, skipping the
        // login screens.
        ExampleConfig.token = store().login(store().salesman.email, store().salesman.password);
        Intent intent = new Intent(app, StoreDetailActivity.class);
        // Only sid and title are given; the rest of the store is expected to be loaded from the
        // server, which settle(1000) waits for.
        intent.putExtra("shopDetails", new Gson().fromJson("{\"sid\":1,\"title\":\"观前名烟名酒\"}", ShopListEntity.class));
        Activity detail = launch(StoreDetailActivity.class, intent);
        settle(1000);
        click(detail, R.id.rightBtn);
        Activity edit = next(detail);
        assertEquals("修改资料", text(edit, R.id.header_name));
        waitFor(() -> text(edit, R.id.et_store_name).equals("观前名烟名酒"));
        assertEquals("周建国", text(edit, R.id.et_person_name));
        assertEquals("13812340001", text(edit, R.id.et_person_phone));
        assertEquals("苏州市姑苏区观前街道", text(edit, R.id.tv_store_location));
        assertEquals("烟酒店", text(edit, R.id.tv_store_type));
        // When editing, the warehouse row is expected to be hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.rel_warehouse).getVisibility());

        // A phone another store uses: the server's refusal shows and the form stays.
        type(edit, R.id.et_person_phone, "13812340002");
        click(edit, R.id.tv_save);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("该手机号已被店铺"));
        assertFalse(edit.isFinishing());

        // The retry uses a free phone and area row 2, which is expected to be saved as capacity
        // 30.
        type(edit, R.id.et_store_name, "观前烟酒行");
        type(edit, R.id.et_person_phone, "13812349999");
        click(edit, R.id.tv_store_area);
        clickRow(popup().getContentView(), R.id.rv_message, 2);
        click(edit, R.id.tv_save);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        SalesStore.Store s = store().store(1);
        assertEquals("观前烟酒行", s.name);
        assertEquals("13812349999", s.phone);
        assertEquals(30, s.capacity);

        // Relaunching with the same intent reloads the store from the server, which must show the
        // new name and phone.
        Activity again = launch(StoreDetailActivity.class, intent);
        waitFor(() -> screen(again).contains("观前烟酒行"));
        assertTrue(screen(again).contains("13812349999"));
    }

    // ------------------------------------------------------------------ helpers

    private Activity home() {
        storeAccount();
        // advance moves the clock 1500 ms past the splash delay; settle then lets the home
        // screen's calls answer.
        Activity launch = launch(LaunchActivity.class);
        advance(1500);
        Activity home = next(launch);
        settle(1500);
        return home;
    }

    private Activity step2(String name, String phone) {
        // The token is set directly so the phone check on step one can reach the server.
        ExampleConfig.token = store().login(store().salesman.email, store().salesman.password);
        Activity step1 = launch(CreateStoreActivity.class);
        type(step1, R.id.et_person_name, name);
        type(step1, R.id.et_person_phone, phone);
        click(step1, R.id.tv_next);
        waitFor(step1::isFinishing);
        return next(step1);
    }

    /** Chooses type, size, order way, location, work area and sale area, and types name and address. */
    private void fillForm(Activity a, String storeName, String address) {
        // Each pick is followed by a check of the text it put into the form, so a wrong row fails
        // at that field.
        type(a, R.id.et_store_name, storeName);
        type(a, R.id.et_store_suraddress, address);
        click(a, R.id.tv_store_type);
        // Type wheels: first row on the first wheel, second row on the second.
        wheels(popup().getContentView(), 0, 1);
        tap(popup().getContentView().findViewById(R.id.tv_enter));
        assertEquals("零售便利店", text(a, R.id.tv_store_type));
        click(a, R.id.tv_store_area);
        clickRow(popup().getContentView(), R.id.rv_message, 1);
        click(a, R.id.tv_store_order_type);
        clickRow(popup().getContentView(), R.id.rv_message, 1);
        click(a, R.id.tv_store_location);
        // Location wheels 0, 1, 1 give the city, area and community shown in the check below.
        wheels(popup().getContentView(), 0, 1, 1);
        tap(popup().getContentView().findViewById(R.id.tv_enter));
        assertEquals("苏州市工业园区湖东社区", text(a, R.id.tv_store_location));
        click(a, R.id.tv_store_operation_range);
        wheels(popup().getContentView(), 1, 1);
        tap(popup().getContentView().findViewById(R.id.tv_enter));
        assertEquals("园区片区湖东区块", text(a, R.id.tv_store_operation_range));
        click(a, R.id.tv_store_sale_range);
        clickRow(popup().getContentView(), R.id.rv_message, 1);
        assertEquals("苏州工业园区", text(a, R.id.tv_store_sale_range));
    }

    /** Turns the popup's wheels (province, city, area) to the given rows, as a scroll that stops there. */
    private static void wheels(View content, int... rows) {
        // rows may be shorter than ids; only the first rows.length wheels are turned.
        int[] ids = {R.id.wv_province, R.id.wv_city, R.id.wv_area};
        for (int i = 0; i < rows.length; i++) {
            ((WheelView) content.findViewById(ids[i])).setSelection(rows[i]);
        }
    }

    /** Takes a photo with the camera tile: the camera writes a picture where the app asked. */
    private void photo(Activity a) throws Exception {
        // The tile at position 0 is the camera. The photo is a 64 × 48 JPEG written to the
        // EXTRA_OUTPUT path, and RESULT_OK is then delivered so the activity reads that file.
        RecyclerView rv = a.findViewById(R.id.rv_photo);
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream os = new FileOutputStream(new File(out.getPath()))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    private static void clickRow(View content, int recyclerId, int position) {
        // The RecyclerView is laid out first so the holder at the position exists before its row
        // is tapped.
        RecyclerView rv = content.findViewById(recyclerId);
        layout(rv);
        tap(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A tap, then the frame after it (ButterKnife takes one click per frame). */
    private static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void layout(View v) {
        // A RecyclerView that has no size binds no rows, so findViewHolderForAdapterPosition would
        // return null. Measuring exactly 1080 × 1600 and laying it out binds the rows that fit.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1600);
    }

    private static PopupWindow popup() {
        // The latest popup recorded for the whole app may already be dismissed, which is why
        // callers check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Collects texts from invisible views too, empty ones included, each followed by '|'.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(texts(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
