/*
 * Fills each lv_lianmpkrecord_item row with one PK record entry: the opponent's avatar and
 * nickname, a lose, win or tie label picked from getMyPKWin, the end time, and the user's income
 * value formatted through my_vita_value.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.okhttpbean.response.PkRecordResp;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import java.util.List;

public class LmPKRecordAdapter extends CommAdapter<PkRecordResp.ResultDataBean>{
    List<PkRecordResp.ResultDataBean> list;

    public LmPKRecordAdapter(Context context, List<PkRecordResp.ResultDataBean> datas, int layoutId) {
        super(context, datas, R.layout.lv_lianmpkrecord_item);
    }


    @Override
    public void convert(ViewHolder holder, PkRecordResp.ResultDataBean listDataBean) {
        holder.setImageRound(R.id.iv_head,listDataBean.getAvatar(),9999);
        holder.setText(R.id.tv_username,listDataBean.getNickname());
        //我是否赢了
        if (listDataBean.getMyPKWin().equals("0")){
            // "0" is a loss and "1" is a win. getMyPKWin must not return null, because equals is
            // called on its result.
            holder.setText(R.id.tv_pk_result, DianjingApp.getString2(R.string.fail));
        }else if (listDataBean.getMyPKWin().equals("1")){
            holder.setText(R.id.tv_pk_result, DianjingApp.getString2(R.string.win));
        }else {
            // Any value other than "0" or "1" is shown as a tie.
            holder.setText(R.id.tv_pk_result, DianjingApp.getString2(R.string.tie));
        }
        holder.setText(R.id.tv_time,listDataBean.getEndTime());
        holder.setText(R.id.tv_huoli_num, StringUtil.format(context,R.string.my_vita_value,listDataBean.getMyIncomeGold()));
    }

}
