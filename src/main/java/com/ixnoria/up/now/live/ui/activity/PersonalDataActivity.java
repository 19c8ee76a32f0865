/*
 * Hosts a PersonalDataFragment declared in its layout and forwards activity results and
 * PermissionGen permission outcomes to it. Request code 10001 leads to the photo-taking path and
 * 10002 to the gallery-selection path. On success the matching fragment action runs, and on denial
 * the matching tip is shown.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.fragment.PersonalDataFragment;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class PersonalDataActivity extends SwipeBackActivity {
    private PersonalDataFragment personalDataFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        // The fragment is found by its container id right after the layout is set; every
        // forwarding method below depends on this lookup.
        personalDataFragment = (PersonalDataFragment) getSupportFragmentManager().findFragmentById(R.id.activity_personal_data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to the fragment, so the fragment handles all request codes itself.
        personalDataFragment.onActivityResult(requestCode, resultCode, data);
    }

    @PermissionSuccess(requestCode = 10001)
    private void takePhoto(){//成功被授予了权限，做想做的事情吧
       personalDataFragment.takePhoto();
    }

    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        personalDataFragment.selectPhoto();
    }


    @PermissionFail(requestCode = 10001)
    private void showTip1(){//用户拒绝了授权
        personalDataFragment.showTip1();
    }

    @PermissionFail(requestCode = 10002)
    private void showTip2(){
        personalDataFragment.showTip2();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system callback to PermissionGen, which calls the method annotated with the
        // matching request code and outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public String getPageName() {
        return "infor";
    }

}
