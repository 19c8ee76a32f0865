/*
 * Fills the open-gift dialog: the head image is loaded from a URL, the master name is set, and a
 * thank-you line is built from the thank_gift format with the gift name and count.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;

public class OpenGiftDelegate extends AppDelegate {

    /**
     * - 填充数据
     * @param masterName
     * @param headUrl
     * @param giftName
     * @param giftCount
     */
    public void fillViewWithData(String masterName,String headUrl,String giftName,String giftCount) {
        // The image loads through GlideUtil with this delegate's context, after the view has been
        // looked up.
        GlideUtil.disPlayByUrl(getContext(), headUrl, (ImageView) get(R.id.iv_head));
        ((TextView) get(R.id.tv_master_name)).setText(masterName);
        ((TextView) get(R.id.tv_content)).setText(StringUtil.format(getContext(), R.string.thank_gift, giftName, giftCount));
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_open_gift;
    }
}
