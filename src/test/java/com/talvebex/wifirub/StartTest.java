/*
 * Starts MainActivity, then taps the devices, speed-test and home tabs in that order. After each
 * tap it checks that the tab's own button is shown, and returns to home at the end.
 */
package com.talvebex.wifirub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

/** J0, and README's start command: MainActivity opens on HomeFragment and each tab shows its screen. */
public class StartTest extends AppTest {

    @Test
    public void startShowsHomeAndEachTabItsScreen() {
        start();
        assertShown(R.id.wifi_switch_btn, "Home");
        // On a fresh start, only the home tab label is expected to be selected.
        assertTrue(view(R.id.main_home_tv).isSelected());

        click(R.id.main_tool_tv);
        assertShown(R.id.tool_scan_btn, "Devices");
        // The home button must be hidden, so the devices screen replaces home instead of being
        // drawn over it.
        assertFalse(view(R.id.wifi_switch_btn).isShown());

        click(R.id.main_set_tv);
        assertShown(R.id.speed_start_btn, "Speed test");

        click(R.id.main_home_tv);
        assertShown(R.id.wifi_switch_btn, "Home");
    }

    private void assertShown(int id, String screen) {
        TextView v = view(id);
        assertTrue(screen + " is shown", v.isShown());
        // The button text is printed only for the log; no assertion depends on it.
        System.out.println("wifirub: " + screen + " tab shows its button '" + v.getText() + "'");
    }
}
