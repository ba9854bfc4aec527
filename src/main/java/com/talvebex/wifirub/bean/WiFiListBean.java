/*
 * Immutable row data for WiFiListAdapter, which reads only the drawable, the name and the state;
 * level decides order.
 */
package com.talvebex.wifirub.bean;

import android.graphics.drawable.Drawable;

/** One row of the network list; rows sort strongest signal first. */
public class WiFiListBean implements Comparable<WiFiListBean> {

    private final Drawable drawable;
    private final boolean hold;
    private final String state;
    private final int level;
    private final String name;

    public WiFiListBean(Drawable drawable, boolean hold, String state, int level, String name) {
        this.drawable = drawable;
        this.hold = hold;
        this.state = state;
        this.level = level;
        this.name = name;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(WiFiListBean other) {
        // The arguments are swapped so that a higher level sorts earlier. For levels -40 (this)
        // and -70 (other), compare(-70, -40) gives -1, so the -40 row comes first.
        return Integer.compare(other.level, level);
    }
}
