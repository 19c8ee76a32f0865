/*
 * Holds a single public string, set by the constructor and changeable afterwards.
 */
package com.ixnoria.up.now.live.event;

public class ActionParam {

    public String from;

    public ActionParam(String from){
        this.from = from;
    }
}
