/*
 * Drives the home tab through MainActivity and checks what the user sees. The tests cover the on
 * and off looks, the location prompt, the order and states of the scan list, connecting by tapping
 * a row, the one-tap check with its score, and the settings icon. Wi-Fi is faked through shadows:
 * save adds configurations, startConnected grants location and connects Home, and scan results are
 * set either before start or before a tap on the scan icon.
 */
package com.talvebex.wifirub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.TextView;

import com.talvebex.wifirub.activity.SetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/** HomeFragment's jobs J1 to J6, from MainActivity. */
public class HomeFragmentTest extends AppTest {

    /**
     * The on look and the off look differ in both the list's visibility and the main button's
     * label, so each test checks the two together.
     */
    private void assertOnLook() {
        assertEquals(View.VISIBLE, view(R.id.wifi_list_rl).getVisibility());
        assertEquals("一键检测", text(R.id.wifi_switch_btn));
    }

    private void assertOffLook() {
        assertEquals(View.INVISIBLE, view(R.id.wifi_list_rl).getVisibility());
        assertEquals("打开WIFI", text(R.id.wifi_switch_btn));
    }

    private void save(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        // The SSID is quoted the way WifiUtils.getWifiConfigurated expects when it compares
        // against quote(name).
        config.SSID = "\"" + ssid + "\"";
        wifi.addNetwork(config);
    }

    private void startConnected(float signal) {
        // Location is granted first, so start avoids the prompt path that
        // openingWithoutLocationAsksFirst covers.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        connect("Home", signal);
        start();
    }

    @Test
    public void openingWithWifiOffShowsTheOffLook() {
        // Wi-Fi is disabled before start, so the tab's first load finds it off, shows the toast
        // and shows the off look.
        wifi.setWifiEnabled(false);
        start();
        assertEquals("您还未打开WiFi", ShadowToast.getTextOfLatestToast());
        assertOffLook();
    }

    @Test
    public void openingWithoutLocationAsksFirst() {
        // No permission is granted here, so the tab's first load raises the prompt dialog.
        start();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限申请", shadowOf(prompt).getTitle().toString());
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request goes out with code 101 and must include fine location.
        assertEquals(101, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertOnLook();

        // A second start builds a fresh activity. Pressing the negative button on its prompt must
        // lead to the off look.
        start();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertOffLook();
    }

    @Test
    public void openingConnectedScans() {
        // The scan results are set before start, so the scan during the first load already lists
        // Home.
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("Home", "b1", "", -40, 2412)));
        startConnected(1f);
        assertOnLook();
        assertEquals("Home", text(row(R.id.wifi_list_rv, 0), R.id.wifi_item_name_tv));
    }

    @Test
    public void switchRowTurnsWifiOffAndOn() {
        startConnected(1f);
        // Turning Wi-Fi off empties the name view. Turning it back on shows the SSID with the
        // quotes that WifiInfo keeps.
        click(R.id.wifi_switch_rl);
        assertFalse(wifi.isWifiEnabled());
        assertOffLook();
        assertEquals("", text(R.id.wifi_name_tv));

        click(R.id.wifi_switch_rl);
        assertTrue(wifi.isWifiEnabled());
        assertOnLook();
        assertEquals("\"Home\"", text(R.id.wifi_name_tv));
    }

    @Test
    public void scanListsNetworksStrongestFirstWithTheirState() throws Exception {
        // Home and Office are saved; Home is also the network that startConnected connects.
        save("Home");
        save("Office");
        startConnected(1f);
        // The results are given weakest first (-70, -55, -40), so the expected rows can only match
        // if the list is sorted strongest first.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Office", "b2", "", -70, 2412),
                ShadowScanResult.newInstance("Cafe", "b3", "", -55, 2412),
                ShadowScanResult.newInstance("Home", "b1", "", -40, 2412)));
        click(R.id.wifi_scan_img);
        // Home is both saved and connected but shows the connected state. Cafe is not saved, so
        // its state is empty.
        String[][] expected = {{"Home", "已连接"}, {"Cafe", ""}, {"Office", "已保存"}};
        for (int i = 0; i < expected.length; i++) {
            View row = row(R.id.wifi_list_rv, i);
            assertEquals(expected[i][0], text(row, R.id.wifi_item_name_tv));
            assertEquals(expected[i][1], text(row, R.id.wifi_item_state_tv));
        }
        assertEquals("\"Home\"", text(R.id.wifi_name_tv));
        // The scan icon's animation must be cleared within three seconds.
        waitFor(() -> view(R.id.wifi_scan_img).getAnimation() == null, 3000);
    }

    @Test
    public void tappingANetworkConnectsIt() {
        save("Home");
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "b1", "", -40, 2412),
                ShadowScanResult.newInstance("Cafe", "b3", "", -55, 2412)));
        startConnected(1f);
        // The number of saved networks before the taps, used to prove that an empty password adds
        // none.
        int saved = wifi.getConfiguredNetworks().size();

        // Row 1 is Cafe (-55 comes after -40). Cafe is not saved, so the tap opens the password
        // dialog with Cafe's name.
        click(row(R.id.wifi_list_rv, 1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Cafe", text(dialog.getWindow().getDecorView(), R.id.pw_name_tv));
        click(dialog.findViewById(R.id.pw_true_btn));
        // With an empty password, the confirm button only shows a toast and adds no configuration.
        assertEquals("请先输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(saved, wifi.getConfiguredNetworks().size());

        ((TextView) dialog.findViewById(R.id.pw_edit)).setText("secret");
        // With a password, the dialog closes, a Cafe configuration is added with the key quoted,
        // and that configuration's own networkId is the one enabled.
        click(dialog.findViewById(R.id.pw_true_btn));
        assertFalse(dialog.isShowing());
        WifiConfiguration added = null;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            if ("\"Cafe\"".equals(c.SSID)) {
                added = c;
            }
        }
        assertEquals("\"secret\"", added.preSharedKey);
        assertEquals(added.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);

        // Row 0 is Home, which is already saved, so the tap shows a toast and enables the saved
        // configuration without asking for a password.
        click(row(R.id.wifi_list_rv, 0));
        assertEquals("正在连接", ShadowToast.getTextOfLatestToast());
        int home = wifi.getConfiguredNetworks().get(0).networkId;
        assertEquals(home, (int) shadowOf(wifi).getLastEnabledNetwork().first);
    }

    @Test
    public void oneTapCheckScoresTheSignal() throws Exception {
        // Wi-Fi is on but not connected, so the check button only shows a toast and starts no
        // check.
        wifi.setWifiEnabled(true);
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        click(R.id.wifi_switch_btn);
        assertEquals("请先连接WiFi再检测", ShadowToast.getTextOfLatestToast());

        // A signal fraction of 0.5 gives level 2, which WifiUtils.getSignal turns into a score of
        // 50.
        connect("Home", 0.5f);
        click(R.id.wifi_switch_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The check closes its own dialog when it ends. The wait drains the main looper until that
        // happens, for up to ten seconds.
        waitFor(() -> !dialog.isShowing(), 10000);
        for (int id : new int[]{R.id.detection_ltx_tv, R.id.detection_wlsz_tv, R.id.detection_dy_tv, R.id.detection_dns_tv}) {
            assertEquals("检测正常", text(dialog.getWindow().getDecorView(), id));
        }
        assertEquals("检测完成", ShadowToast.getTextOfLatestToast());
        assertEquals("50分", text(R.id.wifi_score_tv));

        // Leaving the app during a check: the rows that come after it find no screen to draw on.
        click(R.id.wifi_switch_btn);
        // Destroying the activity right after the third tap leaves that check's later steps still
        // pending.
        controller.pause().stop().destroy();
        // The 2.5 s sleep lets those steps post their results, and idle then runs them after
        // destroy; the test requires that nothing throws.
        Thread.sleep(2500);
        idle();
    }

    @Test
    public void oneTapCheckThatFailsScoresZero() throws Exception {
        // jdk.net.hosts.file names the file that this JVM uses for name lookups. Its bytes are
        // saved first, and it is then rewritten to map only localhost, so any other name fails to
        // resolve.
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
        byte[] saved = Files.readAllBytes(hosts);
        Files.write(hosts, "127.0.0.1 localhost\n".getBytes(StandardCharsets.US_ASCII));
        try {
            startConnected(1f);
            click(R.id.wifi_switch_btn);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            waitFor(() -> !dialog.isShowing(), 10000);
            // With lookups failing, the DNS row reads as failed and the toast changes. The score
            // is 0 even with a full signal, so a failed check overrides the signal score.
            assertEquals("检测失败", text(dialog.getWindow().getDecorView(), R.id.detection_dns_tv));
            assertEquals("检测失败，请检查WiFi是否连接完好", ShadowToast.getTextOfLatestToast());
            assertEquals("0分", text(R.id.wifi_score_tv));
        } finally {
            // The hosts file is restored in finally, because other tests in this JVM rely on it,
            // such as the speed test's mapping to 127.0.0.1.
            Files.write(hosts, saved);
        }
    }

    @Test
    public void settingsIconOpensSetActivity() {
        startConnected(1f);
        // The icon starts SetActivity by an intent, which Robolectric records instead of
        // launching.
        click(R.id.set_img);
        assertEquals(SetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
