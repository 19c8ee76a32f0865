/*
 * Runs the user search screen. Tapping the search view checks the input in a fixed order: the
 * network diagnosis keyword, network availability, empty text, and then an HTTP request. That
 * request carries the user id and an MD5 hash of the typed text. A successful reply is parsed into
 * SearchBean and its results refill one shared list. The screen then toggles the empty-state
 * views, creates the list adapter once and only notifies it afterwards, and reports the search to
 * analytics. The back view simply finishes the screen.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albetor.sdk.proxy.Proxy;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.SearchBean;
import com.ixnoria.up.now.live.ui.adapter.SearchListAdapter;
import com.ixnoria.up.now.live.utils.other.CheckNetUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchActivity extends SwipeBackActivity {

    private EditText etSearch;
    private LinearLayout llBack;
    private ListView lvSearch;
    private View llTvSearch;
    private SearchListAdapter searchListAdapter;
    private TextView tv_noMessage;
    private View null_iv;

    /**
     * Backing list for SearchListAdapter. It is cleared and refilled in place, and later changes
     * are pushed with notifyDataSetChanged rather than by building a new adapter.
     */
    private List<SearchBean.ResultDataBean> list;
    /**
     * Current user id, read once from shared preferences in onCreate. It is an empty string if the
     * id was never stored, and it is sent as selfid on every search.
     */
    private String selfid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Records entry to the search page for analytics before any view setup.
        UserBehaviorUtils.send_search_enter();
        list = new ArrayList<>();
        selfid = (String) SPUtils.get(SearchActivity.this, UserInfoConstant.USER_ID, "");
        etSearch = (EditText) findViewById(R.id.et_search);
        llBack = (LinearLayout) findViewById(R.id.ll_search_back);
        lvSearch = (ListView) findViewById(R.id.lv_search);
        llTvSearch = findViewById(R.id.tv_search);
        tv_noMessage = (TextView) findViewById(R.id.tv_noMessage);
        null_iv = findViewById(R.id.focus_null_iv);
        llTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                		// Trimmed input equal to the net_test string opens network diagnosis
                		// instead of searching, and this check runs before the network test, so it
                		// works offline too.
                		if (DianjingApp.getString2(R.string.net_test).equals(etSearch.getText().toString().trim())) {
				Proxy.networkDiagnosis(SearchActivity.this);
				return;
			}
                
                // With no network, only a net_error toast is shown and no request is sent.
                if (CheckNetUtils.isNetWork(SearchActivity.this)) {
                    final String etContent = etSearch.getText().toString().trim();
                    // The text is trimmed first, so input made only of spaces counts as empty.
                    if (TextUtils.isEmpty(etContent)) {
                        ToastUtils.showTaost(SearchActivity.this, DianjingApp.getString2(R.string.input_not_null));

                    } else {

                        // The key is the MD5 of the trimmed text, never the text itself, and
                        // selfid may be empty when no user id was stored.
                        final String url = IpAddressContant.SEARCH_URL + "&selfid=" + selfid + "&key=" + MD5Util.getMD5(etContent);
                        new VolleyRequest(SearchActivity.this, url, IpAddressContant.SEARCH_URL).request(new VolleyListener() {
                            @Override
                            public void okResp(BaseResp resp) {

                                LogUtils.i("搜索url  "+url);
                                LogUtils.i("搜索  "+resp.getS());


                                // Only a successful response touches the list. Otherwise the
                                // server message is shown as a toast and the previous results stay
                                // on screen.
                                if (resp.isSuccess()) {
                                    SearchBean searchBean = JsonUtil.parseObject(resp.getS(), SearchBean.class);
                                    // A body that cannot be parsed leaves the old list untouched
                                    // and shows the date_error toast.
                                    if (searchBean == null) {

                                        ToastUtils.showTaost(SearchActivity.this, DianjingApp.getString2(R.string.date_error));
                                        return;
                                    }
                                    // Old results are cleared before the null check, so a reply
                                    // whose resultData is null leaves the list empty.
                                    list.clear();
                                    if (searchBean.getResultData() != null) {

                                        // Inserting at index 0 into the list just cleared keeps
                                        // the server's order.
                                        list.addAll(0, searchBean.getResultData());

                                        // Analytics fires only when resultData is non-null, and it
                                        // reports the result count, which can be 0.
                                        sendUserBehavior(etContent, list.size());
                                    }
                                    // Null or empty resultData shows the empty image and text; one
                                    // or more results hide both.
                                    if (searchBean.getResultData() != null && searchBean.getResultData().size() > 0) {
                                        tv_noMessage.setVisibility(View.GONE);
                                        null_iv.setVisibility(View.GONE);
                                    } else {
                                        null_iv.setVisibility(View.VISIBLE);
                                        tv_noMessage.setVisibility(View.VISIBLE);
                                    }
                                    // The first successful reply creates the adapter and attaches
                                    // it to the ListView; later replies only notify it, since the
                                    // list object never changes.
                                    if (searchListAdapter == null) {
                                        searchListAdapter = new SearchListAdapter(SearchActivity.this, list);
                                        lvSearch.setAdapter(searchListAdapter);
                                    } else {
                                        searchListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    ToastUtils.showTaost(SearchActivity.this, resp.getResultMsg());
                                }
                            }

                            @Override
                            public void onErrorResp(BaseResp baseResp) {

                            }
                        });
                    }
                } else {
                    ToastUtils.showTaost(SearchActivity.this, DianjingApp.getString2(R.string.net_error));


                }
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reports the search type for analytics. All-digit input of at least 600000 counts as "id",
     * anything else as "name". For example, "600123" gives id, while "599999" and "abc" give name.
     * It is called only with non-empty text, so the empty match of "[0-9]*" never reaches
     * the number parse.
     */
    private void sendUserBehavior(String etContent, int size) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(etContent).matches()) {
            // 是数字

            BigInteger id = new BigInteger(etContent);
            // BigInteger parses digit strings of any length, so a 20-digit entry does not
            // overflow; it is compared with 600000 and counts as id.
            if (id.compareTo(BigInteger.valueOf(600000)) >= 0) {

                //用户id搜索
                UserBehaviorUtils.send_search_click("id", String.valueOf(size));

            } else {
                UserBehaviorUtils.send_search_click("name", String.valueOf(size));


            }
        } else {
            // 不是数字
            UserBehaviorUtils.send_search_click("name", String.valueOf(size));
        }

    }

    @Override
    public String getPageName() {
        return "search";
    }
}
