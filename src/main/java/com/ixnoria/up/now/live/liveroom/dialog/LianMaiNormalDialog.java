/*
 * Bottom dialog that sends a normal link-mic request to another anchor. The user picks an anchor
 * from LianMaiZhuboListDialog, whose callback stores that anchor's ids, nickname and head in one
 * IMMsg32 and fills the id field. Confirm adds the current user's details from shared preferences
 * and marks the message as type 2 with agree value 77. It then logs a call-start event and posts
 * the message on the default EventBus before closing.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnlineZBChoose;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.helper.DisplayHelper;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

import org.greenrobot.eventbus.EventBus;

public class LianMaiNormalDialog extends BottomBaseDialog<LianMaiNormalDialog> {
    private View rootView;
    private LianMaiZhuboListDialog lianMaiZhuboListDialog;
    private EditText etZhuboid;
    private TextView tvChooseZB;
    private TextView tvConfirm;
    private TextView tvCancle;
    /**
     * Called by the anchor list dialog; the room and user ids arrive as strings and are parsed to
     * long, so they must be numeric, and the list then closes.
     */
    private OnlineZBChoose onlineZBChoose = new OnlineZBChoose() {
        @Override
        public void onChoose(String userid, String roomid,String head,String nick) {
            etZhuboid.setText(userid);
            iMMsg32.setActor2RoomID(Long.parseLong(roomid));
            iMMsg32.setActor2UserID(Long.parseLong(userid));
            iMMsg32.setActor2Nick(nick);
            iMMsg32.setActor2Head(head);
            if (lianMaiZhuboListDialog != null)
                lianMaiZhuboListDialog.dismiss();
        }
    };
    /**
     * A single message object is built up across the choose and confirm clicks, so choosing again
     * overwrites the earlier anchor.
     */
    private final IMMsg32 iMMsg32 = new IMMsg32();

    public LianMaiNormalDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        rootView = View.inflate(mContext, R.layout.dialog_normallianmai, null);
        etZhuboid = (EditText) rootView.findViewById(R.id.et_lm_zbid);
        tvChooseZB = (TextView) rootView.findViewById(R.id.tv_choose_onlinezb);
        tvConfirm = (TextView) rootView.findViewById(R.id.tv_lm_confirm);
        tvCancle = (TextView) rootView.findViewById(R.id.tv_lm_cancel);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv_choose_onlinezb:
                        // The clicked view and the callback are handed to the list dialog.
                        lianMaiZhuboListDialog=new LianMaiZhuboListDialog(getContext(),v,onlineZBChoose);
                        lianMaiZhuboListDialog.show();
                        break;
                    case R.id.tv_lm_confirm:
                        iMMsg32.setMyAgree(77);
                        // Room and user ids are stored as strings and parsed to long below, so
                        // both must hold numbers.
                        String myhead =(String)SPUtils.get(LianMaiNormalDialog.this.getContext(), UserInfoConstant.HEAD_URL, "");
                        String mynick=(String)SPUtils.get(LianMaiNormalDialog.this.getContext(), UserInfoConstant.NICKNAME, "");
                        String myroom =(String)SPUtils.get(LianMaiNormalDialog.this.getContext(), UserInfoConstant.ROOM_ID, "");
                        String myid =(String)SPUtils.get(LianMaiNormalDialog.this.getContext(), UserInfoConstant.USER_ID, "");
                        iMMsg32.setActor1Head(myhead);
                        iMMsg32.setActor1Nick(mynick);
                        iMMsg32.setActor1RoomID(Long.parseLong(myroom));
                        iMMsg32.setActor1UserID(Long.parseLong(myid));
                        iMMsg32.setType(2);
                        // The request goes out only after an anchor is chosen: an unchosen message
                        // still has user id 0 and a null nickname, so a toast shows and the dialog
                        // stays open. Text typed into the id field is not read here.
                        if (iMMsg32.getActor2UserID() == 0&&iMMsg32.getActor2Nick()==null){
                            ToastUtils.showTaost(getContext(), DianjingApp.getString2(R.string.choose_anchor_first));
                            return;
                        }
                        UserBehaviorUtils.send_call_start(String.valueOf(iMMsg32.getActor2UserID()), "general", myid);
                        // Posts the message to EventBus subscribers for IMMsg32, and the dialog
                        // closes right after.
                        EventBus.getDefault().post(iMMsg32);
                        dismiss();
                        break;
                    case R.id.tv_lm_cancel:
                        dismiss();
                        break;
                }
            }
        };
        tvConfirm.setOnClickListener(clickListener);
        tvCancle.setOnClickListener(clickListener);
        tvChooseZB.setOnClickListener(clickListener);

        return rootView;
    }

    @Override
    public void setUiBeforShow() {
        //设置阴影
        ViewUtil.setShadow(DianjingApp.getInstance().getResources().getColor(R.color._ccff460a), 1, 1, DisplayHelper.dpToPx(4), DisplayHelper.dpToPx(4), DisplayHelper.dpToPx(24), rootView.findViewById(R.id.view_right));
        // Both side views get the same shadow geometry, converted from dp to pixels, and differ
        // only in colour.
        ViewUtil.setShadow(DianjingApp.getInstance().getResources().getColor(R.color.b6b6c2_20), 1, 1, DisplayHelper.dpToPx(4), DisplayHelper.dpToPx(4), DisplayHelper.dpToPx(24), rootView.findViewById(R.id.view_left));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Transparent background with no dim or blur behind the sheet.
        getWindow().setBackgroundDrawableResource(R.color.nocolor);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }
}
