/*
 * Extends Banner so that pages whose entry has type "2" or "4" show one line of text over their
 * image. setImages records each page's entry, and createPage builds each page and keeps the
 * overlay TextViews it creates. setMoney and setTextJackpot store the latest value and write it
 * into every kept view. start forgets the kept views before calling Banner's start, so later
 * updates reach only views created after that.
 */
package com.ixnoria.up.now.live.ui.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.up.now.live.bean.RoomBannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间活动横幅：在 Banner 的基础上，水晶商城页（type "2"）叠加显示余额，奖池页（type "4"）叠加显示奖池金额。
 */
public class RoomBanner extends Banner {
    private static final String TYPE_SHOP = "2";
    private static final String TYPE_JACKPOT = "4";
    /**
     * Entries parallel to the image list: index i gives the type of page i. Pages past the end of
     * this list get no overlay.
     */
    private final List<RoomBannerBean> mBanners = new ArrayList<>();
    private final List<TextView> mMoneyViews = new ArrayList<>();
    private final List<TextView> mJackpotViews = new ArrayList<>();
    /**
     * Kept so that overlays created later start with the latest value. A value set before the
     * pages exist is therefore not lost.
     */
    private String mMoney;
    private String mJackpot;

    public RoomBanner(Context context) {
        super(context);
    }

    public RoomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * banners 与 imageUrls 一一对应，给出每页的类型。
     */
    public RoomBanner setImages(List<String> imageUrls, List<RoomBannerBean> banners) {
        super.setImages(imageUrls);
        mBanners.clear();
        if (banners != null) {
            mBanners.addAll(banners);
        }
        return this;
    }

    public RoomBanner setMoney(String money) {
        mMoney = money;
        for (TextView tv : mMoneyViews) {
            tv.setText(money);
        }
        return this;
    }

    /**
     * 更新余额文字（同 setMoney）。
     */
    public void setTextMoney(String money) {
        setMoney(money);
    }

    public void setTextJackpot(String jackpot) {
        mJackpot = jackpot;
        for (TextView tv : mJackpotViews) {
            tv.setText(jackpot);
        }
    }

    /**
     * 奖池金币数，与 setTextJackpot 显示在同一处。
     */
    public void setJackpotGold(String gold) {
        setTextJackpot(gold);
    }

    @Override
    public Banner start() {
        // Views of the previous build would otherwise keep receiving updates and grow the lists on
        // every start.
        mMoneyViews.clear();
        mJackpotViews.clear();
        return super.start();
    }

    @Override
    protected View createPage(int position, Object url) {
        ImageView image = mImageLoader.createImageView(getContext());
        mImageLoader.displayImage(getContext(), url, image);
        // A position past the end of mBanners gets a null type and so a plain image. For example,
        // with 3 images and 2 entries, position 2 is plain.
        String type = position < mBanners.size() ? mBanners.get(position).getType() : null;
        if (!TYPE_SHOP.equals(type) && !TYPE_JACKPOT.equals(type)) {
            return image;
        }
        // The FrameLayout lets the text sit at the bottom centre over the full-size image.
        FrameLayout page = new FrameLayout(getContext());
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(10);
        text.setSingleLine(true);
        page.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Each overlay starts with the stored value (null until one is set) and is registered so
        // that later setMoney or setTextJackpot calls reach it.
        if (TYPE_SHOP.equals(type)) {
            text.setText(mMoney);
            mMoneyViews.add(text);
        } else {
            text.setText(mJackpot);
            mJackpotViews.add(text);
        }
        return page;
    }
}
