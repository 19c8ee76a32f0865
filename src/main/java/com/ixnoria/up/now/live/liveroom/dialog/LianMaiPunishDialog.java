/*
 * Shows a dialog listing punishment options for a co-host match, loaded from a server.
 * onCreateView inflates the shared tips layout and swaps in the punishment title image. It then
 * sends a request to IpAddressContant.LIANMAI_PUNISH_URL and wires the close image. The list stays
 * empty until dataOk fills it. Tapping an entry passes that entry's string to
 * OnLianmaiTip.onPunishClick and closes the dialog.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.OnClick;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.up.now.live.Interface.OnLianmaiTip;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.okhttpbean.response.Lm_config;
import com.ixnoria.up.now.live.ui.adapter.LianMaiTipsAdapter;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;

import java.util.List;

public class LianMaiPunishDialog extends BaseAlertDialog<LianMaiPunishDialog> {
    /**
     * Receives the chosen string; it is called without a null check, so it must be non-null before
     * any item can be tapped.
     */
    OnLianmaiTip onLianmaiTip;

    public LianMaiPunishDialog(Context context, OnLianmaiTip onLianmaiTip) {
        super(context);
        this.onLianmaiTip = onLianmaiTip;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_lianmaitip, null);
        lvPlaytiplist = (ListView) inflate.findViewById(R.id.lv_playtiplist);
        ivClose = (ImageView) inflate.findViewById(R.id.iv_close);
        ivPlaytipTitle = (ImageView) inflate.findViewById(R.id.iv_playtip_title);
        // This replaces the title image from the shared layout, which is the only visual
        // difference from LianMaiTipDialog.
        ivPlaytipTitle.setImageResource(R.drawable.pkpunishtip);
        // The request is sent each time onCreateView runs, and its answer arrives after this
        // method has returned the view.
        VolleyRequest mRequest = new VolleyRequest(getContext(), IpAddressContant.LIANMAI_PUNISH_URL, IpAddressContant.LIANMAI_PUNISH_URL);
        mRequest.send(new VolleyListenerImp<Lm_config>(getContext(), Lm_config.class) {
            @Override
            public void dataOk(final Lm_config response) {
                // The same list backs both the adapter and the click handler, so a tapped position
                // indexes the string that is shown in that row.
                final List<String> musicData = response.getResultData().getList();
                LianMaiTipsAdapter adapter = new LianMaiTipsAdapter(LianMaiPunishDialog.this.getContext(), musicData);
                lvPlaytiplist.setAdapter(adapter);
                lvPlaytiplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onLianmaiTip.onPunishClick(musicData.get(position));
                        dismiss();
                    }
                });
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return inflate;
    }

    /**
     * These fields are assigned in onCreateView and read later by the asynchronous dataOk
     * callback.
     */
    ListView lvPlaytiplist;
    ImageView ivClose;
    ImageView ivPlaytipTitle;

    @OnClick({})
    public void onViewClicked() {
    }
}
