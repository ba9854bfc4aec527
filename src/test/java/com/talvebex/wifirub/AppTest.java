/*
 * Base class for the Robolectric tests. setUpApp fetches the test Application and its WifiManager
 * before each test. start builds MainActivity through its full setup and drains the main looper,
 * and the helpers then find, click and read views of that activity, so start must run before any
 * of them. Wi-Fi and permissions are faked through shadows: connect sets the connection info, the
 * signal level and a connected Wi-Fi NetworkInfo, and grant grants permissions.
 */
package com.talvebex.wifirub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvebex.wifirub.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does and drives it through its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    protected WifiManager wifi;
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    protected MainActivity start() {
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // first tab's screen is added before idle runs the tasks that were posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected void idle() {
        // Runs the tasks queued on the main looper, so posts and fragment transactions started by
        // a click take effect before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected void click(View v) {
        // performClick returns false when the view has no click listener, so tapping a view that
        // is not wired fails the test.
        assertTrue(v.performClick());
        idle();
    }

    protected void click(int id) {
        click(view(id));
    }

    protected View row(int recyclerId, int position) {
        RecyclerView rv = view(recyclerId);
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create its view
        // holders. Without this layout pass, findViewHolderForAdapterPosition finds no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Idles the main thread until the condition holds, or fails after the time-out. */
    protected void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the time-out, so a condition that already holds
            // passes even when the time-out is zero.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep lets background threads move on between drains of the main looper.
            Thread.sleep(20);
        }
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** Connects Wi-Fi to ssid, with the signal at this fraction of the top level. */
    protected void connect(String ssid, float signal) {
        // The shadow's calculateSignalLevel takes its level from this fraction rather than from
        // the RSSI set below. For example, 0.5 with 5 levels gives level 2.
        ShadowWifiManager.setSignalLevelInPercent(signal);
        shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder().setSsid(ssid.getBytes()).setRssi(-50).build());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // WifiUtils.getWifiConnectState reads this NetworkInfo; without it, the app sees Wi-Fi as
        // not connected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
