/*
 * Response wrapper that holds an address result with a status, a message and the server time.
 */
package com.ixnoria.up.now.live.bean;

import java.io.Serializable;

public class AddressModel implements Serializable {
    public AddressDtailsEntity Result;
    public int Status;
    public String Msg;
    public String ServerTime;
}
