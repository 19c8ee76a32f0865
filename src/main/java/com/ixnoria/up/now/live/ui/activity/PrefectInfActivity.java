/*
 * The same pattern as the personal-data screen, with a PrefectInfFragment found in this activity's
 * layout as the delegate. Activity results and PermissionGen outcomes for codes 10001 and 10002
 * are passed to it.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.fragment.PrefectInfFragment;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class PrefectInfActivity extends SwipeBackActivity{
    private PrefectInfFragment prefectInfFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefectinf);
        // The fragment field is assigned only here, so the forwarding methods rely on the layout
        // containing this fragment id.
        prefectInfFragment = (PrefectInfFragment) getSupportFragmentManager().findFragmentById(R.id.activity_preinf_page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        prefectInfFragment.onActivityResult(requestCode, resultCode, data);
    }

    @PermissionSuccess(requestCode = 10001)
    private void takePhoto(){//成功被授予了权限，做想做的事情吧
        prefectInfFragment.takePhoto();
    }

    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        prefectInfFragment.selectPhoto();
    }


    @PermissionFail(requestCode = 10001)
    private void showTip1(){//用户拒绝了授权
        prefectInfFragment.showTip1();
    }

    @PermissionFail(requestCode = 10002)
    private void showTip2(){
        prefectInfFragment.showTip2();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this hand-off the annotated success and fail methods would never run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
