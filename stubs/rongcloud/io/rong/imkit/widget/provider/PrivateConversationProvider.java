// Stand-in for the RongCloud IMKit 2.x private conversation row (not served): portrait, title, summary of the last
// message, time and unread count, built in code. The row also holds a hidden ImageView with the app's id
// "rc_conversation_v" (looked up by name), which the app's list adapter shows as a flag.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PrivateConversationProvider implements IContainerItemProvider<UIConversation> {

    public static class ViewHolder {
        public AsyncImageView portrait;
        public TextView title;
        public TextView content;
        public TextView time;
        public TextView unReadMsgCount;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        ViewHolder holder = new ViewHolder();
        holder.portrait = new AsyncImageView(context);
        holder.title = new TextView(context);
        holder.content = new TextView(context);
        holder.time = new TextView(context);
        holder.unReadMsgCount = new TextView(context);
        LinearLayout text = new LinearLayout(context);
        text.setOrientation(LinearLayout.VERTICAL);
        text.addView(holder.title);
        text.addView(holder.content);
        ImageView flag = new ImageView(context);
        int flagId = context.getResources().getIdentifier("rc_conversation_v", "id", context.getPackageName());
        if (flagId != 0) {
            flag.setId(flagId);
        }
        flag.setVisibility(View.GONE);
        LinearLayout row = new LinearLayout(context);
        row.addView(holder.portrait, new LinearLayout.LayoutParams(size, size));
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(flag, new LinearLayout.LayoutParams(size / 2, size / 2));
        row.addView(holder.time);
        row.addView(holder.unReadMsgCount);
        row.setTag(holder);
        return row;
    }

    /**
     * 没有标题或头像时按目标 id 取（getTitle / getPortraitUri），并记回 data。
     */
    @Override
    public void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (TextUtils.isEmpty(data.getUIConversationTitle())) {
            data.setUIConversationTitle(getTitle(data.getConversationTargetId()));
        }
        if (data.getIconUrl() == null) {
            data.setIconUrl(getPortraitUri(data.getConversationTargetId()));
        }
        holder.title.setText(data.getUIConversationTitle());
        holder.portrait.setAvatar(data.getIconUrl() != null ? data.getIconUrl().toString() : null, 0);
        holder.content.setText(data.getMessageContent() != null
                ? RongContext.getInstance().getContentSummary(v.getContext(), data.getMessageContent()) : "");
        // Always shows hour and minute, even for days before today, unlike IMKit, which shows a
        // date for older conversations.
        holder.time.setText(data.getUIConversationTime() > 0
                ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(data.getUIConversationTime())) : "");
        holder.unReadMsgCount.setText(String.valueOf(data.getUnReadMessageCount()));
        holder.unReadMsgCount.setVisibility(data.getUnReadMessageCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 用户名，没有用户信息时是 id 本身。
     */
    public String getTitle(String userId) {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(userId);
        return info != null && info.getName() != null ? info.getName() : userId;
    }

    public Uri getPortraitUri(String userId) {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(userId);
        return info != null ? info.getPortraitUri() : null;
    }
}
