/*
 * A bottom-sheet dialog lets the user choose a beauty preset or a colour filter and set its
 * strength with one shared slider. Choices go out as EventBus posts (the picked item, a SeekBarRow
 * for each slider change, an EffectBean while the compare view is held), so other code applies the
 * effect. Strengths are read from and written to FileMessageDao rows keyed by file name, and the
 * chosen preset and filter file names are kept in SPUtils under BEAUTY_FILE_NAME and
 * FILTER_FILE_NAME. mItem is the state that ties everything together: the slider listener tags
 * each change with mItem.fileName, so each click path repoints mItem before it moves the slider.
 * onCreateView must run before setUiBeforShow, which rebuilds the lists and restores highlights
 * from the saved names, and onDismiss reports the final preset and filter values through
 * UserBehaviorUtils.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.CustomBeautyFilterItem;
import com.ixnoria.up.now.live.bean.CustomBeautyItem;
import com.ixnoria.up.now.live.bean.EffectBean;
import com.ixnoria.up.now.live.bean.FileMessageBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.db.FileMessageDao;
import com.ixnoria.up.now.live.liveroom.adapter.CustomBeautyAdapter;
import com.ixnoria.up.now.live.liveroom.adapter.FilterAdapter;
import com.ixnoria.up.now.live.ui.animation.BaseAnimatorSet;
import com.ixnoria.up.now.live.ui.animation.FadeEnter.FadeEnter;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;
import com.ixnoria.up.now.live.ui.view.SeekBarRow;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The dialog is its own dismiss listener and the click listener for every tab and preset view, so
 * all selection logic runs through onClick(View) and onDismiss.
 */
public class MeiYanNewDialog extends BottomBaseDialog<MeiYanNewDialog> implements DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * Created in onCreateView; every method that touches views depends on it being set first.
     */
    private ViewHolder mViewHolder;
    /**
     * The filter currently in force, set by defaultFilter from the saved filter name or by a tap
     * in the filter list. An empty fileName means the original, unfiltered picture.
     */
    private CustomBeautyFilterItem mFilterItem;
    /**
     * The item the slider is editing. Only its fileName is read by the slider listener, so
     * replacing this object changes which effect later slider moves are posted for.
     */
    private CustomBeautyItem mItem;
    /**
     * The last chosen beauty preset (a face preset or the custom mode). It is restored when the
     * user returns to the beauty tab and reported in onDismiss.
     */
    private CustomBeautyItem mBeautyItem;
    /**
     * Fade-in animation handed to showAnim when the view is created.
     */
    BaseAnimatorSet mBasIn = new FadeEnter();
    /**
     * Adapter for the six custom items, built in fillDataWithRecyclerView; the second custom tap
     * refreshes it after moving the check mark to index 0.
     */
    public CustomBeautyAdapter customBeautyAdapter;
    //只按下两次
    private int clickCustomNum = 0;
    /**
     * Rebuilt on each fillDataWithRecyclerView call in a fixed order, so index 0 is always the
     * smoothen item that the second custom tap selects.
     */
    private List<CustomBeautyItem> customBeautyItems;
    /**
     * The preset item whose fileName follows the saved BEAUTY_FILE_NAME; it falls back to the
     * natural-face file name when nothing is saved.
     */
    private CustomBeautyItem firstItem;

    /**
     * mItem and mBeautyItem both start as the same object as firstItem, so changing
     * firstItem.fileName in setUiBeforShow also changes what mBeautyItem reports until a preset
     * tap replaces mBeautyItem. Example: saved name "0x0400600000280003.xyt" gives all three
     * references that file name.
     */
    public MeiYanNewDialog(Context ctx) {
        super(ctx);
        firstItem = new CustomBeautyItem(R.mipmap.iv_mopi_default, R.mipmap.iv_mopi_checked, true,
                DianjingApp.getString2(R.string.natural_face), "0x0400600000280004.xyt");
        String beautyFileName = SPUtils.getString(UserInfoConstant.BEAUTY_FILE_NAME);
        if(!"".equals(beautyFileName)) {
            firstItem.fileName = beautyFileName;
        }

        mItem = firstItem;
        mBeautyItem = firstItem;
        // Registered here so onDismiss reports values however the dialog is closed.
        setOnDismissListener(this);
    }

    @Override
    public View onCreateView() {
        // The view holder is built before onClick() and setSeekBarListener(), because both read
        // views from it.
        showAnim(mBasIn);
        View inflate = View.inflate(mContext, R.layout.dialog_meiyan_new, null);
        mViewHolder = new ViewHolder(inflate);
        onClick();
        setSeekBarListener();
        return inflate;
    }

    private void setSeekBarListener() {
        final String beautyFileName = SPUtils.getString(UserInfoConstant.BEAUTY_FILE_NAME);
        mViewHolder.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Each case below, including default, builds the same SeekBarRow from
                // mItem.fileName, the bar and the new progress. Whichever item is selected, its
                // slider changes are posted the same way.
                if (mItem != null) {
                    SeekBarRow seekBarRow;
                    LogUtils.debug("seekBarListener   " + mItem.fileName);
                    switch (mItem.fileName) {

                        case "0x0400600000280005.xyt":
                            seekBarRow = new SeekBarRow(mItem.fileName, seekBar, progress);
                            EventBus.getDefault().post(seekBarRow);
                            break;

                        case "0x0400600000280007.xyt":
                            seekBarRow = new SeekBarRow(mItem.fileName, seekBar, progress);
                            EventBus.getDefault().post(seekBarRow);
                            break;

                        case "0x0400600000280006.xyt":
                            seekBarRow = new SeekBarRow(mItem.fileName, seekBar, progress);
                            EventBus.getDefault().post(seekBarRow);
                            break;

                        case "0x0400600000280009.xyt":
                            seekBarRow = new SeekBarRow(mItem.fileName, seekBar, progress);
                            EventBus.getDefault().post(seekBarRow);
                            break;

                        case "0x0400000000100112.xyt":  //美白
                            seekBarRow = new SeekBarRow(mItem.fileName, seekBar, progress);
                            EventBus.getDefault().post(seekBarRow);
                            break;

                        default:
                            seekBarRow = new SeekBarRow(mItem.fileName, seekBar, progress);
                            EventBus.getDefault().post(seekBarRow);
                            break;
                    }
                    // Setting the value the bar already holds does not re-enter this listener,
                    // because a ProgressBar only reports a change when the value differs.
                    mViewHolder.mSeekBar.setProgress(progress);

                    // While no choice is saved, a slider change writes the natural-face file name
                    // as the saved choice.
                    if("".equals(SPUtils.getString(UserInfoConstant.BEAUTY_FILE_NAME))) {
                        SPUtils.putString(UserInfoConstant.BEAUTY_FILE_NAME,"0x0400600000280004.xyt");
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * The image and the text of each preset share one handler branch, so tapping either gives the
     * same result.
     */
    private void onClick() {
        mViewHolder.mTvOneBeaty.setOnClickListener(this);
        mViewHolder.mTvFilter.setOnClickListener(this);
        mViewHolder.mIvCustom.setOnClickListener(this);
        mViewHolder.mTvCustom.setOnClickListener(this);
        mViewHolder.mIvFaceNature.setOnClickListener(this);
        mViewHolder.mTvFaceNature.setOnClickListener(this);
        mViewHolder.mIvFaceLong.setOnClickListener(this);
        mViewHolder.mTvFaceLong.setOnClickListener(this);
        mViewHolder.mIvFaceRound.setOnClickListener(this);
        mViewHolder.mTvFaceRound.setOnClickListener(this);
        mViewHolder.mIvFaceNvShen.setOnClickListener(this);
        mViewHolder.mTvFaceNvShen.setOnClickListener(this);
        mViewHolder.mTvBack.setOnClickListener(this);

        // Pressing the compare view posts EffectBean(true), and release or cancel posts false, so
        // subscribers see a press-and-hold toggle. Returning true consumes ACTION_DOWN; without
        // that the view would not receive the later UP or CANCEL, and the false post would never
        // be sent.
        mViewHolder.mViewContrast.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post(new EffectBean(true));
                        LogUtils.debug("action down  ");
                        break;

                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtils.debug("action up  ");
                        EventBus.getDefault().post(new EffectBean(false));

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        LogUtils.debug("action cancel  ");
                        EventBus.getDefault().post(new EffectBean(false));
                        break;
                }

                return true;
            }
        });
    }

    /**
     * The window background is made transparent and the dim and blur flags are cleared, so the
     * content behind the sheet stays undimmed while effects are adjusted.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(R.color.nocolor);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }

    @Override
    public void setUiBeforShow() {
        // Building the lists also sets mFilterItem and the slider visibility for the saved filter.
        // The calls that follow then show the preset row, select the beauty tab and clear every
        // highlight. customReset sets clickCustomNum back to 0, so each show starts from a first
        // custom tap unless the switch below marks custom again.
        fillDataWithRecyclerView();
        mViewHolder.clickBack();
        mViewHolder.clickBeaty();
        mViewHolder.resetFaceView();
        mViewHolder.customReset();

        // The saved choice is read from preferences on each show, and mItem is pointed at it
        // before the slider moves. A name that matches no case leaves every preset unhighlighted.
        String savedFileName = SPUtils.getString(UserInfoConstant.BEAUTY_FILE_NAME);
        if (!"".equals(savedFileName)) {
            firstItem.fileName = savedFileName;
        }
        mItem = firstItem;
        String beautyFileName = firstItem.fileName;

        switch (beautyFileName) {
            case "0x0400000000280106.xyt":
                // When custom was the saved choice, the count becomes 1, so the next custom tap
                // opens the custom panel directly instead of asking to tap again.
                mViewHolder.clickCustomOne();
                clickCustomNum++;
                break;
            case "0x0400600000280001.xyt":
                mViewHolder.clickFaceNvShen();
                setProgressFirst("0x0400600000280001.xyt");
                break;
            case "0x0400600000280002.xyt":
                mViewHolder.clickFaceRound();
                setProgressFirst("0x0400600000280002.xyt");
                break;
            case "0x0400600000280003.xyt":
                mViewHolder.clickFaceLong();
                setProgressFirst("0x0400600000280003.xyt");
                break;
            case "0x0400600000280004.xyt":
                mViewHolder.clickFaceNature();
                setProgressFirst("0x0400600000280004.xyt");
                break;
        }
    }

    /**
     * Gets the slider start value from the stored row for fileName and uses 0 when no row exists.
     * Because mItem is already set, the change is also posted through the slider listener.
     */
    private void setProgressFirst(String fileName) {
        FileMessageBean fileMessageBean = FileMessageDao.queryByName(fileName);
        int progress = 0;
        if (fileMessageBean != null) {
            progress = fileMessageBean.getValue();
        }

        mViewHolder.mSeekBar.setProgress(progress);
        try {
            // Natural face has its own default. With no saved choice and a stored value of 0, the
            // slider goes to 60. Traced: a fresh state gives 60, the listener posts 60 under
            // mItem.fileName, and the empty preference is filled with the natural-face name.
            // Otherwise the stored value is used.
            if (fileName.equals("0x0400600000280004.xyt")) {
                String beautyFileName = SPUtils.getString(UserInfoConstant.BEAUTY_FILE_NAME);
                FileMessageBean defaultBean = FileMessageDao.queryByName("0x0400600000280004.xyt");

                if (beautyFileName.equals("") && defaultBean.getValue() == 0) {
                    mViewHolder.mSeekBar.setProgress(60);

                } else {
                    mViewHolder.mSeekBar.setProgress(defaultBean.getValue());
                }
            }
        }catch (Exception e){}
    }

    /**
     * Dispatches on the tapped view's id. Every branch that moves the slider assigns mItem first,
     * so the listener posts the change for the newly chosen item.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_one_beaty) {
            mViewHolder.clickBeaty();
            // A fresh copy is used so later changes to mItem leave mBeautyItem unchanged.
            mItem = new CustomBeautyItem(0, 0, false, mBeautyItem.name, mBeautyItem.fileName);

            // After a first custom tap (count above 0) the slider stays hidden and is not moved.
            // Otherwise it is restored to the preset's stored value.
            if (clickCustomNum == 0) {
                FileMessageBean fileMessageBean = FileMessageDao.queryByName(mBeautyItem.fileName);
                mViewHolder.mSeekBar.setProgress(fileMessageBean.getValue());
            }
        } else if (i == R.id.tv_filter) {
            mViewHolder.clickFilter();
            // The original filter has an empty file name, so the slider is only moved when a real
            // filter is selected. clickFilter has already hidden it for the original.
            mItem = new CustomBeautyItem(0, 0, false, mFilterItem.name, mFilterItem.fileName);

            if (!"".equals(mFilterItem.fileName)) {
                FileMessageBean fileMessageBean = FileMessageDao.queryByName(mFilterItem.fileName);
                mViewHolder.mSeekBar.setProgress(fileMessageBean.getValue());
            }

        } else if (i == R.id.iv_custom || i == R.id.tv_custom) {
            // Custom mode takes two taps. The first shows a toast, highlights custom, posts the
            // custom item, saves its file name and counts the tap. The second opens the six-item
            // panel.
            if (clickCustomNum == 0) {
                LogUtils.debug("click Custom up");
                ToastUtils.showTaost(mContext, DianjingApp.getString2(R.string.clickAgain));
                mViewHolder.clickCustomOne();
                setYiJian("", "0x0400000000280106.xyt");
                clickCustomNum++;
                SPUtils.putString(UserInfoConstant.BEAUTY_FILE_NAME,"0x0400000000280106.xyt");
            } else {
                LogUtils.debug("click Custom Down");
                mViewHolder.clickCustomEffective();
                // mItem is pointed at the smoothen item before setProgressFirst, so the restored
                // value is posted for that item and not for the previous preset.
                mItem = customBeautyItems.get(0);
                setProgressFirst(customBeautyItems.get(0).fileName);
                // Every item is unchecked and then index 0 is checked, so exactly one item is
                // marked when the panel opens, whatever was selected before.
                for (int i1 = 0; i1 < customBeautyItems.size(); i1++) {
                    customBeautyItems.get(i1).isChecked = false;
                }
                customBeautyItems.get(0).isChecked = true;
                customBeautyAdapter.notifyDataSetChanged();
            }
        } else if (i == R.id.iv_face_nature || i == R.id.tv_face_nature) {
            mViewHolder.clickFaceNature();
            // Each face preset follows the same pattern: highlight it, post it and move the slider
            // through setYiJian, then save its file name as the beauty choice for later shows.
            setYiJian(DianjingApp.getString2(R.string.natural_face), "0x0400600000280004.xyt");
            SPUtils.putString(UserInfoConstant.BEAUTY_FILE_NAME,"0x0400600000280004.xyt");
        } else if (i == R.id.iv_face_long || i == R.id.tv_face_long) {
            mViewHolder.clickFaceLong();
            setYiJian("", "0x0400600000280003.xyt");
            SPUtils.putString(UserInfoConstant.BEAUTY_FILE_NAME,"0x0400600000280003.xyt");
        } else if (i == R.id.iv_face_round || i == R.id.tv_face_round) {
            mViewHolder.clickFaceRound();
            setYiJian("", "0x0400600000280002.xyt");
            SPUtils.putString(UserInfoConstant.BEAUTY_FILE_NAME,"0x0400600000280002.xyt");
        } else if (i == R.id.iv_face_nvshen || i == R.id.tv_face_nvshen) {
            mViewHolder.clickFaceNvShen();
            setYiJian("", "0x0400600000280001.xyt");
            SPUtils.putString(UserInfoConstant.BEAUTY_FILE_NAME,"0x0400600000280001.xyt");
        } else if (i == R.id.tv_back) {
            mViewHolder.clickBack();
        }
    }

    /**
     * Makes the chosen preset current: it replaces mItem, posts it on the EventBus, and for every
     * name except custom moves the slider to the stored strength, which the listener posts again
     * for the same file. The custom name leaves the slider where it is; its strengths live in the
     * six custom items' rows.
     */
    private void setYiJian(String name, String beautyFace) {
        mItem = new CustomBeautyItem(R.mipmap.iv_mopi_default, R.mipmap.iv_mopi_checked, true, name, beautyFace);
        EventBus.getDefault().post(mItem);
        FileMessageBean beautyFileMessage = FileMessageDao.queryByName(beautyFace);

        if (!"0x0400000000280106.xyt".equals(beautyFace)) {
            mViewHolder.mSeekBar.setProgress(beautyFileMessage.getValue());
        }

        // Saved last, so the tab switch and onDismiss see this preset even after mItem moves on to
        // a custom item or filter.
        mBeautyItem = new CustomBeautyItem(0, 0, true, name, beautyFace);
    }

    public void fillDataWithRecyclerView() {
        fillWithFilterRecyclerView();

        // The filter list is built first so mFilterItem is set before the beauty tab code and
        // clickFilter read it.
        mViewHolder.mRecyclerViewCustom.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        customBeautyItems = new ArrayList<>();

        // Only the first item starts checked, matching the index 0 that the second custom tap
        // selects.
        customBeautyItems.add(new CustomBeautyItem(R.mipmap.iv_mopi_default, R.mipmap.iv_mopi_checked, true, DianjingApp.getString2(R.string.smoothen), "0x4400000000180001.xyt"));
        customBeautyItems.add(new CustomBeautyItem(R.mipmap.iv_meibai_default, R.mipmap.iv_meibai_checked, false, DianjingApp.getString2(R.string.whiten), "0x0400000000100112.xyt"));
        customBeautyItems.add(new CustomBeautyItem(R.mipmap.iv_xiaonian_default, R.mipmap.iv_xiaonian_checked, false, DianjingApp.getString2(R.string.smallFace), "0x0400600000280007.xyt"));
        customBeautyItems.add(new CustomBeautyItem(R.mipmap.iv_zainian_default, R.mipmap.iv_zainian_checked, false, DianjingApp.getString2(R.string.face_zhai), "0x0400600000280009.xyt"));
        customBeautyItems.add(new CustomBeautyItem(R.mipmap.iv_dayan_default, R.mipmap.iv_dayan_checked, false, DianjingApp.getString2(R.string.bigEye), "0x0400600000280005.xyt"));
        customBeautyItems.add(new CustomBeautyItem(R.mipmap.iv_xiaba_default, R.mipmap.iv_xiaba_checked, false, DianjingApp.getString2(R.string.chin), "0x0400600000280006.xyt"));

        customBeautyAdapter = new CustomBeautyAdapter(customBeautyItems, getContext());
        mViewHolder.mRecyclerViewCustom.setAdapter(customBeautyAdapter);
        // A custom item tap makes that item current and moves the slider to its stored value, so
        // the listener posts later drags under the item's file name. The whiten branch and the
        // final else fall back to 0 when no row exists. Example: tapping chin moves the slider to
        // the chin row's value.
        customBeautyAdapter.setOnItemClcikListener(new CustomBeautyAdapter.ItemClickListener() {
            @Override
            public void click(CustomBeautyItem item, int position) {
                mItem = item;
                FileMessageBean fileMessageBean = FileMessageDao.queryByName(item.fileName);
                int value = 0;

                if (fileMessageBean != null) {
                    value = fileMessageBean.getValue();
                }

                if (item.fileName.equals("0x0400600000280005.xyt")) {
                    mViewHolder.mSeekBar.setProgress(fileMessageBean.getValue());

                } else if (item.fileName.equals("0x0400600000280007.xyt")) {
                    mViewHolder.mSeekBar.setProgress(fileMessageBean.getValue());

                } else if (item.fileName.equals("0x0400600000280006.xyt")) {
                    mViewHolder.mSeekBar.setProgress(fileMessageBean.getValue());

                } else if (item.fileName.equals("0x0400600000280009.xyt")) {
                    mViewHolder.mSeekBar.setProgress(fileMessageBean.getValue());

                } else if (item.fileName.equals("0x0400000000100112.xyt")) {
                    mViewHolder.mSeekBar.setProgress(value);

                } else {
                    mViewHolder.mSeekBar.setProgress(value);
                }
            }
        });
    }

    /**
     * Builds the twelve filter entries. Index 0 is the original picture with an empty file name,
     * and indexes 1 to 11 follow the order added below. The saved filter name then picks which
     * entry starts checked.
     */
    private void fillWithFilterRecyclerView() {
        List<CustomBeautyFilterItem> filterItems = new ArrayList<>();

        filterItems.add(new CustomBeautyFilterItem(R.mipmap.iv_yuanhua, R.mipmap.iv_yuanhua, false, DianjingApp.getString2(R.string.yuanhua), ""));
        filterItems.add(new CustomBeautyFilterItem(R.mipmap.iv_shuinen, R.mipmap.iv_shuinen, false, DianjingApp.getString2(R.string.shuinen), "0x040040000000000B.xyt"));
        filterItems.add(new CustomBeautyFilterItem(R.mipmap.iv_mitao, R.mipmap.iv_mitao, false, DianjingApp.getString2(R.string.mitao), "0x0400400000000008.xyt"));
        filterItems.add(new CustomBeautyFilterItem(R.mipmap.iv_shaonv, R.mipmap.iv_shaonv, false, DianjingApp.getString2(R.string.shaonv), "0x040040000000000A.xyt"));
        filterItems.add(new CustomBeautyFilterItem(R.mipmap.iv_qingxin, R.mipmap.iv_qingxin, false, DianjingApp.getString2(R.string.qingxin), "0x0400400000000009.xyt"));

        filterItems.add(new CustomBeautyFilterItem(R.mipmap.iv_gaoguang, R.mipmap.iv_gaoguang, false, DianjingApp.getString2(R.string.faceu_gaoguang), "0x0400600000000192.xyt"));
        filterItems.add(new CustomBeautyFilterItem(R.mipmap.iv_douyin_hongrun, R.mipmap.iv_douyin_hongrun, false, DianjingApp.getString2(R.string.faceu_hongrun), "0x0400600000000191.xyt"));
        filterItems.add(new CustomBeautyFilterItem(R.mipmap.iv_douyin_ziran, R.mipmap.iv_douyin_ziran, false, DianjingApp.getString2(R.string.douyin_ziran), "0x0400600000000193.xyt"));
        filterItems.add(new CustomBeautyFilterItem(R.mipmap.iv_douyin_baixi, R.mipmap.iv_douyin_baixi, false, DianjingApp.getString2(R.string.douyin_baixi), "0x0400600000000194.xyt"));
        filterItems.add(new CustomBeautyFilterItem(R.mipmap.iv_douyin_xiannen, R.mipmap.iv_douyin_xiannen, false, DianjingApp.getString2(R.string.douyin_xiannen), "0x0400600000000195.xyt"));
        filterItems.add(new CustomBeautyFilterItem(R.mipmap.iv_douyin_naicha, R.mipmap.iv_douyin_naicha, false, DianjingApp.getString2(R.string.douyin_naicha), "0x0400600000000196.xyt"));
        filterItems.add(new CustomBeautyFilterItem(R.mipmap.iv_douyin_sujing, R.mipmap.iv_douyin_sujing, false, DianjingApp.getString2(R.string.douyin_sujing), "0x0400600000000197.xyt"));

        String filterName = SPUtils.getString(UserInfoConstant.FILTER_FILE_NAME);

        // Each case passes the list index where that file name was added, so
        // "0x0400600000000192.xyt" maps to 5 and "0x0400600000000191.xyt" to 6, matching their
        // positions. Example: a saved "0x0400400000000008.xyt" checks index 2, shows the slider
        // and makes it mFilterItem.
        switch (filterName) {
            case "0x040040000000000B.xyt":
                defaultFilter(filterItems, 1, View.VISIBLE);
                break;

            case "0x0400400000000008.xyt":
                defaultFilter(filterItems, 2, View.VISIBLE);
                break;

            case "0x040040000000000A.xyt":
                defaultFilter(filterItems, 3, View.VISIBLE);
                break;

            case "0x0400400000000009.xyt":
                defaultFilter(filterItems, 4, View.VISIBLE);
                break;

            case "0x0400600000000191.xyt":
                defaultFilter(filterItems, 6, View.VISIBLE);
                break;

            case "0x0400600000000192.xyt":
                defaultFilter(filterItems, 5, View.VISIBLE);
                break;

            case "0x0400600000000193.xyt":
                defaultFilter(filterItems, 7, View.VISIBLE);
                break;

            case "0x0400600000000194.xyt":
                defaultFilter(filterItems, 8, View.VISIBLE);
                break;

            case "0x0400600000000195.xyt":
                defaultFilter(filterItems, 9, View.VISIBLE);
                break;

            case "0x0400600000000196.xyt":
                defaultFilter(filterItems, 10, View.VISIBLE);
                break;

            case "0x0400600000000197.xyt":
                defaultFilter(filterItems, 11, View.VISIBLE);
                break;

            // An empty saved name checks the original entry and hides the slider, since there is
            // no strength to set. A name matching no case checks nothing and leaves mFilterItem
            // unchanged.
            case "":
                defaultFilter(filterItems, 0, View.GONE);
            default:
                break;
        }

        mViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        FilterAdapter filterAdapter = new FilterAdapter(filterItems, getContext());
        mViewHolder.mRecyclerView.setAdapter(filterAdapter);
        filterAdapter.setOnItemClcikListener(new FilterAdapter.ItemClickListener() {
            @Override
            public void click(CustomBeautyFilterItem item, int position) {
                // A tap saves the filter name at once and posts the item, then either hides the
                // slider for the original or hands over to setFilterOnClick with a per-filter
                // preference key.
                item.isChecked = true;
                SPUtils.putString(UserInfoConstant.FILTER_FILE_NAME,item.fileName);
                EventBus.getDefault().post(item);
                mFilterItem = item;
                switch (item.fileName) {
                    case "":
                        mViewHolder.mSeekBar.setVisibility(View.GONE);
                        break;

                    case "0x040040000000000B.xyt":
                        setFilterOnClick(item, "shuinen");
                        break;

                    case "0x0400400000000008.xyt":
                        setFilterOnClick(item, "mitao");
                        break;

                    case "0x040040000000000A.xyt":
                        setFilterOnClick(item, "shaonv");
                        break;

                    case "0x0400400000000009.xyt":
                        setFilterOnClick(item, "qingxin");
                        break;

                    case "0x0400600000000191.xyt":
                        setFilterOnClick(item, "faceu_gaoguang");
                        break;

                    case "0x0400600000000192.xyt":
                        setFilterOnClick(item, "faceu_hongrun");
                        break;

                    case "0x0400600000000193.xyt":
                        setFilterOnClick(item, "douyin_ziran");
                        break;

                    case "0x0400600000000194.xyt":
                        setFilterOnClick(item, "douyin_baixi");
                        break;

                    case "0x0400600000000195.xyt":
                        setFilterOnClick(item, "douyin_xiannen");
                        break;

                    case "0x0400600000000196.xyt":
                        setFilterOnClick(item, "douyin_naicha");
                        break;

                    case "0x0400600000000197.xyt":
                        setFilterOnClick(item, "douyin_sujing");
                        break;
                }
            }
        });
    }

    /**
     * Marks entry i as checked, sets the slider visibility and makes that entry the current
     * filter; used only while the list is being built from the saved name.
     */
    private void defaultFilter(List<CustomBeautyFilterItem> filterItems, int i, int visibility) {
        filterItems.get(i).isChecked = true;
        mViewHolder.mSeekBar.setVisibility(visibility);
        mFilterItem = filterItems.get(i);
    }

    /**
     * The key works as a first-use flag. While it is empty, the filter's stored strength is forced
     * to 100; after that the key holds "1", and later taps restore the stored value. Example: the
     * first tap on the shuinen filter writes and posts 100, a later tap posts whatever was last
     * saved.
     */
    private void setFilterOnClick(CustomBeautyFilterItem item, String key) {
        mViewHolder.mSeekBar.setVisibility(View.VISIBLE);
        String id = SPUtils.getString(key);

        if ("".equals(id)) {
            setFilterData(item, true);
        } else {
            setFilterData(item, false);
        }
        SPUtils.putString(key, "1");
    }

    /**
     * Points mItem at the filter's file name so later slider drags are posted for the filter. The
     * slider listener reads only fileName, so the icon and name passed here have no effect there.
     */
    private void setFilterData(CustomBeautyFilterItem item, boolean isFirstItem) {
        mItem = new CustomBeautyItem(R.mipmap.iv_dayan_default, R.mipmap.iv_dayan_checked, false, DianjingApp.getString2(R.string.bigEye), item.fileName);
        FileMessageBean fileMessage = FileMessageDao.queryByName(item.fileName);
        int value = 0;

        if (fileMessage != null) {
            value = fileMessage.getValue();
        }

        // On first use the stored row is overwritten with 100 before the slider moves, so the
        // posted value and the stored value agree.
        if (isFirstItem) {
            fileMessage.setValue(100);
            FileMessageDao.update(fileMessage);
            value = 100;
        }

        mViewHolder.mSeekBar.setVisibility(View.VISIBLE);
        mViewHolder.mSeekBar.setProgress(value);
        // The SeekBarRow is posted here as well as through the listener, so the value goes out
        // even when the slider already held it and no change callback fires. When the value does
        // change, the listener also posts it.
        SeekBar filterSeekBar = new SeekBar(mContext);
        SeekBarRow seekBarRow = new SeekBarRow(mItem.fileName, filterSeekBar, value);
        EventBus.getDefault().post(seekBarRow);
    }


    /**
     * On close, one report is sent for the beauty choice and one for the filter. A custom choice
     * passes null, which reports all six custom strengths. An empty filter name is sent as a bean
     * named "" so it is reported as the original with value 0.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        //美颜
        if ("0x0400000000280106.xyt".equals(mBeautyItem.fileName)) {
            sendUserBehaviorAnchorFair(null);
        } else {
            sendUserBehaviorAnchorFair(FileMessageDao.queryByName(mBeautyItem.fileName));
        }

        //滤镜
        if (!"".equals(mFilterItem.fileName)) {
            sendUserBehaviorAnchorFair(FileMessageDao.queryByName(mFilterItem.fileName));
        } else {
            FileMessageBean fileMessageBean = new FileMessageBean();
            fileMessageBean.setName("");
            sendUserBehaviorAnchorFair(fileMessageBean);
        }
    }

    private void sendUserBehaviorAnchorFair(FileMessageBean fileMessageBean) {
        // The null path reads each custom item's row by its fixed file name and sends it under a
        // short action key, six sends in all.
        if (fileMessageBean == null) {
            FileMessageBean eyeBean = FileMessageDao.queryByName("0x0400600000280005.xyt");   //大眼
            sendUserBehaviorAnchorFair("eye", eyeBean.getValue());


            FileMessageBean smallFaceBean = FileMessageDao.queryByName("0x0400600000280007.xyt"); //小脸
            sendUserBehaviorAnchorFair("face_small", smallFaceBean.getValue());


            FileMessageBean chinBean = FileMessageDao.queryByName("0x0400600000280006.xyt");   //下巴
            sendUserBehaviorAnchorFair("chin", chinBean.getValue());


            FileMessageBean faceZhaiBean = FileMessageDao.queryByName("0x0400600000280009.xyt");   //窄脸
            sendUserBehaviorAnchorFair("face_whittle", faceZhaiBean.getValue());

            FileMessageBean smoothen = FileMessageDao.queryByName("0x4400000000180001.xyt");
            sendUserBehaviorAnchorFair("skin", smoothen.getValue());

            FileMessageBean meibaiBean = FileMessageDao.queryByName("0x0400000000100112.xyt");    //美白
            sendUserBehaviorAnchorFair("white", meibaiBean.getValue());
            return;
        }

        // Each face preset name goes to its own UserBehaviorUtils method, and each filter name is
        // mapped to a label for set_filter. Every send is tagged in_live or before_live from
        // RuntimeDataManager.isLiving(). A name matching no case sends nothing.
        switch (fileMessageBean.getName()) {
            case "0x0400000000280106.xyt":
                FileMessageBean eyeBean = FileMessageDao.queryByName("0x0400600000280005.xyt");   //大眼
                sendUserBehaviorAnchorFair("eye", eyeBean.getValue());


                FileMessageBean smallFaceBean = FileMessageDao.queryByName("0x0400600000280007.xyt"); //小脸
                sendUserBehaviorAnchorFair("face_small", smallFaceBean.getValue());


                FileMessageBean chinBean = FileMessageDao.queryByName("0x0400600000280006.xyt");   //下巴
                sendUserBehaviorAnchorFair("chin", chinBean.getValue());


                FileMessageBean faceZhaiBean = FileMessageDao.queryByName("0x0400600000280009.xyt");   //窄脸
                sendUserBehaviorAnchorFair("face_whittle", faceZhaiBean.getValue());

                FileMessageBean smoothen = FileMessageDao.queryByName("0x4400000000180001.xyt");
                sendUserBehaviorAnchorFair("skin", smoothen.getValue());

                FileMessageBean meibaiBean = FileMessageDao.queryByName("0x0400000000100112.xyt");    //美白
                sendUserBehaviorAnchorFair("white", meibaiBean.getValue());

            case "0x0400600000280001.xyt":
                if (RuntimeDataManager.getInstance().isLiving()) {
                    UserBehaviorUtils.send_anchor_face_nvShen(String.valueOf(fileMessageBean.getValue()), "in_live");
                } else {
                    UserBehaviorUtils.send_anchor_face_nvShen(String.valueOf(fileMessageBean.getValue()), "before_live");
                }
                break;

            case "0x0400600000280002.xyt":
                if (RuntimeDataManager.getInstance().isLiving()) {
                    UserBehaviorUtils.send_anchor_face_round(String.valueOf(fileMessageBean.getValue()), "in_live");
                } else {
                    UserBehaviorUtils.send_anchor_face_round(String.valueOf(fileMessageBean.getValue()), "before_live");
                }
                break;

            case "0x0400600000280003.xyt":
                if (RuntimeDataManager.getInstance().isLiving()) {
                    UserBehaviorUtils.send_anchor_face_Long(String.valueOf(fileMessageBean.getValue()), "in_live");
                } else {
                    UserBehaviorUtils.send_anchor_face_Long(String.valueOf(fileMessageBean.getValue()), "before_live");
                }
                break;

            case "0x0400600000280004.xyt":
                if (RuntimeDataManager.getInstance().isLiving()) {
                    UserBehaviorUtils.send_anchor_face_Nature(String.valueOf(fileMessageBean.getValue()), "in_live");
                } else {
                    UserBehaviorUtils.send_anchor_face_Nature(String.valueOf(fileMessageBean.getValue()), "before_live");
                }
                break;

            case "0x040040000000000A.xyt":
                sendFliterUserBehavior("girl", fileMessageBean.getValue());
                break;

            case "0x0400400000000009.xyt":
                sendFliterUserBehavior("fresh", fileMessageBean.getValue());
                break;

            case "0x040040000000000B.xyt":
                sendFliterUserBehavior("tender", fileMessageBean.getValue());
                break;

            case "0x0400400000000008.xyt":
                sendFliterUserBehavior("peach", fileMessageBean.getValue());
                break;

            case "0x0400600000000191.xyt":
                sendFliterUserBehavior("Fairy highlights", fileMessageBean.getValue());
                break;

            case "0x0400600000000192.xyt":
                sendFliterUserBehavior("rosy", fileMessageBean.getValue());
                break;

            case "0x0400600000000193.xyt":
                sendFliterUserBehavior("natural", fileMessageBean.getValue());
                break;

            case "0x0400600000000194.xyt":
                sendFliterUserBehavior("White", fileMessageBean.getValue());
                break;

            case "0x0400600000000195.xyt":
                sendFliterUserBehavior("Moist", fileMessageBean.getValue());
                break;

            case "0x0400600000000196.xyt":
                sendFliterUserBehavior("Milk", fileMessageBean.getValue());
                break;

            case "0x0400600000000197.xyt":
                sendFliterUserBehavior("clean", fileMessageBean.getValue());
                break;

            // The original filter has no row, so a fixed value of 0 is reported.
            case "":
                sendFliterUserBehavior("Original", 0);
                break;
        }
    }

    /**
     * Sends one filter report, with the value as a string and the live state chosen at the moment
     * of the call.
     */
    private void sendFliterUserBehavior(String filterName, int value){
        if (RuntimeDataManager.getInstance().isLiving()) {
            UserBehaviorUtils.set_filter(filterName, String.valueOf(value), "in_live");
        } else {
            UserBehaviorUtils.set_filter(filterName, String.valueOf(value), "before_live");
        }
    }

    /**
     * Sends one report per beauty setting through send_anchor_fair; like the filter method, it
     * picks in_live or before_live at call time.
     */
    public void sendUserBehaviorAnchorFair(String actionName, int value) {
        if (RuntimeDataManager.getInstance().isLiving()) {
            UserBehaviorUtils.send_anchor_fair(actionName, String.valueOf(value), "in_live");
        } else {
            UserBehaviorUtils.send_anchor_fair(actionName, String.valueOf(value), "before_live");
        }
    }

    /**
     * Looks up each view once and groups the visibility and colour changes that the dialog's
     * handlers combine. As an inner class it reads and writes the dialog's clickCustomNum and
     * mFilterItem directly.
     */
    public class ViewHolder {
        /**
         * Kept to resolve colour resources in the click helpers.
         */
        private Context context;
        private RecyclerView mRecyclerView;
        private SeekBar mSeekBar;
        private ImageView mIvContrast;
        private View mViewContrast;
        private TextView mTvOneBeaty;
        private TextView mTvFilter;
        private View mViewBeauty;
        private View mViewFilter;
        private ConstraintLayout mConstraintLayoutBeaty;
        private ImageView mIvCustom;
        private TextView mTvCustom;
        private ImageView mIvFaceNature;
        private TextView mTvFaceNature;
        private ImageView mIvFaceLong;
        private TextView mTvFaceLong;
        private ImageView mIvFaceRound;
        private TextView mTvFaceRound;
        private ImageView mIvFaceNvShen;
        private TextView mTvFaceNvShen;
        private TextView mTvBack;
        private RecyclerView mRecyclerViewCustom;
        private ConstraintLayout mConstraintLayoutOne;
        private ConstraintLayout mConstraintLayoutCustom;

        public ViewHolder(View view) {
            this.context = view.getContext();
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
            mIvContrast = (ImageView) view.findViewById(R.id.iv_contrast);
            mViewContrast = view.findViewById(R.id.viewContrast);
            mTvOneBeaty = (TextView) view.findViewById(R.id.tv_one_beaty);
            mTvFilter = (TextView) view.findViewById(R.id.tv_filter);
            mViewBeauty = view.findViewById(R.id.view_beauty);
            mViewFilter = view.findViewById(R.id.view_filter);
            mConstraintLayoutBeaty = (ConstraintLayout) view.findViewById(R.id.constraintLayoutBeaty);
            mIvCustom = (ImageView) view.findViewById(R.id.iv_custom);
            mTvCustom = (TextView) view.findViewById(R.id.tv_custom);
            mIvFaceNature = (ImageView) view.findViewById(R.id.iv_face_nature);
            mTvFaceNature = (TextView) view.findViewById(R.id.tv_face_nature);
            mIvFaceLong = (ImageView) view.findViewById(R.id.iv_face_long);
            mTvFaceLong = (TextView) view.findViewById(R.id.tv_face_long);
            mIvFaceRound = (ImageView) view.findViewById(R.id.iv_face_round);
            mTvFaceRound = (TextView) view.findViewById(R.id.tv_face_round);
            mIvFaceNvShen = (ImageView) view.findViewById(R.id.iv_face_nvshen);
            mTvFaceNvShen = (TextView) view.findViewById(R.id.tv_face_nvshen);
            mTvBack = (TextView) view.findViewById(R.id.tv_back);
            mRecyclerViewCustom = (RecyclerView) view.findViewById(R.id.recyclerViewCustom);
            mConstraintLayoutOne = (ConstraintLayout) view.findViewById(R.id.constraintLayout_one);
            mConstraintLayoutCustom = (ConstraintLayout) view.findViewById(R.id.constraintLayoutCustom);
        }

        /**
         * Switches to the filter tab. The slider is shown only when the current filter has a file
         * name, which requires mFilterItem to be set. The compare controls are hidden on this tab.
         */
        public void clickFilter() {
            mTvOneBeaty.setTextColor(context.getResources().getColor(R.color._999999));
            mTvFilter.setTextColor(context.getResources().getColor(R.color._ff1b5d));
            mViewBeauty.setVisibility(View.GONE);
            mViewFilter.setVisibility(View.VISIBLE);

            mConstraintLayoutBeaty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if ("".equals(mFilterItem.fileName)) {
                mSeekBar.setVisibility(View.GONE);
            } else {
                mSeekBar.setVisibility(View.VISIBLE);
            }
            mIvContrast.setVisibility(View.GONE);
            mViewContrast.setVisibility(View.GONE);
        }

        /**
         * Switches to the beauty tab. The slider is hidden while a first custom tap is pending
         * (count above 0), because custom has no single strength until its panel is opened.
         */
        public void clickBeaty() {
            mTvOneBeaty.setTextColor(context.getResources().getColor(R.color._ff1b5d));
            mTvFilter.setTextColor(context.getResources().getColor(R.color._999999));
            mViewBeauty.setVisibility(View.VISIBLE);
            mViewFilter.setVisibility(View.GONE);

            mConstraintLayoutBeaty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            if (clickCustomNum > 0) {
                mSeekBar.setVisibility(View.GONE);
            } else {
                mSeekBar.setVisibility(View.VISIBLE);
            }
            mIvContrast.setVisibility(View.VISIBLE);
            mViewContrast.setVisibility(View.VISIBLE);
        }

        /**
         * Restores the unselected icon and text colour for all four face presets. Each preset
         * helper calls this first, so only one stays highlighted.
         */
        public void resetFaceView() {
            mIvFaceNature.setImageResource(R.mipmap.iv_face_nature);
            mIvFaceLong.setImageResource(R.mipmap.iv_face_long);
            mIvFaceRound.setImageResource(R.mipmap.iv_face_round);
            mIvFaceNvShen.setImageResource(R.mipmap.iv_face_nvshen);
            mTvFaceNature.setTextColor(context.getResources().getColor(R.color._37373d));
            mTvFaceLong.setTextColor(context.getResources().getColor(R.color._37373d));
            mTvFaceRound.setTextColor(context.getResources().getColor(R.color._37373d));
            mTvFaceNvShen.setTextColor(context.getResources().getColor(R.color._37373d));
        }

        /**
         * Also sets clickCustomNum to 0, so any later custom tap is treated as a first tap again.
         */
        public void customReset() {
            mIvCustom.setImageResource(R.mipmap.iv_custom_default);
            mTvCustom.setTextColor(context.getResources().getColor(R.color._37373d));
            mTvCustom.setText(DianjingApp.getString2(R.string.customize));


            clickCustomNum = 0;
        }

        /**
         * customReset runs before highlighting, so choosing a face preset cancels a pending custom
         * tap and restores the custom label.
         */
        public void clickFaceNature() {
            resetFaceView();
            customReset();
            mSeekBar.setVisibility(View.VISIBLE);
            mIvFaceNature.setImageResource(R.mipmap.iv_face_nature_checked);
            mTvFaceNature.setTextColor(context.getResources().getColor(R.color._ff1b5d));
        }

        public void clickFaceLong() {
            resetFaceView();
            customReset();
            mSeekBar.setVisibility(View.VISIBLE);
            mIvFaceLong.setImageResource(R.mipmap.iv_face_long_checked);
            mTvFaceLong.setTextColor(context.getResources().getColor(R.color._ff1b5d));
        }

        public void clickFaceRound() {
            resetFaceView();
            customReset();
            mSeekBar.setVisibility(View.VISIBLE);
            mIvFaceRound.setImageResource(R.mipmap.iv_face_round_checked);
            mTvFaceRound.setTextColor(context.getResources().getColor(R.color._ff1b5d));
        }

        public void clickFaceNvShen() {
            resetFaceView();
            customReset();
            mSeekBar.setVisibility(View.VISIBLE);
            mIvFaceNvShen.setImageResource(R.mipmap.iv_face_nvshen_checked);
            mTvFaceNvShen.setTextColor(context.getResources().getColor(R.color._ff1b5d));
        }

        /**
         * clickCustomOne hides the slider, so it is shown again afterwards. The preset row is then
         * swapped for the custom panel.
         */
        public void clickCustomEffective() {
            resetFaceView();
            clickCustomOne();
            mSeekBar.setVisibility(View.VISIBLE);
            mConstraintLayoutOne.setVisibility(View.GONE);
            mConstraintLayoutCustom.setVisibility(View.VISIBLE);
        }

        /**
         * Returns to the preset row and hides the slider until a preset or custom item moves it
         * again.
         */
        public void clickBack() {
            mConstraintLayoutOne.setVisibility(View.VISIBLE);
            mConstraintLayoutCustom.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.GONE);
        }

        /**
         * Marks custom as selected and shows the "click to change" prompt. It leaves
         * clickCustomNum alone; callers count the tap themselves.
         */
        public void clickCustomOne() {
            resetFaceView();
            mTvCustom.setText(DianjingApp.getString2(R.string.click_to_change));
            mTvCustom.setTextColor(context.getResources().getColor(R.color._ff1b5d));
            mIvCustom.setImageResource(R.mipmap.iv_custom_checked);

            mSeekBar.setVisibility(View.GONE);
        }
    }
}
