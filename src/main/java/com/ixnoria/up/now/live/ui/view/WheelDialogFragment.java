/*
 * Shows a full-screen, transparent, untitled dialog holding one wheel picker, either ages from
 * AGE_MIN to AGE_MAX or the bean amounts in BEANS. create packs the type and a start index into
 * the arguments, and onViewCreated calls init, which wires the clicks and picks the adapter from
 * those arguments. Tapping the finish view reads the wheel's current item, stores it for getValue,
 * reports it with the type to the OnDismissListener and closes the dialog. Tapping the root view
 * closes it without reporting.
 */
package com.ixnoria.up.now.live.ui.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.ixnoria.up.now.live.R;

import java.util.Arrays;

public class WheelDialogFragment extends DialogFragment {

    public static final String KEY_TYPE = "type";
    public static final String KEY_DEFAULT = "defaultIndex";

    public static final int TYPE_AGE = 0;
    public static final int TYPE_BEAN = 1;
    /**
     * Each entry is shown as it stands by the ArrayWheelAdapter, so a value reported for TYPE_BEAN
     * is one of these strings.
     */
    private static String[] BEANS = {"100", "200", "300", "400", "500", "600", "700", "800", "900","1000"};
    private String mSelectedValue;


    private WheelView mWheelView;
    private int mType;

    public static final int AGE_MIN = 18;
    public static final int AGE_MAX = 35;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.window_wheelview,container,false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Window features must be requested before the dialog gets its content, and
        // super.onActivityCreated is where DialogFragment sets the inflated view as the dialog's
        // content, so this call has to stay first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // MATCH_PARENT on both axes plus the transparent background lets the root view cover the
        // screen, so a tap outside the wheel lands on root and dismisses the dialog.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init(view);
    }

    /**
     * 初始化View
     */
    private void init(View view) {
        mWheelView = view.findViewById(R.id.wv_hour);

        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_finish_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter item is turned into text; for the age wheel, index 2 counted from
                // AGE_MIN 18 gives "20".
                mSelectedValue = String.valueOf(mWheelView.getAdapter().getItem(mWheelView.getCurrentItem()));
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(mType, mSelectedValue);
                }
                dismiss();
            }
        });


        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt(KEY_TYPE);
            // The age branch returns before setCurrentItem, so KEY_DEFAULT is not applied to the
            // age wheel and only the bean wheel starts at the passed index. Any other type leaves
            // the wheel without an adapter but still sets the index.
            if (mType == TYPE_AGE) {
                mWheelView.setAdapter(new NumericWheelAdapter(AGE_MIN, AGE_MAX));
                return;
            } else if (mType == TYPE_BEAN) {
                mWheelView.setAdapter(new ArrayWheelAdapter(Arrays.asList(BEANS)));
            }
            setCurrentItem(arguments.getInt(KEY_DEFAULT));
        }
    }

    /**
     * Needs the view to exist, since mWheelView is assigned only in init.
     */
    public void setCurrentItem(int index) {
        mWheelView.setCurrentItem(index);
    }

    /**
     * Null until the finish view has been tapped.
     */
    public String getValue() {
        return mSelectedValue;
    }

    public void setOnDismissListener(OnDismissListener mListener) {
        mOnDismissListener = mListener;
    }

    private OnDismissListener mOnDismissListener;

    /**
     * Type and start index go into the arguments Bundle, which survives fragment recreation,
     * instead of into fields.
     */
    public static WheelDialogFragment create(int type, int currentIndex) {
        WheelDialogFragment fragment = new WheelDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_DEFAULT, currentIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface OnDismissListener {
        void onDismiss(int type, Object currentSelectedValue);
    }
}
