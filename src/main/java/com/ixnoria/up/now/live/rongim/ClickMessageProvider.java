/*
 * Shows ClickContentMessage items in a RongIM conversation. newView inflates the item layout and
 * keeps its two text views in a ViewHolder set as the view's tag, so bindView can fill the tip
 * text without looking them up again. The getContentSummary overload that takes a Context supplies
 * the preview text for the conversation list.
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
 * Binds this provider to ClickContentMessage, and showReadState asks the library to show read
 * state on these items.
 */
@ProviderTag(messageContent = ClickContentMessage.class, showReadState = true)
public class ClickMessageProvider extends IContainerItemProvider.MessageProvider<ClickContentMessage> {

    @Override
    public Spannable getContentSummary(ClickContentMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, ClickContentMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_clickable_message, null);
        ViewHolder holder = new ViewHolder();
        holder.mTip = (TextView) view.findViewById(R.id.rc_tip);
        holder.mClickTip = (TextView) view.findViewById(R.id.rc_click_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, ClickContentMessage content, UIMessage data) {
        // The cast depends on the view having come from newView, which is the only place this tag
        // is set.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.mTip.setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(Context context, ClickContentMessage content) {
        // Null or empty content falls through to the empty string, so the summary is never built
        // from null.
        String text = "";
        if (!TextUtils.isEmpty(content.getContent())) {
            text = content.getContent();
        }
        // 这里单独需要实现一下会话列表 item 显示的内容
        return new SpannableString(text);
    }

    private static class ViewHolder {
        TextView mTip;
        TextView mClickTip;
    }
}
