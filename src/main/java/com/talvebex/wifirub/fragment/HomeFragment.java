/*
 * Shows whether Wi-Fi is on, lists nearby networks, lets the user join one, and runs a timed
 * connectivity check that ends by drawing a score. onCreateView binds the views, hands listBeans
 * to the adapter, picks the first on/off look from the Wi-Fi and location-permission state, and
 * builds the password dialog. showWiFiOpen swaps the whole look between two asset sets and, when
 * on, calls wifiScan, which clears and refills listBeans and then notifies the adapter. detection
 * opens a progress dialog and starts a background thread that reports through handler, and handler
 * updates the dialog rows and calls wifiScore.
 */
package com.talvebex.wifirub.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvebex.wifirub.R;
import com.talvebex.wifirub.activity.SetActivity;
import com.talvebex.wifirub.adapter.WiFiListAdapter;
import com.talvebex.wifirub.bean.WiFiListBean;
import com.talvebex.wifirub.utils.WifiUtils;
import com.talvebex.wifirub.utils.qx;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends Fragment {


    @BindView(R.id.set_img)
    ImageView setImg;
    @BindView(R.id.wifi_switch_rl)
    RelativeLayout wifiSwitchRl;
    @BindView(R.id.wifi_score_img)
    ImageView wifiScoreImg;
    @BindView(R.id.wifi_score_tv)
    TextView wifiScoreTv;
    @BindView(R.id.wifi_score_shape_rv)
    RelativeLayout wifiScoreShapeRv;
    @BindView(R.id.home_switch_rl)
    RelativeLayout homeSwitchRl;
    @BindView(R.id.wifi_switch_img)
    ImageView wifiSwitchImg;
    @BindView(R.id.wifi_list_rl)
    RelativeLayout wifiListRl;
    @BindView(R.id.wifi_list_rv)
    RecyclerView wifiListRv;
    @BindView(R.id.wifi_score_bg_img)
    ImageView wifiScoreBgImg;
    @BindView(R.id.wifi_switch_btn)
    Button wifiSwitchBtn;
    @BindView(R.id.wifi_name_tv)
    TextView wifiNameTv;
    @BindView(R.id.wifi_scan_img)
    ImageView wifiScanImg;

    /**
     * Backing list for the adapter and the source for item clicks, which read it by adapter
     * position. wifiScan empties and refills this same instance rather than assigning a new list.
     */
    private List<WiFiListBean> listBeans = new ArrayList<>();
    WiFiListAdapter adapter;
    /**
     * Cached Wi-Fi enabled flag. It is read from WifiUtils at creation and on a switch-row click,
     * but after openWifi or closeWifi it is set directly rather than queried again. The switch
     * button trusts it as it stands.
     */
    boolean isWIFI;
    Dialog pwDialog;
    /**
     * dialog is the password prompt built in onCreateView; permissionDialog is the first-run
     * location prompt.
     */
    private AlertDialog dialog,permissionDialog;
    /**
     * Rebuilt on every detection() call; handler dismisses whichever instance was built last.
     */
    private AlertDialog detectionDialog;
    /**
     * Status rows of the current detection dialog. detection() reassigns them, so handler always
     * writes to the latest dialog's rows.
     */
    private TextView ltx,wlsz,dy,dns;
    EditText pwEdit;
    Button pwTrue, pwFalse;
    TextView pwName;
    /**
     * Written by the detection thread from the reachability probe; the handler never reads it.
     */
    private boolean isOk;
    private ImageView detectionImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before any @BindView field is used; every view access below depends on it.
        ButterKnife.bind(this, inflate);

        adapter = new WiFiListAdapter(R.layout.wifi_list_item, listBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wifiListRv.setLayoutManager(linearLayoutManager);
        wifiListRv.setAdapter(adapter);

        // Seeds the cached flag that the initial branch below and the switch button read.
        isWIFI = WifiUtils.getInstance(getContext()).isWifiEnable();
        int locationPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        // Both buttons set the on/off look at once. The positive one shows the list right after
        // starting the permission request, without waiting for its outcome.
        permissionDialog = new AlertDialog.Builder(getContext())
                .setTitle("权限申请")
                .setMessage("第一次打开应用需要权限进行扫描周边WiFi是否开启?")
                .setIcon(R.mipmap.app_icon)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Request code 101 is the value onActivityResult checks before showing the
                        // list again.
                        qx.PermissionUtils.isGrantExternalRW(getActivity(), 101);

                        showWiFiOpen(true);
                        permissionDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showWiFiOpen(false);
                        permissionDialog.dismiss();
                    }
                })
                .create();

        // Three start cases: Wi-Fi off gives a toast and the off look; Wi-Fi on without fine
        // location leaves the choice to the prompt; Wi-Fi on with permission switches to the on
        // look only when connected.
        if (!isWIFI) {
            Toast.makeText(getContext(), "您还未打开WiFi", Toast.LENGTH_LONG).show();
            showWiFiOpen(false);
        } else {
            // Fine location not yet granted: the prompt is shown before any scan.
            if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                permissionDialog.show();
            } else {
                // When Wi-Fi is on but not connected, neither branch runs and the layout keeps its
                // inflated look with no scan.
                if (WifiUtils.getInstance(getContext()).getWifiConnectState())
                    showWiFiOpen(true);
            }
        }

        pwDialog = new Dialog(getContext(), R.style.DialogTheme);
        // The password widgets are looked up on this inflated view before it is wrapped in
        // `dialog`. The click listeners further down use these fields, so these lookups have to
        // come first.
        View view = View.inflate(getContext(), R.layout.password_dialog, null);
        pwEdit = view.findViewById(R.id.pw_edit);
        pwFalse = view.findViewById(R.id.pw_false_btn);
        pwTrue = view.findViewById(R.id.pw_true_btn);
        pwName = view.findViewById(R.id.pw_name_tv);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setView(view);
        // Not cancelable, so only the two buttons close the prompt.
        builder.setCancelable(false);
        builder.setTitle("");
        dialog = builder.create();
        // getWindow is called after create(), when the dialog already has a window to style.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_white_bg));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A result of -1 is taken to mean no saved configuration for that SSID, so the
                // user is asked for a password. For example, tapping position 2 puts
                // listBeans.get(2).getName() into pwName, and pwTrue later reads it back from
                // there.
                if (WifiUtils.getInstance(getContext()).getWifiConfigurated(listBeans.get(position).getName()) == -1) {
                    pwName.setText(listBeans.get(position).getName());
                    dialog.show();
                } else {
                    Toast.makeText(getContext(), "正在连接", Toast.LENGTH_LONG).show();
                    // Known network: join it with the saved configuration, then rescan at once so
                    // the labels show the state at that moment.
                    WifiUtils.getInstance(getContext()).connectConfiguratedWifi(listBeans.get(position).getName());
                    wifiScan();
                }
            }
        });

        pwFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        pwTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast and leaves the dialog open; any non-empty text
                // is passed on as it is.
                if (pwEdit.getText().toString().length() == 0) {
                    Toast.makeText(getContext(), "请先输入密码", Toast.LENGTH_LONG).show();
                } else {
                    // The SSID comes from pwName's text, so the network joined is always the one
                    // whose name the dialog shows.
                    WifiUtils.getInstance(getContext()).connectWifiPws(pwName.getText().toString(), pwEdit.getText().toString());

                    dialog.dismiss();
                    wifiScan();
                }


            }
        });


        return inflate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 101, from the permission prompt, is handled here; code 1 from onViewClicked is
        // ignored. The list is shown whatever resultCode is.
        if (requestCode == 101) {
            Log.v("DDD", "=============================1");
            showWiFiOpen(true);
        }
    }

    /**
     * Sets every score widget in one of two fixed looks: the 75-level assets when on, the 0-level
     * assets when off. Both reset the score text to "0分". Only the on branch starts a scan, and
     * the off branch hides the list without emptying it.
     */
    private void showWiFiOpen(boolean open) {
        if (open) {
            wifiListRl.setVisibility(View.VISIBLE);
            wifiSwitchImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_switch_true));
            wifiScoreShapeRv.setBackground(getResources().getDrawable(R.drawable.wifi_shape_75));
            wifiScoreImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_75));
            wifiScoreTv.setTextColor(getResources().getColor(R.color.wifiScore_75));
            wifiSwitchBtn.setBackground(getResources().getDrawable(R.drawable.btn_75));
            wifiScoreBgImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_bg_75));
            wifiScoreTv.setText("0分");
            wifiSwitchBtn.setText("一键检测");
            wifiScan();
        } else {
            wifiListRl.setVisibility(View.INVISIBLE);
            wifiSwitchImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_switch_false));
            wifiScoreShapeRv.setBackground(getResources().getDrawable(R.drawable.wifi_shape_0));
            wifiScoreImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_0));
            wifiScoreTv.setTextColor(getResources().getColor(R.color.wifiScore_0));
            wifiSwitchBtn.setBackground(getResources().getDrawable(R.drawable.btn_0));
            wifiScoreBgImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_bg_0));
            wifiScoreTv.setText("0分");
            wifiSwitchBtn.setText("打开WIFI");
        }
    }

    /**
     * Draws one of exactly five levels: 0, 25, 50, 75 or 100. Any other value, such as 60 from
     * getSignal, matches no case, so the previous look stays.
     */
    private void wifiScore(int score) {
        switch (score) {
            case 0:
                wifiScoreShapeRv.setBackground(getResources().getDrawable(R.drawable.wifi_shape_0));
                wifiScoreImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_0));
                wifiScoreTv.setTextColor(getResources().getColor(R.color.wifiScore_0));
                wifiSwitchBtn.setBackground(getResources().getDrawable(R.drawable.btn_0));
                wifiScoreBgImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_bg_0));
                wifiScoreTv.setText("0分");
                break;
            case 25:
                wifiScoreShapeRv.setBackground(getResources().getDrawable(R.drawable.wifi_shape_25));
                wifiScoreImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_25));
                wifiScoreTv.setTextColor(getResources().getColor(R.color.wifiScore_25));
                wifiSwitchBtn.setBackground(getResources().getDrawable(R.drawable.btn_25));
                wifiScoreBgImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_bg_25));
                wifiScoreTv.setText("25分");
                break;
            case 50:

                wifiScoreShapeRv.setBackground(getResources().getDrawable(R.drawable.wifi_shape_50));
                wifiScoreImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_50));
                wifiScoreTv.setTextColor(getResources().getColor(R.color.wifiScore_50));
                wifiSwitchBtn.setBackground(getResources().getDrawable(R.drawable.btn_50));
                wifiScoreBgImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_bg_50));
                wifiScoreTv.setText("50分");
                break;
            case 75:

                wifiScoreShapeRv.setBackground(getResources().getDrawable(R.drawable.wifi_shape_75));
                wifiScoreImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_75));
                wifiScoreTv.setTextColor(getResources().getColor(R.color.wifiScore_75));
                wifiSwitchBtn.setBackground(getResources().getDrawable(R.drawable.btn_75));
                wifiScoreBgImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_bg_75));
                wifiScoreTv.setText("75分");
                break;
            case 100:

                wifiScoreShapeRv.setBackground(getResources().getDrawable(R.drawable.wifi_shape_100));
                wifiScoreImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_100));
                wifiScoreTv.setTextColor(getResources().getColor(R.color.wifiScore_100));
                wifiSwitchBtn.setBackground(getResources().getDrawable(R.drawable.btn_100));
                wifiScoreBgImg.setImageDrawable(getResources().getDrawable(R.mipmap.wifi_score_bg_100));
                wifiScoreTv.setText("100分");
                break;


        }
    }

    @OnClick({R.id.wifi_switch_rl, R.id.set_img, R.id.wifi_scan_img, R.id.wifi_switch_btn})
    public void onViewClicked(View view) {

        // All three states are read on every click, before the clicked view is checked.
        int readPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locationPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        // The three ints are joined with no separator; for example, -1, -1 and 0 log as "-1-10".
        Log.v("DDD", "" + readPermission + writePermission + locationPermission);

        // The request fires only when all three permissions are denied. If any one is granted, for
        // example location alone, the click goes on to the switch below. Request code 1 is not the
        // one onActivityResult handles.
        if (readPermission != PackageManager.PERMISSION_GRANTED && writePermission != PackageManager.PERMISSION_GRANTED && locationPermission != PackageManager.PERMISSION_GRANTED) {
            qx.PermissionUtils.isGrantExternalRW(getActivity(), 1);
        } else {
            switch (view.getId()) {
                case R.id.wifi_switch_rl:
                    //查看WIFI是否开启
                    isWIFI = WifiUtils.getInstance(getContext()).isWifiEnable();
                    if (!isWIFI) {
                        WifiUtils.getInstance(getContext()).openWifi();
                        isWIFI = true;
                        showWiFiOpen(isWIFI);
                    } else {
                        WifiUtils.getInstance(getContext()).closeWifi();
                        isWIFI = false;
                        showWiFiOpen(isWIFI);
                        // Turning Wi-Fi off also clears the connected-network label, which
                        // wifiScan only ever sets.
                        wifiNameTv.setText("");
                    }
                    break;
                case R.id.set_img:
                    Intent intent = new Intent(getContext(), SetActivity.class);
                    startActivity(intent);
                    break;
                case R.id.wifi_scan_img:
                    wifiScan();
                    break;
                case R.id.wifi_switch_btn:
                    // Uses the cached flag without querying again. When off, it turns Wi-Fi on and
                    // only warns if not connected. When on, detection starts only on a live
                    // connection.
                    if (!isWIFI) {
                        WifiUtils.getInstance(getContext()).openWifi();
                        isWIFI = true;
                        showWiFiOpen(isWIFI);
                        if (!WifiUtils.getInstance(getContext()).getWifiConnectState())
                            Toast.makeText(getContext(), "请先连接WiFi再检测", Toast.LENGTH_LONG).show();
                    } else {

                        if (!WifiUtils.getInstance(getContext()).getWifiConnectState()) {
                            Toast.makeText(getContext(), "请先连接WiFi再检测", Toast.LENGTH_LONG).show();
                        } else {
                            detection();
                        }
                    }

                    break;
            }
        }
    }

    private void wifiScan() {
        // Start time for the spinner timing check after the list is rebuilt.
        long scanStart = Calendar.getInstance().getTimeInMillis();
        List<ScanResult> scanResults = WifiUtils.getInstance(getContext()).getWifiList();
        List<String> config = WifiUtils.getInstance(getContext()).getWifiHold();

        // Emptied before the loop, so each scan replaces the list rather than adding to it.
        listBeans.clear();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        if (animation != null) {
            wifiScanImg.startAnimation(animation);
        }else{
            wifiScanImg.setAnimation(animation);
            wifiScanImg.startAnimation(animation);
        }

        // Each scan result is checked against every saved entry, so the work grows as results
        // times saved entries. The SSID is wrapped in double quotes before comparing, so an SSID
        // Home matches a saved entry "\"Home\"". The same quoted form is compared with the current
        // SSID.
        for (int i = 0; i < scanResults.size(); i++)
        {
            boolean hold = false;
            for (int j = 0; j < config.size(); j++) {
                if (("\""+ scanResults.get(i).SSID+"\"").equals(config.get(j))) {
                    hold = true;
                    break;
                }
            }
            // Three outcomes: saved and current gives "已连接", saved only gives "已保存", unsaved gives
            // an empty label and the other icon.
            if (hold) {
                if (("\""+ scanResults.get(i).SSID+"\"").equals(WifiUtils.getInstance(getContext()).getCurrentSSID()))
                    listBeans.add(new WiFiListBean(getResources().getDrawable(R.mipmap.wifi_list_hold_true), true, "已连接", scanResults.get(i).level, scanResults.get(i).SSID));
                else
                    listBeans.add(new WiFiListBean(getResources().getDrawable(R.mipmap.wifi_list_hold_true), true, "已保存", scanResults.get(i).level, scanResults.get(i).SSID));
            }
            else
                listBeans.add(new WiFiListBean(getResources().getDrawable(R.mipmap.wifi_list_hold_false), false, "", scanResults.get(i).level, scanResults.get(i).SSID));

        }
        // The order comes from WiFiListBean's own compareTo.
        Collections.sort(listBeans);

        adapter.notifyDataSetChanged();


        long scanEnd = Calendar.getInstance().getTimeInMillis();
        // A scan that took 3000 ms or less keeps the spinner going for another 1.5 s, stopped by
        // message 1. A slower scan stops it at once. For example, a 200 ms scan stops spinning
        // about 1.7 s after it started.
        if (scanEnd-scanStart <= 3000) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The sleeping thread must not touch views, so it posts code 1 for handler to
                    // clear the animation.
                    handler.sendEmptyMessage(1);
                }
            }).start();
        }else{

            wifiScanImg.clearAnimation();
        }
        // The label is only set when connected; otherwise it keeps its last text.
        if (WifiUtils.getInstance(getContext()).getWifiConnectState()) {
            wifiNameTv.setText(WifiUtils.getInstance(getContext()).getCurrentSSID());
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the thread that created the fragment, so background threads post codes here instead
     * of touching views. Code 1 stops the scan spinner. Codes 2, 22, 222 and 2222 each mark one
     * detection row as passed, in that order, and 2222 also closes the dialog. Code 3 marks all
     * four rows as failed in one step. A new code needs its own branch here, or it is silently
     * dropped, and so is every code that arrives once the screen is gone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // isAdded is checked before any view or resource is touched.
            if (!isAdded()) {
                return;
            }
            if (msg.what == 1) {
                wifiScanImg.clearAnimation();
            }else if (msg.what == 2) {
                ltx.setText("检测正常");
                ltx.setTextColor(getResources().getColor(R.color.wifiScore_75));
            }else if (msg.what == 22) {
                wlsz.setText("检测正常");
                wlsz.setTextColor(getResources().getColor(R.color.wifiScore_75));
            }else if (msg.what == 222) {
                dy.setText("检测正常");
                dy.setTextColor(getResources().getColor(R.color.wifiScore_75));
            }else if (msg.what == 2222) {
                dns.setText("检测正常");
                dns.setTextColor(getResources().getColor(R.color.wifiScore_75));
                detectionImg.clearAnimation();
                detectionDialog.dismiss();
                Toast.makeText(getContext(), "检测完成", Toast.LENGTH_LONG).show();
                // The final score comes from getSignal through wifiScore, so only its five known
                // values change the display.
                wifiScore(WifiUtils.getInstance(getContext()).getSignal());
            }else if (msg.what == 3) {
                ltx.setText("检测失败");
                ltx.setTextColor(getResources().getColor(R.color.wifiScore_25));
                wlsz.setText("检测失败");
                wlsz.setTextColor(getResources().getColor(R.color.wifiScore_25));
                dy.setText("检测失败");
                dy.setTextColor(getResources().getColor(R.color.wifiScore_25));
                dns.setText("检测失败");
                dns.setTextColor(getResources().getColor(R.color.wifiScore_25));
                Toast.makeText(getContext(), "检测失败，请检查WiFi是否连接完好", Toast.LENGTH_LONG).show();
                detectionDialog.dismiss();
                detectionImg.clearAnimation();
                // Any failure always draws the 0 level, whatever the signal is.
                wifiScore(0);
            }

        }
    };

    /**
     * Builds a new dialog view each call and points the row fields at it. The thread started below
     * reports only through handler codes 2 to 2222 or 3.
     */
    private void detection() {
        View view = View.inflate(getContext(), R.layout.detection_dialog, null);
        ltx = view.findViewById(R.id.detection_ltx_tv);
        wlsz = view.findViewById(R.id.detection_wlsz_tv);
        dy = view.findViewById(R.id.detection_dy_tv);
        dns = view.findViewById(R.id.detection_dns_tv);
        // Every row starts in the 100-level colour with "正在检测" until handler overwrites it.
        ltx.setTextColor(getResources().getColor(R.color.wifiScore_100));
        wlsz.setTextColor(getResources().getColor(R.color.wifiScore_100));
        dy.setTextColor(getResources().getColor(R.color.wifiScore_100));
        dns.setTextColor(getResources().getColor(R.color.wifiScore_100));
        ltx.setText("正在检测");
        wlsz.setText("正在检测");
        dy.setText("正在检测");
        dns.setText("正在检测");
        detectionImg = view.findViewById(R.id.detection_img);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        if (animation != null) {
            detectionImg.startAnimation(animation);
        }else{
            detectionImg.setAnimation(animation);
            detectionImg.startAnimation(animation);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setView(view);
        // Not cancelable, so the dialog stays until handler dismisses it on code 2222 or 3.
        builder.setCancelable(false);
        builder.setTitle("");
        detectionDialog = builder.create();
        detectionDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_white_bg));
        detectionDialog.show();

        // The lookup and the reachability probe block, so they run off the main thread. A
        // reachable host gives four messages about 2 seconds apart, roughly 6 seconds in all. An
        // unreachable host gives message 3 after the probe's 5000 ms timeout, and so does a lookup
        // or probe that fails.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    InetAddress ipAddr = InetAddress.getByName("www.baidu.com");
                    isOk = ipAddr.isReachable(5000);
                    if (isOk) {
                        handler.sendEmptyMessage(2);
                        Thread.sleep(2000);
                        handler.sendEmptyMessage(22);
                        Thread.sleep(2000);
                        handler.sendEmptyMessage(222);
                        Thread.sleep(2000);
                        // 2222 is the last code sent and the one that closes the dialog and draws
                        // the score, so it has to come after the three row codes.
                        handler.sendEmptyMessage(2222);
                    } else {
                        handler.sendEmptyMessage(3);
                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                    // A failed lookup or probe lands here and reports through the same failure
                    // code as an unreachable host.
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();


    }
}
