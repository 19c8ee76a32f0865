/*
 * Shows the signed-in user's bag as four horizontal lists (rides, badges, VIP cards and guards),
 * each swapped for an empty-state layout when its list is empty. onCreateView reads selfid from
 * the host activity's intent, sets up the header and calls mIDModel.get(); the bag arrives later
 * through update() as a GetBagMsgBean. fillViewWithData stores that bean and builds the adapters.
 * Later taps on a ride or VIP item use the stored bean to build a signed select request. The
 * server reply then moves the matching adapter's chosen index.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.UrlEncodeUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.bean.GetBagMsgBean;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.imodel.IDModel;
import com.ixnoria.up.now.live.liveroom.adapter.BagVipRecyAdapter;
import com.ixnoria.up.now.live.ui.adapter.BagBadgeRecyAdapter;
import com.ixnoria.up.now.live.ui.adapter.BagGuardRecyAdapter;
import com.ixnoria.up.now.live.ui.adapter.BagRiderRecyAdapter;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class MyBagFragment extends TTBasedFragment implements Observer {

    /**
     * Cached root view, so that a second onCreateView call reuses the same inflated layout instead
     * of building it again.
     */
    private View curView = null;
    private RecyclerView rvRider, rvVip, guard_bag_vip, recy_huizhang;
    private LinearLayout llBgRider, llBgVip, ll_huizhang, ll_guard_bag_null;
    /**
     * Built with this fragment, and update() below is where it hands back results; onDestroy drops
     * its observers and sets it to null.
     */
    private IDModel mIDModel = new IDModel(this);
    /**
     * Kept as a field, like vipRecyAdapter, because the select-request callback in updatemsg must
     * move its chosen index after the server confirms.
     */
    private BagRiderRecyAdapter recyclerAdapter;
    private BagVipRecyAdapter vipRecyAdapter;
    private BagBadgeRecyAdapter badgeRecyAdapter;
    private GetLevelResBean getLevelResBean;
    private String selfid;
    /**
     * Null until the first fillViewWithData call; updatemsg reads ride and VIP levels from it by
     * adapter position.
     */
    private GetBagMsgBean getBagMsgBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view already exists it is detached from its old parent, because a view can have
        // only one parent. It is then returned as is, so the bag is not requested again.
        if (curView != null) {
            if (curView.getParent() != null) {
                ((ViewGroup) curView.getParent()).removeView(curView);
            }
            return curView;
        }
        // Inflated into the inherited topContentView, and the result of inflate is kept as the
        // fragment's root.
        curView = inflater.inflate(R.layout.fragment_my_bag, topContentView);
        rvRider = (RecyclerView) curView.findViewById(R.id.rv_bag_rider);
        rvVip = (RecyclerView) curView.findViewById(R.id.rv_bag_vip);
        guard_bag_vip = (RecyclerView) curView.findViewById(R.id.guard_bag_vip);
        recy_huizhang = (RecyclerView) curView.findViewById(R.id.recy_huizhang);

        llBgRider = (LinearLayout) curView.findViewById(R.id.ll_rider_bag_null);
        llBgVip = (LinearLayout) curView.findViewById(R.id.ll_vip_bag_null);
        ll_huizhang = (LinearLayout) curView.findViewById(R.id.ll_huizhang);

        ll_guard_bag_null = (LinearLayout) curView.findViewById(R.id.ll_guard_bag_null);


        // Used both in the signing key and passed to the shop screens; it comes from the launching
        // activity's intent extra "selfid".
        selfid = getActivity().getIntent().getStringExtra("selfid");

        getLevelResBean = ResourceUtils.getmResBean();

        initRes();
        // Starts loading the bag; nothing is filled in here, since the lists are built when
        // update() receives the result.
        mIDModel.get();

        initClickEvent();
        return curView;
    }

    /**
     * Both branches forward israder unchanged, so the call is the same as
     * UpdateAndGetCode(israder, position).
     */
    private void chooseTheSpc(int position, boolean israder) {
        if (israder) {
            UpdateAndGetCode(true, position);
        } else {
            UpdateAndGetCode(false, position);
        }
    }

    private void initRes() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTopRight.setVisibility(View.GONE);
        tvTopCenter.setText(DianjingApp.getString2(R.string.my_IDCard));
    }

    private void initClickEvent() {
        curView.findViewById(R.id.tv_goBuy1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" and "2" select which mall page goVipMall opens; the selfid argument is
                // not used by getCodeForShop.
                getCodeForShop(selfid, "1");
            }
        });
        curView.findViewById(R.id.tv_goBuy2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCodeForShop(selfid, "2");
            }
        });
    }

    private void getCodeForShop(String selfid, String type) {
        GoWebBrowserActivityUtil.goToVipMall(getActivity(),type,0);
    }

    /**
     * 更新
     */
    private void UpdateAndGetCode(boolean israder, int position) {
        // Builds a key of selfid, a bar and the current Unix time in seconds, for example selfid
        // 42 at second 1000 gives "42|1000". Its MD5 digest is URL-encoded and sent as the request
        // signature.
        long time = System.currentTimeMillis() / 1000;
        String keyStr = selfid + "|" + time;
        String result = null;
        try {
            result = MD5Util.getMD5String(keyStr).trim();
        } catch (Exception e) {
            // On failure result stays null and is still passed on to the encoder and the request.
            e.printStackTrace();
        }
        updatemsg(UrlEncodeUtils.encode(result), israder, position);
    }

    private void updatemsg(String result, final boolean israder, final int position) {

        String urll = null;
        if (israder) {
            // position is the adapter row from the ride click listener, so it indexes the ride
            // list of the bean the adapter was built from.
            String ride_level = getBagMsgBean.getResultData().getRideList().get(position).getRide_level();
            // The ride's level value is sent as the rideid parameter, and type=ride tells the
            // server which list the selection belongs to.
            urll = IpAddressContant.BAG_SELECT_URL + result + "&type=ride&rideid=" + ride_level;
        } else {
            String vip_level = getBagMsgBean.getResultData().getVipList().get(position).getVip_level();
            urll = IpAddressContant.BAG_SELECT_URL + result + "&type=vip&vipid=" + vip_level;
        }
        new VolleyRequest(getActivity(), urll, urll).request(new VolleyListenerImp<ErrorBean>(getActivity(), ErrorBean.class, DianjingApp.getString2(R.string.ex_rider)) {
            @Override
            public void dataOk(ErrorBean errorBean) {
                if (israder) {
                    // The selection is shown only after the server answers "Success". In every
                    // case the server's message is shown as a toast, so a refusal is still
                    // explained to the user.
                    if (errorBean.getResultCode().equals("Success")) {
                        recyclerAdapter.setChooseIndex(position);
                        recyclerAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.showTaost(DianjingApp.getContext(), errorBean.getResultMsg());
                } else {
                    if (errorBean.getResultCode().equals("Success")) {
                        // Same rule as for rides: the VIP adapter's chosen item moves only on a
                        // "Success" result code.
                        vipRecyAdapter.setChooseIndex(position);
                        vipRecyAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.showTaost(DianjingApp.getContext(), errorBean.getResultMsg());
                }

            }
        });
    }

    @Override
    public void update(Observable o, Object object) {
        // Other notification payloads are ignored, so only a GetBagMsgBean refreshes the lists.
        if (object instanceof GetBagMsgBean) {
            fillViewWithData((GetBagMsgBean) object);
        }
    }

    private void fillViewWithData(GetBagMsgBean o) {
        // Stored first because updatemsg later resolves clicked positions against this same bean.
        getBagMsgBean = o;
        /**
         * 数据处理
         */
        /**
         * 骑士
         */
        if (getBagMsgBean.getResultData().getRideList().size() > 0) {
            llBgRider.setVisibility(View.GONE);
            rvRider.setVisibility(View.VISIBLE);
            // Clicks on a ride send a select request with isRider true; selecting is handled by
            // the server round trip, not locally.
            BagRiderRecyAdapter.OnItemClickListener listener = new BagRiderRecyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    chooseTheSpc(position, true);
                }

            };
            LinearLayoutManager ms = new LinearLayoutManager(getActivity());
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Each call makes a new adapter and layout manager, so a repeated update replaces the
            // previous list and its chosen index.
            recyclerAdapter = new BagRiderRecyAdapter(DianjingApp.getContext(), getLevelResBean,
                    getBagMsgBean, listener);
            rvRider.setLayoutManager(ms);
            rvRider.setAdapter(recyclerAdapter);
        } else {
            llBgRider.setVisibility(View.VISIBLE);
            rvRider.setVisibility(View.GONE);
        }

        /**
         * 勋章
         */
        if (getBagMsgBean.getResultData().getHzList().size() > 0) {
            ll_huizhang.setVisibility(View.GONE);
            recy_huizhang.setVisibility(View.VISIBLE);

            LinearLayoutManager ms = new LinearLayoutManager(getActivity());
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The badge adapter gets only the badge list and takes no click listener, so badges
            // cannot be selected here.
            badgeRecyAdapter = new BagBadgeRecyAdapter(getBagMsgBean.getResultData().getHzList(), getActivity(), getLevelResBean);
            recy_huizhang.setLayoutManager(ms);
            recy_huizhang.setAdapter(badgeRecyAdapter);
        } else {
            ll_huizhang.setVisibility(View.VISIBLE);
            recy_huizhang.setVisibility(View.GONE);
        }

        if (getBagMsgBean.getResultData().getVipList().size() > 0) {
            llBgVip.setVisibility(View.GONE);
            rvVip.setVisibility(View.VISIBLE);
            BagVipRecyAdapter.OnItemClickListener listener = new BagVipRecyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    chooseTheSpc(position, false);
                }
            };
            LinearLayoutManager ms = new LinearLayoutManager(getActivity());
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            vipRecyAdapter = new BagVipRecyAdapter(DianjingApp.getContext(), getLevelResBean,
                    getBagMsgBean, listener);
            rvVip.setLayoutManager(ms);
            rvVip.setAdapter(vipRecyAdapter);
        } else {
            llBgVip.setVisibility(View.VISIBLE);
            rvVip.setVisibility(View.GONE);
        }
//守护
        if (getBagMsgBean.getResultData().getGuardLists().size()>0) {
            guard_bag_vip.setVisibility(View.VISIBLE);
            // Guard items get an empty click handler, so tapping a guard does nothing.
            BagGuardRecyAdapter.OnItemClickListener listener = new BagGuardRecyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            };
            LinearLayoutManager ms = new LinearLayoutManager(getActivity());
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            BagGuardRecyAdapter  bagVipRecyAdapter = new BagGuardRecyAdapter(DianjingApp.getContext(), getLevelResBean,
                    getBagMsgBean, listener);
            guard_bag_vip.setLayoutManager(ms);
            guard_bag_vip.setAdapter(bagVipRecyAdapter);

            // The guard list hides its empty layout after the adapter is set, while the other
            // three lists toggle both views before building.
            ll_guard_bag_null.setVisibility(View.GONE);


        } else {
            guard_bag_vip.setVisibility(View.GONE);
            ll_guard_bag_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all observers from the model before the reference is cleared.
        mIDModel.deleteObservers();
        mIDModel = null;
    }


    @Override
    public String getPageName() {
        // Fixed name this screen reports to the base fragment.
        return "identity";
    }
}
