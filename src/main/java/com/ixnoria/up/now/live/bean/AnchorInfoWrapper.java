/*
 * BaseModel subclass that carries an AnchorInfo in a public field and through a getter.
 */
package com.ixnoria.up.now.live.bean;

public class AnchorInfoWrapper extends BaseModel {
    public AnchorInfo ResultData;

    public AnchorInfo getResultData() {
        return ResultData;
    }
}
