/*
 * Hosts a RongIM conversation screen whose title and target id come from query parameters on the
 * launching intent's data URI. While it runs it registers itself as RongIM's global conversation
 * click listener and clears that on destroy. Clicks on ClickContentMessage items carrying action
 * code 1001 trigger a room lookup through searchModel. Its observer then registers a resume action
 * for the live page and jumps into the room. Portrait, link and long clicks are consumed here, and
 * only tip and image messages fall through to RongIM's default click handling.
 */
package com.ixnoria.up.now.live.rongim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RongExtraData;
import com.ixnoria.up.now.live.bean.RoomAction;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.component.Action;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.helper.StatusBarHelper;
import com.ixnoria.up.now.live.imodel.SearchModel;
import com.ixnoria.up.now.live.liveroom.view.LivePageCommon;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class RongConversationActivity extends BaseFragmentActivity
        implements View.OnClickListener, RongIM.ConversationClickListener {

    public static final String PAGE_NAME = "rongcloud_conversation";
    private static final int ACTION_JUMP_LIVEROOM = 1001;

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void fillViewWithData() {
        super.fillViewWithData();
        // Registering the listener here sets it for all RongIM conversation screens until
        // onDestroy clears it.
        initHeader();
        RongIM.setConversationClickListener(this);
        sendUserBehavoir();
    }

    @Override
    public void initStatus() {
        StatusBarHelper.setStatusBar(this);
    }

    private void initHeader() {
        String title = getParamValue("title");
        String targetId = getParamValue("targetId");
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.message);
        }

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);

        // For these two target ids the profile button is neither shown nor wired here.
        if (!"KEFU155722915194088".equals(targetId) && !"10000".equals(targetId)) {
            findViewById(R.id.iv_rong_conversation_people).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_rong_conversation_people).setOnClickListener(this);
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * Returns null when the intent has no data URI or the parameter is absent.
     */
    private String getParamValue(String param) {
        Uri uri = getIntent().getData();
        String value = null;
        if (uri != null) {
            value = uri.getQueryParameter(param);
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                // Runs after finish so the slide-out animation applies to this exit.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.iv_rong_conversation_people:
                jumpToPersonPage();
                break;
        }
    }

    private void jumpToPersonPage() {
        String toId = getParamValue("targetId");
        // For "10004" the real profile id comes from the message adapter. This assumes the first
        // fragment is a ConversationFragmentExtra, otherwise the cast throws. The id is kept only
        // when the adapter is a MessageAdapter with a non-empty target id.
        if (TextUtils.equals(toId, "10004")) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (!CheckHelper.isListEmpty(fragments)) {
                MessageListAdapter adapter = ((ConversationFragmentExtra) fragments.get(0)).getMessageAdapter();
                if (adapter instanceof MessageAdapter) {
                    String id = ((MessageAdapter) adapter).getTargetId();
                    if (!TextUtils.isEmpty(id)) {
                        toId = id;
                    }
                }
            }
        }
        OtherMessageActivityNew.jump(this, toId, PAGE_NAME);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // RongIM keeps the listener statically, so it is cleared to stop it pointing at this
        // finished activity.
        RongIM.setConversationClickListener(null);

        // Detaches observers so a late search result no longer triggers a jump from this activity.
        searchModel.deleteObservers();
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo targetUserInfo, String targetId) {
        // Only private chats open a profile, yet the click is reported handled for every type.
        if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
            OtherMessageActivityNew.jump(context, targetUserInfo.getUserId(), PAGE_NAME);
        }
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo
            targetUserInfo, String targetId) {
        return true;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // onIntercepted always returns false, so the result is true, meaning the click is handled
        // here, unless the message is a SystemTipClickMessageContent or ImageMessage.
        return onIntercepted(message) || !supportMessageClick(message);
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return true;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return true;
    }

    private boolean onIntercepted(Message message) {
        if (message != null && message.getContent() instanceof ClickContentMessage) {
            RongExtraData data = RongIMHelper.extraData(message.getContent());
            // Messages without extra data or without an action are ignored.
            if (data != null && data.getAction() != null) {
                dispatchAction(data.getAction());
            }
        }
        return false;
    }

    private void dispatchAction(RongExtraData.Action action) {

        // Only code 1001 does anything; other codes are silently dropped.
        switch (action.getCode()) {
            case ACTION_JUMP_LIVEROOM:
                // Queries the room with the stored user id and the action's parameter, and the
                // result arrives in the observer below.
                searchModel.get(SPUtils.getString(UserInfoConstant.USER_ID), action.getParam());
                break;
        }
    }

    /**
     * Initialised at construction despite its position in the class, so it exists before any click
     * can reach dispatchAction.
     */
    SearchModel searchModel = new SearchModel(new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            if (o instanceof RoomMsgFromListBean) {
                // Queues a RoomAction post for the next time the live page resumes, then opens the
                // room from this activity.
                RuntimeDataManager.getInstance().registerAction(LivePageCommon.class, new Action() {
                    @Override
                    public void onResume(Context context) {
                        EventBus.getDefault().post(new RoomAction(1, 4));
                    }
                });
                JumpUtils.jumpToAduActivity(RongConversationActivity.this, (RoomMsgFromListBean) o, false, null, "message");
            }
        }
    });

    private boolean supportMessageClick(Message message) {
        return message != null && (message.getContent() instanceof SystemTipClickMessageContent || message.getContent() instanceof ImageMessage);
    }

    private void sendUserBehavoir() {
        Intent intent = getIntent();
        // With extras present but an empty "from", nothing is reported. Only a missing intent or
        // missing extras falls back to "home_message".
        if (intent != null && intent.getExtras() != null) {
            String from = intent.getExtras().getString("from");
            if (!TextUtils.isEmpty(from)) {
                UserBehaviorUtils.enterPrivateChat(getParamValue("targetId"), from);
            }
        } else {
            UserBehaviorUtils.enterPrivateChat(getParamValue("targetId"), "home_message");
        }
    }
}
