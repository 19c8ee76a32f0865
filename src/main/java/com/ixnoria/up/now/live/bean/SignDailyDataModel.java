/*
 * Models a sign-in response as a BaseModel: an int code, a message and a Data payload, with
 * success() true only for code 200. Data carries a week period, pages of reward items held as a
 * list of lists, and int flags. Helper methods turn those flags into booleans by comparing them
 * with 1 or 0.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class SignDailyDataModel extends BaseModel{

    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public boolean success() {
        // Any other code counts as failure, including 0 from a field that was never set.
        return this.code == 200;
    }

    @Override
    public boolean loginExpire() {
        // Adds nothing over the inherited check, so whatever BaseModel decides is returned
        // unchanged.
        return super.loginExpire();
    }

    public static class Data {
        //本周表示时间段
        private Peroid week_time;
        /**
         * 每页的礼物列表, 每项包含 gift_id、status、name、pic
         */
        private List<List<Item>> list;
        //第一次访问为1
        private int check_sign;
        /**
         * 1 今天已签到
         * 0 今天未签到
         */
        private int sign_status;
        //当前处于list的哪一页
        private int curIndex;

        /**
         * Returned as stored. Nothing here checks it against the size of list, so callers must
         * bound it before indexing.
         */
        public int getCurIndex() {
            return curIndex;
        }

        public void setCurIndex(int curIndex) {
            this.curIndex = curIndex;
        }

        public List<List<Item>> getList() {
            return list;
        }

        public void setList(List<List<Item>> list) {
            this.list = list;
        }

        /**
         * Only check_sign equal to 1 gives true; 0 or any other value gives false.
         */
        public boolean isFirstRequest() {
            return this.check_sign == 1;
        }

        /**
         * True only when sign_status is 1. A value such as 2 gives false, just as 0 does.
         */
        public boolean hasSighed() {
            return this.sign_status == 1;
        }

        public int getCheckSign() {
            return check_sign;
        }


        public void setCheck_sign(int check_sign) {
            this.check_sign = check_sign;
        }

        public int getSignStatus() {
            return sign_status;
        }

        public void setSign_status(int sign_status) {
            this.sign_status = sign_status;
        }

        public Peroid getWeekTime() {
            return week_time;
        }

        public void setWeek_time(Peroid week_time) {
            this.week_time = week_time;
        }


        public static class Peroid {
            private String week_start;
            private String week_end;
            public String getWeekStart() {
                return week_start;
            }
            public void setWeek_start(String week_start) {
                this.week_start = week_start;
            }
            public String getWeekEnd() {
                return week_end;
            }
            public void setWeek_end(String week_end) {
                this.week_end = week_end;
            }
            public String getPeroid() {
                // Joins the two ends with " - ", so start "a" and end "b" give "a - b". A null end
                // appears as the text null.
                return week_start + " - " + week_end;
            }
        }

        public static class Item {
            private int gift_id;
            private int status;
            private String name;
            private String pic;
            public int getGiftId() {
                return gift_id;
            }
            public void setGift_id(int gift_id) {
                this.gift_id = gift_id;
            }
            public int getStatus() {
                return status;
            }
            public void setStatus(int status) {
                this.status = status;
            }
            public String getName() {
                return name;
            }
            public void setName(String name) {
                this.name = name;
            }
            public String getPic() {
                return pic;
            }
            public void setPic(String pic) {
                this.pic = pic;
            }
            /**
             * got() and canGet() test status against 1 and 0 respectively. Any other status makes
             * both false, and no status makes both true.
             */
            public boolean got() {
                return this.status == 1;
            }
            public boolean canGet() {
                return this.status == 0;
            }

        }
    }
}
