package com.milato.salesman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.network.WebConect;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.SalesApiServer;
import stubserver.SalesStore;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in sales server: starts the server on a free
 * loopback port, points the app at it, gives the device a position in Suzhou and a geocoder answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        // Robolectric runs on the JVM; on a device Retrofit and OkHttp see Android's runtime and hand
        // their callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public static final double LAT = 31.3113;
    public static final double LON = 120.6252;

    protected SalesApiServer server;
    protected Context app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new SalesApiServer();
        server.start();
        server.applySystemProperties();
        WebConect.getInstance().setmWebService(null);
        ExampleConfig.token = "";
        setPosition(app, LAT, LON);
        // ButterKnife lets one click through until the main looper runs; a test that ended before
        // it did would leave clicks off for the next ones.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Screens of earlier tests stay registered on the bus; each test starts with a bus of its own.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        SalesApiServer.setAppVersion(131, false);
        server.stop();
    }

    protected SalesStore store() {
        return server.getStore();
    }

    /** Gives the device a fix and the geocoder an address with nearby points. */
    public static void setPosition(Context context, double lat, double lon) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(20);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        List<Address> addresses = new ArrayList<>();
        String[] names = {"观前街88号", "观前街乐桥", "平江路口"};
        for (int i = 0; i < names.length; i++) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("苏州市");
            a.setSubLocality("姑苏区");
            a.setThoroughfare("观前街");
            a.setFeatureName(names[i]);
            a.setAddressLine(0, "江苏省苏州市姑苏区" + names[i]);
            a.setLatitude(lat + i * 0.001);
            a.setLongitude(lon + i * 0.001);
            addresses.add(a);
        }
        shadowOf(LocationClient.getGeocoder(context)).setFromLocation(addresses);
    }

    /** Stores the seed account as a login would (the launch then skips the login screen). */
    protected void storeAccount() {
        MyApplication.getSPUtilsInstance().putString("email", store().salesman.email);
        MyApplication.getSPUtilsInstance().putString("passwrod", store().salesman.password);
    }

    /** Runs the main looper while the app's network calls come back, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
            throw new AssertionError("timed out");
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the network calls and posted work of the next seconds run. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Moves the clock of the main looper on (delayed posts such as the splash's). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app, cls));
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Opens the activity that the given one started last. */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts the user sees on the screen, in order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static String screen(Activity activity) {
        return String.join(" | ", texts(activity));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }
}
