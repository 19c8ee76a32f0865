/*
 * Holds one wheel-draw result: message flag, type, reward id, quantity, the gold and jackpot
 * balances after the draw, the remaining draw count and a result code, each with a plain getter
 * and setter.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 大转盘格式
 */
public class IMMsg19 {
	private int Msg;
	private int type;
	private int RewardID;
	/**
	 * The accessors are named getRewardId and setRewardId while the field is RewardID, so the
	 * property name derived from the getter is rewardId and does not match the field name.
	 */
	public int getRewardId() {
		return RewardID;
	}

	public void setRewardId(int rewardId) {
		this.RewardID = rewardId;
	}

	private long Quantity;
	private long AfterGold;
	private long JackpotGold;
	private int RestLotteryTimes;
	/**
	 * Starts at -2 rather than 0, so a result that was never set can be told apart from a real
	 * result of 0.
	 */
	private int result = -2;

	public long getJackpotGold() {
		return JackpotGold;
	}

	public int getType() {
		return type;
	}

	public long getQuantity() {
		return Quantity;
	}

	public void setQuantity(long quantity) {
		Quantity = quantity;
	}

	public long getAfterGold() {
		return AfterGold;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setAfterGold(long afterGold) {
		AfterGold = afterGold;
	}

	public void setJackpotGold(long jackpotGold) {
		JackpotGold = jackpotGold;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMsg() {
		return Msg;
	}

	public void setMsg(int msg) {
		Msg = msg;
	}

	public int getRestLotteryTimes() {
		return RestLotteryTimes;
	}

	public void setRestLotteryTimes(int restLotteryTimes) {
		RestLotteryTimes = restLotteryTimes;
	}

	/*
	 * 19(消息标志) 4(type 0 彩金不中奖，1 奖励道具，2 奖励金币，3获得彩金) 1(Rewardid ：
	 * 0 表示主播道具，1表示平台道具. 2表示提佣率) 2(id) 1(Quantity) 29(AfterGold)
	 * 奖励平台币剩余金币 31(JackpotGold)剩余彩金 34(RestLotteryTimes)剩余抽奖次数
	 */

}
