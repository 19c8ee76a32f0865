/*
 * Shows a fixed level page inside the base fragment's content area, setting the inherited header
 * title to the level text, hiding the header's right item and making back finish the host
 * activity.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;

public class MyLevelFragment extends TTBasedFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initRes();
        View myLevel = inflater.inflate(R.layout.fragment_mylevel, topContentView);
        return myLevel;
    }

    private void initRes() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTopRight.setVisibility(View.GONE);
        tvTopCenter.setText(DianjingApp.getString2(R.string.my_level));
    }
}
