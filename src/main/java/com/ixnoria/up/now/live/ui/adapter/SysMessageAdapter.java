package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.okhttpbean.response.SysNoticeResp;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;

import java.util.List;

public class SysMessageAdapter extends CommRecycleAdapter<SysNoticeResp.ResultDataBean> {

	/**
	 * Loaded once when the adapter is created. If it is null, every row binds without a type icon.
	 */
	private List<GetLevelResBean.NoticeTypeDataBean> noticeTypeData = ResourceUtils.getmResBean().getNoticeTypeData();

	public SysMessageAdapter(List<SysNoticeResp.ResultDataBean> resultDataBeanList, Context context, int layoutId) {
		super(resultDataBeanList, context, layoutId);
	}

	@Override
	public void convert(CommRecycleViewHolder holder, final SysNoticeResp.ResultDataBean resultDataBean) {
		holder.setText(R.id.tv_title, resultDataBean.getTitle());
		holder.setText(R.id.tv_contnet, resultDataBean.getContent());
		holder.setText(R.id.tv_time, resultDataBean.getADDTIME());
		// A recycled row still holds the icon of its earlier notice, so it is cleared first.
		holder.setImage(R.id.iv, null);
		if (noticeTypeData != null) {
			for (int i = 0; i < noticeTypeData.size(); i++) {
				// The first matching notice type sets the icon, and no match leaves the icon
				// empty. getNotice_type() must not be null.
				if (resultDataBean.getNotice_type().equals(noticeTypeData.get(i).getNoticetype())) {
					holder.setImage(R.id.iv, noticeTypeData.get(i).getPic());
					break;
				}
			}
		}
	}
}
