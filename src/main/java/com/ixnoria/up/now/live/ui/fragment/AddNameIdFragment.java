/*
 * Collects a real name and ID card number, requires agreement to the user protocol, and has the
 * server check them. The delegate is filled from the create arguments in onViewCreated. On submit,
 * dataReady checks the fields and the agreement in turn, and HttpApiProxy.checkNameAndId sends the
 * typed values. On success, writeData passes the values to an AddAlipayFragment directly below,
 * and back() pops this page.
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
import com.ixnoria.up.now.live.helper.H5URLHelper;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.ui.delegate.AddNameIdDeletage;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class AddNameIdFragment extends BaseFragmentPresenter<AddNameIdDeletage> {

    /**
     * AddAlipayFragment checks for this value.
     */
    public static final int RESULT_CODE_BACK = 1000;

    @Override
    protected Class getDelegateClass() {
        return AddNameIdDeletage.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // The ids after the listener must match the switch cases. The checkbox and its label text
        // share one case.
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.add_alipay:
                        submitIfNeed();
                        break;
                    case R.id.checkbox_protocol:
                    case R.id.protocol_for_vifun_user:
                        // The new state is the opposite of the current one, so tapping either view
                        // toggles the same agreement.
                        viewDelegate.agreeProtocol(!viewDelegate.agreed());
                        break;
                    case R.id.tv_user_protocol:
                        GoWebBrowserActivityUtil.goWebBrowserActivityWithChannel(getActivity(), H5URLHelper.data.userProtocol, R.string.protocol_for_vifun_end);
                        break;
                    case R.id.root:
                        hideKeyBoard();
                        break;
                    case R.id.iv_back:
                        hideKeyBoard();
                        back();
                        break;
                }
            }
        }, R.id.add_alipay, R.id.checkbox_protocol, R.id.protocol_for_vifun_user, R.id.tv_user_protocol, R.id.root, R.id.iv_back);
    }

    /**
     * The checks run in order: name, then card id, then agreement. Only the first failure is
     * reported. For example, an empty name with the box unchecked shows only the name toast.
     */
    private boolean dataReady() {
        String name = viewDelegate.getName();
        String cardId = viewDelegate.getCardId();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(getContext(), R.string.please_input_name, Toast.LENGTH_SHORT);

        } else if (TextUtils.isEmpty(cardId)) {
            ToastUtils.showToast(getContext(), R.string.please_input_id, Toast.LENGTH_SHORT);

        } else if (!viewDelegate.agreed()) {
            ToastUtils.showToast(getContext(), R.string.tip_for_user_protocol, Toast.LENGTH_SHORT);

        } else {
            return true;
        }
        return false;
    }

    private boolean checked() {
        // This returns true when either the typed name or the typed card id equals the value
        // passed to create, so one match is enough. Without arguments it returns false.
        Bundle args = getArguments();
        if (args != null) {
            if (TextUtils.equals(args.getString("name"), viewDelegate.getName())
                    || TextUtils.equals(args.getString("cardId"), viewDelegate.getCardId())) {
                return true;
            }
        }
        return false;
    }

    private void submitIfNeed() {
        if (dataReady()) {
            ((BaseFragmentActivity) getActivity()).showLoadingDialog(true);
            HttpApiProxy.checkNameAndId(viewDelegate.getName(), viewDelegate.getCardId(), new RetrofitCallback<Object>() {

                @Override
                public void onSuccess(Object data) {
                    // Nothing is done once the page is removed. Otherwise the result is written back before
                    // back() leaves this page.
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
                    // The application context keeps the toast working after this fragment is
                    // detached.
                    ToastUtils.showToast(DianjingApp.getInstance(), message, Toast.LENGTH_SHORT);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // This callback closes the dialog too, so closing it does not depend on
                    // onSuccess, which does nothing once the page is removed.
                    dismissLoadingIfNeed();
                }
            });
        }
    }


    private void writeData() {
        // The values are read from the fields when the reply arrives, not when the request was
        // sent. RESULT_CODE_BACK is passed as both the request code and the result code, and
        // AddAlipayFragment checks only the result code.
        Fragment lastPresenter = getLastFragment();
        if (lastPresenter instanceof AddAlipayFragment) {
            Intent intent = new Intent();
            intent.putExtra("name", viewDelegate.getName());
            intent.putExtra("cardId", viewDelegate.getCardId());
            lastPresenter.onActivityResult(AddNameIdFragment.RESULT_CODE_BACK, AddNameIdFragment.RESULT_CODE_BACK, intent);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class has created viewDelegate by this point. The delegate reads the "name",
        // "cardId" and "protocol" arguments set in create.
        viewDelegate.initWithParam(getArguments());
    }

    /**
     * The protocol flag is stored for the delegate to use in initWithParam.
     */
    public static BaseFragmentPresenter create(String name, String cardId, boolean protocol) {
        BaseFragmentPresenter fragmentPresenter = new AddNameIdFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("cardId", cardId);
        args.putBoolean("protocol", protocol);
        fragmentPresenter.setArguments(args);
        return fragmentPresenter;
    }

    @Override
    public String getPageName() {
        return "add_name_id";
    }
}
