/*
 * Customizes the RongIM conversation list. It builds a default list URI when none is given, loads
 * the conversations itself so it can filter and pad them, and sends item clicks through
 * RongIMHelper. getConversationList drops entries rejected by shouldFilterConversation and appends
 * a customer-service entry when RongIMHelper finds none. RongIMHelper can then add official
 * entries before the list goes to the callback. The fragment registers itself as the global
 * conversation-list behavior listener in onViewCreated and clears it in onDestroyView, so clicks
 * reach it only while its view exists.
 */
package com.ixnoria.up.now.live.rongim;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.mvp.ConversationListAdapterExtra;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页
 */

public class ConversationListFragmentExtra extends ConversationListFragment
        implements RongIM.ConversationListBehaviorListener {


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default URI is built only when the fragment was given none; a supplied URI is kept
        // as is.
        if (null == getUri()) {
            initFragment(getConversationPrivate());
        }
        RongIM.setConversationListBehaviorListener(this);
    }

    private Uri getConversationPrivate() {
        Uri uri;
        String tmpURi = "rong://" + getContext().getApplicationInfo().packageName;
        uri = Uri.parse(tmpURi).buildUpon().appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示。
                .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        return uri;
    }


    @Override
    public void getConversationList(final Conversation.ConversationType[] conversationTypes,
                                    final IHistoryDataResultCallback<List<Conversation>> callback) {


        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // A result that arrives after the activity is gone or finishing is dropped without
                // calling the callback.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (callback != null) {

                    List<Conversation> filterConversation = new ArrayList<>();
                    // A null list is treated as empty, so the output still receives the padded
                    // entries below.
                    if (conversations != null) {
                        for (Conversation conversation : conversations) {
                            if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                                filterConversation.add(conversation);
                            }
                        }
                    }
                    // The check runs on the filtered list, so a customer-service conversation that
                    // was filtered out is replaced by this fixed-id entry, titled from a string
                    // resource.
                    if (!RongIMHelper.hasCustomeService(filterConversation)) {
                        filterConversation.add(Conversation.obtain(Conversation.ConversationType.CUSTOMER_SERVICE,
                                "KEFU155722915194088", DianjingApp.getString2(R.string.rong_im_viFun_helper_1v1)));
                    }
                    // 官方通知、1v1助手等入口缺少时补上
                    RongIMHelper.addOfficailPrivateConversationsIfNeed(filterConversation);
                    // The callback receives a newly built list, not the one the SDK returned.
                    callback.onResult(filterConversation);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    // On failure no list is passed, padded or otherwise.
                    callback.onError();
                }
            }
        }, conversationTypes);
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return jumpOtherPage(uiConversation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.setConversationListBehaviorListener(null);
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        // Returning true consumes the long click, so the library's default action for it does not
        // run.
        return true;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, final String s) {
        // Portrait clicks and portrait long clicks are consumed in the same way, with no action
        // taken.
        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, final String s) {
        return true;
    }

    private boolean jumpOtherPage(UIConversation uiConversation) {
        // Official notices and the 1v1 helper are intercepted by target id, whatever their
        // conversation type; returning false lets the default page open.
        return RongIMHelper.interceptJumpEvent(getActivity(), uiConversation);
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // ConversationListAdapterExtra replaces the default adapter for the list this fragment
        // shows.
        return new ConversationListAdapterExtra(context);
    }
}
