/*
 * Carries end-of-live summary values (times, income, watch count) as six strings and lets Android
 * pass them between components inside a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because a Parcel is read back strictly in the order it was
 * written.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CloseLivingResp implements Parcelable {
    private String endtime;
    private String income;
    private String live_time;
    private String live_valid_time;
    private String opentime;
    private String watch_number;

    /**
     * Reads in the order endtime, income, live_time, live_valid_time, opentime, watch_number.
     * Swapping two reads would put each value into the other's field without raising any error.
     */
    protected CloseLivingResp(Parcel in) {
        endtime = in.readString();
        income = in.readString();
        live_time = in.readString();
        live_valid_time = in.readString();
        opentime = in.readString();
        watch_number = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray only allocates an array
     * of the given size with null slots.
     */
    public static final Parcelable.Creator<CloseLivingResp> CREATOR = new Parcelable.Creator<CloseLivingResp>() {
        @Override
        public CloseLivingResp createFromParcel(Parcel in) {
            return new CloseLivingResp(in);
        }

        @Override
        public CloseLivingResp[] newArray(int size) {
            return new CloseLivingResp[size];
        }
    };

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getLive_valid_time() {
        return live_valid_time;
    }

    public void setLive_valid_time(String live_valid_time) {
        this.live_valid_time = live_valid_time;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getWatch_number() {
        return watch_number;
    }

    public void setWatch_number(String watch_number) {
        this.watch_number = watch_number;
    }

    /**
     * Empty constructor for building an instance field by field through the setters.
     */
    public CloseLivingResp() {

    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(endtime);
        parcel.writeString(income);
        parcel.writeString(live_time);
        parcel.writeString(live_valid_time);
        parcel.writeString(opentime);
        parcel.writeString(watch_number);
    }
}
