/*
 * BaseModel response that carries one nested user record.
 */
package com.ixnoria.up.now.live.bean;

public class Balance extends BaseModel{

    public User user;

    public static class User {
        public String  balance;
        public int first;
        public String id;

        /**
         * True only when first equals 1; 0 or any other number gives false.
         */
        public boolean frist() {
            return first == 1;
        }
    }
}
