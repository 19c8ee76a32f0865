/*
 * Shows the task detail entries of a red bag response in a vertical RecyclerView. The constructor
 * copies the entries into its own list, attaches a RedBagFriendAdapter whose click listener does
 * nothing, and exposes the inflated root through getView. The list is never refreshed after
 * construction.
 */
package com.ixnoria.up.now.live.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.RoomRedPackBean;
import com.ixnoria.up.now.live.ui.adapter.RedBagFriendAdapter;

import java.util.ArrayList;
import java.util.List;

public class RedDialogFriendView {
    private final RecyclerView rvMyFriendsList;
    private final List<RoomRedPackBean.ResultDataBean.TaskDetailBean> friendList;
    private TextView tvTips;
    private Context context;
    private final View rootView;

    public RedDialogFriendView(Context context, RoomRedPackBean redPackBean, GetLevelResBean getLevelResBean) {
        this.context = context;
        rootView = View.inflate(context, R.layout.layout_reddialog_friend, null);
        rvMyFriendsList = rootView.findViewById(R.id.my_friends_list);
        RedBagFriendAdapter.OnItemClickListener onItemClickListener = new RedBagFriendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        };
        friendList = new ArrayList<>();
        friendList.clear();
        // getTaskDetail must return a non-null list, because addAll throws on null. Copying the
        // entries keeps the adapter's list separate from the response object.
        friendList.addAll(redPackBean.getResultData().getTaskDetail());
        RedBagFriendAdapter taskDetailAdapter = new RedBagFriendAdapter(context, onItemClickListener, friendList, getLevelResBean);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMyFriendsList.setLayoutManager(mLayoutManager);
        rvMyFriendsList.setAdapter(taskDetailAdapter);
    }

    public View getView() {
        return rootView;
    }
}
