/*
 * Drives an online-period picker: two labels show start and end times, and a pair of hour and
 * minute wheels, hidden at first, edits one of them. A caller passes initWheel the id of the label
 * being edited, shows the wheels, then reads getHours and getMins and writes them into
 * getShowViewByid. showViewid is the state that links those steps. getPeroid and isSameTime read
 * the two labels back.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class TimeDeletage extends AppDelegate {

    public static final String KEY_TIME_START = "starttime";
    public static final String KEY_TIME_END = "endtime";

    private static final int TIME_START = 0;
    private static final int TIME_END_MINS = 59;
    private static final int TIME_END_HOUR = 23;
    private int showViewid;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_anchor_info_time_online;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) get(R.id.tv_title)).setText(R.string.anchorinfo_peroid);
        ((WheelView) get(R.id.wv_hour)).setAdapter(new NumericWheelAdapter(TIME_START, TIME_END_HOUR));
        ((WheelView) get(R.id.wv_hour)).setCurrentItem(TIME_START);
        ((WheelView) get(R.id.wv_mins)).setAdapter(new NumericWheelAdapter(TIME_START, TIME_END_MINS));
        ((WheelView) get(R.id.wv_mins)).setCurrentItem(TIME_START);

        setWheelVisiable(View.GONE);
    }

    public void initViewWithIntent(String startTime, String endTime) {
        ((TextView) get(R.id.tv_start_time_value)).setText(startTime);
        ((TextView) get(R.id.tv_end_time_value)).setText(endTime);
    }


    public void initWheel(int viewid, int hour, int mins) {
        // The target id is stored before the range check. An out-of-range hour or minute still
        // switches the edited label but leaves the wheels at their previous positions.
        showViewid = viewid;
        if (hour < 0 || hour > 23 || mins < 0 || mins > 59) {
            return;
        }
        ((WheelView) get(R.id.wv_hour)).setCurrentItem(hour);
        ((WheelView) get(R.id.wv_mins)).setCurrentItem(mins);
    }

    public void setWheelVisiable(int visiable) {
        get(R.id.wv_hour).setVisibility(visiable);
        get(R.id.wv_mins).setVisibility(visiable);
        get(R.id.tv_finish_selected).setVisibility(visiable);
        get(R.id.view).setVisibility(visiable);
    }

    /**
     * Returns the adapter item at the current wheel position as text, or "" when that item is
     * neither a String nor an Integer.
     */
    public String getHours() {
        Object mhours =
                ((WheelView) get(R.id.wv_hour)).getAdapter().getItem(((WheelView) get(R.id.wv_hour)).getCurrentItem());
        if (mhours instanceof String) {
            return (String) mhours;
        } else if (mhours instanceof Integer) {
            // Integers are zero-padded to two digits, so position 7 gives "07".
            return String.format("%02d", mhours);
        } else {
            return "";
        }
    }

    /**
     * Casts whichever view initWheel last recorded; before any initWheel call, showViewid is 0.
     */
    public TextView getShowViewByid() {
        return (TextView) get(showViewid);
    }

    public String getMins() {
        Object mmins = ((WheelView) get(R.id.wv_mins)).getAdapter().getItem(((WheelView) get(R.id.wv_mins)).getCurrentItem());
        if (mmins instanceof String) {
            return (String) mmins;
        } else if (mmins instanceof Integer) {
            return String.format("%02d", mmins);
        } else {
            return "";
        }
    }

    public boolean isSameTime() {
        return TextUtils.equals(((TextView) get(R.id.tv_start_time_value)).getText(),
                ((TextView) get(R.id.tv_end_time_value)).getText());
    }

    public String getPeroid() {
        // Joins the two labels with a dash, so "08:00" and "22:00" give "08:00-22:00".
        return ((TextView) get(R.id.tv_start_time_value)).getText() + "-" + ((TextView) get(R.id.tv_end_time_value)).getText();
    }
}
