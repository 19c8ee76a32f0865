/*
 * Bottom menu for starting a link-mic session. It shows how many applications are pending and
 * fetches the user's PK win count. It also offers buttons for a PK match, a normal link-mic
 * request, the application list and the PK record. Each button opens another dialog and closes
 * this menu when that dialog is dismissed, so the menu stays behind the child until then. Both
 * requests identify the user by a code: the MD5 of the stored user id joined with the current time
 * in seconds.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.live.up.base.utils.UrlEncodeUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.okhttpbean.response.PKWinCountResp;
import com.ixnoria.up.now.live.okhttpbean.response.PkRecordResp;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import java.util.List;

public class LianMaiChooseDialog extends BottomBaseDialog<LianMaiChooseDialog> {

    private List<IMMsg32> imMsg32List;
    private TextView tvListNum;
    private TextView tvNumVictory;

    public LianMaiChooseDialog(Context context, List<IMMsg32> imMsg32List) {
        super(context);
        this.imMsg32List = imMsg32List;
    }

    @Override
    public View onCreateView() {
        // selfUserId stays null if hashing throws.
        String selfUserId = null;        dismissAnim(null);
        View inflate = View.inflate(mContext, R.layout.dialog_lianmaichoose, null);
        tvListNum = inflate.findViewById(R.id.tv_lmapplist_num);
        tvNumVictory = inflate.findViewById(R.id.tv_num_victory);
        // The pending count is the size of the list passed in at construction.
        tvListNum.setText(imMsg32List.size()+"");
        // The source is "<userId>|<seconds>"; for user 123 at second 1000 it is "123|1000", which
        // is hashed, trimmed and URL-encoded into the code parameter.
        String source = (String) SPUtils.get(getContext(), UserInfoConstant.USER_ID, "")+ "|" + System.currentTimeMillis() / 1000;
        try {
            selfUserId = MD5Util.getMD5(source).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String userId = UrlEncodeUtils.encode(selfUserId);
        String plm_success_num = IpAddressContant.PK_WIN_COUNT_URL +"&code=" +userId;
        // The win count is filled in asynchronously when the response arrives; on an error or an
        // unsuccessful response nothing is set on the text view.
        new VolleyRequest(getContext(), plm_success_num, plm_success_num).sendRequest(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                if(baseResp.isSuccess()){
                    PKWinCountResp resp = JsonUtil.fromJson(baseResp.getS(), PKWinCountResp.class);
                    String format = StringUtil.format(getContext(), R.string.you_score, resp.getResultData().getPKWinCount());
                    tvNumVictory.setText(format);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        //PK
        findViewById(R.id.iv_lm_vs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the match dialog also dismisses this menu.
                LianmaiStartMatchDialog lianmaiStartMatchDialog = new LianmaiStartMatchDialog(getContext());
                lianmaiStartMatchDialog.show();
                lianmaiStartMatchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dismiss();
                    }
                });
            }
        });

        //连麦
        findViewById(R.id.iv_lm_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LianMaiNormalDialog dialog = new LianMaiNormalDialog(getContext());
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dismiss();
                    }
                });
            }
        });

        //连麦申请列表
        findViewById(R.id.iv_lm_applylist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same application list to LianMaiBottomDialog in mode 0.
                LianMaiBottomDialog dialog = new LianMaiBottomDialog(getContext(),imMsg32List,0);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dismiss();
                    }
                });
            }
        });


        //PK对战记录
        findViewById(R.id.tv_lm_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is rebuilt at click time, so its timestamp matches this request rather
                // than the moment the menu was created.
                String selfUserId = null;
                String source = (String) SPUtils.get(getContext(), UserInfoConstant.USER_ID, "")+ "|" + System.currentTimeMillis() / 1000;
                try {
                    selfUserId = MD5Util.getMD5(source).trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String userId = UrlEncodeUtils.encode(selfUserId);
                // Here the code is appended directly after the record URL, followed by lmtype=1.
                String plm_OnlineList = IpAddressContant.PK_RECORD_URL +userId+"&lmtype=1";
                new VolleyRequest(getContext(), plm_OnlineList, plm_OnlineList).sendRequest(new VolleyListener() {
                    @Override
                    public void okResp(BaseResp baseResp) {
                        // The record sheet opens only after a successful response; errors are
                        // ignored and nothing is shown.
                        if (baseResp.isSuccess()){
                            PkRecordResp recordResp = JsonUtil.fromJson(baseResp.getS(), PkRecordResp.class);
                            LianMaiBottomDialog dialog = new LianMaiBottomDialog(getContext(),recordResp,1);
                            dialog.show();
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onErrorResp(BaseResp baseResp) {
                    }
                });

            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Transparent background with no dim or blur, like the other sheets opened from here.
        getWindow().setBackgroundDrawableResource(R.color.nocolor);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }
}
