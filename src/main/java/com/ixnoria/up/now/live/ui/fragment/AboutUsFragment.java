/*
 * Shows an "about us" page with the channel id, the app's version name and rows that open web
 * pages. onCreateView inflates the layout once and caches it in curView, then runs initRes,
 * initClickEvent and fillViewWithData in that order. initRes sets up the title bar that the base
 * fragment provides. initClickEvent gives each row a listener that opens a browser page.
 * fillViewWithData writes the two text lines. Later calls to onCreateView reuse the cached view
 * together with its listeners and text.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.helper.H5URLHelper;
import com.ixnoria.up.now.live.ui.activity.WebBrowserActivity;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;

/**
 * 关于我们
 */

public class AboutUsFragment extends TTBasedFragment {

    /**
     * When this is non-null, every field below is already bound and has its listener or text.
     * onCreateView returns it as it is.
     */
    private View curView = null;

    private ViewGroup vgHostNotice = null;

    private ViewGroup vgSheQuNotice = null;

    private ViewGroup vgPrivateClause = null;

    private ViewGroup vgServeClause = null;
    private ViewGroup report12318 = null;

    private TextView tvVersionInfo = null;

    private TextView tvSubInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent. The cached view is removed from its old parent first so
        // that the caller can attach it again without an IllegalStateException.
        if (null != curView) {
            ViewGroup parent = (ViewGroup) curView.getParent();
            if (null != parent) {
                parent.removeView(curView);
            }
            return curView;
        }
        // When a root is given, inflate attaches the layout to it and returns that root. So
        // curView is topContentView itself, and the lookups below search all of it.
        curView = inflater.inflate(R.layout.fragment_abuout_us, topContentView);
        vgHostNotice = (ViewGroup) curView.findViewById(R.id.host_notice);
        vgSheQuNotice = (ViewGroup) curView.findViewById(R.id.sheQu_notice);
        vgPrivateClause = (ViewGroup) curView.findViewById(R.id.private_clause);
        report12318 = (ViewGroup) curView.findViewById(R.id.report_12318);
        vgServeClause = (ViewGroup) curView.findViewById(R.id.serve_clause);
        tvVersionInfo = (TextView) curView.findViewById(R.id.version_info);
        tvSubInfo = (TextView) curView.findViewById(R.id.subid_info);
        // Setting a listener makes the logo clickable, so it takes its own taps; the handler does
        // nothing with them.
        curView.findViewById(R.id.about_us_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // initClickEvent calls methods on the row fields found above. If any of those ids were
        // missing from the layout, it would throw a NullPointerException.
        initRes();
        initClickEvent();
        fillViewWithData();
        return curView;
    }

    /**
     * The null checks let the page work with a layout that lacks either text view. The channel id
     * is formatted through the R.string.channel pattern.
     */
    private void fillViewWithData() {
        if (tvSubInfo != null) {
            String channelId = ChannelConfig.getChannelId();
            tvSubInfo.setText(StringUtil.format(getActivity(), R.string.channel, channelId));

        }
        if (tvVersionInfo != null) {
            tvVersionInfo.setText(getVersion());
        }
    }

    private void initRes() {
        // The back arrow finishes the whole host activity, not just this fragment.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        tvTopRight.setVisibility(View.GONE);
        tvTopCenter.setText("");
        baseline.setVisibility(View.GONE);
        iv_left.setBackgroundResource(R.mipmap.iv_left_set);
        title_bar.setBackgroundResource(R.drawable.bg_white);
    }

    /**
     * 获取版本信息
     *
     * @return 版本号
     */
    public String getVersion() {
        // Any failure falls back to the channel_error string. That includes a missing package and
        // a null getActivity() after the fragment is detached, which throws a NullPointerException
        // here and is caught below.
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            String version = info.versionName;
            return StringUtil.format(getActivity(), R.string.version_code, version);
        } catch (Exception e) {
            e.printStackTrace();
            return DianjingApp.getString2(R.string.channel_error);
        }
    }

    private void initClickEvent() {
        // The four agreement rows pass a URL from H5URLHelper.data and a title resource to the
        // helper. The report row instead passes a fixed address and a title string to
        // goWebActivityNoToken.
        vgHostNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoWebBrowserActivityUtil.goWebBrowserActivityWithChannel(getActivity(), H5URLHelper.data.protocol_anchor, R.string.anchor_specification);
            }
        });

        vgSheQuNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoWebBrowserActivityUtil.goWebBrowserActivityWithChannel(getActivity(), H5URLHelper.data.protocol_pact, R.string.community);
            }
        });

        vgPrivateClause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoWebBrowserActivityUtil.goWebBrowserActivityWithChannel(getActivity(), H5URLHelper.data.protocol_privacy, R.string.privacy_clause);
            }
        });

        vgServeClause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoWebBrowserActivityUtil.goWebBrowserActivityWithChannel(getActivity(), H5URLHelper.data.protocol, R.string.service_clause);
            }
        });

        report12318.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoWebBrowserActivityUtil.goWebActivityNoToken(getActivity(),"https://report.ccm.gov.cn/", DianjingApp.getString2(R.string.report_12318));
            }
        });
    }

    /**
     * @param url URL
     * @param id  标题文本
     */
    private void jumpToWebBrowser(String url, int id) {
        // The channel id is appended as "id=<channel>" with no separator, so the url must already
        // end in "?" or "&". For example "…/page?" with channel "7" becomes "…/page?id=7".
        Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
        url += "id=" + ChannelConfig.getChannelId(); //补充渠道id
        String title = DianjingApp.getString2(id);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
