/*
 * Extends the RongIM message list adapter to restyle conversations that RongIMHelper.needReplace
 * flags. bindView checks whether any loaded item is flagged and, if so, rewrites each item's sent
 * status before the parent binds it. It then sets the extra status label and caches the
 * conversation's RongExtraData. The rewritten status depends on the shared paid flag from
 * RuntimeDataManager and on the requesting flag that ConversationFragmentExtra sets around a local
 * insert. isFaker and getTargetId read the cached extra data, falling back to a full scan and an
 * empty string until it is loaded.
 */
package com.ixnoria.up.now.live.rongim;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RongExtraData;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.helper.CheckHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageAdapter extends MessageListAdapter {

    /**
     * Parsed from the first message that yields non-null extra data and then reused for every
     * later item; once set, it is never reset.
     */
    private RongExtraData mRongExtraData;

    private Context mContext;
    /**
     * Set by the fragment while a locally inserted message waits for the server; while it is true,
     * the last item is shown as SENDING.
     */
    private boolean mRequesting = false;
    public MessageAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        if (!needReplace()) {
            super.bindView(v, position, data);
        } else {
            // The same UIMessage object is changed in place, so its rewritten status also stays in
            // the list's data.
            super.bindView(v, position, changeMessageStatus(data, position));
        }
        // This runs after the parent bind, so the label settings here replace whatever the parent
        // applied.
        updateSendStatusView(v, data);
        // Binding is where the extra data is first cached, so isFaker falls back to scanning until
        // an item has been bound.
        getExtraData(data);
    }

    private boolean needReplace() {
        boolean needReplace = false;
        // Scans from the newest item downward and stops at the first flagged one; an empty list
        // yields false.
        for (int i = getCount() - 1; i >= 0; i--) {
            if (RongIMHelper.needReplace(getItem(i))) {
                needReplace = true;
                break;
            }
        }
        return needReplace;
    }

    private UIMessage changeMessageStatus(UIMessage data, int position) {
        // Example: with 5 items while unpaid and requesting, position 4 shows SENDING and
        // positions 0 to 3 show FAILED. After payment, every item shows READ.
        if (RuntimeDataManager.getInstance().hasPaid()) {
            data.setSentStatus(Message.SentStatus.READ);
        } else {
            if (mRequesting && position == getCount() - 1 ) {
                data.setSentStatus(Message.SentStatus.SENDING);
            } else {
                data.setSentStatus(Message.SentStatus.FAILED);
            }
        }
        return data;
    }

    private void updateSendStatusView(View v, UIMessage data) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        if (isFaker()) {
            UserLoginBean loginInfo = RuntimeDataManager.getInstance().getUserLoginBean();
            // The read label appears only on the current user's own messages, matched against the
            // first entry of the login result data, and only once the user has paid. In every
            // other case the label is hidden.
            if (loginInfo != null && !CheckHelper.isListEmpty(loginInfo.getResultData())
                    && TextUtils.equals(data.getSenderUserId(), loginInfo.getResultData().get(0).getId())) {
                boolean isRead = RuntimeDataManager.getInstance().hasPaid();
                if (isRead) {
                    viewHolder.sentStatus.setText(DianjingApp.getString2(R.string.rong_message_status_read));
                    viewHolder.sentStatus.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        viewHolder.sentStatus.setVisibility(View.GONE);
    }

    private void replaceClickListener(View v, final UIMessage data) {
        if (isShowCheckbox() && allowShowCheckButton(data.getMessage())) {
            return ;
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo response = null;
                if (RongIMHelper.needReplace(data)) {
                    RongExtraData extraData = getExtraData(data);
                    UserInfo remote = null;
                    if (extraData != null) {
                        String anchorId = extraData.getAnchorId();
                        remote = RongUserInfoManager.getInstance().getUserInfo(anchorId);
                    }
                    if (remote == null) {
                        response = new UserInfo(data.getSenderUserId(), null, null);
                    } else {
                        response = remote;
                    }
                } else {
                    response = data.getUserInfo();
                    if (!TextUtils.isEmpty(data.getSenderUserId())) {
                        if (response == null) {
                            response = RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId());
                        }
                        if (response == null) {
                            response = new UserInfo(data.getSenderUserId(), null, null);
                        }
                    }
                }
                if (RongContext.getInstance().getConversationBehaviorListener() != null) {
                    RongContext.getInstance().getConversationBehaviorListener().onUserPortraitClick(mContext, data.getConversationType(), response);
                } else if(RongContext.getInstance().getConversationClickListener() != null) {
                    RongContext.getInstance().getConversationClickListener().onUserPortraitClick(mContext, data.getConversationType(), response, data.getTargetId());
                }
            }
        };
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        viewHolder.rightIconView.setOnClickListener(listener);
        viewHolder.leftIconView.setOnClickListener(listener);
    }

    private void replaceUserInfoView(View v, UIMessage data) {
        if (data == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        if (viewHolder.leftIconView.getVisibility() == View.VISIBLE
                && data.getConversationType().equals(Conversation.ConversationType.SYSTEM)
                && TextUtils.equals(data.getSenderUserId(), "10004")) {
            String targetId = data.getSenderUserId();
            RongExtraData extraData = getExtraData(data);
            if (extraData != null) {
                targetId = extraData.getAnchorId();
            }

            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
            if (userInfo != null
                    && userInfo.getPortraitUri() != null) {
                viewHolder.leftIconView.setAvatar(userInfo.getPortraitUri().toString(), 0);
            } else {
                viewHolder.leftIconView.setAvatar(null, 0);
            }
        }
    }

    private RongExtraData getExtraData(UIMessage uiMessage) {
        // A cached value short-circuits, so the argument is ignored once any message has produced
        // data.
        if (mRongExtraData != null) {
            return mRongExtraData;
        }
        if (uiMessage != null) {
            // A null result leaves the cache empty, so the next call tries again with its own
            // message.
            mRongExtraData = RongIMHelper.extraData(uiMessage.getContent());
        }
        return mRongExtraData;
    }

    public boolean isFaker() {
        // Before extra data is cached this falls back to scanning the loaded items, so an empty
        // list reports false.
        return mRongExtraData != null ? mRongExtraData.isFaker() : needReplace();
    }

    public void setRequestIng(boolean isIng) {
        // Only stores the flag and redraws nothing; the fragment follows clearing it with
        // notifyDataSetChanged.
        mRequesting = isIng;
    }

    public String getTargetId() {
        // Returns an empty string until extra data has been cached.
        return mRongExtraData != null ? mRongExtraData.getAnchorId() : "";
    }
}
