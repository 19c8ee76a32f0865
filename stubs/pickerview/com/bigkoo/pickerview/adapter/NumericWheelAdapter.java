// Stand-in for Android-PickerView's NumericWheelAdapter (not served): the numbers min..max (inclusive) as
// two-digit strings, e.g. 9 gives "09" (the callers read the items as String).
package com.bigkoo.pickerview.adapter;

public class NumericWheelAdapter implements WheelAdapter<String> {

    private final int mMin;
    private final int mMax;

    public NumericWheelAdapter(int minValue, int maxValue) {
        mMin = minValue;
        mMax = maxValue;
    }

    @Override
    public int getItemsCount() {
        return mMax - mMin + 1;
    }

    @Override
    public String getItem(int index) {
        return String.format("%02d", mMin + index);
    }
}
