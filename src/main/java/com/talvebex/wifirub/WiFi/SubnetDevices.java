package com.talvebex.wifirub.WiFi;

import com.talvebex.wifirub.WiFi.subnet.Device;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Finds the devices of this device's /24: every address of it is probed in parallel off the main
 * thread, and each that answers is reported with the MAC that the ARP cache has for it.
 */
public class SubnetDevices {

    private static final int TIMEOUT_MS = 1000;
    private static final int THREADS = 64;

    public interface OnSubnetDeviceFound {
        void onDeviceFound(Device device);

        void onFinished(ArrayList<Device> devicesFound);
    }

    /** The first three parts of the address with a trailing dot, or null with no address. */
    private final String prefix;

    private SubnetDevices(String prefix) {
        this.prefix = prefix;
    }

    /** Sweeps the /24 of this device's first non-loopback IPv4 address. */
    public static SubnetDevices fromLocalAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        String ip = address.getHostAddress();
                        return new SubnetDevices(ip.substring(0, ip.lastIndexOf('.') + 1));
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return new SubnetDevices(null);
    }

    public SubnetDevices findDevices(final OnSubnetDeviceFound listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Device> found = new ArrayList<>();
                if (prefix != null) {
                    List<String> reachable = sweep();
                    Map<String, String> macs = readArp();
                    for (String ip : reachable) {
                        Device device = new Device(ip);
                        device.mac = macs.get(ip);
                        listener.onDeviceFound(device);
                        found.add(device);
                    }
                }
                listener.onFinished(found);
            }
        }).start();
        return this;
    }

    private List<String> sweep() {
        ExecutorService pool = Executors.newFixedThreadPool(THREADS);
        List<Future<Boolean>> probes = new ArrayList<>();
        for (int i = 1; i < 255; i++) {
            final String ip = prefix + i;
            probes.add(pool.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return InetAddress.getByName(ip).isReachable(TIMEOUT_MS);
                }
            }));
        }
        List<String> reachable = new ArrayList<>();
        for (int i = 0; i < probes.size(); i++) {
            try {
                if (probes.get(i).get()) {
                    reachable.add(prefix + (i + 1));
                }
            } catch (Exception e) {
                // An address whose probe failed is not a device.
            }
        }
        pool.shutdown();
        return reachable;
    }

    /** The MACs of the complete entries (flag 0x2) of the ARP cache, by IP. */
    private static Map<String, String> readArp() {
        Map<String, String> macs = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 4 && (Integer.decode(parts[2]) & 2) != 0) {
                    macs.put(parts[0], parts[3]);
                }
            }
        } catch (IOException e) {
            // No ARP cache readable: no MACs are known.
        }
        return macs;
    }
}
