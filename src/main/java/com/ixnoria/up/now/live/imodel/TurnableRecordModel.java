/*
 * Loads the turntable record list and caches it, notifying observers with no argument on every
 * path; getData then returns the cached list. A new request is made when the flag is true, nothing
 * is cached, or the cached list is empty. Otherwise observers are notified at once.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.up.now.live.bean.ListMode;
import com.ixnoria.up.now.live.bean.TurnableRecordItem;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.http.HttpApiProxy;

import java.util.List;
import java.util.Observer;

public class TurnableRecordModel extends Model {

    /**
     * Package-private; holds the last successful response.
     */
    ListMode<TurnableRecordItem> mData;

    public TurnableRecordModel(Observer observer) {
        super(observer);
    }

    public void get(boolean cached) {
        if (cached || mData == null || CheckHelper.isListEmpty(mData.getArray_data())) {
            HttpApiProxy.getTurnableRecord(new RetrofitCallback<ListMode<TurnableRecordItem>>() {
                @Override
                public void onSuccess(ListMode<TurnableRecordItem> msg) {
                    mData = msg;
                    setChanged();
                    notifyObservers();
                }
            });
        } else {
            setChanged();
            notifyObservers();
        }
    }

    public List<TurnableRecordItem> getData() {
        // Returns null before any successful load.
        return mData != null ? mData.getArray_data() : null;

    }
}
