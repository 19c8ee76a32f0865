/*
 * Lets the user change their nickname, which may cost a fee. The old nickname and a free flag come
 * from the activity's intent, and a text watcher enables the save button only while the text
 * differs from the old name. The save handler checks the length and, unless the change is free,
 * asks for confirmation in a dialog. modifyNicknameRequest then sends a signed modify request. A
 * successful answer closes the activity and stores the free flag as "0", so a later change without
 * an intent flag takes the paid path.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ModifyMsgBean;
import com.ixnoria.up.now.live.okhttpbean.request.FeedBackReq;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class ModifyNickFragment extends TTBasedFragment {
    /**
     * Intent extra keys this screen reads: the current nickname, the number shown in the hint
     * text, and the free flag.
     */
    public static String NICKNAME = "nickname";
    public static String UP_NICK_NUM="up_nick_num";
    public static String ISFREE="isfree";
    private View curView =null;
    private EditText etEditNick=null;
    private String userid;
    OnModifyNIck onModifyNIck;
    private String nickname;
    private String isfree;
    /**
     * True only while the edit box differs from the original nickname; the save handler ignores
     * taps while it is false.
     */
    private boolean canNickCommit = false;
    private TextView mContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nickname  = getActivity().getIntent().getStringExtra(NICKNAME);
        // The user id comes from stored preferences here, not from the intent.
        userid = SPUtils.getString(UserInfoConstant.USER_ID);
        isfree=getActivity().getIntent().getStringExtra(ISFREE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view, detaching it first because a view can have only one parent.
        if (curView != null) {
            if (curView.getParent() != null) {
                ((ViewGroup)curView.getParent()).removeView(curView);
            }
            return curView;
        }
        curView = inflater.inflate(R.layout.fragment_modify_nick,topContentView);
        etEditNick = (EditText) curView.findViewById(R.id.editText_nick);
        mContent = (TextView) curView.findViewById(R.id.tv_content);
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
        tvTopCenter.setText(DianjingApp.getString2(R.string.modify_nickname));
        etEditNick.setText(nickname);
        tvTopRight.setText(DianjingApp.getString2(R.string.keep));
        tvTopRight.setVisibility(View.VISIBLE);
        String stringExtra = getActivity().getIntent().getStringExtra(UP_NICK_NUM);
        // The hint text is formatted from nick_200 with the UP_NICK_NUM extra and the stored
        // nickname cost.
        mContent.setText(StringUtil.format(getContext(),R.string.nick_200,stringExtra,SPUtils.getString(UserInfoConstant.NICK_COST)));

    }

    public void SetSelectionToEnd(){
        String text = etEditNick.getText().toString();
        etEditNick.setSelection(text.length());
    }

    private void initClickEvent() {
        etEditNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the whole untrimmed text with the original; grey text marks save as
                // disabled and white marks it as enabled.
                if (TextUtils.equals(nickname, etEditNick.getText().toString())) {
                    tvTopRight.setTextColor(Color.parseColor("#aaaaaa"));
                    canNickCommit = false;
                } else {
                    tvTopRight.setTextColor(Color.parseColor("#ffffff"));
                    canNickCommit =  true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        tvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canNickCommit) return;
                // With no free flag in the intent, the stored flag is used, and it defaults to "0"
                // when nothing is stored.
                if (isfree == null) {
                    isfree =(String) SPUtils.get(getActivity(), UserInfoConstant.IS_FREE, "0");
                }
                LogUtils.d("isfree  " + isfree);

                final String value = etEditNick.getText().toString().trim();
                int byteCount = StringUtil.getByteCount(value);
                // Trimming can make the value equal the original even after the watcher enabled
                // save. For example, with original abc and text "abc ", the screen simply closes
                // without a request.
                if (TextUtils.equals(nickname,value)) {
                    getActivity().finish();
                    return;
                }
                // Inclusive range of 2 to 15 as counted by StringUtil.getByteCount; a count of 1
                // or 16 shows the length toast instead.
                if (byteCount < 2 || byteCount > 15) {
                    ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.nickname_2_15));
                    return;
                }
                // Only the string "1" counts as free; any other value, including "0", first shows
                // the cost confirmation.
                if ("1".equals(isfree)) {
                    modifyNicknameRequest();
                } else {
                    final CustomDialog customDialog = new CustomDialog(getActivity(), DianjingApp.getString2(R.string.system_hints), StringUtil.format(getActivity(), R.string.use_money_nick, SPUtils.getString(UserInfoConstant.NICK_COST)));
                    // The left button confirms: it closes the dialog and only then sends the
                    // request.
                    customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
                        @Override
                        public void clickLeft() {
                            customDialog.dismiss();
                            modifyNicknameRequest();
                        }
                    });
                    customDialog.show();
                }
            }
        });
    }

    public void modifyNicknameRequest(){
        // The text is read again because this can run later from the dialog, and the length check
        // is repeated for that path.
        final String value = etEditNick.getText().toString().trim();
        LogUtils.d("value  length  " + value.length());
        int byteCount = StringUtil.getByteCount(value);
        if (byteCount < 2 || byteCount > 15) {
            ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.nickname_2_15));
            return;
        }
        if (TextUtils.isEmpty(value)) {
            ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.not_null));
        } else {

            long time = System.currentTimeMillis();
            // Same signing scheme as the signature edit but with the field name nick: MD5 of
            // userid, nick, millis and the secret, with the same millis also sent as time.
            String sign = MD5Util.md5(userid + "nick" + time + IpAddressContant.SIGN_SECRET);

            String weburl = IpAddressContant.MODIFY_URL;
            FeedBackReq req = new FeedBackReq();
            req.setAction("modify");
            req.setUserid(userid);
            req.setClassX("nick");
            req.setValue(value);
            req.setTime(String.valueOf(time));
            req.setSign(sign);
            req.setSignkey((String) SPUtils.get(getActivity(), UserInfoConstant.SIGN_KEY, ""));
            req.setToken((String) SPUtils.get(getActivity(), UserInfoConstant.TOKEN, ""));
            VolleyRequest volleyRequest = new VolleyRequest(getActivity(), weburl, weburl, req);
            volleyRequest.request(new VolleyListenerImp<ModifyMsgBean>(getActivity(), ModifyMsgBean.class, DianjingApp.getString2(R.string.modify_nickname)) {
                @Override
                public void dataOk(ModifyMsgBean bean) {
                    ToastUtils.showTaost(getActivity(), bean.getResultMsg());
                    // Storing "0" on success means a later edit without an ISFREE extra goes
                    // through the paid confirmation.
                    if (bean.getResultCode().equals("Success")) {
                        getActivity().finish();
                        SPUtils.put(getActivity(), UserInfoConstant.IS_FREE, "0");
                    }
                }
            });

        }
    }

    public void setOnModifyNIck(OnModifyNIck onModifyNIck) {
        this.onModifyNIck = onModifyNIck;
    }

    /**
     * Callback type for passing a new nickname out; setOnModifyNIck stores an instance in
     * onModifyNIck.
     */
    public interface OnModifyNIck{
        void getnickname(String value);
    }
}
