/*
 * Shows a dialog listing co-host tips fetched from a server. onCreateView inflates the layout,
 * starts the request and wires the close image. When dataOk runs, the returned strings become the
 * rows of the ListView. Tapping a row hands that row's string to the OnLianmaiTip callback and
 * dismisses the dialog, and the close image dismisses it too.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.up.now.live.Interface.OnLianmaiTip;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.okhttpbean.response.Lm_config;
import com.ixnoria.up.now.live.ui.adapter.LianMaiTipsAdapter;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;

import java.util.List;

/**
 * Same list dialog as LianMaiPunishDialog, but it keeps the layout's own title image, loads from
 * IpAddressContant.LIANMAI_TIPS_URL and reports through onTipsClick.
 */
public class LianMaiTipDialog extends BaseAlertDialog<LianMaiTipDialog> {
    /**
     * Called from the row click handler without a null check, so the caller must supply a non-null
     * instance.
     */
    OnLianmaiTip onLianmaiTip;

    public LianMaiTipDialog(Context context, OnLianmaiTip onLianmaiTip) {
        super(context);
        this.onLianmaiTip = onLianmaiTip;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_lianmaitip, null);
        lvPlaytiplist = (ListView) inflate.findViewById(R.id.lv_playtiplist);
        ivClose = (ImageView) inflate.findViewById(R.id.iv_close);

        // Each onCreateView sends a fresh request, and rows appear only after the response reaches
        // dataOk.
        VolleyRequest mRequest = new VolleyRequest(getContext(), IpAddressContant.LIANMAI_TIPS_URL, IpAddressContant.LIANMAI_TIPS_URL);
        mRequest.send(new VolleyListenerImp<Lm_config>(getContext(), Lm_config.class) {
            @Override
            public void dataOk(final Lm_config response) {
                // Declared final so the click listener below can read it, and the row positions
                // line up with this list.
                final List<String> musicData = response.getResultData().getList();
                LianMaiTipsAdapter adapter = new LianMaiTipsAdapter(LianMaiTipDialog.this.getContext(), musicData);
                lvPlaytiplist.setAdapter(adapter);
                lvPlaytiplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 reports the first string returned by the server, and the
                        // dialog closes right after the callback.
                        onLianmaiTip.onTipsClick(musicData.get(position));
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
     * These fields are set in onCreateView and used later by the asynchronous response callback.
     */
    private ListView lvPlaytiplist;
    ImageView ivClose;

}
