package com.ixnoria.up.now.live.ui.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.banner.listener.OnBannerListener;
import com.ixnoria.up.now.live.ui.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：setImages + setImageLoader 后 start 建页，每页一张图，点击回调 OnBannerListener。
 * 页码就是图片序号（从 0 开始，没有首尾假页）；自动播放时每 3 秒翻一页，最后一页后回到第一页。
 */
public class Banner extends FrameLayout {
    private static final long DELAY_TIME = 3000;
    protected final List<Object> mImageUrls = new ArrayList<>();
    protected ImageLoader mImageLoader;
    private final ViewPager mViewPager;
    private final List<View> mPages = new ArrayList<>();
    private OnBannerListener mListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private boolean mAutoPlay = true;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mPages.size();
            if (count > 1 && mAutoPlay) {
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
                postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        removeCallbacks(mPlayTask);
        if (autoPlay && !mPages.isEmpty()) {
            postDelayed(mPlayTask, DELAY_TIME);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * 按当前图片重新建页并从第一页开始。
     */
    public Banner start() {
        removeCallbacks(mPlayTask);
        mPages.clear();
        for (int i = 0; i < mImageUrls.size(); i++) {
            final int position = i;
            View page = createPage(i, mImageUrls.get(i));
            page.setId(R.id.banner_page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            mPages.add(page);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(0, false);
        if (mAutoPlay) {
            postDelayed(mPlayTask, DELAY_TIME);
        }
        return this;
    }

    /**
     * 建第 position 页，子类可以在图片上叠加内容。
     */
    protected View createPage(int position, Object url) {
        android.widget.ImageView imageView = mImageLoader.createImageView(getContext());
        mImageLoader.displayImage(getContext(), url, imageView);
        return imageView;
    }

    /**
     * 页面销毁时调用：停止轮播并清掉所有页。
     */
    public void releaseBanner() {
        removeCallbacks(mPlayTask);
        mPages.clear();
        mViewPager.setAdapter(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mPlayTask);
        if (mAutoPlay && !mPages.isEmpty()) {
            postDelayed(mPlayTask, DELAY_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mPlayTask);
    }
}
