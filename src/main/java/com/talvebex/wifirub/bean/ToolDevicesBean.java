/*
 * Plain holder of four strings for one found device, which ToolDevicesAdapter reads to fill a row.
 * Each field is null until its setter runs, and the setters may be called in any order.
 */
package com.talvebex.wifirub.bean;

/** One device found on this Wi-Fi; mac is the key of its note. */
public class ToolDevicesBean {

    private String devices;
    private String name;
    private String mac;
    private String ip;

    public String getDevices() {
        return devices;
    }

    public void setDevices(String devices) {
        this.devices = devices;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
