/*
 * Drives the app's account flows under Robolectric against the SalesApiServer. Each test launches
 * real activities through AppTestBase, types into fields and taps views, then polls with waitFor
 * until the server's answer reaches the UI. It then checks toasts, dialogs, the app's preferences
 * and the server's SalesStore. State shared between steps is the preference store (read through
 * sp), ExampleConfig.token and the server's static app version, which stopServer puts back to 131
 * after every test. The helpers at the end find fragments in the tab pager, fill the login and
 * password forms, write PNG files into the cache dir and find shown dialogs by their text.
 */
package com.milato.salesman.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.milato.salesman.AppTestBase;
import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.LaunchActivity;
import com.milato.salesman.activity.base_frame.camera.ThumbBean;
import com.milato.salesman.activity.login.LoginActivity;
import com.milato.salesman.activity.more.AboutActivity;
import com.milato.salesman.activity.more.ModifyPswActivity;
import com.milato.salesman.activity.store.StoreSignInActivity;
import com.milato.salesman.activity.tab_frame.TablayoutActivity;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.fragment.HomeFragment;
import com.milato.salesman.fragment.MoreFragment;
import com.milato.salesman.model.PhotoCacheEntity;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.network.WebConect;
import com.milato.salesman.service.DownloadService;
import com.milato.salesman.service.UploadPhotosService;
import com.milato.salesman.track.MonitorService;
import com.milato.salesman.utils.Utils;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import stubserver.SalesApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, login, session, password, logout, about, update and photo upload, as the salesman runs them. */
public class AccountTest extends AppTestBase {

    @Test
    public void launchWithoutAccountGoesToLoginWhichRefusesAndLogsIn() {
        // With no stored account, the launch screen is expected to start LoginActivity once
        // advance moves the looper clock 1000 ms; next builds that screen from the intent
        // Robolectric recorded.
        LaunchActivity launch = launch(LaunchActivity.class);
        advance(1000);
        LoginActivity login = (LoginActivity) next(launch);
        assertTrue(launch.isFinishing());

        // An empty account and then an empty password are each refused with a toast. Checking for
        // no loading dialog shows that neither attempt made a call.
        clickLogin(login, "", "milato123");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        clickLogin(login, store().salesman.email, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull("no call made", dialog("加载中，请稍候..."));

        // A wrong password goes to the server. waitFor polls because the answer only shows once
        // the main looper runs the callback.
        clickLogin(login, store().salesman.email, "wrong99");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // A correct login is expected to finish the screen, open the tabs, and store both the
        // password, under the key spelled "passwrod" as the app uses it, and a token the store
        // accepts.
        clickLogin(login, store().salesman.email, store().salesman.password);
        waitFor(login::isFinishing);
        assertTrue(next(login) instanceof TablayoutActivity);
        assertEquals(store().salesman.password, sp("passwrod"));
        assertTrue(store().tokenValid(sp("token")));
    }

    @Test
    public void launchWithStoredAccountRefreshesTokenAndOpensTabs() {
        // storeAccount saves the pair as a login would. The launch is expected to log in again, so
        // the wait checks the in-memory token and the stored one before advance lets the splash
        // delay pass.
        storeAccount();
        LaunchActivity launch = launch(LaunchActivity.class);
        waitFor(() -> store().tokenValid(ExampleConfig.token) && ExampleConfig.token.equals(sp("token")));
        advance(1000);
        Activity tabs = next(launch);
        assertTrue(tabs instanceof TablayoutActivity);
        assertTrue(texts(tabs).containsAll(Arrays.asList("首页", "店铺", "更多")));
    }

    @Test
    public void homeLogsInAgainAndAnEndedSessionGoesBackToLogin() {
        // An expired token is stored first; tabs() only returns once the home screen's fresh login
        // has replaced it with a valid one.
        storeAccount();
        MyApplication.getSPUtilsInstance().putString("token", "expired");
        tabs();

        // the password was changed elsewhere: the home's login answers -1
        store().salesman.password = "changed1";
        // A second tabs screen logs in with the stored password, which no longer matches. The
        // expected answer finishes the screen and starts LoginActivity.
        TablayoutActivity tabs = launch(TablayoutActivity.class);
        waitFor(tabs::isFinishing);
        assertTrue(next(tabs) instanceof LoginActivity);
    }

    @Test
    public void changePasswordRefusesThenLogsInWithTheNewOne() {
        // more() turns the pager to the third page before the fragment's views are looked up.
        MoreFragment more = more(tabs());
        tap(more.getView().findViewById(R.id.lin_set_psw));
        ModifyPswActivity modify = (ModifyPswActivity) next(more.getActivity());
        assertEquals("修改密码", ((TextView) modify.findViewById(R.id.header_name)).getText().toString());

        // An empty old password and an empty new one are refused by toast before any call. A wrong
        // old password is refused by the server, hence the wait.
        savePassword(modify, "", "");
        assertEquals("原登录密码不能为空！", ShadowToast.getTextOfLatestToast());
        savePassword(modify, "milato123", "");
        assertEquals("新密码不能为空！", ShadowToast.getTextOfLatestToast());
        savePassword(modify, "nope1234", "newpass1");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // After a successful change the new password must be on the server and the stored email
        // emptied. The login screen that follows then refuses the old password and accepts the new
        // one.
        savePassword(modify, "milato123", "newpass1");
        waitFor(modify::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", store().salesman.password);
        assertEquals("", sp("email"));

        LoginActivity login = (LoginActivity) next(modify);
        clickLogin(login, store().salesman.email, "milato123");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        clickLogin(login, store().salesman.email, "newpass1");
        waitFor(login::isFinishing);
        assertTrue(next(login) instanceof TablayoutActivity);
    }

    @Test
    public void logoutIsRefusedWithCachedPhotosElseClearsAndStopsTheTrace() throws Exception {
        MoreFragment more = more(tabs());
        View out = more.getView().findViewById(R.id.btn_out);
        // cachePhotos leaves one pending photo in the cache preference, so logout must be refused
        // and the cached count must stay at 1.
        cachePhotos();
        tap(out);
        assertNotNull(dialog("您还有未上传的图片，请先上传！"));
        assertEquals(1, Utils.getCachePhotosCount());

        // Emptying the cache preference clears the pending photos. Mid is set so the test can see
        // logout blank it.
        MyApplication.getSPUtilsInstance().putString("PHOTOS_CACHE_SP", "");
        MyApplication.getSPUtilsInstance().putString("Mid", "salesman_1001");
        tap(out);
        // Confirming the dialog is expected to clear MonitorService.isCheck, stop MonitorService,
        // blank email and Mid, finish the tabs and open LoginActivity.
        tap(((android.app.AlertDialog) dialog("确定要退出当前账户？")).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(MonitorService.isCheck);
        assertEquals(MonitorService.class.getName(), shadowOf((android.app.Application) app).getNextStoppedService().getComponent().getClassName());
        assertEquals("", sp("email"));
        assertEquals("", sp("Mid"));
        assertTrue(more.getActivity().isFinishing());
        assertTrue(next(more.getActivity()) instanceof LoginActivity);
    }

    @Test
    public void aboutShowsNameAndVersion() {
        MoreFragment more = more(tabs());
        tap(more.getView().findViewById(R.id.lin_about));
        Activity about = next(more.getActivity());
        assertTrue(about instanceof AboutActivity);
        // screen(about) is the assertion message, so a failure prints every visible text of the
        // screen.
        assertTrue(screen(about), texts(about).containsAll(Arrays.asList("关于", "业务员")));
        assertTrue(screen(about), texts(about).stream().anyMatch(t -> t.endsWith("1.3.1")));
    }

    @Test
    public void newerVersionAtStartIsOfferedAndDownloaded() throws Exception {
        // Version 132 is above the 131 that stopServer restores, so the start-up check is expected
        // to offer a download. The release notes must appear among the dialog texts, line break
        // included.
        SalesApiServer.setAppVersion(132, false);
        tabs();
        Dialog prompt = waitForDialog("发现新版本，是否下载？");
        assertTrue(dialogTexts(prompt).contains("1. 拜访签到支持批量上传照片\n2. 修复已知问题"));
        tap(((android.support.v7.app.AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE));

        Intent intent = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started service, so the test builds DownloadService from
        // that intent and runs its start command itself.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        ProgressDialog progress = (ProgressDialog) dialog("版本更新");
        // The download counts as done when the progress dialog has closed and
        // ExampleConfig.isDownload is false. The install intent's file is then opened as a zip,
        // and its manifest must carry version code 132.
        waitFor(() -> !progress.isShowing() && !ExampleConfig.isDownload);
        assertEquals(100, progress.getProgress());
        Intent install = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
            assertTrue(new String(apk.getInputStream(apk.getEntry("META-INF/MANIFEST.MF")).readAllBytes()).contains("Version-Code: 132"));
        }
    }

    @Test
    public void failedDownloadIsStartedOnceAgainOnConfirm() {
        SalesApiServer.setAppVersion(132, false);
        tabs();
        tap(((android.support.v7.app.AlertDialog) waitForDialog("发现新版本，是否下载？")).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent intent = shadowOf((android.app.Application) app).getNextStartedService();
        // the server is gone before the package comes: the download fails
        server.stop();
        // The server is stopped before the service runs, so the download fails and the retry
        // dialog appears; its negative button is the one tapped.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        tap(((android.app.AlertDialog) waitForDialog("请重新下载")).getButton(DialogInterface.BUTTON_NEGATIVE));
        int downloads = 0;
        // Drains Robolectric's queue of started services and counts only the DownloadService
        // starts; the first start was already taken at the confirm above.
        for (Intent i; (i = shadowOf((android.app.Application) app).getNextStartedService()) != null; ) {
            downloads += DownloadService.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals("one new download, not two at once", 1, downloads);
    }

    @Test
    public void sameVersionShowsNothingAtStartAndUpToDateInMore() {
        // With the server's default version no prompt may appear; settle gives the start-up check
        // 500 ms to answer before the check.
        MoreFragment more = more(tabs());
        settle(500);
        assertNull(dialog("发现新版本，是否下载？"));
        View version = more.getView().findViewById(R.id.lin_version);
        tap(version);
        waitFor(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the server's version to 140 between two taps on the same row turns the
        // up-to-date toast into the download prompt.
        SalesApiServer.setAppVersion(140, false);
        tap(version);
        waitForDialog("发现新版本，是否下载？");
    }

    @Test
    public void visitPhotosAreCachedCountedAndUploaded() throws Exception {
        storeAccount();
        // A controller is used instead of launch so the tabs screen can be stopped and later
        // restarted around the visit.
        ActivityController<TablayoutActivity> tabs = Robolectric.buildActivity(TablayoutActivity.class).setup();
        waitFor(() -> store().tokenValid(ExampleConfig.token));
        HomeFragment home = fragment(tabs.get(), HomeFragment.class);
        // The badge shows the number of cached photos. Tapping upload with nothing cached only
        // shows a toast.
        TextView badge = home.getView().findViewById(R.id.tv_upload_num);
        tap(home.getView().findViewById(R.id.rl_upload_data));
        assertEquals("当前没有缓存图片", ShadowToast.getTextOfLatestToast());

        // a store visit with one photo, opened with the bundle StoreDetailActivity hands on
        tabs.pause().stop();
        // Fetches store 1 synchronously through the app's own Retrofit service, using the token
        // the tabs login set.
        ShopListEntity shop = WebConect.getInstance().getmWebService().getStoreMessage(ExampleConfig.token, 1).execute().body().getData();
        // MyApplication.storeThumBean hands StoreSignInActivity a real PNG path, so saving the
        // visit caches one photo.
        MyApplication.storeThumBean = new ThumbBean(photo("1_visit_0.png"), null);
        Bundle extras = new Bundle();
        extras.putInt("keyWord", 1);
        extras.putInt("type", 1);
        extras.putSerializable("shopDetails", shop);
        StoreSignInActivity visit = launch(StoreSignInActivity.class, new Intent(app, StoreSignInActivity.class).putExtras(extras));
        settle(300);
        // The home fragment stays attached while its screen is stopped, so its badge is expected
        // to change to 1 after the save.
        tap(visit.findViewById(R.id.btn_save));
        waitFor(() -> "1".equals(badge.getText().toString()));
        tabs.restart().resume();
        assertEquals(View.VISIBLE, badge.getVisibility());

        tap(home.getView().findViewById(R.id.rl_upload_data));
        tap(((android.app.AlertDialog) dialog("上传提醒")).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent intent = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(UploadPhotosService.class.getName(), intent.getComponent().getClassName());
        // As with the download, the upload service is run by hand from the recorded intent.
        // Afterwards the badge reads 0 and hides, the cache is empty, and the first visit of store
        // 1 on the server holds one image.
        Robolectric.buildService(UploadPhotosService.class, intent).create().startCommand(0, 1);
        waitFor(() -> "0".equals(badge.getText().toString()));
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, Utils.getCachePhotosCount());
        assertEquals(1, store().visitsOf(1).get(0).images.size());
    }

    @Test
    public void leavingBeforeTheUpdateAnswerShowsNoPrompt() {
        SalesApiServer.setAppVersion(132, false);
        storeAccount();
        // the update check answers only after the user has pressed back twice
        synchronized (store()) {
            // The tabs screen is built, left with two back presses and destroyed while the
            // store()'s lock is held. After the block, settle lets the late update answer arrive,
            // which must show no prompt.
            ActivityController<TablayoutActivity> tabs = Robolectric.buildActivity(TablayoutActivity.class).setup();
            tabs.get().onBackPressed();
            tabs.get().onBackPressed();
            assertTrue(tabs.get().isFinishing());
            tabs.pause().stop().destroy();
        }
        settle(1000);
        assertNull(dialog("发现新版本，是否下载？"));
    }

    // ---------------------------------------------------------------- helpers

    private static void tap(View view) {
        // Idling the main looper after the click runs the posted work, so the next step sees its
        // effects.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String sp(String key) {
        // Reads the app's preferences, the same store storeAccount and the app's login write to.
        return MyApplication.getSPUtilsInstance().getString(key);
    }

    /** The tabs screen of a logged-in salesman, after its home has logged in again. */
    private TablayoutActivity tabs() {
        // Waits until the stored token and ExampleConfig.token are both accepted by the server,
        // that is, until the home screen's login has finished.
        storeAccount();
        TablayoutActivity tabs = launch(TablayoutActivity.class);
        waitFor(() -> store().tokenValid(sp("token")) && store().tokenValid(ExampleConfig.token));
        return tabs;
    }

    private MoreFragment more(TablayoutActivity tabs) {
        ((ViewPager) tabs.findViewById(R.id.vp_2)).setCurrentItem(2);
        settle(100);
        return fragment(tabs, MoreFragment.class);
    }

    /**
     * Returns the first attached fragment of the class, or throws AssertionError if there is none.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Sets both fields before each tap, so each attempt replaces the inputs of the one before.
     */
    private static void clickLogin(LoginActivity login, String email, String pwd) {
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        tap(login.findViewById(R.id.btn_login));
    }

    private static void savePassword(ModifyPswActivity modify, String old, String pwd) {
        ((EditText) modify.findViewById(R.id.edt_psw)).setText(old);
        ((EditText) modify.findViewById(R.id.edt_new_psw)).setText(pwd);
        tap(modify.findViewById(R.id.txt_save));
    }

    /** Caches visit photos as a store visit does. */
    private void cachePhotos() throws Exception {
        // Serializes one PhotosBean holding a single real PNG path with Gson into PHOTOS_CACHE_SP,
        // the same form the count and the logout check read.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(photo("1_cached.png")));
        ArrayList<PhotoCacheEntity.PhotosBean> beans = new ArrayList<>();
        beans.add(new PhotoCacheEntity.PhotosBean(1, "1", paths));
        MyApplication.getSPUtilsInstance().putString("PHOTOS_CACHE_SP", new Gson().toJson(new PhotoCacheEntity(beans)));
    }

    /**
     * Writes a 40 × 30 PNG into the cache dir so the cached paths point at real image files, and
     * returns the path.
     */
    private String photo(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private Dialog waitForDialog(String text) {
        // Polls until a shown dialog holds the text, then looks it up again to return it.
        waitFor(() -> dialog(text) != null);
        return dialog(text);
    }

    /** The last dialog shown that holds the text. */
    private static Dialog dialog(String text) {
        // Scans from the newest dialog back, so the latest match wins. Dialogs without a window
        // are skipped because dialogTexts needs a decor view.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).getWindow() != null && dialogTexts(shown.get(i)).contains(text)) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static List<String> dialogTexts(Dialog d) {
        List<String> out = new ArrayList<>();
        collect(d.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Unlike AppTestBase's collect, this one ignores visibility and keeps each text untrimmed, so
     * texts are compared exactly as set.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
