/*
 * Contract for the hot-screen presenter: start banner loading, then release it on destroy.
 */
package com.ixnoria.up.now.live.mvp.presenter;

public interface IHotPresenter {
    void getBannerDate();
    void destroy();
}
