/*
 * Extends BaseModel with a public ResultData list of Label objects.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class LabelModel extends BaseModel{
    public List<Label> ResultData;


}
