/*
 * Keeps two label lists for the user: labels already added and recommended labels. Each is loaded
 * from its own endpoint and can be edited locally. Every load appends to any existing list, and
 * afterwards mergeReCommandLabelStatus marks each recommended label that equals an added one as
 * selected, so the marking is correct whichever load finishes last. Loads, adds and the
 * Label-based status change notify observers without an argument. Observers read the lists through
 * getters that return read-only views or null.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.Label;
import com.ixnoria.up.now.live.bean.LabelWrapper;
import com.ixnoria.up.now.live.builder.RequestBuilder;
import com.ixnoria.up.now.live.callback.HttpCallbacckWraper;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.utils.other.CommonUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

public class LabelModel extends Model {
    //labels already added
    List<Label> mLabelsAdded;
    //for recommand
    List<Label> mLabelsReCommand;

    public LabelModel(Observer observer) {
        super(observer);
    }

    public void getAddedLabels() {
        String id = SPUtils.getString(UserInfoConstant.USER_ID);
        // The request code is derived from the stored user id by CommonUtil.getCode.
        String code = CommonUtil.getCode(id);
        String token = SPUtils.getString(UserInfoConstant.TOKEN);
        String signKey = SPUtils.getString(UserInfoConstant.SIGN_KEY);
        String realUrl = new RequestBuilder(IpAddressContant.ONE_TO_ONE_URL, "onetoone")
                .withAction("getLabelList")
                .withCode(code)
                .withToken(token)
                .withSignKey(signKey)
                .toUrl();
        HttpRequester request = new HttpRequester(new HttpCallbacckWraper<LabelWrapper>() {
            @Override
            public void onSuccess(LabelWrapper data) {
                super.onSuccess(data);
                if (data.ResultData != null) {
                    // Each label's name is copied into its label field before the list is stored.
                    for (Label label : data.ResultData) {
                        label.label = label.name;
                    }
                }

                // The first load adopts the server list itself, which may be null; later loads
                // append to it, so calling this twice repeats the entries.
                if (mLabelsAdded == null) {
                    mLabelsAdded = data.ResultData;
                } else if (data.ResultData != null) {
                    mLabelsAdded.addAll(data.ResultData);
                }
                mergeReCommandLabelStatus();
                setChanged();
                notifyObservers();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils.showTaost(DianjingApp.getInstance(), errorMsg);
            }
        }, LabelWrapper.class);
        request.requestGet(realUrl);
    }

    public List<Label> getLabelsAdded() {
        return mLabelsAdded != null ? Collections.unmodifiableList(mLabelsAdded) : null;
    }

    public List<Label> getLabelsReCommand() {
        return mLabelsReCommand != null ? Collections.unmodifiableList(mLabelsReCommand) : null;
    }

    public void getReCommandLabels() {
        String url = new RequestBuilder(IpAddressContant.RECOMMEND_LABEL_URL)
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY))
                .toUrl();
        // The response bean shares this class's simple name, so it is written fully qualified.
        HttpRequester request = new HttpRequester(new HttpCallbacckWraper<com.ixnoria.up.now.live.bean.LabelModel>() {
            @Override
            public void onSuccess(com.ixnoria.up.now.live.bean.LabelModel data) {
                super.onSuccess(data);
                if (mLabelsReCommand == null) {
                    // As with the added labels, the first response is adopted as the list and
                    // later responses are appended.
                    mLabelsReCommand = data.ResultData;

                } else {

                    mLabelsReCommand.addAll(data.ResultData);
                }
                mergeReCommandLabelStatus();
                setChanged();
                notifyObservers();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils.showTaost(DianjingApp.getInstance(), errorMsg);
            }
        }, com.ixnoria.up.now.live.bean.LabelModel.class);
        request.requestGet(url);
    }

    /**
     * Returns the removed label, or null for an invalid index. Observers are not notified, so the
     * caller must refresh the view itself.
     */
    public Label removeAddedLabel(int index) {
        if (checkIndex(index, mLabelsAdded)) {
            return mLabelsAdded.remove(index);
        }
        return null;
    }

    public Label removeRecommandLabel(int index) {
        if (checkIndex(index, mLabelsReCommand)) {
            return mLabelsReCommand.remove(index);
        }
        return null;
    }

    public void addLabelToAdded(Label label) {
        if (mLabelsAdded == null) {
            mLabelsAdded = new ArrayList<>();
        }
        mLabelsAdded.add(label);
        setChanged();
        notifyObservers();
    }

    public void addLabelToReCommand(Label label) {
        if (mLabelsReCommand == null) {
            mLabelsReCommand = new ArrayList<>();
        }
        mLabelsReCommand.add(label);
        setChanged();
        notifyObservers();
    }

    /**
     * Returns false for a null list or an out-of-range index; for example, with size 3, index 3
     * fails.
     */
    private boolean checkIndex(int index, List list) {
        if (list != null && index >= 0 && index < list.size()) {
            return true;
        }
        return false;
    }

    private void removeDuplicates() {
        if (mLabelsAdded == null || mLabelsReCommand == null) {
            return;
        }
        for (Label label : mLabelsAdded) {
            if (mLabelsReCommand.contains(label)) {
                mLabelsReCommand.remove(label);
            }
        }
    }

    /**
     * Matching uses indexOf and therefore Label.equals. This only ever sets selected to true, so a
     * label later removed from the added list stays selected among the recommendations.
     */
    private void mergeReCommandLabelStatus() {
        if (mLabelsAdded == null || mLabelsReCommand == null) {
            return;
        }
        for (Label label : mLabelsAdded) {
            int index = mLabelsReCommand.indexOf(label);
            if (index != -1) {
                mLabelsReCommand.get(index).selected = true;
            }
        }
    }

    /**
     * If the label is present in the opposite state, it is flipped. If it is present in the
     * requested state, nothing changes. If it is absent, the label is appended with the given
     * state. Observers are notified in every case except a null list.
     */
    public void changeRecommandLabelStatus(Label label, boolean selected) {
        if (mLabelsReCommand == null) {
            return;
        }
        // The label is appended only when it is absent from the list.
        if(!setLabelSelected(label, selected) && !mLabelsReCommand.contains(label)){
            mLabelsReCommand.add(label);
            label.selected = selected;
        }
        setChanged();
        notifyObservers();
    }

    /**
     * Returns the label only when its state actually flipped: a bad index or an already-matching
     * state gives null. This overload does not notify observers.
     */
    public Label changeRecommandLabelStatus(int index, boolean selected) {
        if (!checkIndex(index, mLabelsReCommand)) {
            return null;
        }
        Label label = mLabelsReCommand.get(index);
        if (setLabelSelected(label, selected)) {
            return label;
        }
        return null;
    }

    /**
     * Finds the first element equal to the given label and changes it only when it holds the
     * opposite state. That element may be a different object than the argument. Returns false when
     * the label is absent or already in the requested state.
     */
    private boolean setLabelSelected(Label label, boolean selected) {
        int index = mLabelsReCommand.indexOf(label);
        if (index != -1 && mLabelsReCommand.get(index).selected == !selected) {
            mLabelsReCommand.get(index).selected = selected;
            return true;
        }
        return false;
    }
}
