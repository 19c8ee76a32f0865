/*
 * Bottom sheet of moderation actions on one user, shaped by a MsgCardBean that describes the
 * acting user and the target. visOrGone hides the rows the actor may not use. setUiBeforShow
 * routes every row through one click listener, which maps the choice to a numeric operation type
 * sent over the socket client. Kicking out asks for confirmation first, and closing co-hosting
 * posts an EventBus event instead of a socket message.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.CloseFromBean;
import com.ixnoria.up.now.live.bean.MsgCardBean;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;

import org.greenrobot.eventbus.EventBus;

public class OperatorListDialog extends BottomBaseDialog<OperatorListDialog> {
  private Context ctx;
  private ViewGroup vgSetManager;
  private ViewGroup vgKickOut;
  private ViewGroup vgNoTalking;
  private ViewGroup vgCloseId;
  private ViewGroup vgCloseVideo;
  MsgCardBean msgCardBean;
  public OperatorListDialog(Context context, MsgCardBean msgCardBean) {
    super(context);
    ctx = context;
    this.msgCardBean = msgCardBean;
  }

  @Override
  public View onCreateView() {
    View inflate = View.inflate(mContext, R.layout.dialog_operator, null);
    vgKickOut = (ViewGroup) inflate.findViewById(R.id.kick_out);
    vgNoTalking = (ViewGroup) inflate.findViewById(R.id.no_talking);
    vgCloseId = (ViewGroup) inflate.findViewById(R.id.close_id);
    vgCloseVideo = (ViewGroup) inflate.findViewById(R.id.close_video);
    vgSetManager = (ViewGroup) inflate.findViewById(R.id.room_manager);
    TextView tvSetAdmin = (TextView) inflate.findViewById(R.id.tv_setAdmin);//设置管理员
    visOrGone(inflate, tvSetAdmin);
    return inflate;
  }

  /**
   * After the co-host block, every rule only hides rows and none shows a row again, so their order
   * does not change the result. For example, an official actor acting on an anchor keeps no
   * talking, close id and close video, loses set manager and kick out, and sees close co-host only
   * during PK.
   */
  private void visOrGone(View inflate, TextView tvSetAdmin) {
    //主播 或官方 操作主播显示关闭连麦功能
    if ((msgCardBean.isSreIsAnchor() || msgCardBean.isSreIsGuanFang()) && msgCardBean.isDesIsAnchor()) {
      // Made visible only for an anchor or official acting on an anchor, then hidden again outside
      // PK. When the outer test fails, the row keeps its layout visibility.
      inflate.findViewById(R.id.rel_close_lianmai).setVisibility(View.VISIBLE);
      if (!msgCardBean.isNowIsPk()) {
        inflate.findViewById(R.id.rel_close_lianmai).setVisibility(View.GONE);
      }
    }
    if (msgCardBean.isDesIsAdmin()) {
      tvSetAdmin.setText(DianjingApp.getString2(R.string.cancel_admin));
    } else {
      tvSetAdmin.setText(DianjingApp.getString2(R.string.set_managenment));
    }

    if (!msgCardBean.isDesIsAnchor()) {
      vgCloseVideo.setVisibility(View.GONE);//非主播，不能关闭视频
    }
    if (!msgCardBean.isSreIsGuanFang()) {
      vgCloseId.setVisibility(View.GONE);//非官方人员，不能关闭id
    }

    if (!msgCardBean.isSreIsAnchor()) {
      vgSetManager.setVisibility(View.GONE);
    }

      if (msgCardBean.isSreIsGuanFang()&&msgCardBean.isDesIsAnchor()){
        vgKickOut.setVisibility(View.GONE);
      }

    if (msgCardBean.isDesIsGuanFang()) {
      //判断管理员的身份，如果对方是官方，则不能口出或禁言
      vgKickOut.setVisibility(View.GONE);
      vgNoTalking.setVisibility(View.GONE);
    }

    if (msgCardBean.isSreIsAnchor()&&msgCardBean.isDesIsAnchor()){
      //判断管理员和禁言人的身份，如果禁言人是主播，且管理员是主播，则不能禁言口出和关闭视频
      vgKickOut.setVisibility(View.GONE);
      vgNoTalking.setVisibility(View.GONE);
      vgSetManager.setVisibility(View.GONE);
      vgCloseVideo.setVisibility(View.GONE);
    }


  }

  //操作
  public void sendMessage(final int type) {
    // The socket call runs on a new thread, off the UI thread. If the client is not connected, the
    // action is dropped without notice, and a non-numeric target id makes parseInt throw on that
    // thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        if (Client.getClient().isConnected()) {
          Client.getClient().AuthorityOpera(300, Integer.parseInt(msgCardBean.getDesId()), type);
        }
      }
    }).start();
  }

  @Override
  public void setUiBeforShow() {

    View.OnClickListener mOnclickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        switch (v.getId()) {
          case R.id.room_manager:
            // The same row toggles: a current admin gets type 7 and anyone else gets type 6,
            // matching the label that visOrGone set.
            if (msgCardBean.isDesIsAdmin()) {
              sendMessage(7);//取消管理权限
            } else {
              sendMessage(6);//设置管理权限
            }
            dismiss();
            break;
          case R.id.kick_out:
          //踢出
            showKickOutDialog();
            dismiss();
            break;
          case R.id.no_talking:
            //禁言
            sendMessage(3);
            dismiss();
            break;
          case R.id.close_id:
            //关闭id
            sendMessage(11);
            dismiss();
            break;
          case R.id.close_video:
            //关闭视频
            sendMessage(12);
            dismiss();
            break;
          case R.id.rel_close_lianmai:
            //关闭连麦
            LogUtils.log("关闭连麦");
            dismiss();
            EventBus.getDefault().post(new CloseFromBean());
            break;
        }
      }
    };
    vgSetManager.setOnClickListener(mOnclickListener);
    vgKickOut.setOnClickListener(mOnclickListener);
    vgNoTalking.setOnClickListener(mOnclickListener);
    vgCloseId.setOnClickListener(mOnclickListener);
    vgCloseVideo.setOnClickListener(mOnclickListener);
    // This row has no field, so it is looked up through the dialog here.
    findViewById(R.id.rel_close_lianmai).setOnClickListener(mOnclickListener);

  }

  private void showKickOutDialog() {
    //是否踢人提示
    final CustomDialog customDialog = new CustomDialog(ctx, DianjingApp.getString2(R.string.system_hints), DianjingApp.getString2(R.string.ensure_out_user));
    customDialog.show();
    customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
      @Override
      public void clickLeft() {
        customDialog.dismiss();
        sendMessage(5);
      }
    });

  }
}
