/*
 * Renders each chat-room message row in a recycler list, choosing what to show from the sender's
 * rich level and the message type. convert first hides every optional view, then branches: level
 * 233 rows are system notices styled by the vip field, level 235 rows show a follow prompt, msg
 * 13001 and 414 rows show first-recharge and turntable banners, and all other rows show role
 * icons, a rich-level badge, medals and colored sender text. The SpannableStringBuilder field is
 * rebuilt in convert and shared by the span helpers, so those helpers only work after convert has
 * created it. Room-wide viewer flags set through the setters feed the user card that opens when a
 * chat line is tapped.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.Interface.ChatListActionCLick;
import com.ixnoria.up.now.live.Interface.OnRoomCardClick;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.MsgCardBean;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.ui.helper.ShowRoomMsgCardDialog;
import com.ixnoria.up.now.live.ui.presenter.FirstRechargeDialogPresenter;
import com.ixnoria.up.now.live.ui.presenter.GiftPanDialogPresenter;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoChatAdapter extends CommRecycleAdapter<RoomInfoBean> {
    /**
     * Compared as a string with the tapped sender's id to mark whether that user is the anchor; it
     * must be set through setZhuBoId before any content line is tapped, since equals is called on
     * it.
     */
    private String zhuBoId;
    private boolean mySelfisActor;
    private boolean mySelfisAdmin;
    private boolean mySelfIsguanfang;
    private int mySelfVip;
    /**
     * Passed unchanged into every ShowRoomMsgCardDialog opened from a chat line.
     */
    private long enterRoomTime;
    /**
     * Given to each user card and also sent with the chat-tap behavior event.
     */
    private String openstate;

    boolean nowIsPk = false;
    Activity activity;
    String userid;
    /**
     * Recreated from the row's content at the start of each convert; systemNotice,
     * ohterSystemNotice and setTvContent add spans to this shared instance, so they must run only
     * after that step.
     */
    private SpannableStringBuilder builder;
    // 用户聊天信息的点击事件
    OnRoomCardClick onRoomCardClick;
    private String roomid;
    private ChatListActionCLick actionCLick;

    public VideoChatAdapter(Context context, List<RoomInfoBean> datas, Activity activity, String cardcaobzuo,
                            OnRoomCardClick onRoomCardClick, String roomid, ChatListActionCLick actionCLick,
                            long enterRoomTime, String openfang) {
        super(datas, context, R.layout.video_chat_list_item);
        this.activity = activity;
        // The cardcaobzuo argument is kept as userid and becomes the viewer-side id inside each
        // MsgCardBean.
        this.userid = cardcaobzuo;
        this.onRoomCardClick = onRoomCardClick;
        this.roomid = roomid;
        this.actionCLick = actionCLick;
        this.enterRoomTime = enterRoomTime;
        this.openstate = openfang;
    }

    public void setZhuBoId(String zhuBoId) {
        this.zhuBoId = zhuBoId;
    }

    /**
     * 自己是不是主播
     */
    public void setMySelfisActor(boolean isActor) {
        this.mySelfisActor = isActor;
    }

    /**
     * 自己是不是房管
     */
    public void setMySelfisAdmin(boolean isAdmin) {
        this.mySelfisAdmin = isAdmin;
    }

    /**
     * 自己是不是官方
     */
    public void setMySelfIsguanfang(boolean isGuanFang) {
        this.mySelfIsguanfang = isGuanFang;
    }

    /**
     * 自己是不是vip，以及vip的等级
     */
    public void setMySelfVip(int vipLv) {
        this.mySelfVip = vipLv;
    }

    /**
     * 是不是pk模式
     */
    public void setNowIsPk(boolean nowIsPk) {
        this.nowIsPk = nowIsPk;
    }

    /**
     * 用户名的颜色，目前所有等级都一样
     */
    private int getTextColorFromLevel(int level) {
        // The level argument is ignored, so every sender name gets the same tint whatever its rich
        // level.
        return Color.parseColor("#ffca5e");
    }

    /**
     * 设置首行缩进
     */
    public static void setText(TextView tv, int marginLeft, String s) {
        SpannableString ss = new SpannableString(s);
        // Only the first line is indented by marginLeft pixels; wrapped lines start at the left
        // edge, because the second argument is 0.
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(marginLeft,
                0);
        ss.setSpan(span, 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(ss);
    }

    private void fillFirstRechargeTextView(final TextView tvFirstRecharge, RoomInfoBean roomInfoBean) {
        tvFirstRecharge.setVisibility(View.VISIBLE);
        tvFirstRecharge.setText(roomInfoBean.getContent());
        tvFirstRecharge.setTextColor(context.getResources().getColor(R.color._693F22));
        // Sets a left icon and a right arrow together; top and bottom stay empty.
        tvFirstRecharge.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.first_recharge_access_in_room), null,
                context.getResources().getDrawable(R.mipmap.first_recharge_access_right), null);
        tvFirstRecharge.setBackgroundResource(R.drawable.shape_first_recharge_chat_access);
    }

    private void fillFocusTextView(TextView tvFocus) {
        tvFocus.setVisibility(View.VISIBLE);
        tvFocus.setTextColor(context.getResources().getColor(R.color.white));
        tvFocus.setText(R.string.focus_master);
        // Drops any compound drawables so only the string resource is shown.
        tvFocus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    private void setOnClick(CommRecycleViewHolder holder, RoomInfoBean item, int
            level) {
        holder.getView(R.id.tv_content).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // System notices (233) and follow prompts (235) have no sender, so tapping
                        // them opens no card.
                        if (level == 233 || level == 235) {
                            return;
                        } else {
                            // Despite its name, richlevel holds the sender's user id; an id of 0
                            // means there is no user to show, so nothing opens.
                            int richlevel = item.getUserId();
                            int isRebot = item.getIsRobot();
                            if (richlevel == 0) {
                                return;
                            }
                            // The check compares strings, so zhuBoId must hold the decimal form of
                            // the id, e.g. "1024" for user id 1024.
                            boolean isActor = zhuBoId.equals(String.valueOf
                                    (richlevel));
                            // Only exactly 999 marks the tapped user as official here, while
                            // convert already shows the official icon from 997 up.
                            boolean isGuanFang = 999 == item.getVip() ? true :
                                    false;
                            // Combines the viewer's own role flags, taken from the setters, with
                            // the tapped user's anchor, admin and official flags so the card can
                            // decide which actions to offer.
                            MsgCardBean cardData = new MsgCardBean(mySelfisActor,
                                    mySelfisAdmin,
                                    mySelfIsguanfang,
                                    isActor,
                                    item.isbAdmin(),
                                    isGuanFang,
                                    userid,
                                    String.valueOf(richlevel),
                                    roomid,
                                    mySelfVip,
                                    nowIsPk);

                            ShowRoomMsgCardDialog cardDialog = new ShowRoomMsgCardDialog
                                    (context,
                                            activity,
                                            onRoomCardClick, cardData,
                                            zhuBoId, enterRoomTime, openstate);

                            /**
                             * 用户点击数据
                             */
                            UserBehaviorUtils.send_room_information("chat", isRebot == 1 ? "robot" : "real", String.valueOf(richlevel), openstate);
                            // The behavior event is sent before the dialog opens, tagged "robot"
                            // when isRobot is 1 and "real" for any other value.
                            cardDialog.show();
                        }
                    }
                });

        holder.getView(R.id.tv_focus).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Attached on every row, though tv_focus is only visible on level 235
                        // rows; the callback always gets an empty string.
                        actionCLick.onFocusCLick("");
                    }
                });

    }

    /*系统公告*/
    private void systemNotice(CommRecycleViewHolder holder, RoomInfoBean
            item, int msg, TextView tvContent) {
        // msg is the row's vip field, which holds the notice type for level 233 rows.
        holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        //房管
        if (msg == 110) {
            ForegroundColorSpan span = new
                    ForegroundColorSpan(Color.parseColor("#69FAD0"));
            // Colors the text after the nickname prefix up to the end of the content. With
            // nickname "Ann" and content "Ann was made admin" (18 chars), indices 3 to 18 are
            // tinted. The content must start with the nickname and be at least as long as it, or
            // setSpan throws.
            builder.setSpan(span, item.getNickname().length(), item
                    .getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(builder);

        } else if (msg == 111) {//红色
            ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(255, 0, 0));
            builder.setSpan(span, item.getNickname().length(), item
                    .getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(builder);

        } else if (msg == 98) {
            // Types 98 and -33 render the content as HTML and skip the builder.
            tvContent.setText(Html.fromHtml(item.getContent()));
        } else if (msg == -33) {
            tvContent.setText(Html.fromHtml(item.getContent()));

        } else {
            // Any other notice type falls back to a layout chosen by the row's style.
            ohterSystemNotice(holder, item, tvContent);
        }
    }

    private void ohterSystemNotice(CommRecycleViewHolder holder, RoomInfoBean
            item, TextView tvContent) {
        //为了显示系统头像
        int style = item.getStyle();
        // Styles 1 and 6 show the system icon, -99 a gift icon and -33 a heart icon. Each of these
        // indents the first line by 20 dp so the text clears the icon. Every other style shows
        // plain content with no icon, and iv_guan stays hidden from setAllGone.
        switch (style) {
            case 1:
            case 6:
                holder.setImageRes(R.id.iv_guan, R.mipmap.iv_system);
                holder.getView(R.id.iv_guan).setVisibility(View.VISIBLE);
                builder.setSpan(new LeadingMarginSpan.Standard(ScreenUtils
                                .dp2px(20), 0),
                        0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvContent.setText(builder);
                break;

            case -99:
                //特殊系统公告头标
                holder.setImageRes(R.id.iv_guan, R.mipmap.iv_gift);
                holder.getView(R.id.iv_guan).setVisibility(View.VISIBLE);
                builder.setSpan(new LeadingMarginSpan.Standard(ScreenUtils
                                .dp2px(20), 0), 0, builder.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvContent.setText(builder);
                break;
            case -33:
                //心形 公告心形 固定头标
                holder.setImageRes(R.id.iv_guan, R.mipmap.iv_heart);
                holder.getView(R.id.iv_guan).setVisibility(View.VISIBLE);
                builder.setSpan(new LeadingMarginSpan.Standard(ScreenUtils.dp2px(20), 0), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvContent.setText(builder);

                break;
            default:
                tvContent.setText(item.getContent());

                break;
        }
    }

    //普通用户：用户名:
    private void setTvContent(CommRecycleViewHolder holder, RoomInfoBean
            roomInfoBean, int level, int MarginLeft) {
        if (roomInfoBean.getType() == 3) {
            ForegroundColorSpan span = new ForegroundColorSpan
                    (getTextColorFromLevel(level));
            // For type 3 (entering the room) the prefix is the formatted user_enter_room string
            // with an empty argument. Its length marks where the colored part starts, so if that
            // prefix is 6 chars long, indices 6 to the end are tinted.
            String format = StringUtil.format(context, R.string.user_enter_room,
                    "");
            builder.setSpan(span, format.length(), builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            LeadingMarginSpan.Standard span0 = new LeadingMarginSpan.Standard
                    (MarginLeft, 0);
            // The first-line indent lets the text begin after the icons and medals laid over that
            // line.
            builder.setSpan(span0, 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.getTextView(R.id.tv_content).setText(builder);
        } else {
            ForegroundColorSpan span = new ForegroundColorSpan(getTextColorFromLevel(level));
            // For other types the nickname at the start of the content is tinted.
            builder.setSpan(span, 0, roomInfoBean.getNickname().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            LeadingMarginSpan.Standard span0 = new LeadingMarginSpan.Standard(MarginLeft, 0);
            builder.setSpan(span0, 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.getTextView(R.id.tv_content).setText(builder);
            // A non-empty dnickname tints dnickname.length()+1 chars right after the nickname.
            // With nickname "Ann" and dnickname "Bob" the span covers indices 3 to 7.
            if (roomInfoBean.getDnickname() != null) {
                if (roomInfoBean.getDnickname().length() > 0) {
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.rgb(255, 97, 0));
                    builder.setSpan(span1, roomInfoBean.getNickname().length(), roomInfoBean.getDnickname().length() + roomInfoBean.getNickname().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The builder is set again so the view picks up the extra span.
                    holder.getTextView(R.id.tv_content).setText(builder);
                }
            }
        }

    }

    /**
     * 显示勋章，第一行放不下的放到第二行，返回正文首行的缩进宽度
     */
    private int setHuiZhang(CommRecycleViewHolder holder, RoomInfoBean
            roomInfoBean, int w) {
        // w enters as the width already used on the first line by icons and the rich badge.
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id
                .linearLayout);
        String badgeNumber = roomInfoBean.getScourceMedalS();
        String[] split = null;
        // The medal string is a comma-separated id list; null, "0" or empty means there are no
        // medals and the row stays hidden.
        if (badgeNumber == null || badgeNumber.equals("0") || badgeNumber
                .equals("")) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            if (badgeNumber.contains(",")) {
                split = badgeNumber.split(",");
            } else {
                split = new String[]{badgeNumber};
            }
        }
        int width = 0;
        // This is visible only when ids were found, so split is non-null inside.
        if (linearLayout.getVisibility() == View.VISIBLE) {
            // Both medal lines are emptied first because rows are reused and still hold the medals
            // of an earlier message.
            linearLayout.removeAllViews();
            LinearLayout linearLayoutSecond = (LinearLayout) holder.getView(R
                    .id.linearLayoutSecond);
            linearLayoutSecond.removeAllViews();
            width = 0;
            for (int i = 0; i < split.length; i++) {
                ImageView imageView = new ImageView(context);

                // An icon_type of "1" is a wide 60x20 dp medal; anything else, including an id
                // with no data, gets a 20x20 dp slot.
                if (ResourceUtils.getBadgelevelData(split[i]) != null && "1".equals(ResourceUtils.getBadgelevelData(split[i])
                        .getIcon_type())) {//type=1是长的勋章 宽60高20
                    imageView.setLayoutParams(new LinearLayout.LayoutParams
                            (ScreenUtils.dp2px(context, 60), ScreenUtils
                                    .dp2px(context, 20)));
                    // A medal stays on the first line while the running width plus its own stays
                    // under 240 dp. For example, from 50 dp, wide medals go to 110, 170 and 230,
                    // and the next one (290) moves to the second line. w grows only when a medal
                    // fits, so a later square medal can still land on the first line.
                    if (w + ScreenUtils.dp2px(context, 60) < ScreenUtils
                            .dp2px(240)) {
                        w = w + ScreenUtils.dp2px(context, 60);
                        linearLayout.addView(imageView);
                    } else {
                        width += ScreenUtils.dp2px(context, 60);
                        holder.getView(R.id.linearLayoutSecond).setVisibility
                                (View.VISIBLE);
                        holder.getView(R.id.view_content).setVisibility(View
                                .VISIBLE);
                        linearLayoutSecond.addView(imageView);
                    }
                } else {
                    imageView.setLayoutParams(new LinearLayout.LayoutParams
                            (ScreenUtils.dp2px(context, 20), ScreenUtils
                                    .dp2px(context, 20)));
                    if (w + ScreenUtils.dp2px(context, 20) < ScreenUtils
                            .dp2px(240)) {
                        w = w + ScreenUtils.dp2px(context, 20);
                        linearLayout.addView(imageView);
                    } else {
                        width += ScreenUtils.dp2px(context, 20);
                        holder.getView(R.id.linearLayoutSecond).setVisibility
                                (View.VISIBLE);
                        holder.getView(R.id.view_content).setVisibility(View
                                .VISIBLE);
                        linearLayoutSecond.addView(imageView);
                    }
                }
                // An id with no data keeps an empty slot with no image loaded.
                if (ResourceUtils.getBadgelevelData(split[i]) != null) {
                    GlideUtil.disPlayByUrl(context, ResourceUtils
                            .getBadgelevelData
                                    (split[i]).getPic_l(), imageView);
                }
            }
        }
        // Returns the indent for the text's first line. It is the width of the second-line medals
        // when that line is used, since the text starts beside them, and otherwise the full
        // first-line width w.
        if (holder.getView(R.id.linearLayoutSecond).getVisibility() ==
                View.VISIBLE) {
            return width;
        } else {
            return w;
        }
    }

    /**
     * Rows are recycled, so every optional view is hidden first; each branch of convert then shows
     * only what it needs.
     */
    private void setAllGone(CommRecycleViewHolder holder) {
        holder.getView(R.id.iv_guan).setVisibility(View.GONE);
        holder.getView(R.id.iv_fangguan).setVisibility(View.GONE);
        holder.getView(R.id.iv_vip).setVisibility(View.GONE);
        holder.getView(R.id.tv_rich_level).setVisibility(View.GONE);
        holder.getView(R.id.iv_guard).setVisibility(View.GONE);
        holder.getView(R.id.linearLayout).setVisibility(View.GONE);
        holder.getView(R.id.tv_content).setVisibility(View.GONE);
        holder.getView(R.id.tv_focus).setVisibility(View.GONE);
        holder.getView(R.id.linearLayoutSecond).setVisibility(View.GONE);
        holder.getView(R.id.view_content).setVisibility(View.GONE);
        holder.getView(R.id.first_recharge_msg_access).setVisibility(View.GONE);
        holder.getView(R.id.constraintLayout_pan).setVisibility(View.GONE);
    }

    @Override
    public void convert(CommRecycleViewHolder holder, RoomInfoBean roomInfoBean) {
        // For level 233 rows the vip value holds the system notice type.
        int level = roomInfoBean.getRichLevel();
        int vip = roomInfoBean.getVip();//vip
        builder = new SpannableStringBuilder(roomInfoBean.getContent());
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        // After the role checks, each of these icons that is visible adds 20 dp to the first-line
        // indent.
        List<View> erjiGoneList = new ArrayList<>();//只存储不是富豪等级展示的图标的view
        erjiGoneList.add(holder.getView(R.id.iv_guan));
        erjiGoneList.add(holder.getView(R.id.iv_fangguan));
        erjiGoneList.add(holder.getView(R.id.iv_vip));
        erjiGoneList.add(holder.getView(R.id.iv_guard));
        // setAllGone leaves the background alone, so a default is set here and branches may
        // replace it.
        holder.getView(R.id.constraintLayout).setBackgroundResource(R.drawable.bg_video_chat_blank_vip);
        setAllGone(holder);


        //房间系统公告
        if (level == 233) {

            // 系统公告的类型放在vip字段里
            systemNotice(holder, roomInfoBean, vip, tvContent);

        } else if (level == 235) {
            holder.getView(R.id.constraintLayout).setBackgroundResource(R.drawable.shape_focus_master);
            fillFocusTextView((TextView) holder.getView(R.id.tv_focus));
        } else {

            int chatType = roomInfoBean.getMsg();
            // First-recharge progress rows; a tap opens the first-recharge dialog with the
            // "chat_tag" source.
            if (chatType == 13001) {
                //首充进展公共频道显示
                holder.getView(R.id.constraintLayout).setBackgroundResource(R.drawable.bg_video_chat_blank);
                fillFirstRechargeTextView((TextView) holder.getView(R.id.first_recharge_msg_access), roomInfoBean);
                holder.getView(R.id.first_recharge_msg_access).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new FirstRechargeDialogPresenter(activity).show("chat_tag");
                    }
                });
            } else if (roomInfoBean.getMsg() == 414) {
                holder.getView(R.id.constraintLayout).setBackgroundResource(R.drawable.bg_video_chat_blank);
                //转盘
                holder.getView(R.id.constraintLayout_pan).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_pan_content, roomInfoBean.getContent());
                holder.getView(R.id.constraintLayout_pan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //聊天框点击转盘进入打开
                        new GiftPanDialogPresenter(activity).show();
                        // Records in shared runtime state that the turntable dialog is open, then
                        // reports the event with the current turntable value.
                        RuntimeDataManager.getInstance().setPanDialogShown(true);//打开转盘
                        UserBehaviorUtils.room_turntable_popup("chatguid", String.valueOf(RuntimeDataManager.getInstance().getTurntableValue()));
                    }
                });
            } else {
                holder.getView(R.id.constraintLayout).setBackgroundResource(R.drawable.bg_video_chat_blank_vip);
                holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_focus).setVisibility(View.GONE);
                int startWidth = 0;
                //房管
                if (roomInfoBean.isbAdmin()) {
                    holder.getView(R.id.iv_fangguan).setVisibility(View.VISIBLE);
                    holder.setImage(R.id.iv_fangguan, ResourceUtils.getFangGuanPic());
                }

                // From 997 up the official icon from getVipPic replaces the admin icon even for
                // admins; 1 to 50 shows the normal VIP icon; values from 51 to 996 and values of 0
                // or below show none.
                if (vip >= 997) {//999是后台设定官方专用vip等级
                    holder.getView(R.id.iv_fangguan).setVisibility(View.GONE);
                    holder.getView(R.id.iv_guan).setVisibility(View.VISIBLE);
                    final int vipLevel = vip;
                    holder.setImage(R.id.iv_guan, ResourceUtils.getVipPic
                            (vipLevel));
                } else if (vip > 0 && vip <= 50) {
                    holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
                    holder.setImage(R.id.iv_vip, ResourceUtils.getVipPic(vip));
                }
                /*富豪等级*/
                holder.getTextView(R.id.tv_rich_level).setVisibility(View
                        .VISIBLE);
                holder.getView(R.id.tv_rich_level).setBackgroundResource
                        (ResourceUtils.getRichBackground(level));
                holder.getTextView(R.id.tv_rich_level).setText(String.valueOf
                        (level));

                // 30 dp is reserved for the rich-level badge, which is always shown in this
                // branch.
                startWidth = startWidth + ScreenUtils.dp2px(context, 30);
                if (roomInfoBean.getIsGuard() > 0) {//是守护
                    holder.getView(R.id.iv_guard).setVisibility(View.VISIBLE);
                    // The guard icon uses system level data "1001".
                    holder.setImage(R.id.iv_guard, ResourceUtils.getSysLevelData("1001").getPic());
                }
                // For example, an admin with a VIP icon starts at 30 + 20 + 20 = 70 dp.
                for (int i = 0; i < erjiGoneList.size(); i++) {
                    if (erjiGoneList.get(i).getVisibility() == View.VISIBLE) {
                        startWidth = startWidth + ScreenUtils.dp2px(context, 20);
                    }
                }

                /*tvContent 显示*/
                try {
                    // A failure in medal layout or span offsets is logged, and the row keeps what
                    // was already set.
                    int margin = setHuiZhang(holder, roomInfoBean, startWidth);
                    setTvContent(holder, roomInfoBean, level, margin);
                } catch (Exception ex) {
                    LogUtils.e(ex);
                }
            }

        }


        try {
            // Click listeners are attached for every row type; for notice and follow rows the
            // content tap returns early.
            setOnClick(holder, roomInfoBean, level);//弹窗点击事件
        } catch (Exception ex) {
            LogUtils.e(ex);
        }

    }
}
