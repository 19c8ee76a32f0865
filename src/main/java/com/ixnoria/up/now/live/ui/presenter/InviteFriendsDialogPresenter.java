/*
 * Shows a bottom-anchored dialog that lets the user share an invitation either as a generated
 * picture or as a link, to Facebook, WeChat, WeChat Moments or Weibo, or to copy the link or save
 * the picture locally. show(WebViewEvent) stores the event, fills the avatar and name, and hands
 * the user info and the event's extra string to InviteFriendModel so it can build the share
 * bitmap. update, the Observer callback, copies the model's bitmap into the preview image. Each
 * platform button carries its platform constant in its view tag. The delegate's copyMode() decides
 * whether the link branch or the picture branch runs.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.live.up.base.router.RouterManager;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.UserInfo;
import com.ixnoria.up.now.live.bean.WebViewEvent;
import com.ixnoria.up.now.live.imodel.InviteFriendModel;
import com.ixnoria.up.now.live.ui.delegate.InviteFriendsShareDelegate;
import com.ixnoria.up.now.live.utils.other.ApkUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.PackageUtils;
import com.ixnoria.up.now.live.utils.other.ShareUtil;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.up.now.live.utils.other.ViewUtil;
import com.vivalive.module.service.share.WBShareService;

import java.util.Observable;
import java.util.Observer;

public class InviteFriendsDialogPresenter extends DialogPresenter<InviteFriendsShareDelegate> implements
        View.OnClickListener, Observer {

    /**
     * Set only by show(WebViewEvent). getData() supplies the user's name and avatar, and
     * getExtra() is the string that is copied, shared as the web page link and passed to the
     * model. The share and copy paths read it without a null check, so they rely on
     * show(WebViewEvent) having run first.
     */
    private WebViewEvent mWebViewEvent;
    /**
     * Built with this presenter, which the model uses for its callbacks. It answers ready(),
     * isSave(), getShareBitmap() and getSharePath() for the click handlers and update.
     */
    private InviteFriendModel mModel = new InviteFriendModel(this);


    public InviteFriendsDialogPresenter(@NonNull Context context) {
        super(context);
    }

    public InviteFriendsDialogPresenter(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InviteFriendsDialogPresenter(@NonNull Context context, boolean cancelable, @Nullable
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected Class getDelegateClass() {
        return InviteFriendsShareDelegate.class;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 is the value of MATCH_PARENT, so the sheet spans the whole window width.
        lp.width = -1; // Width
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // Height
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.anim_push_bottom);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        mViewDelegate.setOnClickListener(this, R.id.card_share_pic, R.id.card_share_url, R.id.iv_share_platfrom_1,
                R.id.iv_share_platform_2, R.id.iv_share_platfrom_3, R.id.iv_share_platfrom_4, R.id.iv_share_platfrom_5,
                R.id.iv_invite_friend_close);
    }

    @Override
    public void onClick(View view) {
        // Until the model reports ready, every button except the close button does nothing.
        if (!mModel.ready() && view.getId() != R.id.iv_invite_friend_close) { //分享内容还未准备好时点击无效;
            return;
        }
        switch (view.getId()) {
            case R.id.card_share_pic: {
                mViewDelegate.selectShareImg();
                break;
            }
            case R.id.card_share_url: {
                mViewDelegate.selectShareUrl();
                break;
            }
            case R.id.iv_invite_friend_close: {
                dismiss();
                break;
            }
            // All five platform icons take one path. The platform comes from the view's tag, not
            // its id, so the delegate must set an Integer tag on each icon; a missing tag would
            // unbox null and throw.
            case R.id.iv_share_platfrom_1:
            case R.id.iv_share_platform_2:
            case R.id.iv_share_platfrom_3:
            case R.id.iv_share_platfrom_5:
            case R.id.iv_share_platfrom_4: {
                handleBottomBtnClick((Integer) view.getTag());
                // Analytics are sent after the share attempt and also when that attempt returned
                // early because the client app is missing.
                sendUserBehavoir((Integer) view.getTag());
                break;
            }
            default: {
                break;
            }

        }
    }


    /**
     * COPY_OR_SAVE is handled completely here in both modes. Every other platform goes to
     * shareWebPage in link mode and to sharePic in picture mode.
     */
    private void handleBottomBtnClick(int platform) {
        if (platform == InviteFriendsShareDelegate.COPY_OR_SAVE) { //复制链接或保存到相册;
            if (mViewDelegate.copyMode()) {
                // Puts the event's extra string on the clipboard, then confirms with a toast.
                ViewUtil.clip(getContext(), mWebViewEvent.getExtra());
                Toast.makeText(getContext(), R.string.invite_share_platfrom_copy_url_ok, Toast.LENGTH_SHORT).show();
            } else {
                if (!mModel.isSave()) { // 只保存一次;
                    mModel.saveToAlbum();
                }
                // This confirmation toast appears on every tap, including repeat taps where the
                // save was skipped.
                Toast.makeText(getContext(), R.string.invite_share_platfrom_save_local_ok, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (mViewDelegate.copyMode()) {
            shareWebPage(platform);
        } else {
            sharePic(platform);
        }
    }

    /**
     * Maps the tapped platform to an analytics label and pairs it with the content type. For
     * example, WeChat in picture mode sends ("img", "wechat"), and COPY_OR_SAVE in link mode sends
     * ("url", "copy_url"). A platform value matching no branch sends an empty platform name.
     */
    private void sendUserBehavoir(int platform) {
        String contentType = mViewDelegate.copyMode() ? "url" : "img";
        String platformName = "";
        if (platform == InviteFriendsShareDelegate.PLATFORM_FACEBOOK) {
            platformName = "fb";
        } else if (platform == InviteFriendsShareDelegate.PLATFORM_WECHAT) {
            platformName = "wechat";
        } else if (platform == InviteFriendsShareDelegate.PLATFORM_WECHAT_FRIENDS) {
            platformName = "moments";
        } else if (platform == InviteFriendsShareDelegate.PLATFORM_WEIBO) {
            platformName = "weibo";
        } else if (platform == InviteFriendsShareDelegate.COPY_OR_SAVE) {
            platformName = mViewDelegate.copyMode() ? "copy_url" : "store_img";
        }
        UserBehaviorUtils.sendInviteFriends(contentType, platformName);
    }

    /**
     * Every branch shares the same reward description and a title built by formatting the user's
     * name into invite_share_name_format. Facebook, WeChat and Moments go through ShareUtil with
     * the link and the avatar URL. Weibo goes through a routed service that receives no avatar.
     */
    private void shareWebPage(int platform) {
        switch (platform) {
            case InviteFriendsShareDelegate.PLATFORM_FACEBOOK: { // facebook
                ShareUtil.shareWebPage(DianjingApp.getString2(R.string.invite_share_pic_des_reward),
                        String.format(DianjingApp.getString2(R.string.invite_share_name_format), mWebViewEvent
                                .getData()
                                .getName()),
                        mWebViewEvent.getExtra(),
                        mWebViewEvent.getData().getAvater(),
                        Facebook.NAME);
                break;
            }
            case InviteFriendsShareDelegate.PLATFORM_WECHAT: { // 微信
                // The WeChat and Moments branches first check that WeChat is installed; if it is
                // not, they show a toast and share nothing.
                if (!ApkUtils.isWeixinAvilible(getContext())) {
                    Toast.makeText(getContext(),
                            R.string.not_install_wechat,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareUtil.shareWebPage(DianjingApp.getString2(R.string.invite_share_pic_des_reward),
                        String.format(DianjingApp.getString2(R.string.invite_share_name_format), mWebViewEvent
                                .getData()
                                .getName()),
                        mWebViewEvent.getExtra(),
                        mWebViewEvent.getData().getAvater(),
                        Wechat.NAME);
                break;
            }
            case InviteFriendsShareDelegate.PLATFORM_WECHAT_FRIENDS: { // 微信朋友圈
                if (!ApkUtils.isWeixinAvilible(getContext())) {
                    Toast.makeText(getContext(),
                            R.string.not_install_wechat,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareUtil.shareWebPage(DianjingApp.getString2(R.string.invite_share_pic_des_reward),
                        String.format(DianjingApp.getString2(R.string.invite_share_name_format), mWebViewEvent
                                .getData()
                                .getName()),
                        mWebViewEvent.getExtra(),
                        mWebViewEvent.getData().getAvater(),
                        WechatMoments.NAME);
                break;
            }
            case InviteFriendsShareDelegate.PLATFORM_WEIBO: {
                // The Weibo service is looked up by route path. When the lookup returns null, the
                // tap does nothing and shows no message. The service is given the app's current
                // activity before the share call.
                WBShareService shareService = (WBShareService) RouterManager.getService("/service/WBShareService");
                if (shareService != null) {
                    shareService.setActivity(DianjingApp.getInstance().getCurrentActivity());
                    shareService.shareWebPage(DianjingApp.getString2(R.string.invite_share_pic_des_reward),
                            String.format(DianjingApp.getString2(R.string.invite_share_name_format), mWebViewEvent
                                    .getData()
                                    .getName()),
                            mWebViewEvent.getExtra(), false);
                }
                break;
            }
            default: {
            }
        }
    }

    /**
     * Same platform dispatch as shareWebPage, but sends the image file at the model's share path
     * instead of a link. Here Facebook also requires its native app, checked by package name,
     * before sharing.
     */
    private void sharePic(int platform) {
        switch (platform) {
            case InviteFriendsShareDelegate.PLATFORM_FACEBOOK: {
                boolean b = PackageUtils.isAppInstalled(getContext(), "com.facebook.katana");
                if (!b) {
                    Toast.makeText(getContext(), R.string.invite_share_facebook_client, Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareUtil.sharePic(DianjingApp.getInstance().getCurrentActivity(),
                        Facebook.NAME,
                        DianjingApp.getString2(R.string.invite_share_pic_des_reward),
                        String.format(DianjingApp.getString2(R.string.invite_share_name_format), mWebViewEvent
                                .getData()
                                .getName()),
                        mModel.getSharePath());
                break;
            }
            case InviteFriendsShareDelegate.PLATFORM_WECHAT: {
                if (!ApkUtils.isWeixinAvilible(getContext())) {
                    Toast.makeText(getContext(),
                            R.string.not_install_wechat,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareUtil.sharePic(DianjingApp.getInstance().getCurrentActivity(),
                        Wechat.NAME,
                        DianjingApp.getString2(R.string.invite_share_pic_des_reward),
                        String.format(DianjingApp.getString2(R.string.invite_share_name_format), mWebViewEvent
                                .getData()
                                .getName()),
                        mModel.getSharePath());
                break;
            }
            case InviteFriendsShareDelegate.PLATFORM_WECHAT_FRIENDS: {
                if (!ApkUtils.isWeixinAvilible(getContext())) {
                    Toast.makeText(getContext(),
                            R.string.not_install_wechat,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareUtil.sharePic(DianjingApp.getInstance().getCurrentActivity(),
                        WechatMoments.NAME,
                        DianjingApp.getString2(R.string.invite_share_pic_des_reward),
                        String.format(DianjingApp.getString2(R.string.invite_share_name_format), mWebViewEvent
                                .getData()
                                .getName()),
                        mModel.getSharePath());
                break;
            }
            case InviteFriendsShareDelegate.PLATFORM_WEIBO: {
                // As in the link branch, a null Weibo service makes the tap do nothing.
                WBShareService shareService = (WBShareService) RouterManager.getService("/service/WBShareService");
                if (shareService != null) {
                    shareService.setActivity(DianjingApp.getInstance().getCurrentActivity());

                    shareService.sharePic(DianjingApp.getString2(R.string.invite_share_pic_des_reward),
                            String.format(DianjingApp.getString2(R.string.invite_share_name_format), mWebViewEvent
                                    .getData()
                                    .getName()),
                            mModel.getSharePath(), false);
                }
                break;
            }
            default: {
            }
        }
    }

    /**
     * show() runs first, so that isShowing() is already true by the time the model is started.
     * update ignores notifications while the dialog is hidden, so a bitmap finishing before show()
     * would never reach the preview. createBitmapIfNeed receives the event's extra string together
     * with the user info set just before.
     */
    public void show(WebViewEvent webViewEvent) {
        show();
        mWebViewEvent = webViewEvent;
        fillUserView();
        mModel.setUserInfo(mWebViewEvent.getData());
        mModel.createBitmapIfNeed(mWebViewEvent.getExtra(), getContext());
    }

    private void fillUserView() {
        // Without an event or user data the header views keep their layout defaults.
        if (mWebViewEvent == null || mWebViewEvent.getData() == null) {
            return;
        }
        UserInfo userInfo = mWebViewEvent.getData();
        // The avatar is loaded only for a non-empty URL, with no_icon_tip2x as the placeholder
        // image; otherwise the image view is left unchanged.
        if (!TextUtils.isEmpty(userInfo.getAvater())) {
            GlideUtil.load(userInfo.getAvater(),
                    R.drawable.no_icon_tip2x,
                    (ImageView) mViewDelegate.get(R.id.iv_invite_friends_avater));
        }
        ((TextView) mViewDelegate.get(R.id.tv_invite_share_url_name)).setText(String.format(getContext()
                        .getResources().getString(R.string.invite_share_name_format),
                userInfo.getName()));
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (isShowing() && getContext() != null) {
            Bitmap bitmap = mModel.getShareBitmap();
            ((ImageView) mViewDelegate.get(R.id.iv_invite_share_pic)).setImageBitmap(bitmap);
        }
    }
}
