// Stand-in for SmartRefreshLayout 1.1's RefreshLayout API (not served): what a listener may call back on the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** finishRefresh(delayed)：延时 delayed 毫秒后结束刷新 */
    RefreshLayout d(int delayed);
}
