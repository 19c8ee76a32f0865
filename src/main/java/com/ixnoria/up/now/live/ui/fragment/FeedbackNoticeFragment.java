/*
 * Shows a static notice page. It inflates the notice layout, titles it with feedback_know, hides
 * the right-hand title label, and finishes the activity on back.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;

public class FeedbackNoticeFragment extends TTBasedFragment {
    private View curView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is detached from its previous parent before reuse, since a view can have
        // only one parent.
        if (null != curView) {
            ViewGroup parent = (ViewGroup) curView.getParent();
            if (null != parent) {
                parent.removeView(curView);
            }
            return curView;
        }
        curView = inflater.inflate(R.layout.fragment_feedback_notice, topContentView);
        initRes();
        initClickEvent();
        return curView;
    }

    private void initClickEvent() {


    }

    private void initRes() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The right-hand label is hidden explicitly so this page shows only the title and back
        // button.
        tvTopRight.setVisibility(View.GONE);
        tvTopCenter.setText(DianjingApp.getString2(R.string.feedback_know));

    }
}
