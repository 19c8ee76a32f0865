/*
 * Gson model in three levels: the envelope, the day's DailyCharge with the amount recharged and
 * its tiers, and per tier a list of Reward items; the tier flags are exposed as booleans through
 * isCompleted and isReceived.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * 每日充值奖励（Gson）：ResultData 是当天的充值任务和各档奖励。
 */
public class DailyChargeReward {

    /**
     * Names match the JSON keys as written, since no SerializedName is used.
     */
    private String ResultCode;
    private String ResultMsg;
    private DailyCharge ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public DailyCharge getResultData() {
        return ResultData;
    }

    public static class DailyCharge {

        private int recharged_beans;
        /**
         * Null when the reply has no "task" list.
         */
        private List<RewardInfo> task;

        public int getRecharged_beans() {
            return recharged_beans;
        }

        public List<RewardInfo> getTask() {
            return task;
        }

        /** 一档奖励：充值满 beans 豆可领 reward；completed/received 为 1 表示已达成/已领取 */
        public static class RewardInfo {
            private int beans;
            private int completed;
            private int received;
            private List<Reward> reward;

            public int getBeans() {
                return beans;
            }

            public boolean isCompleted() {
                // Only exactly 1 counts: 0, 2 or a missing field, which reads as 0, all give
                // false.
                return completed == 1;
            }

            public boolean isReceived() {
                // Same rule as isCompleted; a tier can be completed and not yet received.
                return received == 1;
            }

            public List<Reward> getReward() {
                return reward;
            }

            public static class Reward {
                private String num;
                private String img;

                /**
                 * Kept as text, so it is shown as sent rather than parsed.
                 */
                public String getNum() {
                    return num;
                }

                public String getImg() {
                    return img;
                }
            }
        }
    }
}
