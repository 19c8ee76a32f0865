/*
 * Shows a two-column grid of "liveone" rooms for the signed-in user, whose id is read from shared
 * preferences. The first fetch runs when the page first becomes visible, and the fetch runs again
 * on each pageSelected and each pull-to-refresh; every such fetch starts at page 0 and replaces
 * the list. Load-more requests the next page and merges new rooms by id. Every request URL carries
 * a code hashed from the user id and the current time. A sticky RoomFocus event marks matching
 * rooms as followed, and enterPage reports counts of rooms by online status.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.live.up.base.utils.UrlEncodeUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.AbstractPageFragment;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RoomFocusLIstBean;
import com.ixnoria.up.now.live.event.RoomFocus;
import com.ixnoria.up.now.live.helper.MainBackAnimalHelper;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.adapter.MyMainAdapterImp;
import com.ixnoria.up.now.live.ui.adapter.MyMainAdapterImp_1v1;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshListener;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneToOnePageFragment extends AbstractPageFragment {

	private View rootView;
	private MainActivity mainActivity;
	private MyMainAdapterImp adapter;

	private MaterialRefreshLayout materialRefreshLayout;

	private RelativeLayout rl_list_null_layout;
	private ViewGroup vgFootLayout;
	private RoomFocusLIstBean room1v1LIstBean;
	private ArrayList<RoomFocusLIstBean.ResultDataBean> list;
	String selfid;
	String url;
	private MainBackAnimalHelper mHelper;
	/**
	 * Index of the last page requested; initDate resets it to 0 and addData moves it forward.
	 */
	private int page = 0;
	private RecyclerView rvOntoOne;

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		// The host must be MainActivity; any other activity makes this cast throw.
		mainActivity = (MainActivity) context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onCreateView can run more than once for the same instance, so registration is guarded;
		// onDestroy unregisters.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Inflated with no parent; the same view is returned here and from getView.
		rootView = inflater.inflate(R.layout.fragment_anchorlist_1v1, null);

		selfid = (String) SPUtils.get(mainActivity, UserInfoConstant.USER_ID, "");
		list = new ArrayList<RoomFocusLIstBean.ResultDataBean>();
		initView();
		return rootView;
	}

	/**
	 * Set to false the first time the page becomes visible, so init, which fetches data and
	 * creates the scroll helper, runs only once.
	 */
	private boolean first = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			if (first) {
				first = false;
				init();
			}
		}
	}

	private void init() {
		initDate();
		// The helper gets the grid, the refresh layout and the shared list from initView, and the
		// bottom tab layout as its target.
		mHelper = new MainBackAnimalHelper(rvOntoOne, materialRefreshLayout, list);
		mHelper.setTarget(vgFootLayout);
	}

	private void initDate() {
		// The first page index is 0 here.
		page = 0;
		if (selfid == null) {
			return;
		}
		LogUtils.log("一对一列表 数据请求开始");
		String url = getUrl(page, selfid);
		VolleyRequest request = new VolleyRequest(getActivity(), url, url);
		request.sendRequest(new VolleyListener() {

			@Override
			public void okResp(BaseResp baseResp) {
				if (!baseResp.isSuccess()) {
					ToastUtils.showTaost(getActivity(), baseResp.getResultMsg());
					rvOntoOne.setVisibility(View.GONE);
					rl_list_null_layout.setVisibility(View.VISIBLE);
				} else {
					try {

						rvOntoOne.setVisibility(View.VISIBLE);
						materialRefreshLayout.setVisibility(View.VISIBLE);
						room1v1LIstBean = new Gson().fromJson(baseResp.getS(), RoomFocusLIstBean.class);
						if (room1v1LIstBean.getResultData() != null) {
							list.clear();
							list.addAll(room1v1LIstBean.getResultData());
							if (room1v1LIstBean.getResultData().size() > 0) {
								rl_list_null_layout.setVisibility(View.GONE);
							} else {
								rl_list_null_layout.setVisibility(View.VISIBLE);
							}

							// The layout manager and adapter are created on the first successful
							// load only; later loads just refresh the adapter that was built over
							// the same list.
							if (adapter == null) {
								GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
								rvOntoOne.setLayoutManager(layoutManager);
								adapter = new MyMainAdapterImp_1v1(mainActivity, R.layout.lv_item_homepager_1v1_new,"vip");
								adapter.addDatas(list);
								rvOntoOne.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}

						} else {
							rl_list_null_layout.setVisibility(View.VISIBLE);
						}

					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.showTaost(mainActivity, DianjingApp.getString2(R.string.get_roominfo_fail));
						LogUtils.logException(e);
					}
				}
			}

			@Override
			public void onErrorResp(BaseResp errorResp) {
				rl_list_null_layout.setVisibility(View.VISIBLE);
				// Fall back to an empty room list so the grid still gets set up
				String temp =
						"{\"ResultCode\":\"Success\",\"IsChange\":0,\"PageInfo\":{\"pagecurrent\":1,\"pagecount\":0,\"totalcount\":0},\"ResultData\":[]," + "\"DMConfig\":[{\"type\":\"0\",\"title\":\"\\u623f\\u95f4\\u5f39\\u5e55100\\u661f\\u8c46\\/\\u6761\"}," +
								"{\"type\":\"1\",\"title\":\"\\u5168\\u7ad9\\u5f39\\u5e551000\\u661f\\u8c46\\/\\u6761\"}]}";
				// Unlike the success path, this rebuilds the layout manager and adapter on every
				// failed load.
				room1v1LIstBean = new Gson().fromJson(temp, RoomFocusLIstBean.class);

				list.clear();
				list.addAll(room1v1LIstBean.getResultData());
				GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
				rvOntoOne.setLayoutManager(layoutManager);
				adapter = new MyMainAdapterImp_1v1(mainActivity, R.layout.lv_item_homepager_1v1_new,"vip");
				adapter.addDatas(list);
				rvOntoOne.setAdapter(adapter);

			}
		});
	}

	/**
	 * Builds the room-list query. For example, page 2 ends in
	 * "&type=liveone&page=2&pagesize=20&version=10208" after the selfid and code parts. A fresh
	 * code is computed on each call, so every URL carries the current time.
	 */
	private String getUrl(int pageNo, String selfid) {
		StringBuilder url = new StringBuilder();
		url.append(IpAddressContant.ROOM_ACTION_URL);
		url.append("action=").append("getRoomList");
		url.append("&selfid=").append(selfid);
		url.append("&code=").append(getcodefor());
		url.append("&type=").append("liveone");
		url.append("&page=").append(pageNo);
		url.append("&pagesize=").append(20);
		url.append("&version=").append("10208");
		return url.toString();

	}

	private void addData() {
		// page advances before the request. It is rolled back when the request fails, but not
		// when it returns nothing.
		page += 1;
		String url = getUrl(page, selfid);
		VolleyRequest request = new VolleyRequest(getActivity(), url, url);
		request.sendRequest(new VolleyListener() {
			@Override
			public void okResp(BaseResp baseResp) {

				RoomFocusLIstBean bean;
				try {
					if (!baseResp.isSuccess()) {
						ToastUtils.showTaost(getActivity(), baseResp.getResultMsg());
						page -= 1;
						materialRefreshLayout.finishRefreshLoadMore();
						return;
					}

					bean = new Gson().fromJson(baseResp.getS(), RoomFocusLIstBean.class);
					// A null ResultData counts as no more data; otherwise rooms whose id is
					// already shown are skipped.
					if (bean.getResultData() == null) {
						ToastUtils.showTaost(mainActivity, DianjingApp.getString2(R.string.not_more_date));
					} else {
						MergeList(list, bean.getResultData());
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Log.i("exception", "" + e);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				materialRefreshLayout.finishRefreshLoadMore();
				materialRefreshLayout.setLoadMore(false);

			}

			@Override
			public void onErrorResp(BaseResp baseResp) {
				// A network failure undoes the page step, so the next load-more asks for the same
				// page again.
				page -= 1;
				materialRefreshLayout.finishRefreshLoadMore();
			}
		});
	}

	@Override
	public View getView() {
		return rootView;
	}

	private void initView() {
		// The main activity's bottom tab layout, later handed to the scroll helper in init.
		vgFootLayout = mainActivity.GetMainBottomTabLayout();
		rvOntoOne = (RecyclerView) rootView.findViewById(R.id.rv_single_list);

		rl_list_null_layout = (RelativeLayout) rootView.findViewById(R.id.rl_list_null_layout);

		materialRefreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.page_home_refresh);
		materialRefreshLayout.setMyData(true);
		materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

			@Override
			public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
				// The spinner closes after 1.5 s; the reload itself runs in onfinish.
				materialRefreshLayout.postDelayed(new Runnable() {

					@Override
					public void run() {
						materialRefreshLayout.finishRefresh();
					}
				}, 1500);
			}

			@Override
			public void onfinish() {
				super.onfinish();
				initDate();
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				super.onRefreshLoadMore(materialRefreshLayout);
				addData();
			}
		});
	}

	/**
	 * Appends rooms whose id is not yet present, in order, and also collapses repeats within the
	 * new batch, because it checks against the list as it grows.
	 */
	private void MergeList(List<RoomFocusLIstBean.ResultDataBean> srcList, List<RoomFocusLIstBean.ResultDataBean> dList) {
		if (dList.isEmpty())
			return;
		int size = dList.size();
		for (int i = 0; i < size; i++) {
			if (!IsExistFromList(dList.get(i).getId(), srcList)) {
				srcList.add(dList.get(i));
			}
		}
	}

	private boolean IsExistFromList(String userid, List<RoomFocusLIstBean.ResultDataBean> srcList) {
		boolean result = false;
		int size = srcList.size();
		for (int i = 0; i < size; i++) {
			if (srcList.get(i).getId().equals(userid)) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void getRoomid(RoomFocus roomid) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getRoomid().equals(roomid.getRoomid())) {
					list.get(i).setIsfollow("1");
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	// Request code: URL-encoded MD5 of "selfid|unix seconds"
	private String getcodefor() {
		String code = "";
		String userId = selfid;
		// The time is taken in seconds, so two codes for the same user made within the same second
		// are equal.
		String timestamp = System.currentTimeMillis() / 1000 + "";
		String temp = userId+"|"+timestamp;
		String m = null;
		try {
			m = MD5Util.md5(temp).trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		code = UrlEncodeUtils.encode(m);
		return code;
	}

	@Override
	public void enterPage() {
		sendHome1V1Live();
	}

	/**
	 * Counts rooms with online_status "1", "2" and "3" into the three counters and sends the
	 * counts as strings; other statuses are not counted. For example, statuses 1, 1, 3, 5 send
	 * "2", "0", "1".
	 */
	private void sendHome1V1Live() {
		if (list != null) {
			int nonetwork = 0;
			int PC = 0;
			int other = 0;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getOnline_status().equals("1")) {
					nonetwork++;
				} else if (list.get(i).getOnline_status().equals("2")) {
					PC++;
				} else if (list.get(i).getOnline_status().equals("3")) {
					other++;
				}
			}
			UserBehaviorUtils.send_home_1v1live(nonetwork + "", PC + "", other + "");
		}
	}

	@Override
	public void pageSelected(int position, ViewGroup viewGroup) {
		// Each selection reloads from page 0 and then reports the status counts of the current
		// list.
		initDate();
		enterPage();
	}

	@Override
	public String getPageId() {
		return "home_vip";
	}

	@Override
	public String getPageName() {
		return "1v1";
	}
}
