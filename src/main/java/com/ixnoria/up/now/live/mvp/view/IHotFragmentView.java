/*
 * Receives banner strings and the parsed banner list bean in one call.
 */
package com.ixnoria.up.now.live.mvp.view;

import com.ixnoria.up.now.live.bean.GetBannerLIstBean;

import java.util.List;

public interface IHotFragmentView {
    void setHotBannerUi(final List<String> data, final GetBannerLIstBean bannerListBeen);
}
