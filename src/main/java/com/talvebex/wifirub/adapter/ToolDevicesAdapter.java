/*
 * Binds each ToolDevicesBean to a row built from the layout it is given. BaseQuickAdapter calls
 * convert for each row it binds, and convert copies the bean's name, devices, ip and mac into four
 * text views by id.
 */
package com.talvebex.wifirub.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvebex.wifirub.R;
import com.talvebex.wifirub.bean.ToolDevicesBean;

import java.util.List;

public class ToolDevicesAdapter extends BaseQuickAdapter<ToolDevicesBean, BaseViewHolder> {

    public ToolDevicesAdapter(int layoutResId, List<ToolDevicesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolDevicesBean item) {
        helper.setText(R.id.tool_name_tv, item.getName())
                .setText(R.id.tool_devices_tv, item.getDevices())
                .setText(R.id.tool_ip_tv, item.getIp())
                .setText(R.id.tool_mac_tv, item.getMac());
    }
}
