/*
 * Renders a custom rich-content chat bubble with a title, an optional image, body text and an
 * optional highlighted description line. newView inflates the layout once and stores a ViewHolder
 * in the view's tag, and bindView reads that tag back, so bindView only works on views this
 * provider created. When RongIMHelper.needReplace flags the message, the description is shown and
 * parts of both texts are recoloured; otherwise the description is hidden and the body is plain.
 */
package com.ixnoria.up.now.live.rongim;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Binds this provider to MyRichContentMessage items, showing read state and a summary without the
 * sender name.
 */
@ProviderTag(messageContent = MyRichContentMessage.class, showReadState = true, showSummaryWithName = false)
public class MyRichContentMessageitemProvider extends IContainerItemProvider.MessageProvider<MyRichContentMessage> {

    @Override
    public void bindView(View view, int position, MyRichContentMessage message, UIMessage uiMessage) {
        // The tag is always the ViewHolder set in newView.
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        viewHolder.mTitle.setText(message.getTitle());

        // The image is set only when a URL exists; with a null URL the view keeps whatever image
        // it already had.
        if (message.getImgUrl() != null) {
            viewHolder.mAsyncImg.setResource(message.getImgUrl(), 0);
        }

        if (RongIMHelper.needReplace(uiMessage)) {
            viewHolder.mDes.setVisibility(View.VISIBLE);
            String description = view.getResources().getString(R.string.guide_new_people_got_exp);
            // Colours the description from index 3 to its end; a 10-character string gets
            // characters 3 to 9 recoloured.
            ViewUtil.multiColorText(viewHolder.mDes, 3, description.length(), Color.parseColor("#FF1C5E"), description);

            // Highlights just one character of the body at the index from findFirstNum. If that
            // index is 4 in "Got 5 exp", the range is 4 to 5. When the index is at or past the
            // end, the end is clamped to the length, so the range is empty.
            int start = StringUtil.findFirstNum(message.getContent());
            ViewUtil.multiColorText(viewHolder.mContent,
                    start,
                    start < message.getContent().length() ? start + 1 : message.getContent().length(),
                    Color.parseColor("#FF1C5E"),
                    message.getContent());
        } else {
            viewHolder.mDes.setVisibility(View.GONE);
            viewHolder.mContent.setText(message.getContent());
        }

    }

    @Override
    public Spannable getContentSummary(MyRichContentMessage data) {
        // This overload yields no summary; the Context overload below supplies the fixed text.
        return null;
    }

    @Override
    public void onItemClick(View view, int position, MyRichContentMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_rich_content_message_faker, null);
        ViewHolder holder = new ViewHolder();
        holder.mTitle = (TextView) view.findViewById(R.id.rc_title);
        holder.mContent = (TextView) view.findViewById(R.id.rc_content);
        holder.mDes = (TextView) view.findViewById(R.id.rc_item_rich_description);
        holder.mAsyncImg = (AsyncImageView) view.findViewById(R.id.rc_img);
        view.setTag(holder);

        return view;
    }

    @Override
    public Spannable getContentSummary(Context context, MyRichContentMessage data) {
        // Every rich message gets the same summary string, whatever its title or content.
        String digest = context.getResources().getString(R.string.rc_message_content_rich_text);
        return new SpannableString(digest);
    }

    /**
     * Caches the four child views so each bind avoids repeated findViewById lookups.
     */
    private static class ViewHolder {

        TextView mTitle;
        TextView mContent;
        AsyncImageView mAsyncImg;
        TextView mDes;
    }
}
