package com.talvebex.wifirub.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvebex.wifirub.R;

/**
 * Binds HomeFragment's views by resource id and sends clicks on four of them to the single
 * onViewClicked(View), which can switch on the clicked view's id.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * view2..view5 keep the views that got click listeners so that unbind() can detach those
   * listeners.
   */
  private View view2;

  private View view3;

  private View view4;

  private View view5;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the inflated layout or the view has
    // a different type, so a layout change fails here at bind time.
    target.wifiSwitchImg = Utils.findRequiredViewAsType(source, R.id.wifi_switch_img, "field 'wifiSwitchImg'", ImageView.class);
    target.wifiNameTv = Utils.findRequiredViewAsType(source, R.id.wifi_name_tv, "field 'wifiNameTv'", TextView.class);
    // The description string names both the field and the method so that a missing-view error
    // points at both bindings.
    view = Utils.findRequiredView(source, R.id.set_img, "field 'setImg' and method 'onViewClicked'");
    target.setImg = Utils.castView(view, R.id.set_img, "field 'setImg'", ImageView.class);
    // Kept so that unbind() can clear this listener.
    view2 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has finished
    // dispatching, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass the clicked view through, so onViewClicked must tell them apart
        // by p0.
        target.onViewClicked(p0);
      }
    });
    target.wifiScoreImg = Utils.findRequiredViewAsType(source, R.id.wifi_score_img, "field 'wifiScoreImg'", ImageView.class);
    target.wifiScoreTv = Utils.findRequiredViewAsType(source, R.id.wifi_score_tv, "field 'wifiScoreTv'", TextView.class);
    target.wifiScoreShapeRv = Utils.findRequiredViewAsType(source, R.id.wifi_score_shape_rv, "field 'wifiScoreShapeRv'", RelativeLayout.class);
    target.wifiScoreBgImg = Utils.findRequiredViewAsType(source, R.id.wifi_score_bg_img, "field 'wifiScoreBgImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wifi_switch_btn, "field 'wifiSwitchBtn' and method 'onViewClicked'");
    target.wifiSwitchBtn = Utils.castView(view, R.id.wifi_switch_btn, "field 'wifiSwitchBtn'", Button.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeSwitchRl = Utils.findRequiredViewAsType(source, R.id.home_switch_rl, "field 'homeSwitchRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.wifi_scan_img, "field 'wifiScanImg' and method 'onViewClicked'");
    target.wifiScanImg = Utils.castView(view, R.id.wifi_scan_img, "field 'wifiScanImg'", ImageView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wifiListRv = Utils.findRequiredViewAsType(source, R.id.wifi_list_rv, "field 'wifiListRv'", RecyclerView.class);
    target.wifiListRl = Utils.findRequiredViewAsType(source, R.id.wifi_list_rl, "field 'wifiListRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.wifi_switch_rl, "field 'wifiSwitchRl' and method 'onViewClicked'");
    target.wifiSwitchRl = Utils.castView(view, R.id.wifi_switch_rl, "field 'wifiSwitchRl'", RelativeLayout.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the view references so the fragment does not hold a destroyed view hierarchy. This
   * can run only once per binding.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind() throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later call fails the null check above.
    this.target = null;

    target.wifiSwitchImg = null;
    target.wifiNameTv = null;
    target.setImg = null;
    target.wifiScoreImg = null;
    target.wifiScoreTv = null;
    target.wifiScoreShapeRv = null;
    target.wifiScoreBgImg = null;
    target.wifiSwitchBtn = null;
    target.homeSwitchRl = null;
    target.wifiScanImg = null;
    target.wifiListRv = null;
    target.wifiListRl = null;
    target.wifiSwitchRl = null;

    // The listeners capture target, so they are removed to break the link from each view back to
    // the fragment.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
