package com.talvebex.wifirub.WiFi.subnet;

/** An address that answered in a sweep, with its MAC where the ARP cache knows it, else null. */
public class Device {

    public final String ip;
    public String mac;

    public Device(String ip) {
        this.ip = ip;
    }
}
