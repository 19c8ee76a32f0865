/*
 * Holds the user's exchangeable earnings as a Revenue fetched from the server, and keeps it
 * current after bean or cash exchanges. get replaces the cached Revenue and notifies with no
 * argument. Each exchange merges the new balances into the cache, records the event with
 * UserBehaviorUtils and notifies with the caller's tips string. Failures only show the server
 * message in a toast. A separate editable Revenue holds payout details when nothing has been
 * fetched yet.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.Revenue;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.http.RetrofitCallbackWraper;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.Observer;

public class RevenueModel extends Model {

    private Revenue mRevenue;

    /**
     * Set only by createEditableRevenue while mRevenue is null. getCanUseAccount prefers it over
     * mRevenue.
     */
    private Revenue mEditableRevenue;

    public RevenueModel(Observer observer) {
        super(observer);
    }

    public void get() {
        HttpApiProxy.getCanExchangeHuoLi(new RetrofitCallbackWraper<Revenue>() {
            @Override
            public void onSuccess(Revenue result) {
                mRevenue = result;
                setChanged();
                notifyObservers();
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                ToastUtils.showToast(DianjingApp.getInstance(),message,0);
            }
        });
    }

    public Revenue getRevenue() {
        return mRevenue;
    }

    public void exchangeBean(final int beans, final String tips) {
        HttpApiProxy.exchangeGold(beans, new RetrofitCallbackWraper<Revenue>() {
            @Override
            public void onSuccess(Revenue result) {
                mergeRevenue(result);
                // mRevenue is non-null here, because mergeRevenue stores the result when the cache
                // was empty.
                UserBehaviorUtils.exchangeBeansSuccess(String.valueOf(beans),String.valueOf(beans), mRevenue.getCan_carry_energy());
                setChanged();
                notifyObservers(tips);
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                ToastUtils.showToast(DianjingApp.getInstance(),message,0);
            }
        });
    }

    public void exchangeMoney(final int money,final String tips) {
        HttpApiProxy.exchangeMoney(money, new RetrofitCallbackWraper<Revenue>() {
            @Override
            public void onSuccess(Revenue result) {
                mergeRevenue(result);
                // The money is reported once multiplied by 100 and once as given, so 5 gives "500"
                // and "5". The channel label is "alipay" when isExchange is true and "family"
                // otherwise.
                UserBehaviorUtils.exchangeMoneySuccess(String.valueOf(money * 100), mRevenue.isExchange() ? "alipay" : "family",String.valueOf(money),mRevenue.getCan_carry_energy());
                setChanged();
                notifyObservers(tips);
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                ToastUtils.showToast(DianjingApp.getInstance(),message,0);
            }
        });
    }

    /**
     * Only amount, gold and carry-energy are overwritten. Account fields already held in the
     * cached Revenue stay as they were after an exchange.
     */
    private void mergeRevenue(Revenue result) {
        if(mRevenue != null){
            mRevenue.setAmount(result.getAmount());
            mRevenue.setGold(result.getGold());
            mRevenue.setCan_carry_energy(result.getCan_carry_energy());
        }else{
            mRevenue = result;
        }
    }

    /**
     * With a fetched Revenue, the details are written straight into it and mEditableRevenue is
     * left unchanged. Without one, a new Revenue holding them is kept in mEditableRevenue.
     */
    public void createEditableRevenue(String name, String code, String account) {
        if(mRevenue != null){
            mRevenue.setAccount(account);
            mRevenue.setCardId(code);
            mRevenue.setRealname(name);
        }else{
            Revenue model = new Revenue();
            model.setRealname(name);
            model.setCardId(code);
            model.setAccount(account);
            mEditableRevenue = model;
        }
    }

    /**
     * Returns the editable account first, then the fetched one, or null when neither Revenue
     * exists.
     */
    public String getCanUseAccount() {
        Revenue revenue = null;
        if (mEditableRevenue != null) {
            revenue = mEditableRevenue;
        } else if (mRevenue != null) {
            revenue = mRevenue;
        }

        return revenue != null ? revenue.getAccount() : null;
    }

    public Revenue getEditableRevenue() {
        return mEditableRevenue;
    }
}
