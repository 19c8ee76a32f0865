/*
 * Renders SystemTipMessageContent rows with the same layout as the clickable tip. newView hides
 * the click text and keeps the rc_tip view as the tag, and bindView puts the content into it.
 * getContentSummary gives the text used wherever a summary is shown.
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
 * 系统提示：居中显示，没有头像和发送进度，只有提示文字（与可点击提示同一布局，点击文字隐藏）。
 */
@ProviderTag(
        messageContent = SystemTipMessageContent.class,
        showPortrait = false,
        showProgress = false,
        showSummaryWithName = false,
        centerInHorizontal = true
)
public class SystemTipsMessageitemProvider extends IContainerItemProvider.MessageProvider<SystemTipMessageContent> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_clickable_message, null);
        // The click text is hidden once, when the row is created; bindView never touches
        // rc_click_tip, so recycled rows stay hidden.
        view.findViewById(R.id.rc_click_tip).setVisibility(View.GONE);
        view.setTag(view.findViewById(R.id.rc_tip));
        return view;
    }

    @Override
    public void bindView(View view, int position, SystemTipMessageContent content, UIMessage message) {
        ((TextView) view.getTag()).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(SystemTipMessageContent data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, SystemTipMessageContent data) {
        // Null or empty content yields an empty SpannableString, never null.
        return new SpannableString(!TextUtils.isEmpty(data.getContent()) ? data.getContent() : "");
    }

    /**
     * Taps are ignored because plain tips carry no action.
     */
    @Override
    public void onItemClick(View view, int position, SystemTipMessageContent content, UIMessage message) {
    }
}
