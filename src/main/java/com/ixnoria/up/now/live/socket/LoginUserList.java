/*
 * Requests a page of the user list: a Msg number plus page size and page number, sent as JSON and
 * wrapped by MessageWraper.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录到达后获取用户列表
 */
public class LoginUserList extends DDMessage {

    private int msg;
    private int num_per_page;
    private int pagination;


    public LoginUserList(int msg, int num_per_page, int pagination) {
        this.msg = msg;
        this.num_per_page = num_per_page;
        this.pagination = pagination;
    }


    @Override
    public byte[] getMessageByte() {
        Map<String, Object> Message = new HashMap<>();
        Message.put("Msg", msg);
        // The keys carry a trailing N that the field names lack.
        Message.put("num_per_pageN", num_per_page);
        Message.put("paginationN", pagination);
        JSONObject json = new JSONObject(Message);
        return new MessageWraper(json.toString()).getWrapedMessage();

    }
}
