package com.talvebex.wifirub.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvebex.wifirub.R;

/**
 * Binds ToolFragment's title, scan button and list, and sends scan button clicks to
 * onViewClicked().
 */
public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  private View view2;

  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    this.target = target;

    View view;
    target.titleNumTv = Utils.findRequiredViewAsType(source, R.id.title_num_tv, "field 'titleNumTv'", TextView.class);
    // Throws at bind time if tool_scan_btn is missing from the layout, or if it is not a Button.
    view = Utils.findRequiredView(source, R.id.tool_scan_btn, "field 'toolScanBtn' and method 'onViewClicked'");
    target.toolScanBtn = Utils.castView(view, R.id.tool_scan_btn, "field 'toolScanBtn'", Button.class);
    view2 = view;
    // Debouncing drops a click that arrives before the previous click has finished dispatching, so
    // a double tap does not start two scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolRv = Utils.findRequiredViewAsType(source, R.id.tool_rv, "field 'toolRv'", RecyclerView.class);
  }

  /**
   * Runs only once. target is cleared first, so a second call throws.
   */
  @Override
  public void unbind() {
    ToolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleNumTv = null;
    target.toolScanBtn = null;
    target.toolRv = null;

    // Detaches the scan button listener, which holds a reference to the fragment.
    view2.setOnClickListener(null);
    view2 = null;
  }
}
