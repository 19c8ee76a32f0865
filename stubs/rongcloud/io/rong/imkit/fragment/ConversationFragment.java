// Stand-in for the RongCloud IMKit 2.x conversation screen (not served): a ListView of the conversation's messages
// (MessageListAdapter, or the one onResolveAdapter gives) over a text input with a send button, built in code. The
// input bar carries the app's id "rc_extension" (looked up by name). The conversation comes from the activity's
// rong://<package>/conversation/<type>?targetId=.. data; the list follows the store and clears its unread count.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Locale;

public class ConversationFragment extends Fragment {
    private MessageListAdapter mAdapter;
    private ListView mListView;
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    private final Runnable mRefresh = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        mAdapter = onResolveAdapter(context);
        // The views are built in code here, unlike the IMKit fragment, which inflates its layout
        // resource with a RongExtension input bar.
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        final EditText input = new EditText(context);
        input.setHint("Message");
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(v -> {
            onSendToggleClick(v, input.getText().toString());
            input.setText("");
        });
        LinearLayout bar = new LinearLayout(context);
        int barId = context.getResources().getIdentifier("rc_extension", "id", context.getPackageName());
        if (barId != 0) {
            bar.setId(barId);
        }
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment(getActivity().getIntent().getData());
    }

    protected void initFragment(Uri uri) {
        if (uri == null) {
            return;
        }
        mTargetId = uri.getQueryParameter("targetId");
        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        RongIMClient.getInstance().removeChangedListener(mRefresh);
        RongIMClient.getInstance().addChangedListener(mRefresh);
        refresh();
    }

    private void refresh() {
        RongIMClient client = RongIMClient.getInstance();
        client.clearMessagesUnreadStatus(mConversationType, mTargetId, null);
        mAdapter.clear();
        for (Message message : client.getHistoryMessages(mConversationType, mTargetId)) {
            mAdapter.add(UIMessage.obtain(message));
        }
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangedListener(mRefresh);
        super.onDestroyView();
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public MessageListAdapter getMessageAdapter() {
        return mAdapter;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    protected View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * 发送按钮：把输入的文字作为 TextMessage 发出。
     */
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || mConversationType == null) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text)), null, null, null);
    }
}
