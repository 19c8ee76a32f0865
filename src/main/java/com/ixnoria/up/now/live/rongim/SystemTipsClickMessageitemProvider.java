/*
 * Renders SystemTipClickMessageContent rows in a conversation. newView inflates the shared tip
 * layout once per row and stores its rc_tip text view as the tag. bindView writes the message
 * content into that view, and getContentSummary supplies the summary text.
 */
package com.ixnoria.up.now.live.rongim;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 可点击的系统提示：居中显示提示文字和点击文字，没有头像和发送进度。
 */
@ProviderTag(
        messageContent = SystemTipClickMessageContent.class,
        showPortrait = false,
        showProgress = false,
        showSummaryWithName = false,
        centerInHorizontal = true
)
public class SystemTipsClickMessageitemProvider extends IContainerItemProvider.MessageProvider<SystemTipClickMessageContent> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // With a null parent, the inflated root is not attached here and the parent's layout
        // parameters are not applied to it.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_clickable_message, null);
        // The tag caches the text view, so bindView, which runs on every reuse of the row, does
        // not search the view tree again.
        view.setTag(view.findViewById(R.id.rc_tip));
        return view;
    }

    @Override
    public void bindView(View view, int position, SystemTipClickMessageContent content, UIMessage message) {
        ((TextView) view.getTag()).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(SystemTipClickMessageContent data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, SystemTipClickMessageContent data) {
        // Null or empty content gives an empty summary instead of null.
        return new SpannableString(!TextUtils.isEmpty(data.getContent()) ? data.getContent() : "");
    }

    @Override
    public void onItemClick(View view, int position, SystemTipClickMessageContent content, UIMessage message) {
    }
}
