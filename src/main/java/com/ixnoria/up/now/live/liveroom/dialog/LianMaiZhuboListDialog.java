/*
 * Shows a centered dialog with two tab labels over a two-page ViewPager of streamers for
 * co-hosting. setUiBeforShow starts a request for the online-anchor list and wires the tabs and
 * the close image. On a "Success" response, the results are appended to zbList and only then is
 * the pager adapter attached, so pages are built with data already present. Each page is a
 * LianmaiZbListView built from the same zbList and OnlineZBChoose callback. Page views are cached
 * in map by position.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.Interface.OnlineZBChoose;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.OnlineZbListBean;
import com.ixnoria.up.now.live.ui.dialog.widget.base.CenterBaseDialog;
import com.ixnoria.up.now.live.ui.view.LianmaiZbListView;
import com.ixnoria.up.now.live.utils.other.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LianMaiZhuboListDialog extends CenterBaseDialog<LianMaiZhuboListDialog> {
    private TextView tvOnline;
    private TextView tvRezb;
    private ViewPager viewPager;
    private ImageView iv_close;
    /**
     * Shared by both pages. Each successful response is appended with addAll, and nothing in this
     * class clears it.
     */
    private List<OnlineZbListBean.ResultDataBean> zbList = new ArrayList<>();
    /**
     * Caches page views under keys 0 and 1, so each page is built once and re-added when the pager
     * asks for it again.
     */
    private Map<Integer, View> map = new HashMap<>();
    OnlineZBChoose onlineZBChoose;

    public LianMaiZhuboListDialog(Context context, View animateView, OnlineZBChoose onlineZBChoose) {
        super(context, animateView);
        this.onlineZBChoose = onlineZBChoose;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_lianmaizb_list, null);
        tvOnline = (TextView) inflate.findViewById(R.id.tv_online_zb);
        tvRezb = (TextView) inflate.findViewById(R.id.tv_recent_zb);
        viewPager = (ViewPager) inflate.findViewById(R.id.lm_view_pager);
        iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // The request is asynchronous, so the pager has no adapter and shows nothing until the
        // response is handled.
        getOnlineZBlist();
        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is the online tab. The selected label gets the pink color and the other
                // gets the dark gray. Swiping the pager does not change the colors, because no
                // page-change listener is set.
                viewPager.setCurrentItem(0);
                tvOnline.setTextColor(Color.parseColor("#ff5f88"));
                tvRezb.setTextColor(Color.parseColor("#3b3b3b"));

            }
        });
        tvRezb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                tvOnline.setTextColor(Color.parseColor("#3b3b3b"));
                tvRezb.setTextColor(Color.parseColor("#ff5f88"));
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds the URL from IpAddressContant.LIANMAI_URL, the action name and a code. The code comes from the
     * value stored under UserInfoConstant.USER_ID, with "" used when nothing is stored.
     */
    public void getOnlineZBlist() {
        StringBuffer sb = new StringBuffer();
        sb.append(IpAddressContant.LIANMAI_URL);
        sb.append("action=online-anchor-list");
        // Nothing separates the URL from the query, so LIANMAI_URL must already end with "?" or
        // "&". The result is LIANMAI_URL + "action=online-anchor-list&code=" + the code.
        sb.append("&code=" + CommonUtil.getCode((String) (SPUtils.get(getContext(), UserInfoConstant.USER_ID, ""))));
        String url = sb.toString();
        VolleyRequest mRequest = new VolleyRequest(getContext(), url, url);
        mRequest.send(new VolleyListenerImp<OnlineZbListBean>(getContext(), OnlineZbListBean.class) {

            @Override
            public void dataOk(OnlineZbListBean response) {
                // A null result code throws at equals, and the catch below only prints it, leaving
                // the pager without an adapter.
                try {
                    if (response.getResultCode().equals("Success")) {
                        zbList.addAll(response.getResultData());
                        viewPager.setAdapter(pageAdapter);
                        viewPager.setCurrentItem(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // The pager always has exactly two pages, whatever the size of zbList.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page view is created only on the first request for its position. Later calls reuse
            // the cached view from map.
            if (map.get(position) == null) {
                switch (position) {
                    case 0:
                        LianmaiZbListView lianmaiZbListView = new LianmaiZbListView(getContext(), zbList, onlineZBChoose);
                        map.put(position, lianmaiZbListView.getView());
                        break;
                    case 1:
                        LianmaiZbListView lianmaiZbListView2 = new LianmaiZbListView(getContext(), zbList, onlineZBChoose);
                        map.put(position, lianmaiZbListView2.getView());
                        break;
                }
            }


            // The cached view can be added again because destroyItem removed it from the
            // container. A view still attached to a parent would make addView throw.
            container.addView(map.get(position));
            return map.get(position);

        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // This only detaches the view. It stays in map for reuse, so its list content is not
            // rebuilt.
            container.removeView((View) object);
        }
    };
}
