// Stand-in for the RongCloud IMKit 2.x unread count observer (not served).
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
