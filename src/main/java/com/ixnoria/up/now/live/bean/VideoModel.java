/*
 * Model shared by the query and upload calls for the verification video, with public fields set
 * directly by parsing.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * 主播认证视频（fastjson）：查询时 Info 是已传的视频（最多两条，第二条是待审核的新视频）；
 * 上传后 ThumUrl、Url 是封面和视频的地址。
 */
public class VideoModel extends BaseModel {

    public List<VideoInfo> Info;
    public String ThumUrl;
    public String Url;

    public boolean isEmpty() {
        // Treats a missing list and an empty list alike, so callers can test for "no video"
        // without a separate null check.
        return Info == null || Info.isEmpty();
    }

    /** status：1 审核通过，2 未通过，其他为审核中 */
    public static class VideoInfo {
        public String thumbnail;
        public String video;
        public int status;

        public String getThumbnail() {
            return thumbnail;
        }

        public String getVideo() {
            return video;
        }

        /**
         * A status other than 1 or 2 makes both pass() and failed() false, and that is how the
         * pending state is detected.
         */
        public boolean pass() {
            return status == 1;
        }

        public boolean failed() {
            return status == 2;
        }
    }
}
