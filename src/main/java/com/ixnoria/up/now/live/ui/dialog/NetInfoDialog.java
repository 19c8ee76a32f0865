/*
 * Popup dialog that shows a room's network details: the user's own id and carrier, the host's
 * carrier name, and the room id. It follows the same flow as NetInfoComDialog but takes an
 * IjkVideoView. The constructor stores the values, and onCreateView fills the text views and wires
 * both close controls to dismiss.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.media.IjkVideoView;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.utils.other.StringUtil;

/*房间网络状态*/
public class NetInfoDialog extends BaseAlertDialog<NetInfoDialog> {


    //关闭当前的对话框
    private TextView tvNetOK = null;
    private ViewGroup vgNetClose = null;

    //主播的网络状态信息
    private TextView tvAnchorNetInfoType = null;
    //主播的房间ID
    private TextView tvroomid = null;

    private TextView tvAnchorFirstVideoIp = null;
    private TextView tvAnchorTransferIp = null;
    private TextView tvAnchorMissPackage = null;

    private TextView tvUserId = null;
    //用户的网络状态信息
    private TextView tvUserNetInfoType = null;
    private TextView tvUserFirstVideoIp = null;
    private TextView tvUserTransferIp = null;
    private TextView tvUserMissPackage = null;
    private IjkVideoView mVideoView;
    private TableLayout hudview;
    private String roomid;
    private String selfid;
    private String ispname;
    private String actispname;
    private int port;

    /**
     * Marks the base dialog as popup style and keeps the arguments for onCreateView.
     */
    public NetInfoDialog(Context context, String roomid, String ispname, String actispname,IjkVideoView mVideoView, TableLayout hudview, String selfid,int port) {
        super(context);
        mIsPopupStyle = true;
        this.roomid = roomid;
        this.ispname = ispname;
        this.actispname = actispname;
        this.mVideoView = mVideoView;
        this.hudview = hudview;
        this.selfid = selfid;
        this.port= port;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.net_info_dialog, null);

        //点击关闭对话框
        tvNetOK = (TextView) inflate.findViewById(R.id.net_info_ok);
        vgNetClose = (ViewGroup) inflate.findViewById(R.id.net_info_close);
        tvAnchorNetInfoType = (TextView) inflate.findViewById(R.id.anchor_net_type);
        tvroomid = (TextView) inflate.findViewById(R.id.msg_card_roomid);

        tvUserId = (TextView) inflate.findViewById(R.id.user_id);
        tvUserNetInfoType = (TextView) inflate.findViewById(R.id.user_net_type);


        //自己的id号
        tvUserId.setText(StringUtil.format(getContext(),R.string.userid, selfid));


        //自己的网络状态
        tvUserNetInfoType.setText(ispname);
        // A port of 30000 adds a trailing period to the host carrier name; any other port leaves
        // it as passed in.
        if (port==30000){
            tvAnchorNetInfoType.setText(actispname+".");
        }else{
            tvAnchorNetInfoType.setText(actispname);
        }

        //房间id
        tvroomid.setText(roomid);
        //初始化关闭对话框的点击事件
        initOnClick();
        return inflate;
    }

    /**
     * Both close controls only dismiss; this must follow the findViewById calls in onCreateView.
     */
    public void initOnClick() {
        tvNetOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        vgNetClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
    }


}
