package com.talvebex.wifirub.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvebex.wifirub.R;
import com.talvebex.wifirub.utils.WifiUtils;
import com.talvebex.wifirub.utils.qx;
import com.tools.speedlib.SpeedManager;
import com.tools.speedlib.listener.NetDelayListener;
import com.tools.speedlib.listener.SpeedListener;
import com.tools.speedlib.utils.ConverUtil;
import com.tools.speedlib.views.AwesomeSpeedView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi speed test screen. It records each live speed sample and, when the run finishes, shows the
 * latency, the average and the maximum.
 */
public class SetFragment extends Fragment {

    /**
     * Raw speed samples from one run, in the unit passed to speeding(). The list is cleared at the
     * start of every run.
     */
    private List<Long> speed=new ArrayList<>();


    private SpeedManager speedManager = null;
    @BindView(R.id.speed_ms_tv)
    TextView speedMsTv;
    @BindView(R.id.speed_average_tv)
    TextView speedAverageTv;
    @BindView(R.id.speed_max_tv)
    TextView speedMaxTv;
    @BindView(R.id.speed_panView)
    AwesomeSpeedView speedPanView;
    @BindView(R.id.speed_name)
    TextView speedName;
    @BindView(R.id.speed_start_btn)
    Button speedStartBtn;



    public SetFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_set, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @OnClick(R.id.speed_start_btn)
    public void onViewClicked() {
        // The test runs only while Wi-Fi is connected. Otherwise the user is asked to connect
        // first.
        if (WifiUtils.getInstance(getContext()).getWifiConnectState()){
            int readPermission= ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission=ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The test starts only when both storage permissions are already granted. Otherwise
            // the permission request is started and the user has to tap again.
            if (readPermission == PackageManager.PERMISSION_GRANTED&&writePermission== PackageManager.PERMISSION_GRANTED) {
                start();
            }else {
                qx.PermissionUtils.isGrantExternalRW(getActivity(),1);
            }
        }else {
            Toast.makeText(getContext(),"请先连接WiFi再测速",Toast.LENGTH_LONG).show();
        }
    }

    private void start() {
        // Clears samples from the previous run so the average and maximum cover only this run.
        speed.clear();
        speedStartBtn.setText("正在测速");
        // The button is disabled for the whole run so a second SpeedManager cannot start.
        // finishSpeed enables it again.
        speedStartBtn.setEnabled(false);

        speedManager = new SpeedManager.Builder()
                .setNetDelayListener(new NetDelayListener() {
                    @Override
                    public void result(String data) {
                        //获取延迟
                        speedMsTv.setText(data.substring(0,data.length()-2));
                    }
                })

                .setSpeedListener(new SpeedListener() {
                    @Override
                    public void speeding(long downSpeed, long bytes) {
                        // A two-element array (value, unit) is expected. speedPanView ignores any
                        // other shape.
                        String[] array = ConverUtil.fomartSpeed(downSpeed);
                        speedPanView(downSpeed, array);
                        speed.add(downSpeed);
                    }

                    @Override
                    public void finishSpeed(long finalSpeed, long bytes) {
                        // A test that ends after the screen is gone has nothing to report to.
                        if (!isAdded()) {
                            return;
                        }
                        String[] array = ConverUtil.fomartSpeed(finalSpeed);
                        speedPanView(finalSpeed, array);

                        // The maximum starts from the first sample, so this relies on speeding()
                        // having been called at least once.
                        long max=speed.get(0);
                        long aver=0;
                        for (int i=0;i<speed.size();i++){
                            aver=aver+speed.get(i);
                            if (max<speed.get(i)){
                                max=speed.get(i);
                            }
                        }
                        // Both are shown in KB/s with their fraction, so 5000 B/s shows as
                        // 4.8828125.
                        aver=aver/speed.size();
                        speedAverageTv.setText(""+aver/1024.0);
                        speedMaxTv.setText(""+max/1024.0);

                        Log.v("DDD====>",max+speed.toString());
                        speedStartBtn.setText("开始测速");
                        speedStartBtn.setEnabled(true);
                        Toast.makeText(getContext(),"测速完成",Toast.LENGTH_LONG).show();

                    }
                })
                .setPindCmd("www.baidu.com")//自定义的ping命令
                .setSpeedCount(10)//测速调用的次数
                .setSpeedTimeOut(5000)//设置超时时间
                .builder();
        //启动测试
        speedManager.startSpeed();
    }

    /**
     * The speed gauge is updated only when the formatted array has exactly two parts: the value
     * and the unit.
     */
    private void speedPanView(long speed, String[] array) {
        //设置实时速度
        if (array != null && 2 == array.length) {
            speedPanView.setCurrentSpeed(array[0]);
            speedPanView.setUnit(array[1]);
            // The needle position comes from the raw speed, not from the formatted string.
            speedPanView.speedPercentTo(ConverUtil.getSpeedPercent(speed));
        }
    }
}
