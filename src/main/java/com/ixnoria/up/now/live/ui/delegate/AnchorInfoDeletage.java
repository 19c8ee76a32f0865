/*
 * View holder for the anchor profile page: one call writes every row from an AnchorInfo, turning
 * null fields into empty text, joining the time range and the tags into single strings and mapping
 * the video review status to a label.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.text.TextUtils;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.AnchorInfo;
import com.ixnoria.up.now.live.bean.Label;
import com.ixnoria.up.now.live.ui.fragment.AnchorInfoFragment;

/**
 * 主播资料页：每一栏（穿着、话题、宣言、标签、在线时段、价格、年龄、视频）右侧显示当前值，点击由页面处理。
 */
public class AnchorInfoDeletage extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_anchor_info_deletage;
    }

    /**
     * info must be non-null; its individual fields may be null and then show as empty through
     * setText below.
     */
    public void fillViewWithData(AnchorInfo info) {
        setText(R.id.tv_anchor_info_clothes, info.love_wear);
        setText(R.id.tv_anchor_info_like, info.love_chat);
        setText(R.id.tv_anchor_info_declaration, info.manifesto);
        setText(R.id.tv_anchor_info_bean, info.get_bean);
        setText(R.id.tv_anchor_age, info.age);
        // 在线时段按 “开始-结束” 显示，两者都有时才显示
        if (!TextUtils.isEmpty(info.start_time) && !TextUtils.isEmpty(info.end_time)) {
            // For example, start "20:00" and end "22:00" become "20:00", then SPLIT_SIGN_LINE,
            // then "22:00" in one string; if either is empty the row is blanked.
            setText(R.id.tv_anchor_info_peroid, info.start_time + AnchorInfoFragment.SPLIT_SIGN_LINE + info.end_time);
        } else {
            setText(R.id.tv_anchor_info_peroid, "");
        }
        // 标签名用逗号连起来
        StringBuilder labels = new StringBuilder();
        if (info.label != null) {
            for (Label label : info.label) {
                if (label == null || TextUtils.isEmpty(label.name)) continue;
                // The separator goes only before the second and later names, so tags a, null, b
                // give a + SPLIT_SIGN_COMMA + b with no leading or trailing separator.
                if (labels.length() > 0) labels.append(AnchorInfoFragment.SPLIT_SIGN_COMMA);
                labels.append(label.name);
            }
        }
        setText(R.id.tv_anchor_info_label, labels.toString());
        TextView video = get(R.id.tv_anchor_info_video);
        switch (info.video_status) {
            case AnchorInfo.VIDEO_STATUS_CHECKING:
                video.setText(R.string.upload_video_status_checking);
                break;
            case AnchorInfo.VIDEO_STATUS_FAILED:
                video.setText(R.string.upload_video_status_failed);
                break;
            case AnchorInfo.VIDEO_STATUS_PASS:
                video.setText(info.video_description);
                break;
            // Any status value other than the three handled above shows the upload-again prompt.
            default:
                video.setText(R.string.upload_video_status_again);
                break;
        }
    }

    /**
     * Null becomes an empty string, so text left from an earlier fill is cleared instead of kept.
     */
    private void setText(int id, String text) {
        ((TextView) get(id)).setText(text == null ? "" : text);
    }
}
