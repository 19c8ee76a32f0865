/*
 * Time-range picker that shows a start time and an end time, lets the user change one of them on a
 * wheel, and sends the chosen period back to the previous fragment. bindEvenListener registers the
 * clicks and calls initView. initView reads the start and end times that create stored in the
 * arguments and fills in defaults. Tapping a time row parses that time into an hour and a minute
 * for the wheel. Tapping finish writes the wheel's value into the selected row and returns the
 * delegate's period along with the flag.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixnoria.live.up.base.presenter.FragmentPresenter;
import com.ixnoria.up.now.live.Interface.BaseFragmentPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.delegate.TimeDeletage;

public class TimeFragment extends BaseFragmentPresenter<TimeDeletage> implements View.OnClickListener{


    @Override
    protected Class<TimeDeletage> getDelegateClass() {
        return TimeDeletage.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.root, R.id.iv_back,
                R.id.cl_anchor_start_time, R.id.cl_anchor_end_time, R.id.tv_finish_selected);
        // initView is called only from here, once the click listeners are bound.
        initView();
    }

    /**
     * Hold the times as given or defaulted; only the row clicks read them, to preset the wheel.
     */
    private String mStartTime;
    private String mEndTime;
    private void initView() {
        Bundle arguments = getArguments();
        // With no arguments both fields stay null, and setDefaultTimeForWheel then returns without
        // opening the wheel.
        if(arguments == null){
            return;
        }
        mStartTime = arguments.getString("starttime");
        mEndTime = arguments.getString("endtime");
        // Empty or missing times fall back to 18:00 for the start and 00:00 for the end.
        if(TextUtils.isEmpty(mStartTime)){
            mStartTime = "18:00";
        }
        if(TextUtils.isEmpty(mEndTime)){
            mEndTime = "00:00";
        }
        viewDelegate.initViewWithIntent(mStartTime,mEndTime);
    }

    private void setDefaultTimeForWheel(int resId,String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        // A value like "7:30" gives hour 7 and minute 30; a value without exactly one colon leaves
        // both at 0.
        String[] arr = time.split(":");
        int hour = 0;
        int min = 0;
        if (arr.length == 2) {
            try{
                hour = Integer.parseInt(arr[0]);
                min = Integer.parseInt(arr[1]);
            }catch(NumberFormatException e){
                e.printStackTrace();
            }
        }
        viewDelegate.initWheel(resId, hour, min);
        viewDelegate.setWheelVisiable(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_anchor_start_time:
                 setDefaultTimeForWheel(R.id.tv_start_time_value,mStartTime);
                break;
            case R.id.cl_anchor_end_time:
                setDefaultTimeForWheel(R.id.tv_end_time_value,mEndTime);
                break;
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_finish_selected:
                updateTimeAndNotifyServer();
                break;
        }
    }

    private void updateTimeAndNotifyServer() {
        // When the delegate reports the same time, finish does nothing: the wheel stays open and
        // no result is sent.
        if(viewDelegate.isSameTime()){
            return;
        }
        TextView showViewByid = viewDelegate.getShowViewByid();
        if(showViewByid != null){
            // Hours and minutes are joined with a colon exactly as the delegate returns them.
            showViewByid.setText(viewDelegate.getHours()+ ":"+viewDelegate.getMins());
        }
        // The previous fragment receives the delegate's period string, not the single edited time.
        writeData(viewDelegate.getPeroid());
        viewDelegate.setWheelVisiable(View.GONE);

    }

    private void writeData(String data) {
        Fragment fragment = getLastFragment();
        if (fragment != null) {
            Intent intent = new Intent();
            intent.putExtra("content", data);
            Bundle arguments = getArguments();
            if(arguments != null){
                intent.putExtra("flag",arguments.getString("flag"));
            }
            // Sent with TextInputFragment.RESULT_CODE_BACK, so results from both screens arrive
            // under the same code, -101.
            fragment.onActivityResult(TextInputFragment.RESULT_CODE_BACK, TextInputFragment.RESULT_CODE_BACK, intent);
        }
    }

    /**
     * Returned as the FragmentPresenter base type; writeData echoes the flag back.
     */
    public static FragmentPresenter create(String start_time, String end_time, String flag) {
        FragmentPresenter fragmentPresenter = new TimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("starttime",start_time);
        bundle.putString("endtime",end_time);
        bundle.putString("flag",flag);
        fragmentPresenter.setArguments(bundle);
        return fragmentPresenter;
    }


    @Override
    public String getPageName() {
        return "timer_selector";
    }
}
