// Stand-in for the RongCloud IMKit 2.x conversation list screen (not served): a ListView of conversations
// (ConversationListAdapter, or the one onResolveAdapter gives), built in code, following the store. The shown types
// are the query parameter names of rong://<package>/conversationlist?private=..&system=.. (none = all), taken
// from the activity's data or given to initFragment. A tap goes to the ConversationListBehaviorListener, else opens
// the conversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter mAdapter;
    private Uri mUri;
    private Conversation.ConversationType[] mTypes;
    private final Runnable mRefresh = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAdapter = onResolveAdapter(getActivity());
        ListView listView = new ListView(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation conversation = mAdapter.getItem(position);
            RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(getActivity(), view, conversation)) {
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getConversationTargetId(), conversation.getUIConversationTitle());
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
            return listener != null && listener.onConversationLongClick(getActivity(), view, mAdapter.getItem(position));
        });
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Uri data = getActivity().getIntent().getData();
        if (data != null && "/conversationlist".equals(data.getPath())) {
            initFragment(data);
        }
    }

    public Uri getUri() {
        return mUri;
    }

    protected void initFragment(Uri uri) {
        mUri = uri;
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        mTypes = types.toArray(new Conversation.ConversationType[0]);
        RongIMClient.getInstance().removeChangedListener(mRefresh);
        RongIMClient.getInstance().addChangedListener(mRefresh);
        refresh();
    }

    private void refresh() {
        getConversationList(mTypes, new IHistoryDataResultCallback<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> data) {
                mAdapter.clear();
                for (Conversation conversation : data) {
                    mAdapter.add(UIConversation.obtain(conversation));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
            }
        });
    }

    public void getConversationList(Conversation.ConversationType[] conversationTypes,
                                    final IHistoryDataResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                callback.onResult(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError();
            }
        }, conversationTypes);
    }

    /**
     * 子类用来从列表里去掉某些会话；这里一个都不去掉。
     */
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        // Nothing in this stub calls this method, so overriding it leaves the list unchanged,
        // whereas IMKit consults it to drop conversations as it loads the list.
        return false;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangedListener(mRefresh);
        super.onDestroyView();
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }
}
