// Stand-in for the RongCloud IMKit 2.x list data callback (not served).
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
