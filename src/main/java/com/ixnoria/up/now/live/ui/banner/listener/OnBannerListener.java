package com.ixnoria.up.now.live.ui.banner.listener;

/**
 * 横幅点击，position 从 0 开始，对应 setImages 里的顺序。
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
