/*
 * Declares callbacks a game view uses to leave, open the knapsack or top-up, and update counts.
 */
package com.ixnoria.up.now.live.liveroom.view;

public interface IGameView {
    void finishAndCancle();//游戏的右上角的返回

    void getKnapsack();//获取背包

    void goToChongZhi();

    void setAcBannerNum(String type);//活动link开关

    void setN2jexitRoomisFinish(boolean b);

    void setHuoLiNum(long levelScore);

    void setMyBeanNum(String mybeannum);
}
