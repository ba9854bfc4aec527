package com.talvebex.wifirub.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvebex.wifirub.R;
import com.talvebex.wifirub.WiFi.SubnetDevices;
import com.talvebex.wifirub.WiFi.subnet.Device;
import com.talvebex.wifirub.activity.PreventActivity;
import com.talvebex.wifirub.adapter.ToolDevicesAdapter;
import com.talvebex.wifirub.bean.ToolDevicesBean;
import com.talvebex.wifirub.utils.PopupWindowHelper;
import com.talvebex.wifirub.utils.SpUtil;
import com.talvebex.wifirub.utils.WifiUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Scans the current subnet for devices and lists them. Tapping a row opens a popup to add a note
 * to that device or to open PreventActivity.
 */
public class ToolFragment extends Fragment {
    ZLoadingDialog loadingDialog;
    @BindView(R.id.title_num_tv)
    TextView titleNumTv;
    @BindView(R.id.tool_scan_btn)
    Button toolScanBtn;
    @BindView(R.id.tool_rv)
    RecyclerView toolRv;
    /**
     * Shared with the adapter. Rows found by the scan are added on the main thread through the
     * handler, and the list is redrawn with each.
     */
    List<ToolDevicesBean> listBeans=new ArrayList<>();
    ToolDevicesAdapter adapter;
    /**
     * The scan finishes off the main thread. Message 1 brings the dialog dismissal and the list
     * refresh back to the thread this Handler was created on.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                loadingDialog.dismiss();
                adapter.notifyDataSetChanged();
            }
        }
    };

    private PopupWindowHelper popupWindowHelper;
    private View popView;

    /**
     * Set together with mac when a row is tapped. The note dialog writes to this row.
     */
    int positionList;
    private Dialog dialogBeiz;
    private Button pwTrue;
    private Button pwFalse;
    private EditText pwEdit;
    private TextView pwName;

    /**
     * 标记mac地址
     */
    String mac;

    public ToolFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_tool, container, false);
        ButterKnife.bind(this,view);
        adapter = new ToolDevicesAdapter(R.layout.tool_rv, listBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        toolRv.setLayoutManager(layoutManager);
        toolRv.setAdapter(adapter);

        popView = LayoutInflater.from(getContext()).inflate(R.layout.popupview, null);
        TextView pop_beiz_tv=popView.findViewById(R.id.pop_beiz_tv);
        TextView pop_zhuz_tv=popView.findViewById(R.id.pop_zhuz_tv);
        // A non-cancelable loading dialog is shown for the whole scan, so the user cannot interact
        // during the scan.
        loadingDialog = new ZLoadingDialog(getContext());
        loadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setHintText("Loading...")
                .create();
        loadingDialog.setCancelable(false);

        //备注
        View beizLayout = View.inflate(getContext(), R.layout.beiz_dialog, null);
        pwEdit = beizLayout.findViewById(R.id.pw_edit);
        pwFalse = beizLayout.findViewById(R.id.pw_false_btn);
        pwTrue = beizLayout.findViewById(R.id.pw_true_btn);
        pwName = beizLayout.findViewById(R.id.pw_name_tv);
        AlertDialog.Builder beizBuilder = new AlertDialog.Builder(getContext()).setView(beizLayout);//设置
        beizBuilder.setCancelable(false);//点击屏幕不消失
        beizBuilder.setTitle("");
        dialogBeiz = beizBuilder.create();
        // getWindow() is available because create() has already built the dialog.
        dialogBeiz.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_white_bg));

        pwTrue.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The stored notes are loaded fresh on each confirm, so notes saved since the last
                // confirm are kept.
                Map map= SpUtil.getMap(getContext(),"devices");
                // An empty note is rejected and the dialog stays open.
                if (pwEdit.getText().toString().length()==0){
                    Toast.makeText(getContext(),"请输入备注",Toast.LENGTH_LONG).show();
                }else {
                    Log.v("DDD",mac+"++++++");
                    // Writing under the current mac overwrites any earlier note for that device.
                    map.put(mac,pwEdit.getText().toString());
                    SpUtil.putMap(getContext(),"devices",map);
                    // The visible row is updated directly, so the new name shows without a rescan.
                    listBeans.get(positionList).setName(pwEdit.getText().toString());
                    adapter.notifyDataSetChanged();
                    dialogBeiz.dismiss();
                    popupWindowHelper.dismiss();
                }

            }
        });
        pwFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBeiz.dismiss();
                popupWindowHelper.dismiss();
            }
        });

        //备注
        pop_beiz_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBeiz.show();
            }
        });
        //断网
        pop_zhuz_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), PreventActivity.class);
                startActivity(intent);
                popupWindowHelper.dismiss();
            }
        });


        popupWindowHelper = new PopupWindowHelper(popView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LinearLayout toolLl=view.findViewById(R.id.tool_ll);
                // The dialog title shows the row's current name before any edit.
                pwName.setText(listBeans.get(position).getName());
                popupWindowHelper.showAsDropDown(toolLl);
                // mac and positionList are set on every tap, so confirm always acts on the row
                // tapped last.
                mac=listBeans.get(position).getMac();
                positionList=position;
            }
        });
        return view;
    }


    @OnClick(R.id.tool_scan_btn)
    public void onViewClicked() {

        // The scan needs a Wi-Fi connection. Without one, only a toast is shown.
        if (WifiUtils.getInstance(getContext()).getWifiConnectState()){
            loadingDialog.show();
            findSubnetDevices();
        }else {
            Toast.makeText(getContext(),"请先连接WiFi",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts a scan from this device's local address. The callbacks arrive off the main thread.
     */
    private void findSubnetDevices() {
        // The scan button stays disabled until onFinished, so scans cannot overlap. The count
        // shows 0 meanwhile.
        setEnabled(toolScanBtn, false, 0);
        // Each scan lists its own devices only, so the rows of the last one are cleared first.
        listBeans.clear();
        adapter.notifyDataSetChanged();
        SubnetDevices.fromLocalAddress().findDevices(new SubnetDevices.OnSubnetDeviceFound() {
            @Override
            public void onDeviceFound(Device device) {
                // Once the screen is gone there is no context to read the notes with.
                if (!isAdded()) {
                    return;
                }
                ToolDevicesBean bean = new ToolDevicesBean();
                bean.setDevices("未知设备");
                // A device with no MAC uses its IP as its key, so notes still work for it.
                if (device.mac==null){
                    bean.setMac(device.ip);
                }else {
                    bean.setMac(device.mac);
                }
                // A saved note for the key becomes the display name. Devices without one are shown
                // as "unknown name".
                if (SpUtil.getMap(getContext(),"devices").get(bean.getMac())!=null){
                    bean.setName( SpUtil.getMap(getContext(),"devices").get(bean.getMac()).toString());
                }else {
                    bean.setName("未知名称");
                }
                
                bean.setIp(device.ip);

                Log.v("IP========>",device.ip+":====>"+device.mac);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listBeans.add(bean);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFinished(ArrayList<Device> devicesFound) {
                Log.v("IP--->size========>",devicesFound.size()+"");
                if (!isAdded()) {
                    return;
                }
                // The count shows the number of devices found in this scan only, not the size of
                // listBeans.
                setEnabled(toolScanBtn, true, devicesFound.size());
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Switches to the UI thread because onFinished does not run on it. The count label changes
     * only when target is non-null.
     */
    private void setEnabled(final View target, final boolean enabled, final int num) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.setEnabled(enabled);
                    titleNumTv.setText("发现"+num+"台设备连接");
                }
            }
        });
    }
}
