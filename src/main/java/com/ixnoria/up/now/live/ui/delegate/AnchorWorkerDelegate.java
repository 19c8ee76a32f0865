/*
 * View holder for the anchor workbench: it loads the avatar and level images through GlideUtil
 * with the root view's context, shows the anchor-type row and sets any rows' visibility by id.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.utils.other.GlideUtil;

/**
 * 主播工作台：头像、财富等级图标，以及直播间管理、主播资料、统计、主播类型几栏。
 */
public class AnchorWorkerDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_anchor_worker_delegate;
    }

    public void setAvater(String url) {
        // Circle-cropped, while the level icon below loads without any shape.
        GlideUtil.disPlayImageCircleByUrl(getRootView().getContext(), url, (ImageView) get(R.id.iv_anchorinfo_avatar));
    }

    public void setUserLevel(String levelPicUrl) {
        GlideUtil.disPlayByUrl(getRootView().getContext(), levelPicUrl, (ImageView) get(R.id.iv_anchorinfo_level));
    }

    /**
     * 显示“主播类型”一栏；1v1 主播（liveClass 为 "3"）显示 1v1 类型。
     */
    public void setUserType(UserLoginBean.ResultDataBean data) {
        get(R.id.cl_anchor_type).setVisibility(android.view.View.VISIBLE);
        // Putting the constant first means a null liveClass just fails the check; any other class
        // keeps the layout's default text, but the row is still shown.
        if ("3".equals(data.getLiveClass())) {
            ((TextView) get(R.id.tv_anchorinfo_type_value)).setText(R.string.anchorinfo_anchor_type_1v1);
        }
    }

    /**
     * 把 ids 这些栏设为 visibility（View.VISIBLE / GONE ...）。
     */
    public void setItemVisible(int visibility, int... ids) {
        // Applies the same visibility to each id, and no ids changes nothing; for example
        // setItemVisible(View.GONE, idA, idB) hides two rows.
        for (int id : ids) {
            get(id).setVisibility(visibility);
        }
    }
}
