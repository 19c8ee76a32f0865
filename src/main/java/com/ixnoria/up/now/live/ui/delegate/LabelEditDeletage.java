/*
 * Drives the label-editing screen: it shows the finish button in a disabled look, sets the title,
 * and starts the counter at 0 of 0. Two TagFlowLayouts are then filled from lists the caller
 * supplies: added labels with a close icon, and recommended labels coloured by their selected
 * flag. The caller updates the counter and the finish state as labels change. Close-icon clicks
 * are reported through OnSubViewClickListener together with the tag's position.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.Label;
import com.ixnoria.up.now.live.ui.flowlayout.FlowLayout;
import com.ixnoria.up.now.live.ui.flowlayout.TagAdapter;
import com.ixnoria.up.now.live.ui.flowlayout.TagFlowLayout;

import java.util.List;

public class LabelEditDeletage extends AppDelegate {
    /**
     * Read each time an added-label view is built, so it must be set before initAddedTagFlowLayout
     * builds its views, or those views get no close handler.
     */
    private OnSubViewClickListener mSubViewClickListener;

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) get(R.id.tv_finish)).setVisibility(View.VISIBLE);//完成
        ((TextView) get(R.id.tv_title)).setText(R.string.anchorinfo_label);//标签
        // Finish starts non-clickable and the counter starts at 0 of 0 until the caller reports
        // real numbers.
        setStatusToFinishView(false);
        changeViewWhenCountChanged(0, 0);
    }

    /**
     * - 底部已经添加的标签数量 & 已选
     */
    public void changeViewWhenCountChanged(int current, int max) {
        // The format string receives current and max in that order; for example 3 and 10 fill its
        // two placeholders.
        String txt = String.format(getActivity().getResources().getString(R.string.anchorinfo_anchor_labeled), current, max);
        ((TextView) get(R.id.tv_added_Labels)).setText(txt);
    }

    /**
     * - 底部已经添加的标签
     */
    public void initAddedTagFlowLayout(List<Label> addedLabels) {
        ((TagFlowLayout) get(R.id.tfl_added_label)).setAdapter(new TagAdapter<Label>(addedLabels) {
            @Override
            public View getView(FlowLayout parent, int position, Label label) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.layout_label_item, null, false);
                // Falls back to name when label is null or empty.
                if (TextUtils.isEmpty(label.label))
                    ((TextView) (view.findViewById(R.id.tv_label))).setText(label.name);
                else
                    ((TextView) (view.findViewById(R.id.tv_label))).setText(label.label);

                // Checked when the view is built; a listener set later does not reach views that
                // already exist.
                if (mSubViewClickListener != null)
                    view.findViewById(R.id.iv_close_label).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Second check covers a listener replaced with null after the view was
                            // built.
                            if (mSubViewClickListener != null) {
                                // position is the tag's index in addedLabels, so the caller can
                                // remove that entry.
                                mSubViewClickListener.onClick(v, position);
                            }
                        }
                    });
                return view;
            }
        });
    }

    /**
     * 设置完成按钮 revision
     *
     * @param clickable
     */
    public void setStatusToFinishView(boolean clickable) {
        TextView view = (TextView) get(R.id.tv_finish);
        // White means active and 80% white means inactive; clickability changes together with the
        // colour.
        view.setTextColor(getActivity().getResources().getColor(clickable ? R.color.whilt : R.color.white_80));
        view.setClickable(clickable);
    }

    /**
     * -主播推荐的标签 & 设置默认状态
     */
    public void initReCommandTagFlowLayout(List<Label> recommandLabels) {
        ((TagFlowLayout) get(R.id.tfl_recommand_label)).setAdapter(new TagAdapter<Label>(recommandLabels) {
            @Override
            public View getView(FlowLayout parent, int position, Label label) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.layout_label_item_unselected, null, false);
                TextView labelView = (TextView) view.findViewById(R.id.tv_label);
                labelView.setText(label.label);
                // Selected recommendations are greyed out with the history background, and
                // unselected ones are pink with the unselected background.
                labelView.setTextColor(getActivity().getResources().getColor(label.selected ? R.color._777777 : R.color._ff1b5d));
                labelView.setBackgroundResource(label.selected ? R.drawable.bg_label_selected_histoory : R.drawable.bg_label_unselected);
                return view;
            }
        });
    }

    /**
     * - 设置TagFlowLayout的抬起监听事件
     * @param id
     */
    public void setOnTagClickListener(int id, TagFlowLayout.OnTagClickListener listener) {
        ((TagFlowLayout) get(id)).setOnTagClickListener(listener);
    }

    /**
     * 设置删除监听
     */
    public void setSubViewClickListener(OnSubViewClickListener subViewClickListener) {
        mSubViewClickListener = subViewClickListener;
    }


    /**
     * 获取adapter
     */
    public TagAdapter getAdapterbyId(int id) {
        // The view for id must be a TagFlowLayout, or the cast throws ClassCastException.
        return ((TagFlowLayout) get(id)).getAdapter();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_anchor_info_label;//最外层Layout
    }

    /**
     * Receives the clicked close view and the index of its label in the added list.
     */
    public interface OnSubViewClickListener {
        void onClick(View view, int position);
    }
}
