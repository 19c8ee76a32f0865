/*
 * Loads the turntable introduction once and replays it to observers. get fetches when nothing is
 * cached or when its flag is true; otherwise it notifies at once with the stored object. Observers
 * get the same argument type on both paths.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.up.now.live.bean.TurnableIntroduce;
import com.ixnoria.up.now.live.http.HttpApiProxy;

import java.util.Observer;

public class TurnableIntroModel extends Model {


    private TurnableIntroduce mTuanableIntroduce;

    public TurnableIntroModel(Observer observer) {
        super(observer);
    }

    public void get(boolean cached) {
        // A true flag forces a new request even when a value is cached.
        if (mTuanableIntroduce == null || cached) {
            // Only a success callback is supplied, so observers are not notified when the request
            // fails.
            HttpApiProxy.getTurnableIntroduce(new RetrofitCallback<TurnableIntroduce>() {
                @Override
                public void onSuccess(TurnableIntroduce msg) {
                    mTuanableIntroduce = msg;
                    setChanged();
                    notifyObservers(mTuanableIntroduce);
                }
            });
        } else {
            setChanged();
            notifyObservers(mTuanableIntroduce);
        }
    }

    public TurnableIntroduce getTuanableIntroduce() {
        return mTuanableIntroduce;
    }

}
