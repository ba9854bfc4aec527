package com.talvebex.wifirub.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvebex.wifirub.R;
import com.tools.speedlib.views.AwesomeSpeedView;

/**
 * Binds SetFragment's views, and sends clicks on the start button to onViewClicked().
 */
public class SetFragment_ViewBinding implements Unbinder {
  private SetFragment target;

  /**
   * Kept so that unbind() can remove the start button's listener.
   */
  private View view2;

  public SetFragment_ViewBinding(final SetFragment target, View source) {
    this.target = target;

    View view;
    target.speedName = Utils.findRequiredViewAsType(source, R.id.speed_name, "field 'speedName'", TextView.class);
    target.speedMsTv = Utils.findRequiredViewAsType(source, R.id.speed_ms_tv, "field 'speedMsTv'", TextView.class);
    target.speedAverageTv = Utils.findRequiredViewAsType(source, R.id.speed_average_tv, "field 'speedAverageTv'", TextView.class);
    target.speedMaxTv = Utils.findRequiredViewAsType(source, R.id.speed_max_tv, "field 'speedMaxTv'", TextView.class);
    target.speedPanView = Utils.findRequiredViewAsType(source, R.id.speed_panView, "field 'speedPanView'", AwesomeSpeedView.class);
    // Throws at bind time if the layout has no speed_start_btn, or if that view is not a Button.
    view = Utils.findRequiredView(source, R.id.speed_start_btn, "field 'speedStartBtn' and method 'onViewClicked'");
    target.speedStartBtn = Utils.castView(view, R.id.speed_start_btn, "field 'speedStartBtn'", Button.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument handler is called, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  /**
   * Runs only once. A second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedName = null;
    target.speedMsTv = null;
    target.speedAverageTv = null;
    target.speedMaxTv = null;
    target.speedPanView = null;
    target.speedStartBtn = null;

    // Removing the listener drops the listener's reference back to the fragment.
    view2.setOnClickListener(null);
    view2 = null;
  }
}
