/*
 * Extends the RongIM conversation screen so typed text can be kept locally instead of being sent.
 * When the MessageAdapter reports isFaker and RuntimeDataManager says the user has not paid,
 * onSendToggleClick inserts the text as a local message, raises the adapter's requesting flag and
 * calls notifySendTipsMessage. Otherwise it sends the text normally, with this fragment as the
 * send callback. The server callbacks merge pay status into the shared ServerConfig and clear that
 * flag. While the view exists the fragment is subscribed to EventBus, and a sticky PayStatusEvent
 * starts a status request that can open the first-recharge reward dialog.
 */
package com.ixnoria.up.now.live.rongim;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.NewGuideState;
import com.ixnoria.up.now.live.bean.PayStatusEvent;
import com.ixnoria.up.now.live.bean.ServerConfig;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.ui.presenter.FirstRechargeRewardDialogPresenter;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragmentExtra extends ConversationFragment implements IRongCallback.ISendMediaMessageCallback {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with the unregister in onDestroyView, so events arrive only while
        // the view exists. A sticky PayStatusEvent posted earlier is delivered right after this
        // call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);
        // A null uri skips the check, so the input bar stays visible.
        if (uri != null) {
            hideBottomInputifNeed(uri.getQueryParameter("targetId"));
        }
    }

    private void hideBottomInputifNeed(String targetId) {
        // Only the conversation whose target id is "10000" loses the input extension; every other
        // target keeps it.
        if ("10000".equals(targetId)) {
            findViewById(getView(), R.id.rc_extension).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        // This fragment is passed as the callback only to sendMessage in onSendToggleClick, so
        // locally inserted messages do not pass through here.
        UserBehaviorUtils.sendMessageSuccess(getTargetId());
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
    }

    @Override
    public void onProgress(Message message, int i) {
    }

    @Override
    public void onCanceled(Message message) {
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        // Whitespace-only input such as "   " trims to empty and is dropped before any message is
        // created.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }

        TextMessage textMessage = TextMessage.obtain(text);

        // Any mentions collected by the mention manager are attached to the text before it is
        // wrapped in a Message.
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            textMessage.setMentionedInfo(mentionedInfo);
        }

        // On the local path this Message is used only to supply the sender id for insertMessage.
        Message message = Message.obtain(getTargetId(), getConversationType(), textMessage);
        if (needReplace()) {
            ((MessageAdapter) getMessageAdapter()).setRequestIng(true);
            RongIM.getInstance().insertMessage(getConversationType(), getTargetId(),
                    message.getSenderUserId(), textMessage, System.currentTimeMillis() - 600, null);
            notifySendTipsMessage();
        } else {
            // A real send, whose outcome comes back through this fragment's
            // ISendMediaMessageCallback methods.
            RongIM.getInstance().sendMessage(message, null, null, this);
        }
    }

    private boolean needReplace() {
        MessageListAdapter adapter = getMessageAdapter();
        // This instanceof check also guards the cast in onSendToggleClick, which runs only when
        // this method returns true.
        if (adapter instanceof MessageAdapter) {
            // Both conditions must hold. A conversation with isFaker true still sends normally
            // once hasPaid is true.
            return ((MessageAdapter) adapter).isFaker()
                    && !RuntimeDataManager.getInstance().hasPaid();
        }
        return false;
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // Returning MessageAdapter here is what the MessageAdapter casts elsewhere in this class
        // rely on.
        return new MessageAdapter(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void requestPayStatus(PayStatusEvent payStatusEvent) {
        // With an empty target id the event is ignored and no request is made.
        if (!TextUtils.isEmpty(getTargetId())) {
            // The second argument is 1 here and 0 in notifySendTipsMessage. Both callbacks clear
            // the adapter's requesting flag.
            HttpApiProxy.notifySendTipsMessage(getTargetId(), 1, new RetrofitCallback<NewGuideState>() {
                @Override
                public void onSuccess(NewGuideState payResultBean) {
                    // The adapter is touched only while added. The cast assumes the
                    // MessageAdapter from onResolveAdapter.
                    if (!isAdded()) {
                        return;
                    }
                    ((MessageAdapter) getMessageAdapter()).setRequestIng(false);
                    // Re-binding the items lets the cleared flag take effect on the last one,
                    // which no longer shows SENDING.
                    getMessageAdapter().notifyDataSetChanged();

                    if (payResultBean != null) {
                        mergePayStatus(payResultBean);
                        if (payResultBean.hasPay()) {
                            // The event's from value names where the payment started, defaulting
                            // to "message" when it is empty.
                            UserBehaviorUtils.sendChatBagSuccess(TextUtils.isEmpty(payStatusEvent.getFrom()) ? "message" : payStatusEvent.getFrom());
                            FirstRechargeRewardDialogPresenter presenter = new FirstRechargeRewardDialogPresenter(getContext());
                            // The dialog receives the first-order data from the response together
                            // with the current target id.
                            presenter.show(payResultBean.getFirstOrder(), getTargetId());
                        }
                    }
                }
            });
        }
    }

    /**
     * Copies only the pay status into the shared ServerConfig, creating and storing a config when
     * none exists yet. A null state changes nothing.
     */
    private void mergePayStatus(NewGuideState payStatus) {
        if (payStatus != null) {
            ServerConfig config = RuntimeDataManager.getInstance().getServerConfig();
            if (config != null) {
                config.setPayStatus(payStatus.getPayStatus());
            } else {
                ServerConfig newConfig = new ServerConfig();
                newConfig.setPayStatus(payStatus.getPayStatus());
                RuntimeDataManager.getInstance().setServerConfig(newConfig);
            }
        }
    }

    private void notifySendTipsMessage() {
        if (!TextUtils.isEmpty(getTargetId())) {
            // With an empty target id no request is sent, and the requesting flag stays as
            // onSendToggleClick left it.
            HttpApiProxy.notifySendTipsMessage(getTargetId(), 0, new RetrofitCallback<NewGuideState>() {
                @Override
                public void onSuccess(NewGuideState payResultBean) {
                    // Pay status is merged before the added check, so it is stored even after the
                    // fragment has gone.
                    mergePayStatus(payResultBean);
                    if (!isAdded()) {
                        return;
                    }
                    ((MessageAdapter) getMessageAdapter()).setRequestIng(false);
                    getMessageAdapter().notifyDataSetChanged();
                }
            });
        }
    }
}
