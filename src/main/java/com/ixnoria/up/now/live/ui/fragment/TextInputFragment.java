/*
 * Text-entry screen that enables its finish button only for input between LIMIT_MIN and LIMIT_MAX
 * characters and, on finish, hands the entered text back to the previous fragment. create packs
 * the title, hint, initial content, limit tips and a flag into the arguments. onViewCreated passes
 * those arguments to the delegate before it focuses the field and shows the keyboard. writeData
 * returns the text and the same flag through the previous fragment's onActivityResult.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ixnoria.up.now.live.Interface.BaseFragmentPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.delegate.TextInputDeletage;

public class TextInputFragment extends BaseFragmentPresenter<TextInputDeletage> implements View.OnClickListener {


    /**
     * Used as both the request code and the result code when text is returned; TimeFragment sends
     * its results with the same value.
     */
    public static final int RESULT_CODE_BACK = -101;
    /**
     * Both limits are inclusive character counts checked in onTextChanged.
     */
    private static final int LIMIT_MIN = 2;
    private static final int LIMIT_MAX = 40;

    @Override
    protected Class<TextInputDeletage> getDelegateClass() {
        return TextInputDeletage.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // R.id.root is registered but has no case in onClick, so a tap there does nothing further.
        viewDelegate.setOnClickListener(this, R.id.iv_back, R.id.tv_finish,R.id.root);
        EditText editText = viewDelegate.get(R.id.et__input);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The finish button follows every edit: 1 character disables it, 2 through 40
                // enable it, and 41 disables it again.
                if(!TextUtils.isEmpty(s) && s.length()>=LIMIT_MIN && s.length()<=LIMIT_MAX){
                    viewDelegate.setStatusToFinishView(true);
                    return ;
                }
                viewDelegate.setStatusToFinishView(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDelegate.initViewWithIntent(getArguments());
        viewDelegate.requestFocus();
        showKeyBoard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_finish:
                writeData();
                break;
        }
    }

    private void writeData() {
        // If getLastFragment returns null, the text is dropped and nothing is delivered.
        Fragment fragment = getLastFragment();
        if (fragment != null) {
            String content = viewDelegate.getEditContent();
            Intent intent = new Intent();
            intent.putExtra("content", content);
            Bundle arguments = getArguments();
            if(arguments != null){
                // The flag given to create is echoed back, so the receiver gets it along with the
                // content.
                intent.putExtra("flag",arguments.getString("flag"));
            }
            fragment.onActivityResult(RESULT_CODE_BACK, RESULT_CODE_BACK, intent);
        }
    }

    @Override
    public String getPageName() {
        return "textinput";
    }


    /**
     * writeData reads flag back from these arguments; onViewCreated passes the whole bundle to the
     * delegate through initViewWithIntent.
     */
    public static TextInputFragment create(String title, String hint, String content, String limitTips, String flag) {
        TextInputFragment textInputFragment = new TextInputFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("hint", hint);
        bundle.putString("content", content);
        bundle.putString("limitTips", limitTips);
        bundle.putString("flag",flag);
        textInputFragment.setArguments(bundle);
        return textInputFragment;
    }
}
