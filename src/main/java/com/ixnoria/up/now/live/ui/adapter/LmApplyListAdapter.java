/*
 * Shows pending lianmai requests (IMMsg32 messages) as rows with accept, decline and details
 * controls. Accepting or declining writes a myAgree flag into the message, posts the same message
 * object on the default EventBus for subscribers to act on, then removes rows and redraws.
 * Accepting also calls the optional ClickAcceptInter callback, which is registered through
 * setAcceptInter. The details control opens LianmaiStartMatchDetailDialog for that message.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.liveroom.dialog.LianmaiStartMatchDetailDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LmApplyListAdapter extends CommAdapter<IMMsg32>{
    /**
     * Optional accept callback; it stays null until setAcceptInter is called, so the accept
     * handler checks for null before using it.
     */
    ClickAcceptInter clickAcceptInter;

    public LmApplyListAdapter(Context context, List<IMMsg32> datas, int layoutId) {
        super(context, datas, R.layout.lv_lianmapply_item);
    }


    @Override
    public void convert(ViewHolder holder, final IMMsg32 imMsg32) {
        holder.setImageRound(R.id.iv_head,imMsg32.getActor1Head(),9999);
        holder.setText(R.id.tv_username,imMsg32.getActor1Nick());
        holder.getView(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("接收");
                // A value of 99 marks acceptance on the message that subscribers receive from the
                // post below.
                imMsg32.setMyAgree(99);
                EventBus.getDefault().post(imMsg32);
                mDatas.remove(imMsg32);
                // After an accept, every pending request is dropped from the shown list, not only
                // the accepted one.
                mDatas.clear();
                notifyDataSetChanged();
                if (clickAcceptInter!=null){
                    clickAcceptInter.clickAccept();
                }
            }
        });
        holder.getView(R.id.tv_defuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of -99 marks refusal; only this entry leaves the list, and the other
                // requests stay visible.
                imMsg32.setMyAgree(-99);
                EventBus.getDefault().post(imMsg32);
                mDatas.remove(imMsg32);
                notifyDataSetChanged();
                LogUtils.log("拒绝");
            }
        });
        // Type 2 shows the details control and type 1 hides it; any other type keeps whatever
        // visibility the recycled row last had.
        if (imMsg32.getType()==2){
            //交友连麦详情
            holder.getView(R.id.tv_details).setVisibility(View.VISIBLE);
        }else if (imMsg32.getType()==1){
            holder.getView(R.id.tv_details).setVisibility(View.GONE);
        }
        // The listener is attached whatever the visibility, so a hidden control still holds a
        // listener for the current message.
        holder.getView(R.id.tv_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LianmaiStartMatchDetailDialog lianmaiStartMatchDetailDialog = new LianmaiStartMatchDetailDialog(context,imMsg32);
                lianmaiStartMatchDetailDialog.show();
            }
        });
    }


    public void setAcceptInter(ClickAcceptInter clickAcceptInter) {
        this.clickAcceptInter = clickAcceptInter;
    }

    public interface ClickAcceptInter{
        void clickAccept();
    }
}
