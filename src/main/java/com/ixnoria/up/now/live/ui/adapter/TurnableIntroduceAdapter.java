/*
 * Pager adapter for turnable intro items: createItemView inflates item_turnable_intro for a page,
 * bindView fills its text with the item's description, and getPageTitle returns the item's title,
 * so each page's label and body come from the same item at that position.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.TurnableIntroduce;

public class TurnableIntroduceAdapter extends BasePagerAdapter<TurnableIntroduce.Item> {

    @Override
    protected void bindView(View convertView, int position) {
        TextView tvIntro = (TextView) convertView.findViewById(R.id.tv_turnable_intro);
        tvIntro.setText(getItem(position).getDescription());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return getItem(position).getTitle();
    }

    @Override
    protected View createItemView(@NonNull ViewGroup container, int position, int viewType) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.item_turnable_intro, null);
    }
}
