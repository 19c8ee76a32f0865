/*
 * Supplies city names as the text of a wheel picker, one per city entity in the list.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;

import com.ixnoria.up.now.live.bean.AddressDtailsEntity;

import java.util.List;

/**
 * @Description : 城市 滚轮适配器
 */
public class CityWheelAdapter extends BaseWheelAdapter<AddressDtailsEntity.ProvinceEntity.CityEntity> {
    public CityWheelAdapter(Context context, List<AddressDtailsEntity.ProvinceEntity.CityEntity> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        AddressDtailsEntity.ProvinceEntity.CityEntity data = getItemData(index);
        // For an index outside the list getItemData gives null, so that wheel position gets null
        // text.
        if (data != null) {
            return data.Name;
        }
        return null;
    }
}
