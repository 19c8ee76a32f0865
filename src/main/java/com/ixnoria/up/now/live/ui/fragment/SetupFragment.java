/*
 * Builds the settings screen: two switches saved through SystemConfig, a cache size label with a
 * clear action, and entries for about, language and logout. onCreateView inflates the layout only
 * once and keeps it in curView. On that first pass, initRes binds the views and loads the saved
 * values, initClickEvent attaches the handlers that write changes back, and initViewPagerTabEvent
 * ties tab coloring to a ViewPager. Later calls reuse the same view, so the listeners and switch
 * states set on the first pass stay in place.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixnoria.live.up.base.bean.ChangeLoginState;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.config.SystemConfig;
import com.ixnoria.up.now.live.config.SystemConfig.SysCfgDimension;
import com.ixnoria.up.now.live.event.MainActivityFinish;
import com.ixnoria.up.now.live.ui.activity.AboutUsActivity;
import com.ixnoria.up.now.live.ui.activity.SetupLanguageActivity;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.widget.ChildTabView;
import com.ixnoria.up.now.live.ui.widget.ColorTrackView;
import com.ixnoria.up.now.live.utils.other.DataCleanManager;
import com.ixnoria.up.now.live.utils.other.HelperUtil;
import com.ixnoria.video.live.up.core.UserBehaviorLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetupFragment extends TTBasedFragment  {
    private View curView = null;

    private List<ColorTrackView> mTabs = new ArrayList<>();

    private ViewPager viewPager = null;
    private ChildTabView tabView = null;

    private Switch cbLiveMessageWarn = null;
    private Switch cb_3G4G_Switch = null;
    private TextView tvBufferSize = null;
    private ViewGroup vgAboutUs = null;
    private ViewGroup vgExitLogin = null;

    public final static String action = "exit";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SystemConfig is initialized with the activity here, before onCreateView, because initRes
        // reads the switch values from it.
        SystemConfig.getInstance().init(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to its previous parent. A View can have only one parent,
        // so it is detached before being returned again.
        if (curView != null) {
            ViewGroup parent = (ViewGroup) curView.getParent();
            if (parent != null) {
                parent.removeView(curView);
            }
        } else {
            // When topContentView is non-null, LayoutInflater.inflate attaches the layout to it
            // and returns that root, so curView refers to the container and later findViewById
            // calls search all of it. The three init calls must keep this order, because the other
            // two use the views that initRes looks up.
            curView = inflater.inflate(R.layout.fragment_setup, topContentView);
            initRes();
            initClickEvent();
            initViewPagerTabEvent();
        }
        return curView;
    }

    @Override
    public String getPageName() {
        return "setting";
    }

    private void initRes() {
        // The title bar's back arrow closes the whole hosting activity.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTopRight.setVisibility(View.GONE);
        tvTopCenter.setText(getString(R.string.setup_title));

        viewPager = (ViewPager) curView.findViewById(R.id.mydata_view_inner_viewpager);
        tabView = (ChildTabView) curView.findViewById(R.id.tab_mydata_child);

        /**通知提示*/
        SystemConfig.getInstance().getInt(SysCfgDimension.INFORM.toString(), 1);

        /**\u3000直播提醒*/
        cbLiveMessageWarn = (Switch) curView.findViewById(R.id.live_message_switch);
        // A setting that was never stored defaults to 1, so both switches start checked on first
        // run; any stored value other than 1 shows as off.
        boolean bLive_Msg = SystemConfig.getInstance().getInt(SysCfgDimension.LIVE_MSG_INFORM.toString(), 1) == 1;
        // setChecked runs before initClickEvent attaches the listeners, so loading the saved state
        // neither writes it back nor touches the push alias.
        cbLiveMessageWarn.setChecked(bLive_Msg);

        /**\u3000移动网络*/
        cb_3G4G_Switch = (Switch) curView.findViewById(R.id.live_3G_4G_switch);
        boolean bLive_Msg_3g4g = SystemConfig.getInstance().getInt(SysCfgDimension.TURN_ON_3G_OR_4G.toString(), 1) == 1;
        cb_3G4G_Switch.setChecked(bLive_Msg_3g4g);

        /**\u3000缓存大小*/
        tvBufferSize = (TextView) curView.findViewById(R.id.buffer_size_label);

        /**\u3000关于我们*/
        vgAboutUs = (ViewGroup) curView.findViewById(R.id.about_91y);

        /**\u3000退出登录*/
        vgExitLogin = (ViewGroup) curView.findViewById(R.id.exit_login);

        // The cache label is filled once when the screen is built, and refreshed again only after
        // a cache clear.
        updateBufferSize();
    }

    /**
     * 响应各种点击事件
     */
    private void initClickEvent() {
        cbLiveMessageWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on stores 1 and registers the push alias under the user id from SPUtils,
                // or an empty string when none is saved. Turning off stores 0 and removes the
                // alias. The same value 1001 is passed to both JPush calls.
                if (isChecked) {
                    SystemConfig.getInstance().setInt(SysCfgDimension.LIVE_MSG_INFORM.toString(), 1);
                    String uid = (String) SPUtils.get(getActivity(), UserInfoConstant.USER_ID, "");
                    //添加开打标签方法
                    JPushInterface.setAlias(getActivity(), 1001, uid);
                    LogUtils.info("bLive_Msg  setAlias");
                } else {
                    SystemConfig.getInstance().setInt(SysCfgDimension.LIVE_MSG_INFORM.toString(), 0);
                    //设置关闭推送
                    JPushInterface.deleteAlias(getActivity(), 1001);
                    LogUtils.info("bLive_Msg  deleteAlias");
                }
            }
        });


        cb_3G4G_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores 1 or 0 under the same key that initRes reads, so the switch shows this
                // choice the next time the screen is built.
                if (isChecked) {
                    SystemConfig.getInstance().setInt(SysCfgDimension.TURN_ON_3G_OR_4G.toString(), 1);
                } else {
                    SystemConfig.getInstance().setInt(SysCfgDimension.TURN_ON_3G_OR_4G.toString(), 0);
                }
            }
        });

        /**
         * 清除缓冲
         */
        curView.findViewById(R.id.clear_buffer_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog customDialog = new CustomDialog(getActivity(),
                        DianjingApp.getString2(R.string.tips_two), DianjingApp.getString2(R.string.clear_cache));
                // Only the left button gets a listener. It clears the caches through the
                // application context, closes the dialog and recomputes the label, so the new
                // total shows at once.
                customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
                    @Override
                    public void clickLeft() {
                        DataCleanManager.clearAllCache(DianjingApp.getInstance().getApplicationContext());
                        customDialog.dismiss();
                        updateBufferSize();
                    }
                });
                customDialog.show();
            }
        });

        /**
         * 关于我们
         */
        vgAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
            }
        });


        /**
         * 退出当前用户
         */
        vgExitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog customDialog = new CustomDialog(getActivity(),
                        DianjingApp.getString2(R.string.tips_two), DianjingApp.getString2(R.string.exit_app));
                customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
                    @Override
                    public void clickLeft() {
                        // Order of the logout steps: the dialog closes, MainActivityFinish is
                        // posted to EventBus subscribers, and HelperUtil.toAppStart moves to the
                        // app's start. The logout is then logged with the device code, and
                        // ChangeLoginState is posted. Only LOGIN_USER_ID is reset; the USER_ID
                        // entry that the push switch reads is left as stored.
                        customDialog.dismiss();
                        EventBus.getDefault().post(new MainActivityFinish());
                        HelperUtil.toAppStart(getActivity());
                        // 退出登录
                        /* 用户退出接口：用户退出后调用接口，记录退出状态 */
                        UserBehaviorLog.logLogout(DianjingApp.getInstance(), GetPhoneNoticeCode.getCode(DianjingApp.getInstance()), "");
                        EventBus.getDefault().post(new ChangeLoginState());
                        //登录userid置为-1
                        SPUtils.put(UserInfoConstant.LOGIN_USER_ID, "-1");
                    }
                });
                customDialog.show();
            }
        });
        curView.findViewById(R.id.rel_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetupLanguageActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the total cache size as display text from DataCleanManager. If that throws, the
     * exception is caught and the label keeps its previous text.
     */
    private void updateBufferSize() {
        try {
            String total = DataCleanManager.getTotalCacheSize(DianjingApp.getInstance().getApplicationContext());
            tvBufferSize.setText(total);
        }catch (Exception e) {}
    }


    private void initViewPagerTabEvent() {
        // setOnPageChangeListener replaces any listener set earlier instead of adding another.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While dragging from page position toward position + 1, the offset runs from 0 to
                // 1, so the left tab's colored share shrinks as the right tab's grows. For
                // example, at position 0 and offset 0.3, tab 0 gets progress 0.7 with
                // DIRECTION_RIGHT and tab 1 gets 0.3 with DIRECTION_LEFT, and tabView moves to the
                // same point. An offset of 0 means a page has settled, so nothing changes. mTabs
                // must hold a view for position + 1 whenever the offset is positive.
                if (positionOffset > 0) {
                    ColorTrackView left = mTabs.get(position);
                    ColorTrackView right = mTabs.get(position + 1);
                    left.setDirection(ColorTrackView.DIRECTION_RIGHT);
                    right.setDirection(ColorTrackView.DIRECTION_LEFT);
                    Log.e("TAG", positionOffset + "");
                    left.setProgress(1 - positionOffset);
                    right.setProgress(positionOffset);
                    tabView.setScroll(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
