/*
 * Extends BaseModel with a Label list that can also be read through getResultData.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class LabelWrapper extends BaseModel {
    public List<Label> ResultData;
    public List<Label> getResultData() {
        return ResultData;
    }


}
