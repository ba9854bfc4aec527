/*
 * Each test opens the devices tab and runs the sweep through scan(). scan() returns only after the
 * button is enabled again and the loading dialog has closed, so later checks see a finished list.
 * Rows are compared by index with DEVICES, so the sweep must list devices in that order. connect()
 * comes before any sweep that should succeed. Without it, the first test shows that a tap only
 * raises a toast.
 */
package com.talvebex.wifirub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvebex.wifirub.activity.PreventActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * ToolFragment's jobs J7 to J9, from MainActivity. The sweep runs in the test JVM's own network
 * namespace, where 192.0.2.1, .20, .30 and .40 are this machine's and nothing else answers.
 */
public class ToolFragmentTest extends AppTest {

    /**
     * Its length gives the expected count in the title and in the adapter. Its order gives the
     * expected row order.
     */
    private static final String[] DEVICES = {"192.0.2.1", "192.0.2.20", "192.0.2.30", "192.0.2.40"};

    private void scan() throws InterruptedException {
        click(R.id.tool_scan_btn);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Both conditions must hold before the wait ends, which takes at most 30000 ms.
        waitFor(() -> view(R.id.tool_scan_btn).isEnabled() && !ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30000);
        // With four devices, the expected title is built from the count 4.
        assertEquals("发现" + DEVICES.length + "台设备连接", text(R.id.title_num_tv));
        assertEquals(DEVICES.length, ((RecyclerView) view(R.id.tool_rv)).getAdapter().getItemCount());
    }

    private void startOnDevices() throws InterruptedException {
        // Connecting before start() lets the first sweep on the devices tab run, not raise the
        // connect-first toast.
        connect("Home", 1f);
        start();
        click(R.id.main_tool_tv);
        scan();
    }

    /** Taps a row and one item of its popup. */
    private void popup(int row, int item) {
        click(row(R.id.tool_rv, row));
        // The popup is found as the app's latest popup window, so it must be the one opened by the
        // row tap just before.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item));
    }

    @Test
    public void scanListsEachDeviceOnce() throws Exception {
        start();
        click(R.id.main_tool_tv);
        click(R.id.tool_scan_btn);
        // Before any connect, a tap on scan gives only this toast.
        assertEquals("请先连接WiFi", ShadowToast.getTextOfLatestToast());

        connect("Home", 1f);
        scan();
        // The second sweep is timed. It must still list four rows, so repeating a sweep adds no
        // duplicates, and its duration sets the wait below.
        long started = System.currentTimeMillis();
        scan();
        long took = System.currentTimeMillis() - started;
        for (int i = 0; i < DEVICES.length; i++) {
            View row = row(R.id.tool_rv, i);
            assertEquals("未知名称", text(row, R.id.tool_name_tv));
            assertEquals("未知设备", text(row, R.id.tool_devices_tv));
            assertEquals(DEVICES[i], text(row, R.id.tool_ip_tv));
            // For these addresses, the IP and MAC views are both expected to show the address
            // itself.
            assertEquals(DEVICES[i], text(row, R.id.tool_mac_tv));
        }

        // Leaving the app during a scan: what it finds after that has no screen to go to.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Errors thrown on background threads are recorded here instead of being lost. The handler
        // is reset at the end so other tests keep the default.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        click(R.id.tool_scan_btn);
        // The activity is destroyed while the sweep is still running.
        controller.pause().stop().destroy();
        // Waiting twice one sweep's duration lets the sweep finish after destroy. idle() then runs
        // any work it posted to the main thread.
        Thread.sleep(2 * took);
        idle();
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertNull(crash.get());
    }

    @Test
    public void noteNamesTheDeviceAndIsKept() throws Exception {
        startOnDevices();
        popup(1, R.id.pop_beiz_tv);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.findViewById(R.id.pw_true_btn));
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        // An empty note is refused with a toast, and nothing is written to the "devices"
        // preferences.
        assertTrue(app.getSharedPreferences("devices", Context.MODE_PRIVATE).getAll().isEmpty());

        ((TextView) dialog.findViewById(R.id.pw_edit)).setText("Printer");
        click(dialog.findViewById(R.id.pw_true_btn));
        // The row shows the note as soon as it is confirmed, without a new sweep.
        assertEquals("Printer", text(row(R.id.tool_rv, 1), R.id.tool_name_tv));

        scan();
        assertEquals("Printer", text(row(R.id.tool_rv, 1), R.id.tool_name_tv));
        // After a new sweep, the note stays with its own device only. Row 0 keeps the default
        // name.
        assertEquals("未知名称", text(row(R.id.tool_rv, 0), R.id.tool_name_tv));

        // A fresh start() and sweep still show the note, so it outlives the earlier activity
        // instance.
        start();
        click(R.id.main_tool_tv);
        scan();
        assertEquals("Printer", text(row(R.id.tool_rv, 1), R.id.tool_name_tv));
    }

    @Test
    public void preventOpensPreventActivity() throws Exception {
        startOnDevices();
        popup(0, R.id.pop_zhuz_tv);
        // The check reads the next intent the activity started and compares its target class name.
        assertEquals(PreventActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
