// Stand-in for the missing part of the bundled gift library (org.lanbenex.giftlibrary): queues gifts and plays them in the GiftFrameLayoutNew slots, counting combos per gift key.
package org.lanbenex.giftlibrary.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

public class GiftControlNew implements GiftFrameLayoutNew.LeftGiftAnimationStatusListener {

    private final List<GiftFrameLayoutNew> layouts = new ArrayList<>();
    /**
     * 等待空闲槽位的礼物
     */
    private final List<GiftModel> queue = new ArrayList<>();

    public void a(GiftFrameLayoutNew... giftLayouts) {
        setGiftLayout(giftLayouts);
    }

    public void a(GiftModel gift) {
        loadGift(gift);
    }

    public void b() {
        cleanAll();
    }

    public void setGiftLayout(GiftFrameLayoutNew... giftLayouts) {
        layouts.clear();
        for (int i = 0; i < giftLayouts.length; i++) {
            GiftFrameLayoutNew layout = giftLayouts[i];
            layout.setIndex(i);
            layout.setGiftAnimationListener(this);
            layouts.add(layout);
        }
    }

    /**
     * 同一 key 正在显示则连击累加；已在排队则合并数量；否则入队。
     */
    public synchronized void loadGift(GiftModel gift) {
        if (gift == null) {
            return;
        }
        for (GiftFrameLayoutNew layout : layouts) {
            if (layout.isShowing() && gift.getGiftId() != null && gift.getGiftId().equals(layout.getCurrentGiftId())) {
                layout.addCount(gift.getGiftCount(), gift.getType());
                layout.setSendGiftTime(gift.getCreateTime());
                return;
            }
        }
        for (GiftModel queued : queue) {
            if (queued.getGiftId() != null && queued.getGiftId().equals(gift.getGiftId())) {
                queued.setGiftCount(queued.getGiftCount() + gift.getGiftCount());
                queued.setType(gift.getType());
                queued.setCreateTime(gift.getCreateTime());
                return;
            }
        }
        queue.add(gift);
        showGift();
    }

    private synchronized void showGift() {
        for (GiftFrameLayoutNew layout : layouts) {
            if (queue.isEmpty()) {
                return;
            }
            if (layout.isAvailable() && !layout.isShowing()) {
                GiftModel gift = queue.remove(0);
                if (layout.bindGift(gift)) {
                    layout.setAvailable(false);
                    layout.setCurrentShowStatus(true);
                    layout.startEnterAnimation().start();
                }
            }
        }
    }

    /**
     * 槽位计数结束：退场后释放槽位并显示下一个
     */
    @Override
    public synchronized void onGiftAnimationEnd(int index) {
        if (index < 0 || index >= layouts.size()) {
            return;
        }
        final GiftFrameLayoutNew layout = layouts.get(index);
        layout.setCurrentShowStatus(false);
        AnimatorSet exit = layout.startExitAnimation();
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.setAvailable(true);
                showGift();
            }
        });
        exit.start();
    }

    public synchronized void cleanAll() {
        queue.clear();
        for (GiftFrameLayoutNew layout : layouts) {
            layout.release();
        }
        layouts.clear();
    }
}
