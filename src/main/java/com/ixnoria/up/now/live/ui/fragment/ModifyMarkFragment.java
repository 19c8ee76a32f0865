/*
 * Lets the user edit their signature text. The current value and the user id come from the hosting
 * activity's intent, and the edit box is prefilled with the caret at the end. The top-right save
 * button sends a signed modify request. The activity closes on back, or when the server answers
 * with result code Success; any other answer only shows its message as a toast.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ModifyMsgBean;
import com.ixnoria.up.now.live.okhttpbean.request.FeedBackReq;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class ModifyMarkFragment extends TTBasedFragment{
    /**
     * Cached root view, reused if onCreateView runs again so the layout is inflated and its
     * listeners attached only once.
     */
    private View curView =null;
    private String userid;
    private EditText etEditMark=null;
    private String signature;
    private String  strlevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userid = getActivity().getIntent().getStringExtra("userid");
        signature = getActivity().getIntent().getStringExtra("signature");
        strlevel = getActivity().getIntent().getStringExtra("strlevelbean");

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (curView != null) {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned again.
            if (curView.getParent() != null) {
                ((ViewGroup)curView.getParent()).removeView(curView);
            }
            return curView;
        }
         // Inflates into topContentView from the base class. initRes must run before
         // SetSelectionToEnd, so the caret lands after the prefilled signature rather than in an
         // empty box.
         curView = inflater.inflate(R.layout.fragment_modify_mark,topContentView);
         etEditMark = (EditText) curView.findViewById(R.id.editText_mark);
         initRes();
         initClickEvent();
         SetSelectionToEnd();
         return curView;
    }

    private void initRes() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTopRight.setVisibility(View.GONE);
        tvTopCenter.setText(DianjingApp.getString2(R.string.signature));
        etEditMark.setText(signature);
        tvTopRight.setText(DianjingApp.getString2(R.string.keep));
        tvTopRight.setVisibility(View.VISIBLE);

    }

    /**
     * Puts the cursor after the last character; for a five-character signature the selection index
     * becomes 5.
     */
    public void SetSelectionToEnd(){
        String text = etEditMark.getText().toString();
        etEditMark.setSelection(text.length());
    }

    private void initClickEvent() {
        tvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String value = etEditMark.getText().toString();
                // Empty text is refused with a toast and no request is made; text made only of
                // spaces passes this check.
                if(TextUtils.isEmpty(value)){
                    ToastUtils.showTaost(DianjingApp.getContext(),DianjingApp.getString2(R.string.not_null));
                }else{
                    long time = System.currentTimeMillis();
                    // The sign is the MD5 of userid, the literal signature, the current millis and
                    // the shared secret, concatenated in that order; the same millis value is sent
                    // in the time field, so both come from this one timestamp.
                    String sign = MD5Util.md5(userid + "signature" + time + IpAddressContant.SIGN_SECRET);

                    String weburl = IpAddressContant.MODIFY_URL;
                    FeedBackReq req = new FeedBackReq();
                    req.setAction("modify");
                    req.setUserid(userid);
                    req.setClassX("signature");
                    req.setValue(value);
                    req.setTime(String.valueOf(time));
                    req.setSign(sign);
                    // Sign key and token fall back to empty strings when none is stored.
                    req.setSignkey((String) SPUtils.get(getActivity(), UserInfoConstant.SIGN_KEY, ""));
                    req.setToken((String) SPUtils.get(getActivity(), UserInfoConstant.TOKEN, ""));
                    VolleyRequest volleyRequest = new VolleyRequest(getActivity(), weburl, weburl, req);
                    volleyRequest.request(new VolleyListenerImp<ModifyMsgBean>(getActivity(), ModifyMsgBean.class,DianjingApp.getString2(R.string.signature)) {
                        @Override
                        public void dataOk(ModifyMsgBean bean) {
                               // The server message is shown whatever the result; only the code
                               // Success closes the screen.
                               ToastUtils.showTaost(DianjingApp.getContext(),bean.getResultMsg());
                            if (bean.getResultCode().equals("Success")){
                                getActivity().finish();
                            }
                        }
                    });

                }


            }
        });
    }


}
