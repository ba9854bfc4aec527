/*
 * Wraps Android's Wi-Fi and connectivity services for the app's screens. getInstance caches one
 * object bound to the application context. To connect, the code either finds a saved network whose
 * SSID equals quote(name) and enables it by networkId, or adds a WPA-PSK configuration and enables
 * the id that addNetwork returns. When the system gives a null list, callers get an empty list
 * instead.
 */
package com.talvebex.wifirub.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per application over its WifiManager and ConnectivityManager. Network names go in
 * bare and come out quoted, as Android keeps them.
 */
public class WifiUtils {

    private static WifiUtils instance;
    private final Context context;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;

    private WifiUtils(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized WifiUtils getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Comparing the stored context rebuilds the instance when a different Application arrives,
        // so an instance bound to an earlier one is never returned.
        if (instance == null || instance.context != app) {
            instance = new WifiUtils(app);
        }
        return instance;
    }

    public boolean isWifiEnable() {
        return wifiManager.isWifiEnabled();
    }

    public void openWifi() {
        wifiManager.setWifiEnabled(true);
    }

    public void closeWifi() {
        wifiManager.setWifiEnabled(false);
    }

    public boolean getWifiConnectState() {
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // If there is no Wi-Fi NetworkInfo, the method reports not connected.
        return info != null && info.isConnected();
    }

    public List<ScanResult> getWifiList() {
        // startScan only asks for a new scan. getScanResults returns whatever results the system
        // holds now, which can be older than that request.
        wifiManager.startScan();
        List<ScanResult> results = wifiManager.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /** The saved networks' SSIDs, quoted. */
    public List<String> getWifiHold() {
        List<String> names = new ArrayList<>();
        for (WifiConfiguration config : configurations()) {
            names.add(config.SSID);
        }
        return names;
    }

    public String getCurrentSSID() {
        return wifiManager.getConnectionInfo().getSSID();
    }

    /** The networkId of the saved configuration for this bare name, or -1 if there is none. */
    public int getWifiConfigurated(String name) {
        for (WifiConfiguration config : configurations()) {
            // Saved SSIDs carry quotes, so the bare name is wrapped before comparing: the name
            // Home matches the SSID "Home".
            if (quote(name).equals(config.SSID)) {
                return config.networkId;
            }
        }
        return -1;
    }

    public void connectConfiguratedWifi(String name) {
        int networkId = getWifiConfigurated(name);
        if (networkId != -1) {
            wifiManager.enableNetwork(networkId, true);
        }
    }

    public void connectWifiPws(String name, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quote(name);
        config.preSharedKey = quote(password);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        // The id returned by addNetwork goes straight to enableNetwork, and true asks the system
        // to connect to that network.
        wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
    }

    /** The current signal as a score of 0, 25, 50, 75 or 100. */
    public int getSignal() {
        // With 5 levels, calculateSignalLevel maps the RSSI to a level from 0 to 4. Multiplying by
        // 25 gives the score, so level 2 gives 50.
        return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5) * 25;
    }

    private List<WifiConfiguration> configurations() {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        // A null list from the system becomes an empty list, so the callers' loops need no null
        // check.
        return configs == null ? new ArrayList<WifiConfiguration>() : configs;
    }

    private static String quote(String s) {
        // No escaping is applied; any quotes inside the text are kept as they are.
        return "\"" + s + "\"";
    }
}
