/*
 * Declares the handlers a live room presenter offers for numbered room messages, one method per
 * message number. Most take a message id and the raw message string. Some also take a Context, the
 * user's own id, image path or name, or the room's user, fan and friend lists. msg5, msg6, msg620
 * and msg13001 take parsed beans instead of a raw string, and msg66 takes a room id.
 */
package com.ixnoria.up.now.live.liveroom.presenter;

import android.content.Context;

import com.ixnoria.up.now.live.bean.FirstResult;
import com.ixnoria.up.now.live.bean.IMMsg620;
import com.ixnoria.up.now.live.bean.LiveRoomUserListBean;
import com.ixnoria.up.now.live.bean.Msg5Bean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;

import java.util.List;

/**
 * Parameter order differs between related handlers, so callers must match each signature exactly.
 * msg3 takes the user list before the room message, while msg66 takes the room message first. msg5
 * takes fans before friends, while msg6 takes friends before fans and also takes the room message.
 * msg15 and msg14 take a room id before the message, and msg101 and msg300 put the Context in
 * different positions.
 */
public interface ILiveRoomPresenter {
    /**
     * 发spm
     */
    void msg1(int id, String type, int screenNum, boolean isSinglePage);

    /**
     * 发spm
     */
    void msg2(int id, String teachername);

    /**
     * 发送系统送出礼物
     * 刷新座次信息
     * 调用全用户信息
     */
    void msg3(int id, String msg, String selfId, List<String> friendList, List<LiveRoomUserListBean.UserListBean> list, RoomMsgFromListBean mRoomMsg, LiveRoomUserListBean.UserListBean mActiveSelected, String recivePhotoList);

    /**
     * 广播消息
     */
    void msg44(int id, String msg);

    /**
     * 进入房间
     */
    void msg5(Msg5Bean fillData, List<LiveRoomUserListBean.UserListBean> mFansList, List<String> mFriendList);

    /**
     * 退出房间
     */
    void msg6(LiveRoomUserListBean fillData, List<String> mFriendList, List<LiveRoomUserListBean.UserListBean> mFansList, RoomMsgFromListBean mRoomMsg);

    /**
     * 获取房间用户信息
     */
    void msg11(String idroom, String msg);


    /**
     * app中js调用 Android
     */
    void msg22(String msg);

    /**
     * 跳转房间
     */
    void msg12(int id, String msg, Context context);

    //选择位置发送指令 点踩
    void msg14(int id, String roomId, String msg);

    /**
     * 座次下麦
     */
    void msg15(int id, String roomId, String msg, String userId, Context context);

    /**
     * 座次下麦上麦
     */
    void msg16(int id, String msg);

    /**
     * 语音连麦
     */
    void msg17(int id, String msg);

    /**
     * 老师下麦
     */
    void msg28(int id, String msg);

    /**
     * 聊完 取消按钮
     */
    void msg37(int id, String msg);

    /**
     * 学生举手申请
     */
    void msg38(int id, String msg);

    /**
     * 取消
     */
    void msg39(int id, String msg);

    /**
     * 视频连麦 踢除
     */
    void msg41(int id, String msg);

    /**
     * 学生取消举手 -》发送更新位置消息
     */
    void msg410(int id, String msg);


    /**
     * 老师同意学生连线
     */
    void msg411(int id, String msg);

    /**
     * 老师接听邀请
     */
    void msg412(String msg);

    /**
     * 保存收到邀请
     */
    void msg413(String msg);

    /**
     * 播放声音;存入花瓣图片和clientId对应关系;注册邀请弹窗点击事件/获取横幅
     */
    void msg414(String msg);


    /**
     * 拍卖展示拍卖环节
     */
    void msg502(int id, String msg);


    /**
     * 第一次token
     */
    void msg13001(Context context, FirstResult msg);


    /**
     * 进入播放状态
     */
    void msg518(int id, String msg, String selfImagePath, String selfName);

    /**
     * 进入等待状态
     */
    void msg519(int id, String msg);

    /**
     * 观看人数
     */
    void msg620(IMMsg620 msg, String teachername, List<LiveRoomUserListBean.UserListBean> mList);

    /**
     * 收到红包
     */
    void msg66(String roomid, RoomMsgFromListBean mRoomMsg, List<LiveRoomUserListBean.UserListBean> list, LiveRoomUserListBean.UserListBean mActiveSelected, String recivePhotoList);

    /**
     * 系统消息
     */
    void msg999(int id, String msg);

    /**
     * 开始竞拍
     */
    void msg101(int id, Context context, String teachername, String seconds);

    /**
     * 竞拍最后倒计时3秒
     */
    void msg300(int id, String seconds, Context context, List<LiveRoomUserListBean.UserListBean> userList);

    /**
     * 底部滚动信息
     */
    void msg700(String msg);

    /**
     * 投票改变自己状态为投票状态
     */
    void msg712(String msg);

    /**
     * 禁用聊天功能
     */
    void msg713(String msg);

    /**
     * 重新开启聊天功能
     */
    void msg711(String msg);

    /**
     * 连线传信令
     */
    void msg8(String msg);
}
