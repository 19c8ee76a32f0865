/*
 * Shows up to nine recommended users in a three-column grid, each preselected for following. The
 * user ids and the list arrive as intent extras: selfid, and strlist as JSON. Tapping an avatar
 * toggles that entry. The open-show button joins the choices into one id string and sends a signed
 * follow_batch request. On success it opens MainActivity, reports the follow count and finishes.
 * The skip text opens MainActivity without following anyone. The exit event is sent on destroy
 * only when the batch follow has not succeeded.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RoomFocusLIstBean;
import com.ixnoria.up.now.live.okhttpbean.response.RecommendResp;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleAdapter;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleViewHolder;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends SwipeBackActivity {
    /**
     * selfid is the current user's id and strlist the JSON list of recommended users; both come
     * from the launching intent.
     */
    private String selfid, strlist;
    /**
     * Count of entries marked for follow at the last open-show click, reported once the batch
     * follow succeeds.
     */
    private int finalFocusNUm = 0;
    /**
     * Set only in the follow success callback; it makes onDestroy skip the exit event.
     */
    private boolean hasFocus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);

        UserBehaviorUtils.sendrecommend_enter();
        selfid = getIntent().getStringExtra("selfid");
        strlist = getIntent().getStringExtra("strlist");

        initTitle(DianjingApp.getString2(R.string.recommend_for_you));
        TextView tvToRight = (TextView) findViewById(R.id.tv_top_right_text);
        final TextView tvOpenShow = (TextView) findViewById(R.id.tv_open_show);
        tvToRight.setVisibility(View.VISIBLE);
        tvToRight.setText(DianjingApp.getString2(R.string.jump_to));
        tvToRight.setTextColor(Color.parseColor("#bbbbbb"));
        tvToRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(RecommendActivity.this, MainActivity.class);
                startActivity(it);
                finish();
            }
        });
        // If parsing or list setup throws, for example when strlist is absent, the stack trace is
        // printed and neither the grid nor the open-show click handler is set up.
        try {
            RoomFocusLIstBean bean = new Gson().fromJson(strlist, RoomFocusLIstBean.class);
            final List<RecommendResp> list = new ArrayList<>();
            // show at most 9 recommendations
            int forLength = bean.getResultData().size() < 9 ? bean.getResultData().size() : 9;
            for (int i = 0; i < forLength; i++) {
                RecommendResp response = new RecommendResp();
                response.setIvHead(bean.getResultData().get(i).getAvatar());
                response.setName(bean.getResultData().get(i).getNickname());
                response.setUserid(bean.getResultData().get(i).getId());

                // Every entry starts as followed, so pressing open-show without touching anything
                // follows all shown users.
                response.setFollow(true);
                list.add(response);
            }

            RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleView);
            // Three columns with at most nine entries gives at most a three-by-three grid.
            recycleView.setLayoutManager(new GridLayoutManager(this, 3));
            recycleView.setAdapter(new CommRecycleAdapter<RecommendResp>(list, this, R.layout.item_recommend) {
                @Override
                public void convert(final CommRecycleViewHolder holder, final RecommendResp recommendResp) {
                    holder.setImage(R.id.iv_head, recommendResp.getIvHead());
                    holder.setText(R.id.tv_name, recommendResp.getName());
                    if (recommendResp.isFollow()) {
                        holder.setImageRes(R.id.iv_follow, R.mipmap.iv_recommend0);
                    } else {
                        holder.setImageRes(R.id.iv_follow, R.mipmap.iv_recommend1);
                    }
                    holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips the shared RecommendResp object that the open-show handler
                            // later reads, then rebinds only that item to swap the icon.
                            recommendResp.setFollow(!recommendResp.isFollow());
                            int pos = holder.getPos();
                            notifyItemChanged(pos);

                        }
                    });
                }
            });

            tvOpenShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "|"-separated user ids, 0 for unselected entries
                    StringBuilder sb = new StringBuilder();
                    // Reset on each click so repeated presses count again rather than accumulate.
                    finalFocusNUm = 0;
                    // Unselected entries still add a 0, so positions stay aligned: ids 11, 22 and
                    // 33 with 22 unselected give "|11|0|33".
                    for (RecommendResp item : list) {
                        if (item.isFollow()) {
                            sb.append("|");
                            sb.append(item.getUserid());
                            finalFocusNUm++;
                        } else {
                            sb.append("|");
                            sb.append(0);
                        }
                    }
                    String sbString = sb.toString();
                    // Drops the leading "|", turning "|11|0|33" into "11|0|33"; with an empty list
                    // the string stays empty and substring is skipped.
                    if (sbString.length() > 0)
                        sbString = sbString.substring(1, sbString.length());
                    focusAll(sbString);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void focusAll(String otherid) {
        // The same time value goes into the query and into the signed string, so both must use
        // this one variable.
        long time = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        sb.append("action=" + "follow_batch");
        sb.append("&type=" + "add").append("&selfid=").append(selfid);
        sb.append("&otherid=").append(otherid).append("&time=").append(time);
        // signkey and token come from SharedPreferences and fall back to empty strings when they
        // are not stored.
        sb.append("&signkey=").append((String) SPUtils.get(this, UserInfoConstant.SIGN_KEY, "")).append("&token=").append((String) SPUtils.get(this, UserInfoConstant.TOKEN, ""));
        String params = sb.toString();

        // The sign is the MD5 of "add", selfid, otherid, time and the salt joined in that order; a
        // change to any signed parameter must be matched here.
        String signParam = "add" + selfid + otherid + time + IpAddressContant.SIGN_SALT;
        String sign = MD5Util.md5(signParam);
        String urlStr = IpAddressContant.ACTION_URL + params + "&sign=" + sign;
        VolleyRequest request = new VolleyRequest(this, urlStr, urlStr, false);
        request.execute(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                // Only a successful response leaves the page; an error response leaves the user on
                // the recommendation screen.
                Intent it = new Intent(RecommendActivity.this, MainActivity.class);
                startActivity(it);
                UserBehaviorUtils.sendRecommend_follow(finalFocusNUm);
                hasFocus = true;
                finish();
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exit event is sent when the user leaves by skipping, by back navigation or after a
        // failed follow.
        if (!hasFocus) {
            UserBehaviorUtils.sendrecommend_exit();
        }
    }
}
