/*
 * Lets the user pick traditional Chinese, simplified Chinese or English, and applies the change by
 * notifying the server and restarting the app. initRes builds the three rows, checks the one that
 * matches the current UI language and records its index in pos. Tapping a row moves the single
 * check mark, and the title bar's right button compares the checked row with pos. A different row
 * goes through setLanguageReq; its success handler saves the key locally, switches the locale on
 * the activity and application contexts, and restarts through restartApp.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.bean.LanguageChooseBean;
import com.ixnoria.up.now.live.config.SystemConfig;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.event.MainActivityFinish;
import com.ixnoria.up.now.live.okhttpbean.request.SetLanguageReq;
import com.ixnoria.up.now.live.ui.activity.SplashActivity;
import com.ixnoria.up.now.live.ui.adapter.CommAdapter;
import com.ixnoria.up.now.live.ui.adapter.ViewHolder;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetupLanguageFragment extends TTBasedFragment {

    private View curView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemConfig.getInstance().init(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because initRes runs only on the first inflate, list is filled just once even when the
        // view is reused.
        if (curView != null) {
            LogUtils.debug("curView not null");
            ViewGroup parent = (ViewGroup) curView.getParent();
            if (parent != null) {
                parent.removeView(curView);
            }
        } else {
            curView = inflater.inflate(R.layout.fragment_setup_language, topContentView);
            initRes();
        }
        return curView;
    }

    Handler handler = new Handler(Looper.getMainLooper());
      public void restartApp()
    {
        // The intent is started from the application context, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK is required. Killing the process right after drops all in-memory
        // state, so the splash screen comes up in a new process.
        Intent intent = new Intent(DianjingApp.getInstance(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DianjingApp.getInstance().startActivity(intent);
        //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void restartApp2() {
        // Another way to restart: it relaunches the package's launcher activity with
        // FLAG_ACTIVITY_CLEAR_TOP and keeps the current process alive.
        final Intent intent = DianjingApp.getInstance().getPackageManager()
                .getLaunchIntentForPackage(DianjingApp.getInstance().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DianjingApp.getInstance().startActivity(intent);
    }


    private void initRes() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTopRight.setVisibility(View.VISIBLE);
        tvTopRight.setText(R.string.choose);
        tvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click handler keeps exactly one row checked, so the loop stops at that
                // row. If it is the row that was checked on open (pos), the screen just closes and
                // no request is sent.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChoose()) {
                        if (i != pos) {
                            setLanguageReq(list.get(i).getKey());
                        } else {
                            getActivity().finish();
                        }
                        break;
                    }
                }
            }
        });
        tvTopCenter.setText(DianjingApp.getString2(R.string.language));
        ListView listView = (ListView) curView.findViewById(R.id.listView);

        LanguageChooseBean one = new LanguageChooseBean("zh-hant", DianjingApp.getString2(R.string.zh_hant), false);
        LanguageChooseBean two = new LanguageChooseBean("zh",DianjingApp.getString2(R.string.zh), false);
        LanguageChooseBean three = new LanguageChooseBean("en", DianjingApp.getString2(R.string.english), false);

        // The current UI language is detected from the localized text of R.string.language. The
        // traditional Chinese word selects row 0, the simplified Chinese word selects row 1, and
        // any other text selects row 2, English. The order of the add calls below must match these
        // indexes.
        String language = DianjingApp.getString2(R.string.language);
        LogUtils.debug("language  " + language);

        if (language.equals("語言")) {
            one.setChoose(true);
            pos = 0;
        } else if (language.equals("语言")) {
            two.setChoose(true);
            pos = 1;
        } else {
            three.setChoose(true);
            pos = 2;
        }

        list.add(one);
        list.add(two);
        list.add(three);

        CommAdapter adapter = new CommAdapter<LanguageChooseBean>(getActivity(), list, R.layout.item_choose_language) {
            @Override
            public void convert(ViewHolder holder, final LanguageChooseBean languageChooseBean) {
                holder.setText(R.id.tv, languageChooseBean.getName());
                if (languageChooseBean.isChoose()) {
                    holder.getView(R.id.iv).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv).setVisibility(View.INVISIBLE);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecks every row, checks the tapped one and redraws the list. Nothing
                        // is applied until the title bar button is pressed.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChoose(false);
                        }
                        languageChooseBean.setChoose(true);

                        //刷新数据
                        notifyDataSetChanged();
                    }
                });
            }
        };

        listView.setAdapter(adapter);
    }

    /**
     * Index of the row checked when the screen opened; it stays -1 until initRes runs.
     */
    private int pos = -1;

    /**
     * Shared by the adapter and the title bar button, which both read and change the choose flags.
     */
    List<LanguageChooseBean> list = new ArrayList<>();

    private void setLanguageReq(final String language) {
        // Maps the app's key to the server's code: "zh" becomes "zh_cn" and "zh-hant" becomes
        // "zh_tw", while "en" and any unknown key become "en".
        String serverLang = "en";
        if (language.equals("en")) {
            serverLang = "en";
        } else if (language.equals("zh")) {
            serverLang = "zh_cn";
        } else if (language.equals("zh-hant")) {
            serverLang = "zh_tw";
        } else {
            serverLang = "en";
        }
        final String lang = serverLang;


        String userId = (String) SPUtils.get(getActivity(), UserInfoConstant.USER_ID, "");
        String signkey = (String) SPUtils.get(getActivity(), UserInfoConstant.SIGN_KEY, "");
        String token = (String) SPUtils.get(getActivity(), UserInfoConstant.TOKEN, "");
        long timestamp = System.currentTimeMillis() / 1000;

        String code = MD5Util.createCode(userId, timestamp);

        SetLanguageReq setLanguageReq = new SetLanguageReq();
        setLanguageReq.setLanguage(lang);
        setLanguageReq.setAction("language_setting");
        setLanguageReq.setCode(code);
        setLanguageReq.setModule("member");
        // The timestamp is in seconds and goes into both the code and the signature. The sign is
        // the lowercase MD5 of code, server language code, timestamp and SIGN_SALT, joined in that
        // order.
        setLanguageReq.setSign(MD5Util.md5(code + lang + timestamp + IpAddressContant.SIGN_SALT)
                .toLowerCase());
        // The stored sign key must parse as a long; otherwise Long.parseLong throws before any
        // request is sent.
        setLanguageReq.setSignkey(Long.parseLong(signkey));
        setLanguageReq.setTimestamp(timestamp);
        setLanguageReq.setToken(token);

        VolleyRequest volleyRequest = new VolleyRequest(getActivity(),
                IpAddressContant.MEMBER_API_URL, IpAddressContant.MEMBER_API_URL, setLanguageReq);

        volleyRequest.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {

                // On success, the app key (not the server code) is stored both in SPUtils under
                // "mylanguage" and through LanguageDao. The locale is switched and the activity
                // finished before MainActivityFinish is posted and the process restarts. A failed
                // result only shows the server's message.
                if (baseResp.isSuccess()) {
                    SPUtils.save(getActivity(), "mylanguage", language, true);

                    LanguageBean languageBean = new LanguageBean();
                    languageBean.setValue(language);

                    LanguageDao.save(languageBean);
                    LogUtils.info("appLanguage  setUpLanguageFragment  " + language);
                    LogUtils.debug("languageBean   " + JsonUtil.toJson(languageBean));

                    onChangeAppLanguage(language);
                    getActivity().finish();
                    EventBus.getDefault().post(new MainActivityFinish());

                    restartApp();



                } else {
                    ToastUtils.showTaost(getActivity(), baseResp.getResultMsg());
                }

                LogUtils.info("haha  " + baseResp.getS());
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        });
    }

    /**
     * Passes the key to AppLanguageUtils for both the activity and the application context, so
     * both are switched and not only the screen in view.
     */
    private void onChangeAppLanguage(String key) {
        AppLanguageUtils.changeAppLanguage(getActivity(), key);
        AppLanguageUtils.changeAppLanguage(DianjingApp.getInstance(), key);
    }

}
