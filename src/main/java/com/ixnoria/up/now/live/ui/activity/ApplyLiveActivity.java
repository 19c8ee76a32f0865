package com.ixnoria.up.now.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.HttpListener;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.OkHttpUtils;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.MyImageUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.lqr.picselect.LQRPhotoSelectUtils;

import java.io.File;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 国内主播申请：填写姓名、身份证号、手机号和验证码、家族号，选直播类型（1v1 或多人），
 * 上传身份证正反面、头像和手持身份证四张照片，一次提交（REQUEST_URL，module=member，action=live_apply，multipart）。
 */
public class ApplyLiveActivity extends SwipeBackActivity implements LQRPhotoSelectUtils.PhotoSelectListener {
    private static final int PHOTO_COUNT = 4;
    /** 上传时各照片的字段名，顺序同 mPhotos。 */
    private static final String[] PHOTO_FIELDS = {"idcard_front", "head", "idcard_opposite", "hand_idcard"};

    @BindView(R.id.base_back)
    View baseBack;
    @BindView(R.id.tv_top_center)
    TextView tvTopCenter;
    @BindView(R.id.tv_top_right_text)
    TextView tvTopRightText;
    @BindView(R.id.et_realName)
    EditText etRealName;
    @BindView(R.id.et_IdCard_Num)
    EditText etIdCardNum;
    @BindView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @BindView(R.id.et_register_smscode)
    EditText etRegisterSmscode;
    @BindView(R.id.bt_register_getsmscode)
    Button btRegisterGetsmscode;
    @BindView(R.id.et_familyNum)
    EditText etFamilyNum;
    @BindView(R.id.iv_IDCard_front)
    ImageView ivIDCardFront;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_IdCard_opposite)
    ImageView ivIdCardOpposite;
    @BindView(R.id.iv_handIdCard)
    ImageView ivHandIdCard;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.login_status)
    LinearLayout login_status;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rb_register_duo)
    RadioButton rb_duo;
    @BindView(R.id.rb_register_one)
    RadioButton rb_one;

    private final File[] mPhotos = new File[PHOTO_COUNT];
    /** 正在选哪一张照片（mPhotos 的下标）。 */
    private int mPickingIndex;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    private CountDownTimer mTimer;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ApplyLiveActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delegate_apply_live_activity);
        ButterKnife.bind(this);
        tvTopCenter.setText(DianjingApp.getString2(R.string.open_live_know));
        tvTopRightText.setVisibility(View.GONE);
        login_status.setVisibility(View.GONE);
        rb_one.setChecked(false);
        rb_duo.setChecked(true);
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, this, false);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.bt_register_getsmscode:
                requestSmsCode();
                break;
            case R.id.iv_IDCard_front:
                pickPhoto(0);
                break;
            case R.id.iv_head:
                pickPhoto(1);
                break;
            case R.id.iv_IdCard_opposite:
                pickPhoto(2);
                break;
            case R.id.iv_handIdCard:
                pickPhoto(3);
                break;
            case R.id.tv_one:
                rb_one.setChecked(true);
                rb_duo.setChecked(false);
                break;
            case R.id.tv_duo:
                rb_one.setChecked(false);
                rb_duo.setChecked(true);
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    private void pickPhoto(int index) {
        mPickingIndex = index;
        MyImageUtils.showPhotoDialog(this);
    }

    @PermissionSuccess(requestCode = MyImageUtils.REQUEST_TAKE_PHOTO)
    public void takePhoto() {
        mLqrPhotoSelectUtils.a();
    }

    @PermissionSuccess(requestCode = MyImageUtils.REQUEST_SELECT_PHOTO)
    public void selectPhoto() {
        mLqrPhotoSelectUtils.b();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLqrPhotoSelectUtils.a(requestCode, resultCode, data);
    }

    @Override
    public void onFinish(File outputFile, Uri outputUri) {
        if (outputFile == null) {
            return;
        }
        mPhotos[mPickingIndex] = outputFile;
        ImageView[] views = {ivIDCardFront, iv_head, ivIdCardOpposite, ivHandIdCard};
        GlideUtil.diaPlayImage(this, outputFile, views[mPickingIndex]);
    }

    /**
     * 发验证码：与绑定手机相同的 SMS_CODE_URL，class=apply；发出后按钮 60 秒倒计时。
     */
    private void requestSmsCode() {
        String phone = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showTaost(this, DianjingApp.getString2(R.string.input_phone_num));
            return;
        }
        long time = System.currentTimeMillis();
        String sign = MD5Util.md5("apply" + phone + time + IpAddressContant.SIGN_KEY);
        String url = IpAddressContant.SMS_CODE_URL + "action=smscode&class=apply&mobile=" + phone + "&time=" + time + "&sign=" + sign;
        VolleyRequest request = new VolleyRequest(this, url, url);
        request.send(new VolleyListenerImp<ErrorBean>(this, ErrorBean.class, DianjingApp.getString2(R.string.get_verification_code)) {
            @Override
            public void dataOk(ErrorBean bean) {
                ToastUtils.showTaost(DianjingApp.getContext(), bean.getResultMsg());
                startCountDown();
            }
        });
    }

    private void startCountDown() {
        btRegisterGetsmscode.setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btRegisterGetsmscode.setText(StringUtil.format(ApplyLiveActivity.this, R.string.ver_code, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btRegisterGetsmscode.setEnabled(true);
                btRegisterGetsmscode.setText(R.string.get_verification_code);
            }
        }.start();
    }

    private void commit() {
        String name = etRealName.getText().toString().trim();
        String idCard = etIdCardNum.getText().toString().trim();
        String phone = etPhoneNum.getText().toString().trim();
        String smsCode = etRegisterSmscode.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtils.showTaost(this, DianjingApp.getString2(R.string.name_idcard_not_null));
            return;
        }
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode)) {
            ToastUtils.showTaost(this, DianjingApp.getString2(R.string.phone_ver_null));
            return;
        }
        for (File photo : mPhotos) {
            if (photo == null) {
                ToastUtils.showTaost(this, DianjingApp.getString2(R.string.up_photo_fail_again));
                return;
            }
        }
        String userId = (String) SPUtils.get(this, UserInfoConstant.USER_ID, "");
        long timestamp = System.currentTimeMillis() / 1000;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("module", "member")
                .addFormDataPart("action", "live_apply")
                .addFormDataPart("signkey", userId)
                .addFormDataPart("token", (String) SPUtils.get(this, UserInfoConstant.TOKEN, ""))
                .addFormDataPart("realname", name)
                .addFormDataPart("idcard", idCard)
                .addFormDataPart("mobile", phone)
                .addFormDataPart("smscode", smsCode)
                .addFormDataPart("family_id", etFamilyNum.getText().toString().trim())
                // 1v1 直播间的 liveclass 为 3，多人直播为 1
                .addFormDataPart("liveclass", rb_one.isChecked() ? "3" : "1")
                .addFormDataPart("timestamp", String.valueOf(timestamp))
                .addFormDataPart("sign", MD5Util.md5(userId + phone + timestamp + IpAddressContant.SIGN_SALT));
        for (int i = 0; i < PHOTO_COUNT; i++) {
            body.addFormDataPart(PHOTO_FIELDS[i], mPhotos[i].getName(), RequestBody.create(MediaType.parse("image/*"), mPhotos[i]));
        }
        login_status.setVisibility(View.VISIBLE);
        tv_commit.setEnabled(false);
        OkHttpUtils.getInstance().postBody(IpAddressContant.REQUEST_URL, body.build(), new HttpListener() {
            @Override
            public void onConnectSuccess(String s) {
                done();
                ErrorBean bean = JsonUtil.fromJson(s, ErrorBean.class);
                if (bean == null) {
                    ToastUtils.showTaost(ApplyLiveActivity.this, DianjingApp.getString2(R.string.net_error));
                    return;
                }
                ToastUtils.showTaost(ApplyLiveActivity.this, bean.getResultMsg());
                if ("Success".equals(bean.getResultCode())) {
                    finish();
                }
            }

            @Override
            public void onNoNetWork(String msg) {
                done();
                ToastUtils.showTaost(ApplyLiveActivity.this, DianjingApp.getString2(R.string.net_error));
            }

            @Override
            public void onException(Exception e) {
                done();
                ToastUtils.showTaost(ApplyLiveActivity.this, DianjingApp.getString2(R.string.net_error));
            }
        });
    }

    private void done() {
        if (!isDestroyed()) {
            login_status.setVisibility(View.GONE);
            tv_commit.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
