/*
 * Shows the activity_set layout with no further state or behaviour; everything it displays comes
 * from that layout.
 */
package com.talvebex.wifirub.activity;

import android.app.Activity;
import android.os.Bundle;

import com.talvebex.wifirub.R;

public class SetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
    }
}
