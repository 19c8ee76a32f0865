/*
 * Shows four area rows and returns the chosen one to the caller as a two-letter code in the "name"
 * extra, then closes.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;

public class ChooseAreaActivity extends SwipeBackActivity {
    @BindView(R.id.rl_land)
    RelativeLayout rlLand;
    @BindView(R.id.rl_hk)
    RelativeLayout rlHk;
    @BindView(R.id.rl_mc)
    RelativeLayout rlMc;
    @BindView(R.id.rl_tw)
    RelativeLayout rlTw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseactivity);
        ButterKnife.bind(this);
        initTitle(DianjingApp.getString2(R.string.country_and_area));
    }


    /**
     * Maps each row to its code: rl_land gives CN, rl_hk HK, rl_mc MO and rl_tw TW.
     */
    @OnClick({R.id.rl_hk, R.id.rl_land, R.id.rl_mc, R.id.rl_tw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_hk:
                chooseArea("HK");
                break;
            case R.id.rl_land:
                chooseArea("CN");
                break;
            case R.id.rl_mc:
                chooseArea("MO");
                break;
            case R.id.rl_tw:
                chooseArea("TW");
                break;
        }
    }

    /**
     * Returns the code with result code 0, the value of Activity.RESULT_CANCELED, so callers must
     * read the "name" extra rather than test for RESULT_OK.
     */
    private void chooseArea(String name) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        setResult(0, intent);
        finish();
    }
}
