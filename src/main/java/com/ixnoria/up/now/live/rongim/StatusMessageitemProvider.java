/*
 * Item provider that draws StatusMessageContent in a chat as a centred card without a portrait.
 * newView inflates rc_message_status_layout and caches its seven text views in a ViewHolder set as
 * the view's tag. bindView reads that holder back, puts content in the title and fills the other
 * fields from the StatusMessage JSON in extra. The summary shown in the conversation list is the
 * content text.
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

import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.StatusMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(
        messageContent = StatusMessageContent.class,
        showPortrait = false,
        showProgress = false,
        showSummaryWithName = false,
        centerInHorizontal = true
)
public class StatusMessageitemProvider extends IContainerItemProvider.MessageProvider<StatusMessageContent> {
    private static class ViewHolder {
        TextView mTitle;
        TextView mCount;
        TextView mMethod;
        TextView mTime;
        TextView mOrder;
        TextView mFailed;
        TextView mFailedDes;
    }

    @Override
    public void bindView(View v, int i, StatusMessageContent mediaMessageContent, UIMessage uiMessage) {
        // Relies on newView having set the tag. Reused views keep their holder, so every field
        // below is overwritten or hidden.
        ViewHolder holder = (ViewHolder) v.getTag();
        // The title comes from content and is set whether or not extra parses.
        holder.mTitle.setText(mediaMessageContent.getContent());

        // extra holds a StatusMessage as JSON. When it parses to null, the other views are cleared
        // and the failure views are hidden.
        StatusMessage message = JsonUtil.fromJson(mediaMessageContent.getExtra(), StatusMessage.class);
        if (message != null) {
            holder.mMethod.setText(message.getMethod());
            holder.mCount.setText(message.getMoney());
            holder.mTime.setText(message.getApplyTime());
            holder.mOrder.setText(message.getOrder());

            // A failure reason shows both failure views and an empty one hides them; while hidden,
            // mFailed keeps whatever text it had before.
            if (TextUtils.isEmpty(message.getFailedReason())) {
                holder.mFailedDes.setVisibility(View.GONE);
                holder.mFailed.setVisibility(View.GONE);
            } else {
                holder.mFailedDes.setVisibility(View.VISIBLE);
                holder.mFailed.setText(message.getFailedReason());
                holder.mFailed.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mMethod.setText("");
            holder.mCount.setText("");
            holder.mTime.setText("");
            holder.mOrder.setText("");
            holder.mFailed.setText("");
            holder.mFailedDes.setVisibility(View.GONE);
            holder.mFailed.setVisibility(View.GONE);
        }
    }

    /**
     * This overload gives no summary; the Context overload below builds one.
     */
    @Override
    public Spannable getContentSummary(StatusMessageContent data) {

        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, StatusMessageContent data) {
        // A null content becomes an empty summary instead of null.
        String content = !TextUtils.isEmpty(data.getContent()) ? data.getContent() : "";
        return new SpannableString(content);
    }

    /**
     * Clicks on the card do nothing.
     */
    @Override
    public void onItemClick(View v, int i, StatusMessageContent mediaMessageContent, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_message_status_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.mTitle = (TextView) view.findViewById(R.id.tv_status_title);
        holder.mCount = (TextView) view.findViewById(R.id.tv_exchange_count);
        holder.mMethod = (TextView) view.findViewById(R.id.tv_exchange_method);
        holder.mTime = (TextView) view.findViewById(R.id.tv_exchange_time);
        holder.mOrder = (TextView) view.findViewById(R.id.tv_exchange_order);
        holder.mFailed = (TextView) view.findViewById(R.id.tv_exchange_failed_reason);
        holder.mFailedDes = (TextView) view.findViewById(R.id.tv_exchange_status_failed);
        // The holder stored here is what bindView reads back with getTag.
        view.setTag(holder);
        return view;
    }
}
