/*
 * Shows a room's red bag entries in a four-column grid and handles opening them. setInit takes the
 * status 2 entries of type 1 to 3, type 4 and type 5 out of the server list into three side lists.
 * The grid then shows, in this order: one merged item for types 1 to 3 with their count, one
 * merged type 4 item with its count, the first type 5 entry, and all remaining entries. Tapping a
 * status 2 item opens the first bag of its group through a signed request. On success the code
 * fetches the server time, signs a token, reloads the list and runs setInit again. Tapping any
 * other item shows a dialog for a bag that cannot be opened yet.
 */
package com.ixnoria.up.now.live.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.live.up.base.utils.UrlEncodeUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RoomRedPackBean;
import com.ixnoria.up.now.live.event.RedPack;
import com.ixnoria.up.now.live.liveroom.dialog.CanGetRedBagDialog;
import com.ixnoria.up.now.live.liveroom.dialog.CanNotGetRedDialog;
import com.ixnoria.up.now.live.okhttpbean.response.OpenRedBag;
import com.ixnoria.up.now.live.ui.adapter.RoomRedBagListAdapter;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RedDialogBagView implements VolleyListener {

    /**
     * setInit keeps exactly one of this view and vgRedBagPageNothing visible.
     */
    private final ViewGroup vgRedBagPage;
    private final RecyclerView red_bag_list;
    /**
     * Status 2 entries of type 1, 2 or 3. The grid shows them as one merged item, openRedBagAction
     * opens the first element, and openBag removes opened ones by ID.
     */
    private List<RoomRedPackBean.ResultDataBean.TomorrowListBean> moneyMingRiList;
    /**
     * List given to the adapter. On the first setInit it is the response's own list object and is
     * edited in place. Later calls clear and refill it, so the adapter keeps the same reference.
     */
    private List<RoomRedPackBean.ResultDataBean.TomorrowListBean> tomorrowListAll;
    /**
     * Status 2 entries of type 5. Only the first one is put back into the grid.
     */
    private ArrayList<RoomRedPackBean.ResultDataBean.TomorrowListBean> xinRenList;
    /**
     * Status 2 entries of type 4, shown as one merged item that carries their count.
     */
    private ArrayList<RoomRedPackBean.ResultDataBean.TomorrowListBean> yaoqingList;
    private final LinearLayout vgRedBagPageNothing;
    private String selfid;
    private Context context;
    private final View rootView;
    private RoomRedBagListAdapter adapter;
    private RoomRedBagListAdapter.OnItemClickListener onItemClickListener;

    public RedDialogBagView(Context context, RoomRedPackBean redPackBean, String selfid) {
        this.context = context;
        this.selfid = selfid;
        rootView = View.inflate(context, R.layout.layout_reddialog_bag, null);
        vgRedBagPageNothing = rootView.findViewById(R.id.red_bag_page_nothing);
        rootView.findViewById(R.id.share_button);
        rootView.findViewById(R.id.ll_bottom);
        vgRedBagPage = rootView.findViewById(R.id.red_bag_page);
        red_bag_list = rootView.findViewById(R.id.red_bag_list);
        onItemClickListener = new RoomRedBagListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RoomRedPackBean.ResultDataBean.TomorrowListBean tomorrowListBean) {
                // Status 2 items start an open request. Any other item shows CanNotGetRedDialog
                // with its add time and type, and getRedType must parse as an int on that path.
                LogUtils.debug("bean  " + tomorrowListBean.getStatus());
                if (tomorrowListBean.getStatus().equals("2")) {
                    openRedBagAction(tomorrowListBean, position);
                } else {
                    long add_time = tomorrowListBean.getAdd_Time();
                    int redbagtype = Integer.parseInt(tomorrowListBean.getRedType());
                    new CanNotGetRedDialog(RedDialogBagView.this.context, add_time, redbagtype, RedDialogBagView.this.selfid).show();
                }
            }
        };
        setInit(context, redPackBean);
    }

    /**
     * Rebuilds the grid data from a response and builds new side lists on every call. For example,
     * status/type pairs [2/1, 2/2, 2/4, 2/5, 2/5, 1/1] become [merged type 1 with num 2, merged
     * type 4 with num 1, first 2/5 entry, 1/1]. The second 2/5 entry is left out of the grid.
     */
    private void setInit(Context context, RoomRedPackBean redPackBean) {
        if (tomorrowListAll == null) {
            tomorrowListAll = redPackBean.getResultData().getTomorrowList();
        } else {

            tomorrowListAll.clear();
            tomorrowListAll.addAll(redPackBean.getResultData().getTomorrowList());
        }

        // Visibility is decided on the raw count. Merging cannot turn a non-empty list into an
        // empty one, because each group it removes adds at least one item back.
        if (tomorrowListAll.size() == 0) {
            vgRedBagPageNothing.setVisibility(View.VISIBLE);
            vgRedBagPage.setVisibility(View.GONE);

        } else {

            vgRedBagPageNothing.setVisibility(View.GONE);
            vgRedBagPage.setVisibility(View.VISIBLE);
        }
        moneyMingRiList = new ArrayList<>();
        yaoqingList = new ArrayList<>();
        xinRenList = new ArrayList<>();

        for (int i = 0; i < tomorrowListAll.size(); i++) {
            RoomRedPackBean.ResultDataBean.TomorrowListBean tomorrowListBean = tomorrowListAll.get(i);
            if (tomorrowListBean.getStatus().equals("2")) {

                if (tomorrowListBean.getRedType().equals("1") || tomorrowListBean.getRedType().equals("2") || tomorrowListBean.getRedType().equals("3")) {
                    moneyMingRiList.add(tomorrowListBean);
                } else if (tomorrowListBean.getRedType().equals("4")) {
                    yaoqingList.add(tomorrowListBean);
                } else if (tomorrowListBean.getRedType().equals("5")) {
                    xinRenList.add(tomorrowListBean);
                }
            }
        }

        tomorrowListAll.removeAll(moneyMingRiList);
        tomorrowListAll.removeAll(yaoqingList);
        tomorrowListAll.removeAll(xinRenList);

        if (xinRenList.size() > 0) {
            tomorrowListAll.add(0,xinRenList.get(0));
        }
        if (yaoqingList.size() > 0) {
            // A synthetic item whose status 2 and type 4 route taps to openRedBagAction. Its num
            // holds the size of the group.
            RoomRedPackBean.ResultDataBean.TomorrowListBean tomorrowListBean = new RoomRedPackBean.ResultDataBean.TomorrowListBean();
            tomorrowListBean.setStatus("2");
            tomorrowListBean.setRedType("4");
            tomorrowListBean.setNum(yaoqingList.size());
            tomorrowListAll.add(0, tomorrowListBean);
        }
        if (moneyMingRiList.size() > 0) {
            RoomRedPackBean.ResultDataBean.TomorrowListBean tomorrowListBean = new RoomRedPackBean.ResultDataBean.TomorrowListBean();
            tomorrowListBean.setStatus("2");
            tomorrowListBean.setRedType("1");
            tomorrowListBean.setNum(moneyMingRiList.size());
            // Inserted last so that it ends up at index 0, which openBag relies on when it updates
            // or removes the merged money item.
            tomorrowListAll.add(0, tomorrowListBean);
        }
        red_bag_list.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        // The adapter is created once with tomorrowListAll. Later calls only notify, which works
        // because tomorrowListAll keeps the same object after the first call.
        if (adapter == null) {
            adapter = new RoomRedBagListAdapter(context, onItemClickListener, tomorrowListAll);
            red_bag_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * Opens the first bag of the group that the tapped item stands for: type 1, 4 or 5. The
     * request is signed with an MD5 of selfid, the bag ID and the current Unix time in seconds,
     * joined as selfid-ID|time. The hash is then URL-encoded and appended to the open URL. For
     * example, selfid 42 and ID 7 at time 1000 hash the string 42-7|1000.
     */
    private void openRedBagAction(RoomRedPackBean.ResultDataBean.TomorrowListBean tomorrowListBean, final int position) {

        final RoomRedPackBean.ResultDataBean.TomorrowListBean beanT;
        if (tomorrowListBean.getRedType().equals("1")) {
            beanT = moneyMingRiList.get(0);
        } else if (tomorrowListBean.getRedType().equals("4")) {
            beanT = yaoqingList.get(0);
        } else if (tomorrowListBean.getRedType().equals("5")) {
            beanT = xinRenList.get(0);
        } else {
            beanT = null;
        }

        String timestamp = (System.currentTimeMillis() / 1000) + "";
        String baseToMd5 = selfid + "-" + beanT.getID() + "|" + timestamp;
        String MDString = null;
        try {
            MDString = MD5Util.encrypt(baseToMd5).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String codeForBaize = UrlEncodeUtils.encode(MDString);
        String url = IpAddressContant.OPEN_RED_BAG_URL + codeForBaize;
        VolleyRequest request = new VolleyRequest(context, url, IpAddressContant.OPEN_RED_BAG_URL);
        request.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                LogUtils.debug("拆红包  ---- "+baseResp.getS());
                if (baseResp.isSuccess()) {
                    // The list is fetched again so the grid reflects the opened bag, and this
                    // starts before the response body is parsed.
                    getcodeforredpack();
                    OpenRedBag redBag = JsonUtil.fromJson(baseResp.getResultData(), OpenRedBag.class);
                    if (redBag == null) {
                        ToastUtils.showTaost(context, DianjingApp.getString2(R.string.date_error));
                        return;
                    }
                    try {
                        // Both payload fields go through MD5Util.decrypt, and the money value is
                        // converted with getMoneyFenToYuan before it is posted as a RedPack event.
                        // A failure in any of these steps is caught and printed, in which case no
                        // event is posted.
                        String getCommender = MD5Util.decrypt(redBag.getRedPack());
                        String money = MD5Util.decrypt(redBag.getMyRedPack());
                        String money1= StringUtil.getMoneyFenToYuan(money);
                        LogUtils.debug("money  "+money+"  money1  "+money1);
                        new CanGetRedBagDialog(context, getCommender, 1, null).show();
                        EventBus.getDefault().post(new RedPack(money1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A server-side failure only shows the server's message. The list is not
                    // reloaded.
                    ToastUtils.showTaost(context, baseResp.getResultMsg());
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        });

    }

    @Override
    public void okResp(BaseResp baseResp) {

    }

    @Override
    public void onErrorResp(BaseResp baseResp) {

    }

    /**
     * Removes the bag with ID rId from the type 1 to 3 group and updates the merged item at index
     * 0. Its num drops by one, or the item is removed once the group is empty. For example, with
     * three bags, one open sets num to 2, and opening the last bag removes index 0. IDs outside
     * this group are ignored, and only the first match is removed.
     */
    public void openBag(String rId) {
        if (moneyMingRiList.size() > 0 && tomorrowListAll.size() > 0) {
            for (int i = 0; i < moneyMingRiList.size(); i++) {
                if (moneyMingRiList.get(i).getID().equals(rId)) {
                    moneyMingRiList.remove(i);
                    if (moneyMingRiList.size() > 0) {
                        // the first entry is the merged money red bag item
                        RoomRedPackBean.ResultDataBean.TomorrowListBean bean = tomorrowListAll.get(0);
                        bean.setNum(moneyMingRiList.size());
                        tomorrowListAll.set(0, bean);
                        adapter.notifyDataSetChanged();
                    } else {
                        tomorrowListAll.remove(0);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Lets the adapter release its resources. It does nothing when no adapter has been created.
     */
    public void destroyTextView() {
        if (adapter != null)
            adapter.destroyAdapter();
    }
    /**
     * Fetches the server time and hashes the stored user ID joined as userId|timestamp with MD5.
     * It then trims and URL-encodes the hash and passes it to initData. The response must be JSON
     * with a timestamp field; a parse error is printed and no reload happens. The user ID comes
     * from SPUtils, not from selfid.
     */
    private void getcodeforredpack() {
        final String url = IpAddressContant.SERVER_TIME_URL;
        VolleyRequest request = new VolleyRequest(context, url, url);
        request.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                try {
                    JSONObject jsonObject = new JSONObject(baseResp.getS());
                    String timestamp = jsonObject.getString("timestamp");

                    timestamp = SPUtils.getString(context, UserInfoConstant.USER_ID, "") + "|" + timestamp;
                    String md5str = MD5Util.encrypt(timestamp);
                    md5str = md5str.trim();
                    md5str = UrlEncodeUtils.encode(md5str);
                    initData(md5str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        });
    }
    /**
     * Requests the room's red bag list with the signed token and feeds the result to setInit,
     * which refreshes the existing adapter in place.
     */
    private void initData(String md5str) {
        String url = IpAddressContant.RED_PACK_LIST_URL + md5str;
        VolleyRequest request = new VolleyRequest(context, url, url);
        request.send(new VolleyListenerImp<RoomRedPackBean>(context, RoomRedPackBean.class) {
            @Override
            public void dataOk(RoomRedPackBean redPackBean) {
                setInit(context, redPackBean);
            }
        });
    }
}
