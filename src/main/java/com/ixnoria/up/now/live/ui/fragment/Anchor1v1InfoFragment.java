/*
 * Shows another user's 1v1 details: time online, labels, favourite clothes and chat topics,
 * connection rate and last call time. onCreateView inflates the layout only the first time, binds
 * the fields with ButterKnife, and reads the user's own id from SPUtils. It then starts the
 * request in initData and sets up an empty list in lazyInitView. The reply fills the text views
 * and up to five labels, and onDestroyView unbinds the fields again.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.okhttpbean.response.OntToOneFragmentInf;
import com.ixnoria.up.now.live.ui.view.NormalDecoration;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**主播详情 1v1
 */

public class Anchor1v1InfoFragment extends LazyFragment {

    public static final String MODULE_ANCHOR = "onetoone";
    /**
     * The view is kept across view re-creation and is inflated with attachToRoot false, so the
     * container attaches it.
     */
    private View view;
    @BindView(R.id.tv_peroid_tate_status)
    TextView tvConnectRate;
    @BindView(R.id.tv_bean_newly_connect_status)
    TextView tvNewlyConnect;
    @BindView(R.id.tv_period_name)
    TextView tvPeriodName;
    @BindView(R.id.tv_peroid_status)
    TextView tvPeroidStatus;
    @BindView(R.id.tv_like_name)
    TextView tvLikeName;
    @BindView(R.id.tv_like_status)
    TextView tvLikeStatus;
    @BindView(R.id.tv_clothes_name)
    TextView tvClothesName;
    @BindView(R.id.tv_closthes_status)
    TextView tvClosthesStatus;
    @BindView(R.id.tv_label_name)
    TextView tvLabelName;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_label_2)
    TextView tvLabel2;
    @BindView(R.id.tv_label_1)
    TextView tvLabel1;
    @BindView(R.id.tv_label_3)
    TextView tvLabel3;
    @BindView(R.id.tv_label_4)
    TextView tvLabel4;
    @BindView(R.id.tv_label_5)
    TextView tvLabel5;
    Unbinder unbinder;
    private String selfid;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_1v1anchor_info, container, false);
        }
        // Binding runs on every call because onDestroyView unbinds. The new unbinder replaces the
        // old one.
        unbinder = ButterKnife.bind(this, view);
        // Without a stored id the default "" is used, and the URL then carries "selfid=" with no
        // value.
        selfid = (String) SPUtils.get(getActivity(), UserInfoConstant.SELF_ID, "");
        initData();
        lazyInitView(view, savedInstanceState);
        return view;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // The list gets a white divider dp_0_5 high and an adapter with zero items. So
        // onCreateViewHolder is never called, and the list stays empty.
        RecyclerView recycleView = (RecyclerView) view.findViewById(R.id.null_recycle);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.addItemDecoration(new NormalDecoration(ContextCompat.getColor(getActivity(), R.color.white),
                (int) getActivity().getResources().getDimension(R.dimen.dp_0_5)));
        recycleView.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView
                                                 .ViewHolder holder, int position) {
            }


            @Override
            public int getItemCount() {
                return 0;
            }
        });

    }

    /**
     * This needs the arguments set by getInstance. Without them, getArguments() returns null and
     * this line throws.
     */
    private void initData() {
        // The base URL must already hold a query string. For example, selfid "12" and otherid "34"
        // add "&selfid=12&otherid=34".
        String url = IpAddressContant.OTHER_INFO_URL + "&selfid=" + selfid + "&otherid=" + getArguments().getString("otherid");
        VolleyRequest request = new VolleyRequest(getActivity(), url, IpAddressContant.REQUEST_TAG);
        request.request(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                LogUtils.debug("他人信息  " + resp.getS());
                if (resp.isSuccess()) {
                    // A successful reply's body is parsed as OntToOneFragmentInf. Otherwise the
                    // body is read as an ErrorBean and its message is shown.
                    OntToOneFragmentInf inf = JsonUtil.fromJson(resp.getS(), OntToOneFragmentInf.class);
                    // A body that does not parse, or a reply after the views were unbound, leaves
                    // the page unchanged.
                    if (inf == null || tvPeroidStatus == null) {
                        return;
                    }
                    // Only the first entry of ResultData is used, so the reply must contain at
                    // least one.
                    OntToOneFragmentInf.ResultDataBean bean = inf.ResultData.get(0);
                    tvPeroidStatus.setText(bean.getOnline_time());
                    List<OntToOneFragmentInf.ResultDataBean.LabelBean> list = new ArrayList<OntToOneFragmentInf.ResultDataBean.LabelBean>();
                    // The labels are copied into a new list before being passed to
                    // setAnchorLabels.
                    list.addAll(bean.getLabel());
                    setAnchorLabels(list);
                    tvClosthesStatus.setText(bean.getLove_wear());
                    tvLikeStatus.setText(bean.getLove_chat());
                    tvConnectRate.setText(bean.getConnection_ratio());
                    tvNewlyConnect.setText(bean.getLast_call_time());
                } else {
                    ErrorBean errorBean = new Gson().fromJson(resp.getS(), ErrorBean.class);
                    ToastUtils.getshortToast(getActivity(), errorBean.getResultMsg());
                }
            }

            // Failed requests are ignored, and the views keep their layout defaults.
            @Override
            public void onErrorResp(BaseResp resp) {

            }
        });
    }

    /**
     * The id is kept in the arguments, so each instance asks for its own anchor, also when restored.
     */
    public static Anchor1v1InfoFragment getInstance(String otheridf1) {
        Anchor1v1InfoFragment fragment = new Anchor1v1InfoFragment();
        Bundle args = new Bundle();
        args.putString("otherid", otheridf1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置标签
     *
     * @param tags
     */
    public void setAnchorLabels(List<OntToOneFragmentInf.ResultDataBean.LabelBean> tags) {
        // Labels fill tvLabel and then tvLabel1 to tvLabel4 in order, and tvLabel5 is not used.
        // For example, three tags set and show tvLabel, tvLabel1 and tvLabel2, and leave the rest
        // as they were. Tags past the fifth are ignored, and a null list changes nothing.
        if (tags == null) {
            return;
        }

        if (tags.size() > 0) {
            tvLabel.setText(tags.get(0).getName());
            tvLabel.setVisibility(View.VISIBLE);
        }

        if (tags.size() > 1) {
            tvLabel1.setText(tags.get(1).getName());
            tvLabel1.setVisibility(View.VISIBLE);
        }

        if (tags.size() > 2) {
            tvLabel2.setText(tags.get(2).getName());
            tvLabel2.setVisibility(View.VISIBLE);
        }

        if (tags.size() > 3) {
            tvLabel3.setText(tags.get(3).getName());
            tvLabel3.setVisibility(View.VISIBLE);
        }

        if (tags.size() > 4) {
            tvLabel4.setText(tags.get(4).getName());
            tvLabel4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, which the null check on tvPeroidStatus in
        // okResp relies on.
        unbinder.unbind();
    }

    @Override
    public String getPageName() {

        return null;
    }
}
