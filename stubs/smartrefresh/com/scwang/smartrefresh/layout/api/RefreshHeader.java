// Stand-in for SmartRefreshLayout 1.1's RefreshHeader (not served): the header type the listener callbacks name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
