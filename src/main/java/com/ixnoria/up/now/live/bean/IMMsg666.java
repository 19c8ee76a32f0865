/*
 * Public-field holder for game connection strings (id, ip, port, room, url), user and room IDs,
 * and game_authority.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg666 {
    public int Msg;
    public String nowgameid;
    public String gameport;
    public String gameroomid;
    public String gameip;
    public String gameurl;
    public int userId;
    public String roomId;
    public int re_roomid;
    public int game_authority;

}
