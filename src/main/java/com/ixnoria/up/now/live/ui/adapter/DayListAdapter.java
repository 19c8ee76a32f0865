/*
 * A BaseAdapter for a ranking list that shows the entries after the first three of its list. Row
 * position p reads list index p+3, so getCount and getView have to keep the same offset. Each row
 * shows the rank number, nickname, rich level with its background, score and gender icon, and
 * loads the avatar through Glide. Views are recycled through a ViewHolder kept as the view's tag,
 * and that holder's boundPosition stops a late image result from landing on a row that has since
 * been reused.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.RankListBeanNew;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.widget.CircleImageView;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;

import java.util.List;

public class DayListAdapter extends BaseAdapter {
	Context ctx;
	private List<RankListBeanNew.DataBean> list;
	private GetLevelResBean getLevelResBean = ResourceUtils.getmResBean();
	private String strlevel;
	private String selfid;

	public DayListAdapter(Context ctx,
						  List<RankListBeanNew.DataBean> list,String selfid){
		this.ctx = ctx;
		this.list = list;
		this.selfid = selfid;
	}
	// The first three entries are shown elsewhere, so this list starts at the fourth.
	@Override
	public int getCount() {
		// The count is clamped to 0 so that fewer than three entries never give a negative count;
		// for example, 10 entries give 7 rows and 2 entries give 0.
		return	list.size()-3>=0?list.size()-3:0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		// A fresh view is inflated and its child views are cached in a new holder stored as the
		// tag; a recycled view reuses the holder from its tag, so no lookups are repeated.
		if(convertview == null){
			holder = new ViewHolder();
			view = View.inflate(ctx, R.layout.lv_item_rankingpager, null);
			holder.tvCode = (TextView)view.findViewById(R.id.user_top_num);
			holder.tvName = (TextView)view.findViewById(R.id.user_name);
			holder.tvLevel = (TextView)view.findViewById(R.id.user_level);
			holder.tvValue = (TextView)view.findViewById(R.id.user_value);
			holder.ivHead = (CircleImageView)view.findViewById(R.id.user_head);
			holder.ivgender = (ImageView)view.findViewById(R.id.user_gender);
			holder.llparent = (LinearLayout) view.findViewById(R.id.ll_ranking_item_parent);
			view.setTag(holder);
		}else{
			view = convertview;
			holder = (ViewHolder)view.getTag();
		}
		// The rank shown counts from one and skips the three hidden entries, so position 0 shows
		// "No.4" and reads list index 3.
		int rank = position+1+3;
		holder.tvCode.setText("No."+rank);
		holder.tvName.setText(this.list.get(position+3).nickname);
		final int richlevel = (list.get(position+3).richlevel);
		holder.tvValue.setText(String.valueOf(list.get(position+3).score));
		try {
			holder.tvLevel.setText(String.valueOf(richlevel));

			holder.tvLevel.setBackgroundResource(ResourceUtils.getRichBackground(richlevel));
			final ViewHolder finalViewHolder = holder;
			// Recycled views share one holder, so this records the position the holder shows now;
			// each Glide callback below compares it with the position it captured.
			finalViewHolder.boundPosition = position;
			Glide.with(ctx).load(list.get(position+3).avatar).asBitmap().into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
					// If the view was rebound to another row while the image loaded, the result is
					// dropped so it does not overwrite that row's avatar or click target.
					if (finalViewHolder.boundPosition != position) {
						return;
					}
					finalViewHolder.ivHead.setImageBitmap(resource);
					// The profile click is attached only once the avatar request finishes. Until
					// then the row has no click of its own; a reused view keeps its earlier
					// listener. The entry is passed to the profile screen as JSON.
					finalViewHolder.llparent.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							OtherMessageActivityNew.jumpToUserInfoActivity(ctx,JsonUtil.toJson(list.get(position+3)),"video");
						}
					});
				}

				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					super.onLoadFailed(e, errorDrawable);
					if (finalViewHolder.boundPosition != position) {
						return;
					}
					// On failure the row shows the placeholder icon and still gets the same
					// profile click as on success.
					finalViewHolder.ivHead.setImageResource(R.drawable.no_icon_tip2x);
					finalViewHolder.llparent.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							OtherMessageActivityNew.jumpToUserInfoActivity(ctx,JsonUtil.toJson(list.get(position+3)),"video");
						}
					});
				}
			});
		}catch (Exception e){

		}
		// A gender of 0 shows the girl icon, and every other value shows the boy icon.
		if(list.get(position+3).gender == 0){
			holder.ivgender.setImageResource(R.drawable.girl);
		}else{
			holder.ivgender.setImageResource(R.drawable.boy);
		}
		return view;
	}

	class ViewHolder{

		TextView tvCode;
		CircleImageView ivHead;
		ImageView ivgender;
		TextView tvLevel;
		TextView tvName;
		TextView tvValue;
		LinearLayout llparent;
		/**
		 * -1 is never a real position, so a holder counts as unbound until getView first sets it.
		 */
		int boundPosition = -1;
	}
}
