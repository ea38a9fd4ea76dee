/*
 * Drives the clock-in and clock-out screen under Robolectric against the stub sales server and
 * checks the results on screen, in the stub store and in shared preferences. openClockScreen
 * reaches the screen from the home tab. popup, takePhoto and submit play the steps of the clock
 * popup, and clock chains them into one full clock action that ends on an expected toast. The
 * "Mid" preference is set by clock-in and emptied by clock-out, and the trace service is started
 * or stopped with it. The last test moves the JVM-wide default time zone to choose the local hour,
 * and restores it in finally.
 */
package com.milato.salesman.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.trace.LBSTraceService;
import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.checking_attendance.ChekAttendanceActivity;
import com.milato.salesman.track.MonitorService;
import com.milato.salesman.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import stubserver.SalesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttendanceTest extends HomeTestBase {

    /**
     * Expected value both of the stored "Mid" preference and of the trace service's entity_name
     * extra once the salesman has clocked in.
     */
    private static final String MID = "salesman_1001";

    /**
     * Returns only once the shift hours are on screen, so callers act on the loaded attendance
     * state rather than on an empty layout.
     */
    private Activity openClockScreen() {
        Activity home = openHome();
        clickHome(home, R.id.rl_sign_in);
        Activity att = next(home);
        assertTrue(att instanceof ChekAttendanceActivity);
        waitFor(() -> screen(att).contains("08:30-17:30"));
        return att;
    }

    /** Taps the screen's button, then in the popup: photo, first nearby point, submit. */
    private View popup(Activity att, int button) {
        click(att, button);
        // Reads the most recent popup the shadow application recorded, so the button must have
        // opened a new one for this to be the clock popup.
        PopupWindow pop = shadowOf((Application) app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        settle(100);
        return pop.getContentView();
    }

    /**
     * Returns the latest toast's text; String.valueOf turns "no toast yet" into "null". If the
     * click shows no toast, an older toast's text comes back.
     */
    private String submit(View popup) {
        popup.findViewById(R.id.btn_sing_in).performClick();
        settle(50);
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Intercepts the camera request the popup's photo button starts, writes a 40x30 PNG to the
     * EXTRA_OUTPUT path the app asked for, then answers RESULT_OK. The app therefore finds a real
     * image file where it expects the camera to have saved one.
     */
    private void takePhoto(Activity att, View popup) throws Exception {
        popup.findViewById(R.id.imgBtn_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(att).getNextStartedActivityForResult();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        shadowOf(att).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    /**
     * Order matters: photo first, then the first nearby point, then submit. The first test shows
     * that submitting earlier only brings the toasts that refuse it.
     */
    private void clock(Activity att, int button, String done) throws Exception {
        View popup = popup(att, button);
        takePhoto(att, popup);
        ((RecyclerView) popup.findViewById(R.id.poiRecycleView)).getChildAt(0).performClick();
        submit(popup);
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Pops started-service intents until one targets cls, dropping the others on the way. Returns
     * null once the queue is empty, so each call only sees services started since the previous
     * drain.
     */
    private Intent startedService(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf((Application) app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void clockInStoresTheRecordAndStartsTheTrace() throws Exception {
        Activity att = openClockScreen();
        assertTrue(screen(att).contains("尚未签到"));
        // Clocking out before clocking in is refused with a toast, before any popup opens.
        click(att, R.id.btn_sing_out);
        assertEquals("今日尚未签到", ShadowToast.getTextOfLatestToast());

        View popup = popup(att, R.id.btn_sing_in);
        String shown = popupTexts(popup);
        assertTrue(shown, shown.contains("立即签到") && shown.contains("观前街88号") && shown.contains("平江路口")
                && shown.contains(TimeUtils.getCurrentMMDateEEEETime()));
        // A submit with neither photo nor location is refused first for the photo.
        assertEquals("请先拍照", submit(popup));
        takePhoto(att, popup);
        assertEquals("请选择你的详细位置", submit(popup));
        ((RecyclerView) popup.findViewById(R.id.poiRecycleView)).getChildAt(0).performClick();
        submit(popup);
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> screen(att).contains("已签到"));
        assertTrue(screen(att).contains("江苏省苏州市姑苏区观前街88号"));
        // After a successful clock-in the clock-in button is disabled, so it cannot be pressed a
        // second time.
        assertFalse(att.findViewById(R.id.btn_sing_in).isEnabled());
        SalesStore.Attendance a = store().attendanceToday();
        assertEquals("观前街88号", a.inDimAddress);
        assertEquals("江苏省苏州市姑苏区观前街88号", a.inAddress);
        assertEquals(LAT, a.inLat, 1e-9);
        assertNotNull(a.inImage);
        assertEquals(MID, MyApplication.getSPUtilsInstance().getString("Mid"));

        // the trace service runs and its points reach the trace server
        Intent trace = startedService(LBSTraceService.class);
        assertEquals(MID, trace.getStringExtra("entity_name"));
        // Robolectric records the start but does not run the service, so the test builds it from
        // the captured intent and calls onStartCommand itself.
        Robolectric.buildService(LBSTraceService.class, trace).create().startCommand(0, 1);
        waitFor(() -> store().traceEntities.containsKey(MID));
        // Moves the simulated clock on by 30 seconds before waiting for the first point to reach
        // the stub trace server.
        advance(30_000);
        waitFor(() -> !store().tracePoints.isEmpty());
        Map<String, String> point = store().tracePoints.get(0);
        assertEquals(MID, point.get("entity_name"));
        assertEquals(LAT, Double.parseDouble(point.get("latitude")), 1e-9);
    }

    @Test
    public void clockOutStoresTheRecordAndStopsTheTrace() throws Exception {
        Activity att = openClockScreen();
        clock(att, R.id.btn_sing_in, "签到成功");
        waitFor(() -> screen(att).contains("已签到"));
        clock(att, R.id.btn_sing_out, "签退成功");
        waitFor(() -> screen(att).contains("已签退"));
        assertNotNull(store().attendanceToday().outTime);
        assertEquals("观前街88号", store().attendanceToday().outDimAddress);
        RecyclerView rows = att.findViewById(R.id.checkAttRecycleView);
        assertEquals(2, rows.getAdapter().getItemCount());
        Intent stopped;
        boolean traceStopped = false;
        // Drains the stopped-service queue. The |= keeps the flag set once any intent names the
        // trace service, whatever else was stopped after it.
        while ((stopped = shadowOf((Application) app).getNextStoppedService()) != null) {
            traceStopped |= stopped.getComponent().getClassName().equals(LBSTraceService.class.getName());
        }
        assertTrue(traceStopped);
        assertFalse(MonitorService.isCheck);
        assertEquals("", MyApplication.getSPUtilsInstance().getString("Mid"));
    }

    @Test
    public void tabsRestartTheTraceOnlyInWorkingHours() {
        // hour() changes the default zone for the whole JVM, so the original zone is saved here
        // and restored in finally for later tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            MyApplication.getSPUtilsInstance().putString("Mid", MID);
            // Local 2 o'clock is outside working hours, so opening home must start no trace
            // service even with "Mid" stored.
            hour(2);
            openHome();
            // This call has drained the queue, so the next lookup only sees services started by
            // the second openHome.
            assertNull(startedService(LBSTraceService.class));
            hour(12);
            openHome();
            assertEquals(MID, startedService(LBSTraceService.class).getStringExtra("entity_name"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Moves the default time zone so that the local time now is in the given hour. */
    private static void hour(int hour) {
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = ((hour - utc) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 12 ? offset - 24 : offset)));
    }

    /**
     * Depth-first concatenation of every TextView's text with " | " after each, including hidden
     * views.
     */
    private static String popupTexts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) view).getText()).append(" | ");
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(popupTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
