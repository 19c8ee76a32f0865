/*
 * Shows and edits the current user's profile, using the user id stored in preferences. Each
 * onResume reloads the profile card from the server into the views. Click handlers open editing
 * activities, change gender through a signed request, pick and preview a new avatar, open the VIP
 * mall, or bind and unbind a phone number. The phone flow uses dialogs on most channels; on
 * auth-bind channels it goes through an external auth service whose result drives bindAndUnbind,
 * and a successful unbind chains straight into a new bind. Shared state lives in fields: the id,
 * nickname and signature loaded from the server, and a bind flag kept in step with the stored
 * phone number.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lqr.picselect.LQRPhotoSelectUtils;
import com.ixnoria.live.now.social.api.AuthListener;
import com.ixnoria.live.now.social.api.IAuthService;
import com.ixnoria.live.now.social.util.SNSManager;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnLoadStatusVIs;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.BindPhoneBean;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.bean.ModifyMsgBean;
import com.ixnoria.up.now.live.bean.UserPopCardMsgBean;
import com.ixnoria.up.now.live.callback.HttpCallback;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.event.UpLoadImageEvent;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.okhttpbean.request.FeedBackReq;
import com.ixnoria.up.now.live.ui.activity.AddressActivity;
import com.ixnoria.up.now.live.ui.activity.ModifyMarkActivity;
import com.ixnoria.up.now.live.ui.activity.ModifyNickActivity;
import com.ixnoria.up.now.live.ui.dialog.BindPhoneDialog;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.dialog.PhotoPreviewDialog;
import com.ixnoria.up.now.live.ui.dialog.UnbindPhoneDialog;
import com.ixnoria.up.now.live.ui.dialog.listener.OnOperItemClickL;
import com.ixnoria.up.now.live.ui.dialog.widget.ActionSheetDialog;
import com.ixnoria.up.now.live.ui.widget.CircleImageView;
import com.ixnoria.up.now.live.utils.other.CheckNetUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.MyImageUtils;
import com.ixnoria.up.now.live.utils.other.PermissionUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.io.File;
import java.util.HashMap;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnLoadStatusVIs because PhotoPreviewDialog receives this fragment and can call
 * showLoadStatus and hideLoadStatus on it during an avatar upload.
 */
public class PersonalDataFragment extends TTBasedFragment implements OnLoadStatusVIs {

    /**
     * Cached root view. onCreateView returns it again instead of inflating a second time, so views
     * and listeners are set up once per fragment instance.
     */
    private View curView = null;
    private ViewGroup vgModifyMark = null;
    private ViewGroup vgModifyNick = null;
    private ViewGroup vgUploadHead = null;
    private ViewGroup vgUploadVideo;
    private ViewGroup vgMyvip;
    private CircleImageView ivhead;
    private TextView tvnickname;
    private TextView tvId;
    private TextView tvSign;
    private TextView tvgender;
    private ImageView ivVip;
    private LinearLayout llState;
    /**
     * selfid is the stored user id read in onCreate and used by the profile, VIP and phone
     * requests. userid below is the id the server returns in initData, and it is the one sent by
     * the gender, signature, video and avatar actions.
     */
    private String selfid;
    private ViewGroup vgModifyBindPhone;
    private TextView tvBindedNUm;
    private String mobilephone = new String();
    /**
     * True when a non-empty phone number is stored. initData sets it on every resume and a
     * successful bind sets it too; the bind-phone click handler reads it to choose between bind
     * and unbind.
     */
    private boolean isPhoneNumBind = false;
    /**
     * State codes passed to auth that choose which request follows a completed authorization.
     */
    private final int UNBINDSTATE = 1;
    private final int BINDSTATE = 2;
    /**
     * Filled from the profile response in initData. They stay null until the first response
     * arrives, and the click handlers pass on whatever value they hold at click time.
     */
    private String nickname;
    private String userid;
    private String signature;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfid = SPUtils.getString(UserInfoConstant.USER_ID);
        // Initial read. The dismiss listeners and a successful bind update preferences, and
        // isPhoneNumBind reads them into this field again.
        mobilephone = (String) SPUtils.get(getActivity(), UserInfoConstant.PHONE_NUMBER,"");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later onCreateView call reuses the cached view. It is detached from its old parent
        // first, because a view can have only one parent and adding it again would throw.
        if (curView != null) {
            if (curView.getParent() != null) {
                ((ViewGroup) curView.getParent()).removeView(curView);
            }
            return curView;
        }

        // Because a non-null root is given, inflate attaches the layout to the base fragment's
        // topContentView and returns that root. curView is therefore the whole content view, and
        // the findViewById calls below search all of it.
        curView = inflater.inflate(R.layout.fragment_personal_data, topContentView);

        // The order matters: initView finds the views that initRes and initClickEvent then use.
        // The data itself is loaded later, in onResume.
        initView();
        initRes();
        initClickEvent();

        return curView;
    }

    private void initView() {
        vgModifyMark = (ViewGroup) curView.findViewById(R.id.modify_mark);
        vgModifyNick = (ViewGroup) curView.findViewById(R.id.modify_nick);
        vgUploadHead = (ViewGroup) curView.findViewById(R.id.my_upload_head);
        vgUploadVideo = (ViewGroup) curView.findViewById(R.id.update_video);
        vgMyvip = (ViewGroup) curView.findViewById(R.id.data_my_vip);

        ivhead = (CircleImageView) curView.findViewById(R.id.head);
        tvnickname = (TextView) curView.findViewById(R.id.tv_nickname);
        tvId = (TextView) curView.findViewById(R.id.tv_id);
        tvgender = (TextView) curView.findViewById(R.id.tv_gender);
        tvSign = (TextView) curView.findViewById(R.id.tv_signure);
        ivVip = (ImageView) curView.findViewById(R.id.iv_person_data_vip);
        llState = (LinearLayout) curView.findViewById(R.id.upload_status);
        tvBindedNUm = (TextView) curView.findViewById(R.id.tv_bindphonenum);

        vgModifyBindPhone = (ViewGroup) curView.findViewById(R.id.modify_bind_phone);
    }

    /**
     * Requests the profile card for selfid with otherid 0 and fills the id, nickname, signature,
     * avatar, VIP badge and gender views. The bind label and bind flag are refreshed first from
     * stored preferences.
     */
    private void initData() {
        isPhoneNumBind = isPhoneNumBind();
        String uid = selfid;
        String url = IpAddressContant.USER_CARD_URL+"&selfid="+uid+"&"+
                "otherid="+ "0";
        VolleyRequest volleyRequest = new VolleyRequest(getActivity(), url,url);
        volleyRequest.execute(new VolleyListener() {

            @Override
            public void okResp(BaseResp baseResp) {
                Log.i("233111",baseResp.getS());
                LogUtils.debug("编辑资料    ----   "+baseResp.getS());
                UserPopCardMsgBean popbean = new Gson().fromJson(baseResp.getS(), UserPopCardMsgBean.class);
                // Only the first entry of resultData is read. Any other result code is parsed
                // again as ErrorBean and its message is shown in a toast.
                if (popbean.getResultCode().equals("Success")) {
                    UserPopCardMsgBean.ResultDataBean data = popbean.getResultData().get(0);
                    userid = data.getId();
                    tvId.setText(userid);
                    nickname = data.getNickname();
                    tvnickname.setText(nickname);

                    signature = data.getSignature();
                    // A null or empty signature shows the default text, but the field keeps the
                    // empty value, so the signature editor also falls back to the default.
                    if (signature == null || "".equals(signature)) {
                        tvSign.setText(DianjingApp.getString2(R.string.signature_default));
                    }else{
                        tvSign.setText(signature);
                    }
                    // Image loading failures are swallowed. The text fields set above stay filled
                    // either way.
                    try {
                        Glide.with(getActivity()).load(data.getAvatar()).placeholder(R.drawable.no_icon_tip2x).dontAnimate().error(R.drawable.no_icon_tip2x).into(ivhead);
                        GlideUtil.disPlayByUrl(getActivity(), ResourceUtils.getVipPic(data.getVip_level()), ivVip);
                    }catch (Exception e){

                    }
                    // A server gender of "0" shows the girl label. Every other value, including
                    // "1", shows the man label, which matches what selectMale sends.
                    if (data.getGender().equals("0")) {
                        tvgender.setText(DianjingApp.getString2(R.string.girl));
                    }else {
                        tvgender.setText(DianjingApp.getString2(R.string.man));
                    }
                } else {
                    ErrorBean errorBean = new Gson().fromJson(baseResp.getS(), ErrorBean.class);
                    ToastUtils.showTaost(DianjingApp.getContext(), errorBean.getResultMsg());
                }

            }

            // Network errors are ignored, so the views keep whatever the last successful load put
            // there.
            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        });
    }

    /**
     * Also stores the number it reads in mobilephone, which the unbind dialog receives. When
     * nothing is stored, the label shows the not-bound text.
     */
    private boolean isPhoneNumBind() {
        //如果该用户已经绑定了手机号  则显示对应的手机号码
        String number = (String) SPUtils.get(getActivity(), UserInfoConstant.PHONE_NUMBER,"");
        mobilephone = number;
        if (number.equals("")) {
            tvBindedNUm.setText(DianjingApp.getString2(R.string.not_bind) );
        }else{
            tvBindedNUm.setText(number);
        }
        // The label is first set from the stored number, then overwritten from mobilephone, which
        // now holds that stored number. The return value depends only on mobilephone.
        if (mobilephone == null) {
            return false;
        }else{
            if (mobilephone.equals("")) {
                tvBindedNUm.setText(DianjingApp.getString2(R.string.not_bind) );
                return false;
            } else {
                tvBindedNUm.setText(mobilephone);
                return true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in the activities started from this
        // screen, such as a new nickname or signature.
        initData();
    }

    private void initRes() {
        // llBack, tvTopRight and tvTopCenter belong to the base fragment's title bar. The back
        // button finishes the whole host activity.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTopRight.setVisibility(View.GONE);
        tvTopCenter.setText(DianjingApp.getString2(R.string.edit_infomation));
        init();
    }

    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;

    private void init() {
        // The selected photo arrives in onFinish. Its path and Uri go to PhotoPreviewDialog
        // together with userid, the status row and this fragment, which serves as the load-status
        // callback.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(getActivity(), new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {

                final String path = MyImageUtils.uriToPath(getActivity(),outputUri);
                dialog = new PhotoPreviewDialog(getActivity(),null,path,outputUri,userid,llState,PersonalDataFragment.this);
                dialog.show();
                // On each dismissal the local file is shown as the avatar and an UpLoadImageEvent
                // with that path is posted on the default EventBus. Nothing here checks an upload
                // result first.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        GlideUtil.disPlayImage(getActivity(), path, ivhead);
                        EventBus.getDefault().post(new UpLoadImageEvent(path));

                    }
                });
            }
        }, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug("onActivityResult onActivityResult");
        // Every result is handed to the photo helper without checking the request code here.
        mLqrPhotoSelectUtils.a(requestCode, resultCode, data);
    }

    private void initClickEvent() {
        //地址设置
        curView.findViewById(R.id.rel_MyAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddressActivity.class));
            }
        });
        //选择性别
        curView.findViewById(R.id.rel_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sheet positions: 0 is the man label and 1 is the girl label. selectMale maps
                // each position to the server's gender value.
                String[] pinzhi = {DianjingApp.getString2(R.string.man),DianjingApp.getString2(R.string.girl)};
                final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), pinzhi, null);
                dialog.itemTextColor(Color.parseColor("#ff636e"));
                dialog.title(DianjingApp.getString2(R.string.select_male)).titleTextSize_SP(14.5f).show();
                dialog.cancelText(Color.parseColor("#414141"));
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if (position == 0) {
                            selectMale(0,dialog);
                        }else{
                            selectMale(1,dialog);
                        }
                    }
                });

            }
        });
        //上传头像
        vgUploadHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a dialog built by MyImageUtils for the host activity.
                MyImageUtils.showPhotoDialog(PersonalDataFragment.this.getActivity());
            }
        });
        //上传视频
        vgUploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity finishes after the jump, so this screen does not stay behind
                // the video upload screen.
                JumpUtils.jumpToUploadVideoActivity(PersonalDataFragment.this.getActivity(),userid);
                getActivity().finish();
            }
        });
        //修改昵称
        vgModifyNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ModifyNickActivity.class) ;
                // ISFREE and UP_NICK_NUM are copied from the host activity's own intent. When an
                // extra is missing, getStringExtra returns null and null is forwarded.
                intent.putExtra(ModifyNickFragment.NICKNAME,nickname);
                //是否有改昵称免费机会
                intent.putExtra(ModifyNickFragment.ISFREE,getActivity().getIntent().getStringExtra(ModifyNickFragment.ISFREE));
                //是否改了次昵称
                intent.putExtra(ModifyNickFragment.UP_NICK_NUM,getActivity().getIntent().getStringExtra(ModifyNickFragment.UP_NICK_NUM));
                startActivity(intent);
            }
        });
        //修改个性签名
        vgModifyMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ModifyMarkActivity.class);
                intent.putExtra("userid",userid);
                // Sends the text shown in the label, so the editor starts from the same signature,
                // or the default text, that the user sees.
                if (signature == null || "".equals(signature)) {
                    intent.putExtra("signature",DianjingApp.getString2(R.string.signature_default));
                }else{
                    intent.putExtra("signature",signature);
                }
                startActivity(intent);
            }
        });
        //vip
        vgMyvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked only here. Without a connection a toast is shown and the
                // mall does not open.
                if (CheckNetUtils.isNetWork(getActivity())) {
                    getCodeForShop(selfid);
                }else{
                    ToastUtils.showTaost(getActivity(),DianjingApp.getString2(R.string.net_error));
                }
            }
        });
        vgModifyBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Auth-bind channels ask for confirmation first and then go through the external
                // auth service. Other channels open the unbind or bind dialog directly, chosen by
                // the bind flag.
                if (ChannelConfig.isAuthBindChannel()) {
                    // The message depends on the bind flag: the exchange tip when a number is
                    // bound, the bind tip otherwise.
                    CustomDialog lkDialog = new CustomDialog(getActivity(), DianjingApp.getString2(R.string.tips_two), isPhoneNumBind ? DianjingApp.getString2(R.string.exchange_phone_num_tips) : DianjingApp.getString2(R.string.bind_phone_num_tips));
                    lkDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
                        @Override
                        public void clickLeft() {
                            lkDialog.dismiss();
                            // A bound number leads to unbind first. The bind branch passes no
                            // bean, as no earlier request stands before a first bind.
                            if (isPhoneNumBind) {
                                auth(UNBINDSTATE,null);
                            }else {
                                auth(BINDSTATE,null);
                            }
                        }
                    });
                    lkDialog.show();
                }else {
                    if (isPhoneNumBind) {
                        UnbindPhoneDialog dialog = new UnbindPhoneDialog(getActivity(),mobilephone,selfid);
                        dialog.show();
                        // After the dialog closes, the label is refreshed from stored preferences.
                        // isPhoneNumBind and mobilephone are refreshed only on the next initData.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // 每次获取最新的手机号码。
                                String number = (String) SPUtils.get(getActivity(), UserInfoConstant.PHONE_NUMBER,"");
                                if (number.equals("")) {
                                    tvBindedNUm.setText(DianjingApp.getString2(R.string.not_bind) );
                                }else{
                                    tvBindedNUm.setText(number);
                                }
                            }
                        });
                    }else {
                        BindPhoneDialog dialog = new BindPhoneDialog(getActivity(),"",selfid,getActivity());
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // 每次获取最新的手机号码。
                                String number = (String) SPUtils.get(getActivity(), UserInfoConstant.PHONE_NUMBER,"");
                                if (number.equals("")) {
                                    tvBindedNUm.setText(DianjingApp.getString2(R.string.not_bind) );
                                }else{
                                    tvBindedNUm.setText(number);
                                }
                            }
                        });
                    }
               }


            }
        });
    }

    /**
     * value is the sheet position. Position 0 sends gender 1 and position 1 sends gender 0. For
     * example, picking the girl label (position 1) sends "0", and on success the label becomes the
     * female text.
     */
    private void selectMale(final int value, ActionSheetDialog actionSheetDialog) {
        final int gender;
        if (value == 0) {
            gender = 1;
        }else {
            gender = 0;
        }
        long time = System.currentTimeMillis();
        // The sign is the MD5 of userid, the text "nick", the millisecond time and MODIFY_KEY,
        // joined in that order. The same time value is sent in the request, so both must come from
        // this one reading.
        String sign = MD5Util.md5(userid+"nick"+time+IpAddressContant.MODIFY_KEY);
        String url = IpAddressContant.MODIFY_INFO_URL;
        FeedBackReq feedbackReq = new FeedBackReq();
        feedbackReq.setAction("modify");
        feedbackReq.setUserid(userid);
        feedbackReq.setClassX("gender");
        feedbackReq.setValue(String.valueOf(gender));
        feedbackReq.setTime(String.valueOf(time));
        feedbackReq.setSign(sign);
        feedbackReq.setSignkey((String) SPUtils.get(getActivity(),UserInfoConstant.SIGN_KEY,""));
        feedbackReq.setToken((String) SPUtils.get(getActivity(), UserInfoConstant.TOKEN, ""));
        VolleyRequest volleyRequest = new VolleyRequest(getActivity(),url,url,feedbackReq);
        // The toast shows the server message for every parsed response. The label changes and the
        // sheet closes only on Success, so after a failure the sheet stays open for another
        // choice.
        volleyRequest.execute(new VolleyListenerImp<ModifyMsgBean>(getActivity(),ModifyMsgBean.class,DianjingApp.getString2(R.string.modify_nickname)) {

            @Override
            public void dataOk(ModifyMsgBean bean) {
                ToastUtils.showTaost(getActivity(),bean.getResultMsg());
                if (bean.getResultCode().equals("Success")) {
                    if (value == 1) {
                        tvgender.setText(DianjingApp.getString2(R.string.female));
                    }else{
                        tvgender.setText(DianjingApp.getString2(R.string.male));
                    }
                    actionSheetDialog.dismiss();
                }
            }
        });
    }

    /**
     * The most recent avatar preview dialog, replaced each time a photo finishes.
     */
    private PhotoPreviewDialog dialog;
    /**
     * One hint dialog shared by both permission-fail handlers and closed by both success handlers.
     * It is created once, and its left-button listener is set again on each failure.
     */
    CustomDialog customDialog ;
    /**
     * Paired with showTip2 through request code 10002. It closes a hint that is still on screen
     * before calling the helper's b().
     */
    @PermissionSuccess(requestCode = 10002)
    public void selectPhoto(){

        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }

        mLqrPhotoSelectUtils.b();
    }
    /**
     * Both fail handlers show the same hint, and its left button calls PermissionUtils with the
     * host activity. The hint is shown only if it is not already visible.
     */
    @PermissionFail(requestCode = 10001)
    public void showTip1(){
        if (customDialog == null) {
            customDialog = new CustomDialog(getActivity(), DianjingApp.getString2(R.string.system_hints), DianjingApp.getString2(R.string.open_camera_file));
        }
        customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
            @Override
            public void clickLeft() {

                PermissionUtils.gotoMiuiPermission(getActivity());
            }
        });
        if (!customDialog.isShowing()) {
            customDialog.show();
        }
    }
    @PermissionFail(requestCode = 10002)
    public void showTip2(){
        if (customDialog == null) {
            customDialog = new CustomDialog(getActivity(), DianjingApp.getString2(R.string.system_hints), DianjingApp.getString2(R.string.open_camera_file));
        }
        customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
            @Override
            public void clickLeft() {

                PermissionUtils.gotoMiuiPermission(getActivity());
            }
        });
        if (!customDialog.isShowing()) {
            customDialog.show();
        }
    }
    /**
     * Paired with showTip1 through request code 10001. It closes the hint if shown, then calls the
     * helper's a().
     */
    @PermissionSuccess(requestCode = 10001)
    public void takePhoto(){
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        mLqrPhotoSelectUtils.a();
    }




    protected Bitmap bitmap;


    private void getCodeForShop(String usreId) {
        // 到vip商城
        GoWebBrowserActivityUtil.goToVipMall(getActivity(),"1",0);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needs initView to have run, because llState is assigned there.
     */
    public void showLoadStatus() {
        llState.setVisibility(View.VISIBLE);
    }

    public void hideLoadStatus() {
        llState.setVisibility(View.GONE);
    }


    /**
     * Starts the auth service with the fixed channel argument 3. On completion it turns the
     * returned access token and account id into an unbind or bind request. If no "auth" service is
     * registered, nothing happens and no message is shown.
     */
    private void auth(final int state,final BindPhoneBean mbean){
        IAuthService service = (IAuthService) SNSManager.getInstance().getService("auth");
        if (service != null) {
            service.auth(3, getActivity(), new AuthListener() {
                @Override
                public void onAuthComplete(int channelId, Bundle params) {
                    String accessToken = params.getString("accesstoken");
                    String accountId = params.getString("accountid");
                    if (state == UNBINDSTATE) {
                        // The unbind request is not sent when either value is null or empty.
                        if (accessToken == null || accessToken.equals("") || accountId == null || accountId.equals("")) {
                            return;
                        }
                        bindAndUnbind("0","0",accountId,"UNBIND_PHONE_NUMBER",accessToken);
                    }else if (state == BINDSTATE) {
                        // After an unbind, the bind reuses its request id and time. A first bind,
                        // as the bind button starts it with null, has no earlier request, so "0" is
                        // sent for both, as for an unbind.
                        String request_id = mbean == null ? "0" : mbean.getRequest().getId();
                        String request_time = mbean == null ? "0" : mbean.getRequest().getTimestamp();
                        bindAndUnbind(request_id,request_time,accountId,"BIND_PHONE_NUMBER",accessToken);
                    }
                }

                // Cancel, failure and unauth results are ignored, so the screen stays as it was.
                @Override
                public void onAuthCancel(int channelId) {

                }

                public void onAuthFail(int channelId, int errorCode) {

                }

                @Override
                public void onUnAuthComplete(int channelId) {

                }
            });
        }
    }

    /**
     * Sends one bind or unbind request, named by scene, with the auth values and the request id
     * and time. A successful unbind chains into auth for a new bind; a successful bind stores the
     * new number.
     */
    private void bindAndUnbind(String request_id,String request_time,String accountId,final String scene,String access_token){
        HttpRequester requester = new HttpRequester<BindPhoneBean>(new HttpCallback<BindPhoneBean>() {
            @Override
            public void onSuccess(BindPhoneBean bean) {
                if (scene.equals("UNBIND_PHONE_NUMBER")) {
                    // 解绑后重新绑定
                    ToastUtils.getshortToast(getActivity(),DianjingApp.getString2(R.string.please_bind_new_phone));
                    // The unbind response becomes mbean, so the following bind reuses its request
                    // id and timestamp.
                    auth(BINDSTATE,bean);
                }else {
                    ToastUtils.showTaost(getActivity(),bean.getResultMsg());
                    // The label, the stored number and the flag are all updated together, so the
                    // next click offers an unbind.
                    tvBindedNUm.setText(bean.getPhone().getNumber());
                    SPUtils.put(getActivity(), UserInfoConstant.PHONE_NUMBER,bean.getPhone().getNumber());
                    isPhoneNumBind = true;
                }
            }

            @Override
            public void onFail(String errMsg) {
                LogUtils.debug(errMsg);
                try {
                    // The error text is parsed as ErrorBean and its message is shown with a hint.
                    // If parsing or showing throws, a generic data-error toast is shown instead.
                    ErrorBean mErrorBean = new Gson().fromJson(errMsg, ErrorBean.class);
                    ToastUtils.showTaost(getActivity(),mErrorBean.getResultMsg()+"  "+DianjingApp.getString2(R.string.input_now_phone_code_first));
                }catch (Exception e){

                    e.printStackTrace();
                    ToastUtils.showTaost(getActivity(),DianjingApp.getString2(R.string.data_error));
                }
            }

            @Override
            public void onException(Exception e) {
                // Exceptions are only printed; the user sees no message.
                e.printStackTrace();
            }
        }, BindPhoneBean.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("module", "AccountKit");
        map.put("action", "bindPhoneNumber");
        map.put("scene",scene);
        map.put("token",(String) SPUtils.get(getActivity(),UserInfoConstant.TOKEN,""));
        try{
            // code hashes selfid and the time in seconds joined by "|", first with MD5Util.encode
            // and then with digest. For example, user 42 at second 1000 gives "42|1000". If
            // hashing throws, the request goes out without code.
            String timestamp_code = String.valueOf(System.currentTimeMillis()/1000);
            String forcode = selfid+"|"+timestamp_code ;
            map.put("code",MD5Util.digest(MD5Util.encode(forcode).trim()));
        }catch (Exception e){
            e.printStackTrace();
        }
        map.put("account_id", accountId);
        map.put("access_token",access_token);
        map.put("request_id", request_id);
        map.put("request_time", request_time);
        map.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
        map.put("signkey",selfid);
        // The localized language label chooses the code: the two compared texts map to zh_cn and
        // en, and any other text maps to zh_tw.
        String laun = DianjingApp.getString2(R.string.language);
        if ("语言".equals(laun)) {
            laun = "zh_cn";
        }else if ("language".equals(laun)){
            laun = "en";
        }else {
            laun = "zh_tw";
        }
        map.put("language",laun);
        // The sign is computed from the map as filled so far, so any parameter added after this
        // line would not be covered by it.
        map.put("sign", StringUtil.getSign32Md5(map));
        LogUtils.debug(map.toString());
        requester.requestWithParams(IpAddressContant.BIND_PHONE_URL, map);
    }
}
