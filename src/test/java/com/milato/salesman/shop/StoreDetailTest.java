/*
 * Drives the store detail screen through the inherited shop test base. A row in the 店铺 tab is
 * clicked and the detail loads from the stub server. Each test then taps one control and checks
 * the text on screen, the intent that was started, or what the server's store recorded. detail,
 * started and photo act for the user, the launched screens and the camera. photo must follow the
 * click that asked for a camera or crop result, because it takes the next started-for-result
 * intent.
 */
package com.milato.salesman.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milato.salesman.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreDetailTest extends ShopTestBase {

    /** Opens the detail of the store in row i of the 店铺 tab. */
    private Activity detail(int i) {
        RecyclerView rv = openShop().findViewById(R.id.rev_view);
        row(rv, i, R.id.txt_shop_name);
        // Row i must already be laid out. Otherwise findViewHolderForAdapterPosition returns null
        // and the click throws.
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        Activity detail = next(tabs);
        // the store's own answer (sign state, visits) and its orders come back separately
        waitFor(() -> screen(detail).contains("购物单数") && screen(detail).matches(".*已完成：\\d.*"));
        return detail;
    }

    /** The screen (or the intent's data) the click started, with its extras. */
    private String started(Activity from, int id) {
        click(from, id);
        // getNextStartedActivity consumes the intent, so each call to started sees only the screen
        // its own click opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An implicit intent is reported as its URI, such as the DIAL intent below. An explicit
        // one gives its short class name and its extra keys in a TreeSet, so the order is stable:
        // uppercase sorts first, as in "[INTENT_TYPE, keyWord]". An explicit intent with no extras
        // would throw here.
        return intent.getComponent() == null ? intent.toUri(0)
                : intent.getComponent().getShortClassName() + " " + new TreeSet<>(intent.getExtras().keySet());
    }

    /** Plays the camera (or crop) app: writes a w x h JPEG where the intent asks and returns OK. */
    private static void photo(Activity from, int w, int h) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        // The screen chooses where the photo goes. That URI's path must be a local file the test
        // can write.
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // No data intent comes back, so the screen has to read the photo from the EXTRA_OUTPUT
        // file it asked for.
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, null);
    }

    @Test
    public void detailShowsTheStoreAndOpensItsScreens() {
        // Both map apps are installed before the detail opens, so the navigation popup can offer
        // the two choices tapped below.
        for (String mapApp : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = mapApp;
            shadowOf(app.getPackageManager()).installPackage(info); // the navigation apps MapUtils looks for
        }
        Activity detail = detail(0);
        assertTrue(screen(detail).startsWith("观前名烟名酒 | 修改资料 | 店主： | 周建国 | 开始拜访 | 指标：1周1次 | 已完成：0/1 | "
                + "电话： | 13812340001 | 拨打 | 地址： | 苏州市姑苏区观前街88号1号门面 | 重新定位 | 开始拜访"));
        assertTrue(screen(detail).contains("近90天 | 购物单数：2单 | 购物金额：569.00元 | 酒水饮料 | 2单 | 474.00元"));
        // The period buttons fetch new totals asynchronously. Each tap therefore waits for its own
        // figures: 3 orders after the first, 4 after the second.
        click(detail, R.id.month_shop);
        waitFor(() -> screen(detail).contains("购物单数：3单 | 购物金额：1035.50元"));
        click(detail, R.id.three_month_shop);
        waitFor(() -> screen(detail).contains("购物单数：4单 | 购物金额：1545.50元"));
        assertEquals("tel:13812340001#Intent;action=android.intent.action.DIAL;launchFlags=0x10000000;end",
                started(detail, R.id.rl_call_phone));
        click(detail, R.id.rl_navigate_to_store);
        tap(popup(), "百度");
        // The two apps receive the store position in different URI forms, so each assertion checks
        // only a fragment.
        assertTrue(shadowOf(detail).getNextStartedActivity().toUri(0).startsWith("baidumap://map/direction?destination=latlng:31.3113,120.6252|"));
        click(detail, R.id.rl_navigate_to_store);
        tap(popup(), "高德");
        assertTrue(shadowOf(detail).getNextStartedActivity().toUri(0).contains("&lat=31.305101"));
        click(detail, R.id.rl_store_tag);
        Activity web = next(detail);
        assertEquals("店铺标签", texts(web).get(0));
        assertEquals("http://api.store.example/storePage.html?SID=1", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Each started call consumes its own intent, so these five checks do not interfere with
        // one another.
        assertEquals(".activity.home.AllOrderListActivity [INTENT_TYPE, keyWord]", started(detail, R.id.rl_order));
        assertEquals(".activity.store.StoreSignInListActivity [shopDetails, signType]", started(detail, R.id.rl_sign_in));
        assertEquals(".activity.store.InventoryListActivity [shopDetails]", started(detail, R.id.rl_inventory));
        assertEquals(".activity.store.DisplayUploadActivity [keyWord]", started(detail, R.id.go_display));
        assertEquals(".activity.store.CreateStoreNextActivity [INTENT_TYPE, STORE_ID]", started(detail, R.id.rightBtn));
    }

    @Test
    public void unreachableServerShowsTheErrorState() {
        RecyclerView rv = openShop().findViewById(R.id.rev_view);
        // The server stops after the list has loaded but before the detail asks for data, so only
        // the detail's requests fail.
        server.stop();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next(tabs);
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(detail).contains("网络不给力，请检查网络设置"));
    }

    @Test
    public void newStorePhotoIsCompressedCroppedUploadedAndShown() throws Exception {
        Activity detail = detail(0);
        click(detail, R.id.iv_store_image);
        tap(popup(), "拍照");
        // A 1600 x 1200 camera file is large enough that the screen must compress it before
        // cropping.
        photo(detail, 1600, 1200);
        // the camera file is compressed off the main thread, then cropped
        waitFor(() -> {
            // A started request that is not the crop is taken off the queue and the wait goes on.
            // It ends only when the crop request is at the head.
            ShadowActivity.IntentForResult started = shadowOf(detail).peekNextStartedActivityForResult();
            return started != null && ("com.android.camera.action.CROP".equals(started.intent.getAction())
                    || shadowOf(detail).getNextStartedActivityForResult() == null);
        });
        // The crop returns 300 x 300, the size the final check expects.
        photo(detail, 300, 300);
        ImageView image = detail.findViewById(R.id.iv_store_image);
        // This is the bitmap shown right after the crop, before the upload finishes.
        Bitmap local = ((BitmapDrawable) image.getDrawable()).getBitmap();
        waitFor(() -> "上传店铺投头像成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store().store(1).imagePath.startsWith(server.getUrl() + "/files/store1_"));
        // The check is by reference: it waits until the view holds a different bitmap, loaded
        // after the upload. A width of 300 then shows it is the cropped image.
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != local);
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void relocationSendsTheNewPositionAndTheDetailShowsIt() {
        // Row 1 is store 2, as the position check below shows.
        Activity detail = detail(1);
        // The position is set before the relocation screen opens, so that screen reads these
        // coordinates.
        setPosition(app, 31.30, 120.60);
        click(detail, R.id.re_location);
        // peek leaves the request in place for next(detail). The request is kept so its result can
        // be delivered by hand later.
        Intent request = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity relocation = next(detail);
        // The button becomes enabled only once the screen has a position.
        waitFor(() -> relocation.findViewById(R.id.btn_relocation).isEnabled());
        click(relocation, R.id.btn_relocation);
        waitFor(relocation::isFinishing);
        assertEquals(Arrays.asList(31.30, 120.60), Arrays.asList(store().store(2).lat, store().store(2).lon));
        // The relocation result does not reach the detail by itself, so its result code is passed
        // back here.
        shadowOf(detail).receiveResult(request, shadowOf(relocation).getResultCode(), null);
        TextView address = detail.findViewById(R.id.tv_address);
        waitFor(() -> "江苏省苏州市姑苏区观前街88号".equals(address.getText().toString()));
    }

    @Test
    public void visitStartedThenEndedFromTheDetail() throws Exception {
        Activity detail = detail(0);
        TextView state = detail.findViewById(R.id.tv_sign_in_state);
        // The first round starts the visit, and the state reads 结束拜访. The second round ends it,
        // and the state reads 今日已拜访.
        for (String next : new String[]{"结束拜访", "今日已拜访"}) {
            // The visit screen opens only after the camera result, so photo comes before next.
            click(detail, R.id.iv_go_photo);
            photo(detail, 800, 600);
            Activity visit = next(detail);
            waitFor(() -> ((TextView) visit.findViewById(R.id.tv_store_address)).getText().length() > 0);
            click(visit, R.id.btn_save);
            waitFor(visit::isFinishing);
            waitFor(() -> next.equals(state.getText().toString()));
        }
        // the second visit ends the one the first started
        assertEquals("[1, -1]", Arrays.toString(store().visits.stream()
                .filter(v -> v.storeId == 1 && v.time.toLocalDate().equals(LocalDate.now())).mapToInt(v -> v.type).toArray()));
    }
}
