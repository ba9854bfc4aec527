/*
 * Binds each WiFiListBean to a row built from the given layout. BaseQuickAdapter calls convert for
 * each row, and convert sets the icon drawable, the network name and the state text. The bean's
 * level is not shown; it only decides the order of the rows.
 */
package com.talvebex.wifirub.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvebex.wifirub.R;
import com.talvebex.wifirub.bean.WiFiListBean;

import java.util.List;

public class WiFiListAdapter extends BaseQuickAdapter<WiFiListBean, BaseViewHolder> {

    public WiFiListAdapter(int layoutResId, List<WiFiListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WiFiListBean item) {
        helper.setImageDrawable(R.id.wifi_item_hold_img, item.getDrawable())
                .setText(R.id.wifi_item_name_tv, item.getName())
                .setText(R.id.wifi_item_state_tv, item.getState());
    }
}
