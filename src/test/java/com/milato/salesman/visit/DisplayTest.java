/*
 * Covers 陈列上传 for store 1 and the 陈列协议 signing flow it opens. openDisplay reaches the screen from
 * the store detail and keeps the brand list in the brands field for the tests. The tests take
 * photos with takePhoto, save, and check the toast and the records, agreements and uploaded
 * objects in the server's store. Results from screens opened for a result are passed back by hand
 * through receiveResult, which triggers the reloads checked afterwards.
 */
package com.milato.salesman.visit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milato.salesman.R;
import com.milato.salesman.activity.store.StoreDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

import stubserver.SalesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DisplayTest extends VisitTestBase {

    /**
     * Set by openDisplay; each test must call it before reading brands.
     */
    private RecyclerView brands;

    /** 陈列上传 of store 1: 青岛啤酒 signed, 康师傅 and 洽洽 not. */
    private Activity openDisplay() throws Exception {
        StoreDetailActivity detail = openStore(1);
        click(detail, R.id.go_display);
        Activity display = next(detail);
        assertEquals("陈列上传", display.getTitle().toString());
        brands = display.findViewById(R.id.display_brand_views);
        // The three brands arrive asynchronously, so the count is awaited.
        waitFor(() -> brands.getAdapter().getItemCount() == 3);
        return display;
    }

    private void refused(Activity activity, String message) {
        // The refusal toast must already be showing when click returns; no waiting is done.
        click(activity, R.id.save);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void displayPhotosUploadedAndSaved() throws Exception {
        Activity display = openDisplay();
        assertEquals("青岛啤酒", text(row(brands, 0), R.id.brand_name));
        for (int i = 0; i < 2; i++) {
            // The brand's save button stays disabled until every slot has a photo. It is disabled
            // again after a successful save.
            assertFalse(row(brands, 0).findViewById(R.id.save_display_images).isEnabled());
            RecyclerView slots = row(brands, 0).findViewById(R.id.camera_views);
            // Slot 0 is 门头 and slot 1 is 冰箱. The stored picType for slot 1 is refrigerator_pic.
            assertEquals(i == 0 ? "门头" : "冰箱", text(row(slots, i), R.id.display_type_title));
            row(slots, i).findViewById(R.id.camera).performClick();
            takePhoto(display);
        }
        row(brands, 0).findViewById(R.id.save_display_images).performClick();
        waitFor(() -> "保存信息成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(row(brands, 0).findViewById(R.id.save_display_images).isEnabled());

        // The newest record is the last one in the list.
        SalesStore.DisplayRecord record = store().displayRecords.get(store().displayRecords.size() - 1);
        assertEquals(1, record.storeId);
        assertEquals("B001", record.brandNo);
        assertEquals("refrigerator_pic", record.pics.get(1).get("picType"));
        for (Map<String, String> pic : record.pics) {
            // Each picture name starts with the store name and id, and its uploaded object must be
            // non-empty.
            assertTrue(pic.get("picUrl").startsWith("观前名烟名酒_1_"));
            assertTrue(store().ossObjects.get(pic.get("picUrl")).length > 0);
        }
    }

    @Test
    public void aPhotoThatFailsToUploadFailsTheSave() throws Exception {
        Activity display = openDisplay();
        String second = null;
        for (int i = 0; i < 2; i++) {
            RecyclerView slots = row(brands, 0).findViewById(R.id.camera_views);
            row(slots, i).findViewById(R.id.camera).performClick();
            // The path is read with peek before takePhoto consumes the request. After the loop it
            // holds the second slot's file.
            second = ((Uri) shadowOf(display).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
            takePhoto(display);
        }
        // the second photo's file is gone by the time the brand is saved, so its upload fails
        assertTrue(new File(second).delete());
        // The record count before the save must be unchanged after the failed upload.
        int records = store().displayRecords.size();
        row(brands, 0).findViewById(R.id.save_display_images).performClick();
        waitFor(() -> "上传图片失败！".equals(ShadowToast.getTextOfLatestToast()));
        // Waits a little longer so that a record saved late would still be caught.
        settle(300);
        assertEquals(records, store().displayRecords.size());
    }

    @Test
    public void agreementSignedWithModeAndPhoto() throws Exception {
        Activity display = openDisplay();
        // Row 1, 康师傅, is unsigned, so it shows the begin button instead of photo slots.
        row(brands, 1).findViewById(R.id.begin_display).performClick();
        // The request is kept so the agreement screen's result can be delivered back to 陈列上传.
        ShadowActivity.IntentForResult started = shadowOf(display).getNextStartedActivityForResult();
        Activity begin = next(display);
        assertEquals("陈列协议", begin.getTitle().toString());
        waitFor(() -> "康师傅".equals(text(begin, R.id.brand_name)));
        // The begin date defaults to today.
        assertEquals(LocalDate.now().toString(), text(begin, R.id.begin_date));

        // each missing field refuses the save with its message
        refused(begin, "请选择协议结束日期！");
        LocalDate end = LocalDate.now().plusDays(30);
        click(begin, R.id.end_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence the minus 1.
        picker.updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> end.toString().equals(text(begin, R.id.end_date)));

        refused(begin, "请选择陈列模式！");
        click(begin, R.id.display_mode);
        ShadowActivity.IntentForResult modeRequest = shadowOf(begin).getNextStartedActivityForResult();
        Activity modes = next(begin);
        assertEquals("康师傅", modes.getTitle().toString());
        View second = row(modes.findViewById(R.id.display_modes), 1);
        assertEquals("端架加地堆", text(second, R.id.display_mode));
        second.findViewById(R.id.display_mode).performClick();
        click(modes, R.id.select_mode_oK);
        // The chosen mode comes back only through this hand-delivered result and its intent.
        shadowOf(begin).receiveResult(modeRequest.intent, shadowOf(modes).getResultCode(), shadowOf(modes).getResultIntent());
        assertEquals("端架加地堆", text(begin, R.id.display_mode));

        refused(begin, "协议图片不能为空！");
        click(begin, R.id.image);
        takePhoto(begin);
        click(begin, R.id.save);
        waitFor(begin::isFinishing);
        assertEquals("协议上传成功！", ShadowToast.getTextOfLatestToast());
        SalesStore.Agreement signed = store().agreements.get(store().agreements.size() - 1);
        assertEquals("B002", signed.brandNo);
        assertEquals("KS02", signed.exhibitNo);
        // The end time is the start of the day after the end date, minus 1000 ms, in the system
        // zone. That is 23:59:59 on the chosen end date.
        assertEquals(end.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1000, signed.endTime);
        assertTrue(store().ossObjects.containsKey(signed.picUrl));

        // back on 陈列上传 the brand list reloads: 康师傅 now takes display photos
        shadowOf(display).receiveResult(started.intent, shadowOf(begin).getResultCode(), null);
        // Once 康师傅 is signed, its begin button is hidden and its photo save button is shown.
        waitFor(() -> row(brands, 1).findViewById(R.id.begin_display).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(brands, 1).findViewById(R.id.save_display_images).getVisibility());
    }
}
