/*
 * Builds one page of a contribution ranking. It inflates a pull-to-refresh list, requests the
 * ranking for the aimmid and period code given at construction, shows every entry in the list, and
 * copies the first three entries into a podium header. The constructor binds views, initView looks
 * up the header widgets, and initData starts the request, whose callback hands the response to
 * handleData. Pulling to refresh closes the spinner on a timer, and the listener's onfinish starts
 * initData again. Tapping a podium avatar opens that user's profile and reports an event number
 * chosen from the code.
 */
package com.ixnoria.up.now.live.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.RankListBeanNew;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.adapter.DayListAdapter;
import com.ixnoria.up.now.live.ui.widget.CircleImageView;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshListener;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.List;

public class PagerRankListNew {
	
	
	    Context ctx;
	    
	    private View rootView;
	    /**
	     * Shared with the adapter. handleData clears and refills this same instance, so the
	     * adapter, created once with it, sees new rows when notified.
	     */
	    private List<RankListBeanNew.DataBean> list;
	    private DayListAdapter adapter;
	    private ListView listView;
		/**
		 * Header for the top three entries. It starts hidden, and every handleData hides it again
		 * before deciding from the new size.
		 */
		private View lvHeadVIew2;
		
		
		/**
		 * initData compares selfid with aimmid to pick the request variant. aimmid must parse as
		 * an int because it is sent as a number.
		 */
		private String aimmid;
		private GetLevelResBean getLevelResBean;
		private String selfid;
		/**
		 * Period of the ranking. The avatar click handler switches on the values day, week, month
		 * and total.
		 */
		private String code;
		
		private CircleImageView toponehead;
		private TextView toponelevel;
		private TextView toponename;
		private TextView toponevalue;
		private ImageView toponegender;
		private CircleImageView toptwohead;

	    private TextView toptwolevel;
	    private TextView toptwoname;
	    private TextView toptwovalue;
	    private ImageView toptwogender;
	    private CircleImageView topthreehead;
	    private TextView topthreelevel;
	    private TextView topthreename;
	    private TextView topthreevalue;
	    private ImageView topthreegender;
	    private LinearLayout lltwoContent;
	    private LinearLayout llthreeContent;

	    private MaterialRefreshLayout materialRefreshLayout = null;

	
		
		public PagerRankListNew(Context ctx, String aimmid, GetLevelResBean getLevelResBean, String selfid, String code) {
			super();
			this.ctx = ctx;
			
			this.aimmid = aimmid;
			this.getLevelResBean = getLevelResBean;
			this.selfid = selfid;
			this.code = code;
			
			list = new ArrayList<>();
			
			// Inflated without a parent, so the caller attaches it through getView.
			rootView = View.inflate(ctx, R.layout.ranklistpage_child_viewpage_view, null);
			listView = rootView.findViewById(R.id.lv_rankingpage);
			materialRefreshLayout = rootView.findViewById(R.id.newest_refresh);
			
			lvHeadVIew2 = View.inflate(ctx, R.layout.charm_day_lvheadview_aheadthree, null);
			lvHeadVIew2.setVisibility(View.GONE);
			
			
			// handleData writes into the header widgets that initView looks up, so they must be
			// bound before any response can arrive.
			initView();
			initData();
			
			materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
	            @Override
	            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
	                // The spinner is closed on a fixed 1500 ms timer rather than when data
	                // arrives. The reload itself is started from onfinish, not here.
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
	                // Requests the ranking again each time the refresh layout reports that it has
	                // finished.
	                initData();
	            }

	            @Override
	            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
	                super.onRefreshLoadMore(materialRefreshLayout);
	            }
	        });

			
			
			// Added in the constructor, before handleData sets the adapter, because ListView on
			// older platforms rejects header views added after setAdapter.
			listView.addHeaderView(lvHeadVIew2);
			
		}
		
		
		  /**
		   * Looks up the podium widgets inside lvHeadVIew2, not rootView. Slots two and three also
		   * have container layouts, so each of those slots can be hidden as a whole.
		   */
		  private void initView() {
			  
			  toponehead = (CircleImageView) lvHeadVIew2.findViewById(R.id.top_one_head);
			  toponelevel = (TextView) lvHeadVIew2.findViewById(R.id.top_one_level);
			  toponename = (TextView) lvHeadVIew2.findViewById(R.id.top_one_name);
			  toponevalue = (TextView) lvHeadVIew2.findViewById(R.id.top_one_value);
			  toponegender = (ImageView) lvHeadVIew2.findViewById(R.id.top_one_gender);
			  
			  toptwohead = (CircleImageView) lvHeadVIew2.findViewById(R.id.top_two_head);
			  toptwolevel = (TextView) lvHeadVIew2.findViewById(R.id.top_two_level);
			  toptwoname = (TextView) lvHeadVIew2.findViewById(R.id.top_two_name);
			  toptwovalue = (TextView) lvHeadVIew2.findViewById(R.id.top_two_value);
			  toptwogender = (ImageView) lvHeadVIew2.findViewById(R.id.top_two_gender);
			  
			  topthreehead = (CircleImageView) lvHeadVIew2.findViewById(R.id.top_three_head);
			  topthreelevel = (TextView) lvHeadVIew2.findViewById(R.id.top_three_level);
			  topthreename = (TextView) lvHeadVIew2.findViewById(R.id.top_three_name);
			  topthreevalue = (TextView) lvHeadVIew2.findViewById(R.id.top_three_value);
			  topthreegender = (ImageView) lvHeadVIew2.findViewById(R.id.top_three_gender);
			  
			  lltwoContent = (LinearLayout) lvHeadVIew2.findViewById(R.id.top_two_content);
			  llthreeContent = (LinearLayout) lvHeadVIew2.findViewById(R.id.top_three_content);
	        }

		
		public View getView() 
		{
			return rootView;
		}


		/**
		 * Passes 1 as the second argument when selfid equals aimmid and 2 otherwise, and both
		 * branches hand the response to handleData. selfid must be non-null. A non-numeric aimmid
		 * throws NumberFormatException before any request is sent.
		 */
		private void initData() {
			
			if (selfid.equals(aimmid)) {
			    HttpApiProxy.getContributionList(code, 1, Integer.parseInt(aimmid), new RetrofitCallback<RankListBeanNew>() {
                    @Override
                    public void onSuccess(RankListBeanNew respBean) {
                    	
                    	 // Only the branch for the viewer's own list logs the response.
                    	 LogUtils.debug("获取房间列表   code "+code+"    "+aimmid+"\n"+"   "+ JsonUtil.toJson(respBean));
                       	 handleData(respBean);
                        
                    }
                });
			}
			else {
			    HttpApiProxy.getContributionList(code, 2, Integer.parseInt(aimmid), new RetrofitCallback<RankListBeanNew>() {
                    @Override
                    public void onSuccess(RankListBeanNew respBean) {
                        	 handleData(respBean);
                        
                    }
                });
			}
			
		}

		
		/**
		 * Replaces the list contents with the response array. It creates the adapter on the first
		 * call and only notifies it on later calls. It then hides the header and slots two and
		 * three and shows again only what the new size supports. For example, 2 entries show the
		 * header with slots one and two and leave slot three hidden, so a podium entry from an
		 * earlier, longer response is not left on screen.
		 */
		private void handleData(RankListBeanNew palyinLiveBack) {
			
			list.clear();
			// getArray_data must return a non-null list, because addAll throws on null.
			list.addAll(0, palyinLiveBack.getArray_data());
			
			if (adapter == null) {
				adapter = new DayListAdapter(ctx, list, selfid);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			
			int listSize = list.size();
			lvHeadVIew2.setVisibility(View.GONE);
			lltwoContent.setVisibility(View.GONE);
			llthreeContent.setVisibility(View.GONE);
			if (listSize != 0) {
				
				lvHeadVIew2.setVisibility(View.VISIBLE);
				
				int level1 = list.get(0).richlevel;
				// An exception from the avatar or badge step is swallowed, so the name, score and
				// gender below are still filled in.
				try {
					startOtherAct(list, 0 ,toponehead);
					toponelevel.setText(String.valueOf(level1));
					toponelevel.setBackgroundResource(ResourceUtils.getRichBackground(level1));
				} catch (Exception e) {

				}
				toponename.setText(list.get(0).nickname);
				toponevalue.setText(String.valueOf(list.get(0).score)); 
				// Gender 0 shows the girl icon. Every other value, not only 1, shows the boy icon.
				if (list.get(0).gender==0) {
					toponegender.setImageResource(R.drawable.girl);
				}else {
					toponegender.setImageResource(R.drawable.boy);
				}
				
				
				// Slot two is filled and shown only when there are at least two entries. Slot
				// three follows the same rule at three entries.
				if (list.size() >= 2) {
					lltwoContent.setVisibility(View.VISIBLE);
					
					level1 = list.get(1).richlevel;
					try {
						startOtherAct(list, 1, toptwohead);
						toptwolevel.setText(String.valueOf(level1));
						toptwolevel.setBackgroundResource(ResourceUtils.getRichBackground(level1));
					} catch (Exception e) {

					}
					toptwoname.setText(list.get(1).nickname);
					toptwovalue.setText(String.valueOf(list.get(1).score)); 
					if (list.get(1).gender==0) {
						toptwogender.setImageResource(R.drawable.girl);
					}else {
						toptwogender.setImageResource(R.drawable.boy);
					}
				}
				
				if (list.size() >= 3) {
					llthreeContent.setVisibility(View.VISIBLE);
					
					level1 = list.get(2).richlevel;
					try {
						startOtherAct(list, 2, topthreehead);
						topthreelevel.setText(String.valueOf(level1));
						topthreelevel.setBackgroundResource(ResourceUtils.getRichBackground(level1));
					} catch (Exception e) {
						e.printStackTrace();
					}
					topthreename.setText(list.get(2).nickname);
					topthreevalue.setText(String.valueOf(list.get(2).score)); 
					if (list.get(2).gender==0) {
						topthreegender.setImageResource(R.drawable.girl);
					}else {
						topthreegender.setImageResource(R.drawable.boy);
					}
				}
			}
			
			
		}
		
		
		   /**
		    * Loads the entry's avatar into civ with a placeholder and sets a click listener that
		    * opens the profile with the entry serialized to JSON. The listener captures the shared
		    * list and the position, not the entry itself. A click after a refresh therefore opens
		    * whichever entry now sits at that position.
		    */
		   private void startOtherAct(final List<RankListBeanNew.DataBean> list, final int position, CircleImageView civ) 
		   {
	        	
	        	GlideUtil.disPlayByUrl(ctx, list.get(position).avatar, civ, R.drawable.no_icon_tip2x);
	        	

	        	civ.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                	OtherMessageActivityNew.jumpToUserInfoActivity(ctx, JsonUtil.toJson(list.get(position)), "video");
	                	String code = PagerRankListNew.this.code;
	        			// Maps the period to an event number: day 1, week 2, month 5, total 3. Any
	        			// other code sends no event, but the profile has already been opened by
	        			// then.
	        			switch (code) {
	        				case "day":
	        					
	        					UserBehaviorUtils.send_user_home(1);
	        					
	        					break;
	        				case "week": 
	        					
	        					UserBehaviorUtils.send_user_home(2);
	        					break;
	        				case "month":
	        					
	        					UserBehaviorUtils.send_user_home(5);
	        					
	        					break;	
	        					
	        					
	        				case "total":
	        					
	        					UserBehaviorUtils.send_user_home(3);
	        					
	        					break;	
	        					
	        					
	        				}

	                }
	            });
	        }
		
	}
