/*
 * Public-field holder of a Msg code, two actors' int user and room IDs, jionState and actime.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg35 {

    public int Msg;
    public int actor1UserID;
    public int actor1RoomID;
    public int actor2UserID;
    public int actor2RoomID;
    public int jionState;
    public int actime;
}
