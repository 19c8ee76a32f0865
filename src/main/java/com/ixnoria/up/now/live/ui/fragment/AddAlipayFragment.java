/*
 * Lets the user add an Alipay account to a name and ID card number that have been checked already.
 * The name and card id arrive through the create arguments or later from AddNameIdFragment through
 * onActivityResult. The account is read from the edit text each time it is needed. On submit,
 * dataReady checks that all three values are present, and HttpApiProxy.submitAlipayInfo sends
 * them. On success, writeData hands the values to a RevenueFragment below this page, and back()
 * pops this one. A loading dialog covers the request and is closed from both onSuccess and
 * onFinish.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.BaseFragmentPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.ui.delegate.AddAlipayDeletage;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class AddAlipayFragment extends BaseFragmentPresenter<AddAlipayDeletage> {

    /**
     * mSubmitedName and mSubmitedCardId only change through the arguments or onActivityResult,
     * never through typing. mSubmitAlipayAccount is only used to prefill the account field.
     */
    private String mSubmitedName;
    private String mSubmitedCardId;
    private String mSubmitAlipayAccount;


    @Override
    protected Class getDelegateClass() {
        return AddAlipayDeletage.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // One listener serves the ids listed after it. A new id must be added both to that list
        // and to the switch.
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    // The current name and card id are passed on so the next page can prefill
                    // them. Its result comes back through onActivityResult below.
                    case R.id.go_input_name_id:
                        hideKeyBoard();
                        //跳转绑定名字和id
                        addFragment(R.id.base_content, AddNameIdFragment.create(mSubmitedName, mSubmitedCardId, true));
                        break;
                    case R.id.add_alipay:
                        addAlipayIfNeed();
                        break;
                    case R.id.iv_back:
                        hideKeyBoard();
                        back();
                        break;
                    case R.id.root:
                        hideKeyBoard();
                        break;

                }

            }
        }, R.id.go_input_name_id, R.id.add_alipay, R.id.iv_back, R.id.root);
    }

    /**
     * The values are kept in the arguments so they survive re-creation. The keys must match those
     * read in initParamAndView.
     */
    public static BaseFragmentPresenter create(String name, String cardId, String alipayAccount) {
        BaseFragmentPresenter fragmentPresenter = new AddAlipayFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("cardId", cardId);
        args.putString("alipayAccount", alipayAccount);
        fragmentPresenter.setArguments(args);
        return fragmentPresenter;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initParamAndView();
    }

    private void initParamAndView() {
        Bundle args = getArguments();
        if (args != null) {
            mSubmitedName = args.getString("name");
            mSubmitedCardId = args.getString("cardId");
            mSubmitAlipayAccount = args.getString("alipayAccount");
        }
        // The shown name hides its first character. For example "Wang" is shown as "*ang" and a
        // one-letter name as "*". The card id is not shown.
        if (!TextUtils.isEmpty(mSubmitedName)) {
            viewDelegate.setSubmitedName("*" + mSubmitedName.substring(1));
        }
        if (!TextUtils.isEmpty(mSubmitAlipayAccount)) {
            viewDelegate.getTextView(R.id.editText_alipay_account).setText(mSubmitAlipayAccount);
        }
    }

    private void addAlipayIfNeed() {
        if (dataReady()) {


            ((BaseFragmentActivity) getActivity()).showLoadingDialog(true);
            // The host activity must be a BaseFragmentActivity, or the cast throws. The account is
            // read from the field at the moment of sending.
            HttpApiProxy.submitAlipayInfo(mSubmitedName, mSubmitedCardId, viewDelegate.getAlipayAccount(), new RetrofitCallback<Object>() {

                @Override
                public void onSuccess(Object data) {
                    // Nothing is done once the page is removed. Otherwise the data is handed to the page
                    // below before back() leaves this one.
                    if (isAdded()) {
                        //写回上级数据
                        writeData();
                        dismissLoadingIfNeed();
                        back();

                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    super.onError(errorCode, message);
                    // The application context is used so the toast can still be shown after this
                    // fragment is detached.
                    ToastUtils.showToast(DianjingApp.getInstance(), message, Toast.LENGTH_SHORT);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // This callback closes the dialog as well, so closing it does not depend on
                    // onSuccess, which does nothing once the page is removed.
                    dismissLoadingIfNeed();
                }
            });
        }
    }

    /**
     * Only a RevenueFragment directly below receives the result. It gets a direct call to its
     * onActivityResult with 1000/1000 and the extras "name", "cardId" and "alipayAccount". Any
     * other page below gets nothing.
     */
    private void writeData() {
        Fragment lastPresenter = getLastFragment();
        if (lastPresenter instanceof RevenueFragment) {
            Intent intent = new Intent();
            intent.putExtra("name", mSubmitedName);
            intent.putExtra("cardId", mSubmitedCardId);
            intent.putExtra("alipayAccount", viewDelegate.getAlipayAccount());
            lastPresenter.onActivityResult(1000, 1000, intent);
        }
    }


    /**
     * The name and card id are checked first, then the account, and only the first failure shows a
     * toast. The method returns true only when all three are non-empty.
     */
    private boolean dataReady() {
        if (!TextUtils.isEmpty(mSubmitedCardId) && !TextUtils.isEmpty(mSubmitedName)) {
            if (!TextUtils.isEmpty(viewDelegate.getAlipayAccount())) {
                return true;

            } else {
                ToastUtils.showToast(getContext(), R.string.tip_for_alipay_no, Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showToast(getContext(), R.string.tip_for_alipay_info, Toast.LENGTH_SHORT);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This matches the result AddNameIdFragment.writeData sends. An empty name leaves the
        // earlier values in place. The card id is taken as given, without its own check.
        if (resultCode == AddNameIdFragment.RESULT_CODE_BACK && data != null) {
            String name = data.getStringExtra("name");
            if (!TextUtils.isEmpty(name)) {
                mSubmitedName = name;
                mSubmitedCardId = data.getStringExtra("cardId");
                viewDelegate.setSubmitedName("*" + name.substring(1));
            }
        }
    }

    @Override
    public String getPageName() {
        return "add_alipay_account";
    }
}
