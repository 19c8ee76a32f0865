/*
 * Lets the user pick up to five labels from a server-provided list, with earlier choices
 * preselected, and returns the picks to the caller. onCreate reads the "label" extra as a JSON
 * list, keeps only the IDs in stringList, then getData fetches every label and marks the entries
 * whose ID appears there. The labels are shown in a four-column grid where taps toggle the choice.
 * The title-bar save text returns the chosen entries as JSON under "data". num is the selection
 * counter shared by the fetch callback and the tap handlers.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.okhttpbean.response.Get1v1InfoResp;
import com.ixnoria.up.now.live.okhttpbean.response.LabelResp;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleAdapter;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleViewHolder;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseLabelActivity extends SwipeBackActivity {

  private RecyclerView recyclerView;
  private List<LabelResp.ResultDataBean> resultData;
  /**
   * Number of entries with hasChoose 1; starts at 0, is raised by preselection in getData and
   * changed by each tap.
   */
  int              num;
  private List<Get1v1InfoResp.ResultDataBean.LabelListBean> labelList;
  private List<String> stringList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choose_label);
    TextView  tvTopCenter = (TextView) findViewById(R.id.tv_top_center);
    tvTopCenter.setText(DianjingApp.getString2(R.string.choose_label_1));
    initTitle(DianjingApp.getString2(R.string.choose_label_1));
    findViewById(R.id.tv_top_right_text).setVisibility(View.VISIBLE);
    TextView tv_top_right_text = (TextView) findViewById(R.id.tv_top_right_text);
    tv_top_right_text.setText(DianjingApp.getString2(R.string.keep));
    setclick(tv_top_right_text);
    recyclerView = (RecyclerView) findViewById(R.id.recycleView);
    GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
    recyclerView.setLayoutManager(layoutManager );
    String label = getIntent().getStringExtra("label");
    labelList = JsonUtil.jsonToList(label, Get1v1InfoResp.ResultDataBean.LabelListBean.class);
    stringList = new ArrayList<>();
    // Only IDs are kept, because the preselection is matched by ID against the freshly fetched
    // server list.
    for (int i = 0; i < labelList.size(); i++) {
      stringList.add(labelList.get(i).getID());
    }
    getData();
  }

  private void setclick(TextView tv_top_right_text) {
    tv_top_right_text.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Before the fetch succeeds, tapping save does nothing and the activity stays open.
        if (resultData == null) {
          return;
        }
        List<LabelResp.ResultDataBean> l = new ArrayList<>();
        for (int i = 0; i < resultData.size() ; i++) {
          if (resultData.get(i).getHasChoose()==1) {
            l.add(resultData.get(i));
          }
        }
          // Both branches report RESULT_OK. Two chosen labels give a JSON array of two entries;
          // none chosen gives the string "not_had".
          if (l.size()>0) {
            String string = JsonUtil.toJson(l);
            Intent intent = new Intent();
            intent.putExtra("data", string);
            setResult(RESULT_OK, intent);
          }else {
            Intent intent = new Intent();
            intent.putExtra("data", "not_had");
            setResult(RESULT_OK, intent);
          }
        finish();
      }
    });

    // Back finishes without setResult, so the caller receives the default canceled result and no
    // "data".
    findViewById(R.id.base_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  private void getData(){
    VolleyRequest volleyRequest = new VolleyRequest(this, IpAddressContant.LABEL_LIST, IpAddressContant
        .LABEL_LIST);
    volleyRequest.sendRequest(new VolleyListener() {
      @Override
      public void okResp(BaseResp resp) {
        if (resp.isSuccess()) {
          LabelResp labelResp = JsonUtil.jsonToBean(resp.getS(), LabelResp.class);
          resultData = labelResp.getResultData();
          // Example: if the caller passed three IDs that all exist on the server, num ends at 3
          // and two more labels can be chosen.
          for (int i = 0; i < resultData.size() ; i++) {
            if(stringList.contains(resultData.get(i).getID())){
              resultData.get(i).setHasChoose(1);
              num++;
            }
          }
          CommRecycleAdapter commRecycleAdapter = new CommRecycleAdapter<LabelResp
              .ResultDataBean>(resultData,ChooseLabelActivity.this ,R.layout.item_label) {
                @Override
                public void convert(CommRecycleViewHolder helper, final LabelResp.ResultDataBean item) {
                  helper.setText(R.id.tv,item.getLabel());
                  TextView textView = helper.getTextView(R.id.tv);
                  if (item.getHasChoose()==0){
                    textView.setBackgroundResource(R.drawable.shape_label_9e);
                    textView.setTextColor(Color.parseColor("#838383"));
                  }else {
                    textView.setBackgroundResource(R.drawable.shape_label_ff5);
                    textView.setTextColor(Color.parseColor("#ff5f88"));
                  }

                  textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      if (item.getHasChoose()==0){
                        // At five chosen, tapping an unchosen label only shows a toast; unchoosing
                        // is always allowed and lowers num.
                        if (num>=5){
                          ToastUtils.showTaost(ChooseLabelActivity.this,DianjingApp.getString2(R.string.max_choose_label));
                          return;
                        }
                        item.setHasChoose(1);
                        num++;
                      }else {
                        item.setHasChoose(0);
                        num--;
                      }
                      // Rebinds every row so the tapped label's background and text color follow
                      // its new flag.
                      notifyDataSetChanged();
                    }
                  });
                }
              };
          recyclerView.setAdapter(commRecycleAdapter);

        }
      }

      @Override
      public void onErrorResp(BaseResp resp) {

      }
    });
  }

}
