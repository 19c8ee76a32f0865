/*
 * Holds a response made of a ResultCode string and a ResultDataBean payload. The payload nests the
 * myRedpack string, a TaskListBean with three task slots, and three lists of record beans. All
 * nested classes are static, so each can be created without an outer instance. None of the types
 * contain logic: getters return their field as stored. Unset fields stay null for objects and
 * strings and 0 for int and long, so callers must null-check ResultData, taskList and each list
 * before use.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class RoomRedPackBean {

    /**
     * Kept as a String, so any check against a result code compares text, not numbers.
     */
    private String ResultCode;
    private ResultDataBean ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean resultData) {
        ResultData = resultData;
    }

    /**
     * Groups everything under ResultData. Setters store lists by reference and getters hand back
     * that same object, so a change made through a returned list is seen by every holder of this
     * bean.
     */
    public static class ResultDataBean {
        /**
         * A plain string; any numeric use requires parsing and handling null or non-numeric text.
         */
        private String myRedpack;
        private TaskListBean taskList;

        /**
         * Each of these lists is null until set, and a set list may also be empty, so iterate only
         * after a null check.
         */
        private List<ExchangeRecordsBean> exchangeRecords;
        private List<TaskDetailBean> taskDetail;
        private List<TomorrowListBean> tomorrowList;

        public String getMyRedpack() {
            return myRedpack;
        }

        public void setMyRedpack(String myRedpack) {
            this.myRedpack = myRedpack;
        }

        public TaskListBean getTaskList() {
            return taskList;
        }

        public void setTaskList(TaskListBean taskList) {
            this.taskList = taskList;
        }

        public List<ExchangeRecordsBean> getExchangeRecords() {
            return exchangeRecords;
        }

        public void setExchangeRecords(List<ExchangeRecordsBean> exchangeRecords) {
            this.exchangeRecords = exchangeRecords;
        }

        public List<TaskDetailBean> getTaskDetail() {
            return taskDetail;
        }

        public void setTaskDetail(List<TaskDetailBean> taskDetail) {
            this.taskDetail = taskDetail;
        }

        public List<TomorrowListBean> getTomorrowList() {
            return tomorrowList;
        }

        public void setTomorrowList(List<TomorrowListBean> tomorrowList) {
            this.tomorrowList = tomorrowList;
        }

        /**
         * Has exactly three fixed slots instead of a list, each with its own class. A slot that is
         * never set stays null, so each of getTask_1() to getTask_3() may return null.
         */
        public static class TaskListBean {
            private Task1Bean task_1;
            private Task2Bean task_2;
            private Task3Bean task_3;


            public Task1Bean getTask_1() {
                return task_1;
            }

            public void setTask_1(Task1Bean task_1) {
                this.task_1 = task_1;
            }

            public Task2Bean getTask_2() {
                return task_2;
            }

            public void setTask_2(Task2Bean task_2) {
                this.task_2 = task_2;
            }

            public Task3Bean getTask_3() {
                return task_3;
            }

            public void setTask_3(Task3Bean task_3) {
                this.task_3 = task_3;
            }

            /**
             * Task1Bean, Task2Bean and Task3Bean share a status and expiretime pair but have no
             * common supertype, so handling them uniformly needs code for each class.
             */
            public static class Task1Bean {
                /**
                 * expiretime is a long here, whereas Task2Bean and Task3Bean declare it int, so
                 * code treating the three tasks alike has to widen their values to long.
                 */
                private long expiretime;
                private int status;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public long getExpiretime() {
                    return expiretime;
                }

                public void setExpiretime(long expiretime) {
                    this.expiretime = expiretime;
                }
            }

            public static class Task2Bean {
                private int expiretime;
                private int status;


                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getExpiretime() {
                    return expiretime;
                }

                public void setExpiretime(int expiretime) {
                    this.expiretime = expiretime;
                }
            }

            public static class Task3Bean {
                private int expiretime;
                private int status;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getExpiretime() {
                    return expiretime;
                }

                public void setExpiretime(int expiretime) {
                    this.expiretime = expiretime;
                }
            }
        }


        /**
         * All eight fields are strings, including RedPack and Add_Time, so any arithmetic or time
         * handling must parse them and cope with null.
         */
        public static class ExchangeRecordsBean {
            private String ID;
            private String nickname;
            private String username;
            private String RedPack;
            private String Add_Time;
            private String Status;
            private String PayApp;
            private String Type;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getRedPack() {
                return RedPack;
            }

            public void setRedPack(String redPack) {
                RedPack = redPack;
            }

            public String getAdd_Time() {
                return Add_Time;
            }

            public void setAdd_Time(String add_Time) {
                Add_Time = add_Time;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String status) {
                Status = status;
            }

            public String getPayApp() {
                return PayApp;
            }

            public void setPayApp(String payApp) {
                PayApp = payApp;
            }

            public String getType() {
                return Type;
            }

            public void setType(String type) {
                Type = type;
            }
        }

        /**
         * Carries four strings per entry. rich_level is text here, so comparing levels needs
         * parsing first.
         */
        public static class TaskDetailBean {
            private String id;
            private String nickname;
            private String avatar;
            private String rich_level;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getRich_level() {
                return rich_level;
            }

            public void setRich_level(String rich_level) {
                this.rich_level = rich_level;
            }
        }

        /**
         * Mixes types: num is an int and Add_Time a long, while the other eight fields are
         * strings. ExchangeRecordsBean, by contrast, keeps Add_Time as a string, so the two cannot
         * share time-handling code unchanged.
         */
        public static class TomorrowListBean {

            private int num;
            private String ID;
            private String UserID;
            private String RedPack;
            private String OpenTime;
            private String Status;
            private String WinType;
            private long Add_Time;
            private String RoomID;
            private String RedType;



            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public long getAdd_Time() {
                return Add_Time;
            }

            public void setAdd_Time(long add_Time) {
                Add_Time = add_Time;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getOpenTime() {
                return OpenTime;
            }

            public void setOpenTime(String openTime) {
                OpenTime = openTime;
            }

            public String getRedPack() {
                return RedPack;
            }

            public void setRedPack(String redPack) {
                RedPack = redPack;
            }

            public String getRedType() {
                return RedType;
            }

            public void setRedType(String redType) {
                RedType = redType;
            }

            public String getRoomID() {
                return RoomID;
            }

            public void setRoomID(String roomID) {
                RoomID = roomID;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String status) {
                Status = status;
            }

            public String getUserID() {
                return UserID;
            }

            public void setUserID(String userID) {
                UserID = userID;
            }

            public String getWinType() {
                return WinType;
            }

            public void setWinType(String winType) {
                WinType = winType;
            }


        }
    }
}
