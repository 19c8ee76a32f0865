/*
 * Response model that adds two lists to BaseModel: ResultData of OtherResp entries and ResultHz of
 * OneToOneAnchorInfo.ResultHzBean entries.
 */
package com.ixnoria.up.now.live.bean;

import com.ixnoria.up.now.live.okhttpbean.response.OneToOneAnchorInfo;
import com.ixnoria.up.now.live.okhttpbean.response.OtherResp;

import java.util.List;

public class UserCardInfo extends BaseModel {

    public List<OtherResp> ResultData;
    public List<OneToOneAnchorInfo.ResultHzBean> ResultHz;
}
