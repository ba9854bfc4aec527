/*
 * Stand-in for the speed-test library's SpeedManager, which no registry here serves: the calls
 * that this app makes, written from their callers. It measures for real: the delay is the time
 * to open a connection to the ping host, and each sample is one download of http://<host>/.
 */
package com.tools.speedlib;

import android.os.Handler;
import android.os.Looper;

import com.tools.speedlib.listener.NetDelayListener;
import com.tools.speedlib.listener.SpeedListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public class SpeedManager {

    private final Builder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SpeedManager(Builder builder) {
        this.builder = builder;
    }

    /** Runs the delay measurement and then the downloads off the main thread. */
    public void startSpeed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long delay = measureDelay();
                post(new Runnable() {
                    @Override
                    public void run() {
                        builder.netDelayListener.result(delay + "ms");
                    }
                });
                long sum = 0;
                long total = 0;
                int count = Math.max(1, builder.speedCount);
                for (int i = 0; i < count; i++) {
                    long[] sample = download();
                    sum += sample[0];
                    total += sample[1];
                    final long speed = sample[0];
                    final long bytes = total;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            builder.speedListener.speeding(speed, bytes);
                        }
                    });
                }
                final long average = sum / count;
                final long bytes = total;
                post(new Runnable() {
                    @Override
                    public void run() {
                        builder.speedListener.finishSpeed(average, bytes);
                    }
                });
            }
        }).start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private long measureDelay() {
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(builder.pingHost, 80), builder.timeOut);
        } catch (Exception e) {
            return builder.timeOut;
        }
        return System.currentTimeMillis() - start;
    }

    /** One download within the time-out: {bytes per second, bytes}; {0, bytes} when it fails. */
    private long[] download() {
        long start = System.currentTimeMillis();
        long bytes = 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("http://" + builder.pingHost + "/").openConnection();
            connection.setConnectTimeout(builder.timeOut);
            connection.setReadTimeout(builder.timeOut);
            connection.setUseCaches(false);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes += n;
                if (System.currentTimeMillis() - start > builder.timeOut) {
                    throw new IOException("timed out");
                }
            }
            in.close();
        } catch (Exception e) {
            return new long[]{0, bytes};
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        long millis = Math.max(1, System.currentTimeMillis() - start);
        return new long[]{bytes * 1000 / millis, bytes};
    }

    public static class Builder {
        private NetDelayListener netDelayListener;
        private SpeedListener speedListener;
        private String pingHost;
        private int speedCount = 1;
        private int timeOut;

        public Builder setNetDelayListener(NetDelayListener listener) {
            netDelayListener = listener;
            return this;
        }

        public Builder setSpeedListener(SpeedListener listener) {
            speedListener = listener;
            return this;
        }

        /** The host whose delay is measured and whose root is downloaded. */
        public Builder setPindCmd(String host) {
            pingHost = host;
            return this;
        }

        public Builder setSpeedCount(int count) {
            speedCount = count;
            return this;
        }

        public Builder setSpeedTimeOut(int millis) {
            timeOut = millis;
            return this;
        }

        public SpeedManager builder() {
            return new SpeedManager(this);
        }
    }
}
