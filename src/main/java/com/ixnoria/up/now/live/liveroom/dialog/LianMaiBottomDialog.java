/*
 * Bottom sheet that lists one of two data sets, chosen by func. Mode 0 shows link-mic applications
 * from IMMsg32 messages, and mode 1 shows PK battle records from a PkRecordResp. Each constructor
 * stores only the data its mode needs, and setUiBeforShow picks the title and adapter to match.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.okhttpbean.response.PkRecordResp;
import com.ixnoria.up.now.live.ui.adapter.LmApplyListAdapter;
import com.ixnoria.up.now.live.ui.adapter.LmPKRecordAdapter;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;

import java.util.Collections;
import java.util.List;

public class LianMaiBottomDialog extends BottomBaseDialog<LianMaiBottomDialog> {

    private List<IMMsg32> imMsg32List;
    PkRecordResp pkRecordResp;
    private int func;
    private TextView tvLmTitle;
    private ListView listView;

    /**
     * For func 0; pkRecordResp stays null here, so this constructor needs func 0, not 1.
     */
    public LianMaiBottomDialog(Context context, List<IMMsg32> imMsg32List, int func) {
        super(context);
        this.imMsg32List = imMsg32List;
        this.func = func;
    }

    /**
     * For func 1; imMsg32List stays null here.
     */
    public LianMaiBottomDialog(Context context, PkRecordResp pkRecordResp, int func) {
        super(context);
        this.func = func;
        this.pkRecordResp = pkRecordResp;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_lianmaibottom, null);
        tvLmTitle = inflate.findViewById(R.id.tv_lm_title);
        listView = inflate.findViewById(R.id.lv_lmb);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        if(func == 0){
            tvLmTitle.setText(DianjingApp.getString2(R.string.lianmai_list));
            //连麦
            LmApplyListAdapter adapter = new LmApplyListAdapter(this.getContext(), imMsg32List, R.layout.lv_lianmapply_item);
            listView.setAdapter(adapter);
            // Accepting an application closes the sheet.
            adapter.setAcceptInter(new LmApplyListAdapter.ClickAcceptInter() {
                @Override
                public void clickAccept() {
                    dismiss();
                }
            });
        }else if(func == 1){
            tvLmTitle.setText(DianjingApp.getString2(R.string.pk_list));
            //PK
            List<PkRecordResp.ResultDataBean> resultData = pkRecordResp.getResultData();
            // Reverses the record list in place, so the list inside the PkRecordResp is reordered
            // as well, and the adapter shows records in the opposite order from the response.
            Collections.reverse(resultData);
            LmPKRecordAdapter adapter = new LmPKRecordAdapter(this.getContext(), resultData, 1);
            listView.setAdapter(adapter);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(R.color.nocolor);
        // Clears dimming and blur so the room behind stays fully visible under the transparent
        // sheet.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }
}
