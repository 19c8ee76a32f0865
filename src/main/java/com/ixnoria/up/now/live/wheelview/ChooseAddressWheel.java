/*
 * Builds a bottom popup in code, with an OK label above three equal-width NumberPickers, and keeps
 * the pickers in step with a province-city-area tree. Data flows from setProvince into the
 * province wheel, and every change cascades downward: updateCities refills the city wheel and
 * always resets areas through updateAreas. Callers must therefore set provinces before
 * setDefaultValue or show. Each wheel shows names as displayed values over index range 0..n-1, and
 * the current entity is found by that index.
 */
package com.ixnoria.up.now.live.wheelview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnoria.up.now.live.bean.AddressDtailsEntity;
import com.ixnoria.up.now.live.wheelview.listener.OnAddressChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区三列滚轮的底部弹窗。换省时市、区跟着换，换市时区跟着换；点“确定”回调 OnAddressChangeListener 并关闭。
 */
public class ChooseAddressWheel {
    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    private final NumberPicker mProvincePicker;
    private final NumberPicker mCityPicker;
    private final NumberPicker mAreaPicker;
    /**
     * Holds the caller's list itself, not a copy; it is never null after construction or after
     * setProvince.
     */
    private List<AddressDtailsEntity.ProvinceEntity> mProvinces = new ArrayList<>();
    private OnAddressChangeListener mOnAddressChangeListener;
    private DisMissListener mDisMissListener;

    public ChooseAddressWheel(Activity activity) {
        mActivity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView confirm = new TextView(activity);
        confirm.setText(android.R.string.ok);
        // 12 dp converted to pixels with the display density, for example 36 px at density 3.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setGravity(Gravity.END);
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout wheels = new LinearLayout(activity);
        mProvincePicker = addPicker(wheels);
        mCityPicker = addPicker(wheels);
        mAreaPicker = addPicker(wheels);
        root.addView(wheels);

        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Any province move resets the city to the first entry, which in turn resets the
                // area.
                updateCities(0);
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateAreas(0);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the displayed names, not entities; with no provinces it is
                // skipped, but the popup still closes.
                if (mOnAddressChangeListener != null && !mProvinces.isEmpty()) {
                    mOnAddressChangeListener.onAddressChange(selected(mProvincePicker), selected(mCityPicker), selected(mAreaPicker));
                }
                mPopupWindow.dismiss();
            }
        });

        // Focusable popup; the transparent background lets outside touches dismiss it on older
        // platform versions.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // Fires for every dismissal, whether by OK or by an outside touch.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDisMissListener != null) {
                    mDisMissListener.windowDismiss();
                }
            }
        });
    }

    private NumberPicker addPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(mActivity);
        // Blocks focus to the picker's inner edit field, so tapping a wheel does not open the
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        mOnAddressChangeListener = listener;
    }

    public void setDisMissListener(DisMissListener listener) {
        mDisMissListener = listener;
    }

    public void setProvince(List<AddressDtailsEntity.ProvinceEntity> provinces) {
        // A null list becomes empty, which leaves all three wheels with one blank item.
        mProvinces = provinces == null ? new ArrayList<AddressDtailsEntity.ProvinceEntity>() : provinces;
        List<String> names = new ArrayList<>();
        for (AddressDtailsEntity.ProvinceEntity p : mProvinces) {
            names.add(p.Name);
        }
        setValues(mProvincePicker, names, 0);
        updateCities(0);
    }

    /**
     * 按名称选中默认的省、市、区，找不到的一列选第一项。
     */
    public void setDefaultValue(String province, String city, String area) {
        int p = indexOfProvince(province);
        mProvincePicker.setValue(p);
        AddressDtailsEntity.ProvinceEntity pe = currentProvince();
        int c = 0;
        // The loop has no break, so with duplicate names the last match wins; with no match the
        // index stays 0.
        if (pe != null && pe.City != null) {
            for (int i = 0; i < pe.City.size(); i++) {
                if (pe.City.get(i).Name != null && pe.City.get(i).Name.equals(city)) c = i;
            }
        }
        // Cities must be refilled before the city is looked up, and updateCities resets areas to
        // 0, so the chosen area is applied only afterwards.
        updateCities(c);
        AddressDtailsEntity.ProvinceEntity.CityEntity ce = currentCity();
        int a = 0;
        if (ce != null && ce.Area != null) {
            for (int i = 0; i < ce.Area.size(); i++) {
                if (ce.Area.get(i).Name != null && ce.Area.get(i).Name.equals(area)) a = i;
            }
        }
        updateAreas(a);
    }

    public void show(View anchor) {
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private int indexOfProvince(String name) {
        for (int i = 0; i < mProvinces.size(); i++) {
            if (mProvinces.get(i).Name != null && mProvinces.get(i).Name.equals(name)) return i;
        }
        return 0;
    }

    private AddressDtailsEntity.ProvinceEntity currentProvince() {
        int i = mProvincePicker.getValue();
        // With an empty province list the blank wheel's value 0 is not below size 0, giving null.
        return i < mProvinces.size() ? mProvinces.get(i) : null;
    }

    private AddressDtailsEntity.ProvinceEntity.CityEntity currentCity() {
        AddressDtailsEntity.ProvinceEntity p = currentProvince();
        if (p == null || p.City == null) return null;
        int i = mCityPicker.getValue();
        return i < p.City.size() ? p.City.get(i) : null;
    }

    private void updateCities(int select) {
        AddressDtailsEntity.ProvinceEntity p = currentProvince();
        List<String> names = new ArrayList<>();
        if (p != null && p.City != null) {
            for (AddressDtailsEntity.ProvinceEntity.CityEntity c : p.City) names.add(c.Name);
        }
        setValues(mCityPicker, names, select);
        updateAreas(0);
    }

    private void updateAreas(int select) {
        AddressDtailsEntity.ProvinceEntity.CityEntity c = currentCity();
        List<String> names = new ArrayList<>();
        if (c != null && c.Area != null) {
            for (AddressDtailsEntity.ProvinceEntity.AreaEntity a : c.Area) names.add(a.Name);
        }
        setValues(mAreaPicker, names, select);
    }

    /** 空列显示一个空白项，取值时得到空串。 */
    private static void setValues(NumberPicker picker, List<String> names, int select) {
        if (names.isEmpty()) {
            // The blank item keeps the max value at 0 rather than -1; the names list passed in is
            // modified here.
            names.add("");
        }
        // Displayed values are cleared before the range changes, because changing the range while
        // a shorter displayed-values array is set can index past its end.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        // select is capped at the last index: 5 with three names gives 2.
        picker.setValue(Math.min(select, names.size() - 1));
    }

    private static String selected(NumberPicker picker) {
        String[] values = picker.getDisplayedValues();
        // Reads the name at the current index, so an empty wheel yields its blank item.
        return values == null ? "" : values[picker.getValue()];
    }

    public interface DisMissListener {
        void windowDismiss();
    }
}
