/*
 * Builds a searchable list of online hosts from an inflated layout and exposes its root view. The
 * ListView starts with every host. An editor action in the search box rebuilds the adapter with
 * either the full list, when the trimmed text is empty, or only the hosts whose nickname contains
 * that text. The OnlineZBChoose callback is passed unchanged to each adapter.
 */
package com.ixnoria.up.now.live.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnoria.up.now.live.Interface.OnlineZBChoose;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.OnlineZbListBean;
import com.ixnoria.up.now.live.ui.adapter.LianMaiZBlistAdapter;

import java.util.ArrayList;
import java.util.List;

public class LianmaiZbListView {
    private final ListView listView;
    private final EditText etSearch;
    /**
     * Reused across searches and cleared before each one.
     */
    private List<OnlineZbListBean.ResultDataBean> userSearchList= new ArrayList<>();
    private final View rootView;
    public LianmaiZbListView(Context ctx, final List<OnlineZbListBean.ResultDataBean> zbList, final OnlineZBChoose onlineZBChoose){
        rootView = View.inflate(ctx, R.layout.layout_lianmailist_view,null);
        listView = rootView.findViewById(R.id.lv_zblist);
        etSearch = rootView.findViewById(R.id.et_zhubolist_search);
        final LianMaiZBlistAdapter lianMaiZBlistAdapter = new LianMaiZBlistAdapter(ctx, zbList,onlineZBChoose);
        listView.setAdapter(lianMaiZBlistAdapter);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String trim = etSearch.getText().toString().trim();
                if(TextUtils.isEmpty(trim) || trim.equals("")){
                    LianMaiZBlistAdapter lianMaiZBlistAdapter1 = new LianMaiZBlistAdapter(ctx, zbList,onlineZBChoose);
                    listView.setAdapter(lianMaiZBlistAdapter1);
                }else {
                    //遍历lizt集合，查询相关人员的集合
                    userSearchList.clear();
                    for(int i=0;i<zbList.size();i++){
                        // Matching uses String.contains, so it is case-sensitive: "Li" matches
                        // "Lily" but not "lily".
                        if(zbList.get(i).getNickname().contains(etSearch.getText().toString().trim())){
                            // Inserting at index size() appends, which keeps the original order of
                            // zbList.
                            userSearchList.add(userSearchList.size(),zbList.get(i));
                        }
                    }

                    LianMaiZBlistAdapter lianMaiZBlistAdapter2 = new LianMaiZBlistAdapter(ctx, userSearchList,onlineZBChoose);
                    listView.setAdapter(lianMaiZBlistAdapter2);
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }
    public View getView(){
        return rootView;
    }
}
