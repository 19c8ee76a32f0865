/*
 * Bottom action sheet built fully in code: a white card with a title and an item list, plus a
 * separate cancel button below it. The chained setters may run at any time; refresh writes the
 * stored values into the views once onCreateView has built them, and setUiBeforShow runs it again
 * before showing. Item taps go only to the registered callback.
 */
package com.ixnoria.up.now.live.ui.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnoria.up.now.live.ui.dialog.listener.OnOperItemClickL;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;

/**
 * 底部动作表：标题、一列选项和取消按钮。点选项回调 OnOperItemClickL（由回调方决定何时关闭），点取消直接关闭。
 * 外观设置可在显示前后调用，显示后调用会立即刷新。
 */
public class ActionSheetDialog extends BottomBaseDialog<ActionSheetDialog> {
    /**
     * Never null: a null argument becomes an empty array, so the adapter always has an array to
     * wrap.
     */
    private final String[] mItems;
    private String mTitle;
    /**
     * Title size in sp, default 13; the cancel text is fixed at 17.5 sp.
     */
    private float mTitleTextSizeSp = 13f;
    private int mItemTextColor = Color.parseColor("#44A2FF");
    private int mCancelTextColor = Color.parseColor("#44A2FF");
    /**
     * May be null or set late; it is read at tap time, so setting it after show still works.
     */
    private OnOperItemClickL mOnOperItemClickL;

    /**
     * Null until onCreateView runs; refresh checks mTvTitle to tell whether the views exist yet.
     */
    private TextView mTvTitle;
    private ListView mLv;
    private TextView mTvCancel;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, animateView);
        mItems = items == null ? new String[0] : items;
    }

    @Override
    public View onCreateView() {
        // 10 dp padding shared by the root, the title and the gap above cancel.
        int pad = dp(10);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        mTvTitle = new TextView(mContext);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextColor(Color.parseColor("#8F8F8F"));
        mTvTitle.setPadding(pad, pad, pad, pad);
        // Title and cancel rows both have a fixed height of 48 dp.
        card.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        mLv = new ListView(mContext);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener a tap does nothing and the sheet stays open.
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        card.addView(mLv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(card);

        mTvCancel = new TextView(mContext);
        mTvCancel.setText(android.R.string.cancel);
        mTvCancel.setGravity(Gravity.CENTER);
        mTvCancel.setBackgroundColor(Color.WHITE);
        mTvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // The top margin separates the cancel button from the card.
        lp.topMargin = pad;
        root.addView(mTvCancel, lp);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        refresh();
    }

    private void refresh() {
        // Before onCreateView the views are null; the values stay in the fields and setUiBeforShow
        // applies them later.
        if (mTvTitle == null) {
            return;
        }
        // Only null hides the title; an empty string keeps a blank 48 dp row visible.
        mTvTitle.setVisibility(mTitle == null ? View.GONE : View.VISIBLE);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSizeSp);
        mTvCancel.setTextColor(mCancelTextColor);
        // A new adapter is built on each refresh, so every setter call rebinds the whole list.
        mLv.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the platform row's TextView and restyles it on every bind, recycled rows
                // included.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(mItemTextColor);
                return tv;
            }
        });
    }

    /**
     * Like the other setters, it stores the value, refreshes if the views are built and returns
     * this for chaining.
     */
    public ActionSheetDialog title(String title) {
        mTitle = title;
        refresh();
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float textSizeSp) {
        mTitleTextSizeSp = textSizeSp;
        refresh();
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        mItemTextColor = color;
        refresh();
        return this;
    }

    /**
     * 取消按钮的文字颜色。
     */
    public ActionSheetDialog cancelText(int color) {
        mCancelTextColor = color;
        refresh();
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL l) {
        mOnOperItemClickL = l;
    }

    /**
     * Rounds to the nearest pixel: dp(10) at density 1.75 is 17.5, and adding 0.5 gives 18; at
     * 2.625 it is 26.25, which gives 26.
     */
    private int dp(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
