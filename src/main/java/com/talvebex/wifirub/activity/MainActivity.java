/*
 * Switches one container among three screens as its tabs are tapped. onCreate must set the layout
 * before wiring the tabs, because findViewById reads that layout. Each tab's listener calls
 * showTab with its index. showTab hides the current screen, shows or adds the chosen one in a
 * single transaction, and marks the chosen tab selected.
 */
package com.talvebex.wifirub.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.talvebex.wifirub.R;
import com.talvebex.wifirub.fragment.HomeFragment;
import com.talvebex.wifirub.fragment.SetFragment;
import com.talvebex.wifirub.fragment.ToolFragment;

/**
 * The start: a bar of three tabs over HomeFragment, ToolFragment and SetFragment. Each screen is
 * added on its first visit and then only shown or hidden, so it keeps its state.
 */
public class MainActivity extends FragmentActivity {

    /**
     * TABS and fragments are paired by index, so both arrays must keep the same length and order.
     */
    private static final int[] TABS = {R.id.main_home_tv, R.id.main_tool_tv, R.id.main_set_tv};
    private final Fragment[] fragments = {new HomeFragment(), new ToolFragment(), new SetFragment()};
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // current is still null here, so this first call hides nothing and adds HomeFragment.
        showTab(0);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        current = fragments[index];
        if (current.isAdded()) {
            transaction.show(current);
        } else {
            transaction.add(R.id.main_fl, current);
        }
        transaction.commit();
        // Every tab is updated on each call, so only the tapped tab stays selected.
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
        }
    }
}
