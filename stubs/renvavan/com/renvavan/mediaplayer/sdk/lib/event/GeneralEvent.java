// Stand-in for the status texts of the bundled CNC player (not served): one text per status code
// the player reports; unknown codes have none (null).
package com.renvavan.mediaplayer.sdk.lib.event;

import android.util.SparseArray;

public class GeneralEvent {
    private static final SparseArray<String> EVENTS = new SparseArray<>();

    static {
        EVENTS.put(400, "HTTP 400 请求错误");
        EVENTS.put(401, "HTTP 401 未授权");
        EVENTS.put(403, "HTTP 403 禁止访问");
        EVENTS.put(404, "HTTP 404 地址不存在");
        EVENTS.put(499, "HTTP 4xx 客户端错误");
        EVENTS.put(599, "HTTP 5xx 服务器错误");
        EVENTS.put(1001, "创建播放器");
        EVENTS.put(1002, "正在结束录制");
        EVENTS.put(1003, "录制完成");
        EVENTS.put(1101, "配置参数不合法, 已恢复默认值");
        EVENTS.put(1103, "播放器状态已恢复");
        EVENTS.put(1104, "缺少SDK配置");
        EVENTS.put(1108, "播放地址无效");
        EVENTS.put(1110, "录制失败");
        EVENTS.put(1113, "当前渲染方式不支持截图");
        EVENTS.put(1114, "播放器内部提示");
        EVENTS.put(1116, "代理服务器错误");
        EVENTS.put(1501, "录制路径不可用");
        EVENTS.put(1503, "网络或读写错误");
        EVENTS.put(2001, "鉴权失败");
        EVENTS.put(3402, "文件或地址不存在");
        EVENTS.put(3403, "连接超时");
        EVENTS.put(3441, "HEVC硬解检测完成");
        EVENTS.put(5401, "播放器准备完成");
        EVENTS.put(5441, "HEVC解码状态已上报");
    }

    public static String getEventString(int code) {
        return EVENTS.get(code);
    }
}
