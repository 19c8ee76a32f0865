/*
 * Connects the streaming SDK's preview and texture callbacks to the XiaoYinWrapper effect engine,
 * and applies beauty settings that are kept per effect file. Camera frames go to the wrapper in
 * onPreviewFrame, and each GL texture is processed in onDrawFrame unless RuntimeDataManager
 * reports effects as disabled. Surface creation and change are each forwarded once, until
 * onSurfaceDestroyed re-arms both. The beauty methods look up a FileMessageBean by file name, set
 * its value, build a QFilterParam through the wrapper, push it with the bean's z-order and save
 * the bean through FileMessageDao. Slider values are also mirrored into SPUtils, where -1 means
 * nothing was saved.
 */
package com.ixnoria.up.now.live.liveroom.viewhelper;

import com.pririvex.engine.QFilterParam;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.FileMessageBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.db.FileMessageDao;
import com.ixnoria.up.now.live.liveroom.stream.XiaoYinWrapper;
import com.ixnoria.up.now.live.ui.view.SeekBarRow;

import java.util.Map;

public class MeiYanHelper implements StreamingPreviewCallback, SurfaceTextureCallback {
    boolean mFirst = false;
    /**
     * True while the wrapper still needs onSurfaceCreated; it is cleared after forwarding and set
     * again by onSurfaceDestroyed.
     */
    public  boolean mCreated = true;
    /**
     * Same one-shot guard as mCreated, for onSurfaceChanged.
     */
    boolean mChanged = true;

    /**
     * Caller-supplied cache of beans keyed by file name; getMeiYan checks it before querying the
     * database.
     */
    Map<String, FileMessageBean> fileMap;
    XiaoYinWrapper mXYWrapper;

    public MeiYanHelper(XiaoYinWrapper xiaoYinWrapper, Map<String, FileMessageBean> map) {
        this.mXYWrapper = xiaoYinWrapper;
        this.fileMap = map;
    }

    @Override
    public boolean onPreviewFrame(byte[] bytes, int w, int h, int rotation, int fmt, long ts) {
        // The callbacks lock on the class object rather than the instance, so they serialize with
        // each other across every MeiYanHelper instance.
        synchronized (MeiYanHelper.class) {
            // When effects are disabled or preview is off, the frame is not handed to the wrapper
            // and false is returned.
            if (RuntimeDataManager.getInstance().isEffectDisabled() || !RuntimeDataManager.getInstance().isPreviewEnabled()) {
                return false;
            }
            // With a null wrapper the frame is skipped but true is still returned.
            if (mXYWrapper != null) {
                mXYWrapper.onPreviewFrame(bytes, w, h, rotation, fmt, ts);
            }
            return true;
        }
    }

    @Override
    public void onSurfaceCreated() {
        synchronized (MeiYanHelper.class) {
            // Only the first creation after construction or after a destroy reaches the wrapper;
            // repeated calls are ignored until onSurfaceDestroyed resets the flag.
            if (mCreated) {
                mXYWrapper.onSurfaceCreated();
                mCreated = false;
            }
        }
    }

    @Override
    public void onSurfaceChanged(int w, int h) {
        synchronized (MeiYanHelper.class) {
            if (mChanged) {
                // The width and height are not passed on, and only the first change after creation
                // or destroy is forwarded, so a later size change in the same surface lifetime
                // does not reach the wrapper.
                mXYWrapper.onSurfaceChanged();
                mChanged = false;
            }
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        synchronized (MeiYanHelper.class) {
            mXYWrapper.onSurfaceDestroyed();
            // Re-arming both flags lets the next surface lifecycle forward its create and change
            // calls again.
            mChanged = true;
            mCreated = true;
        }
    }

    @Override
    public int onDrawFrame(int texId, int texw, int texh, float[] trans) {
        // Any exception from the engine falls back to returning the input texture, so the frame is
        // still drawn without effects.
        try {
            synchronized (MeiYanHelper.class) {
                if (RuntimeDataManager.getInstance().isEffectDisabled()) {
                    return texId;
                }
                // Returns the texture id produced by the engine, which the streaming SDK then
                // renders in place of texId.
                return mXYWrapper.mCamEngine.processVideo4DPMode(texId, texw, texh, trans);
            }
        } catch (Exception e) {
            return texId;
        }
    }

    /**
     * Applies a slider row's initValue to the effect file it names. This locks on the instance,
     * not on the class lock used by the callbacks. For example, a row for 0x4400000000180001.xyt
     * with initValue 60 sets the bean to 60 and stores 60 under BEAUTY_WHITE_VALUE. Because the
     * key is no longer -1, a later modeIsCustom keeps the saved value instead of its default of
     * 100.
     */
    public synchronized void getMeiYan(SeekBarRow row) {
        FileMessageBean bean = fileMap.get(row.fileName);
        if (bean == null) {
            bean = FileMessageDao.queryByName(row.fileName);
        }
        bean.setValue(row.initValue);
        // Mirrors the value into a per-file preference key. modelNotCustom and modeIsCustom read
        // these keys to decide whether to apply defaults. A file name not listed here only updates
        // the bean and the engine.
        if ("0x0400000000100112.xyt".equals(row.fileName)) {
            SPUtils.put(UserInfoConstant.BEAUTY_KU2_VALUE, row.initValue);
        } else if ("0x4400000000180001.xyt".equals(row.fileName)) {
            SPUtils.put(UserInfoConstant.BEAUTY_WHITE_VALUE, row.initValue);
        } else if ("0x0400600000280003.xyt".equals(row.fileName)) {
            /*min磨皮*/
            SPUtils.put(UserInfoConstant.BEAUTY_MIN_SMOOTH_VALUE, row.initValue);
        } else if ("0x0400600000280002.xyt".equals(row.fileName)) {
            /*max磨皮 */
            SPUtils.put(UserInfoConstant.BEAUTY_MAX_SMOOTH_VALUE, row.initValue);
        } else if ("0x0400600000280004.xyt".equals(row.fileName)) {
            SPUtils.put(UserInfoConstant.BEAUTY_YAOMI_VALUE, row.initValue);
        } else if ("0x0400600000280001.xyt".equals(row.fileName)) {
            SPUtils.put(UserInfoConstant.BEAUTY_DASHENGENG_VALUE, row.initValue);
        } else if ("0x0400600000280007.xyt".equals(row.fileName)) {
            SPUtils.put(UserInfoConstant.BEAUTY_LENSE_VALUE, row.initValue);
        } else if ("0x0400600000280009.xyt".equals(row.fileName)) {
            SPUtils.put(UserInfoConstant.BEAUTY_DIAODONG_VALUE, row.initValue);
        } else if ("0x0400600000280006.xyt".equals(row.fileName)) {
            SPUtils.put(UserInfoConstant.BEAUTY_TUIGU_VALUE, row.initValue);
        } else if ("0x0400600000280005.xyt".equals(row.fileName)) {
            /*小脸*/
            SPUtils.put(UserInfoConstant.BEAUTY_XIAOLIAN_VALUE, row.initValue);
        }

        // The file id is stored as a string and parsed as a long. A non-numeric id throws
        // NumberFormatException after the preference has been written but before the engine or
        // database is touched. The third argument is fixed at 0 here.
        QFilterParam qFilterParam = mXYWrapper.getQfilterParam(Long.parseLong(bean.getFileId()),
                bean, 0);
        mXYWrapper.updateFaceBeautyParam(qFilterParam, bean.getZorder(), bean);
        // Saving the bean lets later DAO queries, for example in modeIsCustom, return the new
        // value.
        FileMessageDao.update(bean);
    }

    /**
     * Queries each of the seven listed files by name and asks the wrapper to remove its current
     * effect.
     */
    public void clearEffectCustomFile() {

        clearEffectFile("0x0400600000280007.xyt");
        clearEffectFile("0x0400600000280009.xyt");
        clearEffectFile("0x0400600000280005.xyt");
        clearEffectFile("0x0400600000280006.xyt");

        clearEffectFile("0x0400000000100111.xyt");
        clearEffectFile("0x0400000000100112.xyt");

        //添加effectitem中的文件
        clearEffectFile("0x4400000000180001.xyt");
    }

    public void clearEffectFile(String effectName) {
        FileMessageBean effectBean = FileMessageDao.queryByName(effectName);
        mXYWrapper.clearOldEffect(effectBean);
    }


    /**
     * Loads the composite item through upDateEffect, which switches the wrapper into custom mode.
     */
    public void upDateEffectCustomFile() {
        upDateEffect("0x0400000000280106.xyt");
    }

    /**
     * The composite name loads its six component files as templates and then calls the wrapper's
     * modelIsCustom. Any other name loads that single file as a template, pushes its parameters
     * using its own addCen, and calls the wrapper's modelNotCustom.
     */
    public void upDateEffect(String itemName) {
        //传入了整个item,包含多个文件
        if (itemName.equals("0x0400000000280106.xyt")) {

            //模板的贴图
            FileMessageBean file_white = FileMessageDao.queryByName("0x4400000000180001.xyt");
            mXYWrapper.setFBTemplate(file_white);

            FileMessageBean  fileCustem= FileMessageDao.queryByName("0x0400000000100112.xyt");
            mXYWrapper.setFBTemplate(fileCustem);

            FileMessageBean  fileBabyKu1 = FileMessageDao.queryByName("0x0400600000280007.xyt");
            mXYWrapper.setFBTemplate(fileBabyKu1);

            FileMessageBean  fileBaishi = FileMessageDao.queryByName("0x0400600000280006.xyt");
            mXYWrapper.setFBTemplate(fileBaishi);

            FileMessageBean  fileXiaolian = FileMessageDao.queryByName("0x0400600000280005.xyt");
            mXYWrapper.setFBTemplate(fileXiaolian);

            FileMessageBean  fileDiaodong = FileMessageDao.queryByName("0x0400600000280009.xyt");
            mXYWrapper.setFBTemplate(fileDiaodong);
        } else {
            //更新贴图
            FileMessageBean bean1 = FileMessageDao.queryByName(itemName);
            mXYWrapper.setFBTemplate(bean1);
        }


        //更新美颜
        if (itemName.equals("0x0400000000280106.xyt")) {
            //自定义美颜的算法
            mXYWrapper.modelIsCustom();
        } else {
            // The bean is queried again here rather than reusing bean1 from the template step.
            FileMessageBean bean = FileMessageDao.queryByName(itemName);
            QFilterParam qFilterParam = mXYWrapper.getQfilterParam(Long.parseLong(bean.getFileId()),
                    bean, bean.getAddCen());
            mXYWrapper.updateFaceBeautyParam(qFilterParam, bean.getZorder(), bean);
            // This calls the wrapper's own modelNotCustom, not the method of the same name in this
            // class.
            mXYWrapper.modelNotCustom(bean.getName(), bean);
        }
    }

    /**
     * Covers four files. When the matching preference key still holds -1, it pushes and saves a
     * value of 100 using the bean's addCen. The preference itself is not written, so the default
     * is applied again on each call until getMeiYan stores a value. Any other file name does
     * nothing.
     */
    public void modelNotCustom(FileMessageBean bean) {
        // -1 means no value has been saved yet, so the default is applied
        if ("0x0400600000280004.xyt".equals(bean.getName())) {
            int value = (int)SPUtils.get(DianjingApp.getInstance(),UserInfoConstant.BEAUTY_YAOMI_VALUE, -1);
            if (value == -1) {
                bean.setValue(100);
                QFilterParam qFilterParam = mXYWrapper.getQfilterParam(Long.parseLong(bean.getFileId()),
                        bean, bean.getAddCen());
                mXYWrapper.updateFaceBeautyParam(qFilterParam, bean.getZorder(), bean);
                FileMessageDao.update(bean);
            }

        } else if ("0x0400600000280003.xyt".equals(bean.getName())) {
            int minMo = (int)SPUtils.get(DianjingApp.getInstance(),UserInfoConstant.BEAUTY_MIN_SMOOTH_VALUE, -1);
            if (minMo == -1) {
                bean.setValue(100);
                QFilterParam qFilterParam = mXYWrapper.getQfilterParam(Long.parseLong(bean.getFileId()),
                        bean, bean.getAddCen());
                mXYWrapper.updateFaceBeautyParam(qFilterParam, bean.getZorder(), bean);
                FileMessageDao.update(bean);
            }
        } else if ("0x0400600000280002.xyt".equals(bean.getName())) {
            int maxMo = (int)SPUtils.get(DianjingApp.getInstance(), UserInfoConstant.BEAUTY_MAX_SMOOTH_VALUE, -1);
            if (maxMo == -1) {
                bean.setValue(100);
                QFilterParam qFilterParam = mXYWrapper.getQfilterParam(Long.parseLong(bean.getFileId()),
                        bean, bean.getAddCen());
                mXYWrapper.updateFaceBeautyParam(qFilterParam, bean.getZorder(), bean);
                FileMessageDao.update(bean);
            }

        } else if ("0x0400600000280001.xyt".equals(bean.getName())) {
            int dsj = (int)SPUtils.get(DianjingApp.getInstance(), UserInfoConstant.BEAUTY_DASHENGENG_VALUE, -1);
            if (dsj == -1) {
                bean.setValue(100);
                QFilterParam qFilterParam = mXYWrapper.getQfilterParam(Long.parseLong(bean.getFileId()),
                        bean, bean.getAddCen());
                mXYWrapper.updateFaceBeautyParam(qFilterParam, bean.getZorder(), bean);
                FileMessageDao.update(bean);
            }
        }
    }

    public void modeIsCustom() {

        //瘦颈
        FileMessageBean beanShejing = FileMessageDao.queryByName("0x0400600000280006.xyt");
        int sj = (int)SPUtils.get(DianjingApp.getInstance(), UserInfoConstant.BEAUTY_TUIGU_VALUE, -1);
        if (sj == -1) {
            beanShejing.setValue(30);
        }
        QFilterParam qFilterParamSJ = mXYWrapper.getQfilterParam(Long.parseLong(beanShejing.getFileId()),
                beanShejing, 0);
        mXYWrapper.updateFaceBeautyParam(qFilterParamSJ, beanShejing.getZorder(), beanShejing);
        // The bean is saved even when it kept its stored value, so defaults applied here become
        // the database value.
        FileMessageDao.update(beanShejing);

        //小脸
        FileMessageBean file_Xl = FileMessageDao.queryByName("0x0400600000280005.xyt");
        int xiaolian = (int)SPUtils.get(DianjingApp.getInstance(),UserInfoConstant.BEAUTY_XIAOLIAN_VALUE, -1);
        if (xiaolian == -1) {
            file_Xl.setValue(30);
        }

        QFilterParam qFilterParamXL = mXYWrapper.getQfilterParam(Long.parseLong(file_Xl.getFileId()),
                file_Xl, 0);
        mXYWrapper.updateFaceBeautyParam(qFilterParamXL, file_Xl.getZorder(), file_Xl);
        FileMessageDao.update(file_Xl);

        //大眼
        FileMessageBean file_Dy = FileMessageDao.queryByName("0x0400600000280009.xyt");
        int yangtao = (int)SPUtils.get(DianjingApp.getInstance(), UserInfoConstant.BEAUTY_DIAODONG_VALUE, -1);
        if (yangtao == -1) {
            file_Dy.setValue(50);
        }
        QFilterParam qFilterParamDY = mXYWrapper.getQfilterParam(Long.parseLong(file_Dy.getFileId()),
                file_Dy, 0);
        mXYWrapper.updateFaceBeautyParam(qFilterParamDY, file_Dy.getZorder(), file_Dy);
        FileMessageDao.update(file_Dy);

        FileMessageBean file_zl = FileMessageDao.queryByName("0x0400600000280007.xyt");
        int lense = (int)SPUtils.get(DianjingApp.getInstance(), UserInfoConstant.BEAUTY_LENSE_VALUE, -1);
        if (lense == -1) {
            file_zl.setValue(10);
        }
        QFilterParam qFilterParamZL = mXYWrapper.getQfilterParam(Long.parseLong(file_zl.getFileId()),
                file_zl, file_zl.getAddCen());
        mXYWrapper.updateFaceBeautyParam(qFilterParamZL, file_zl.getZorder(), file_zl);
        FileMessageDao.update(file_zl);

        //美白
        FileMessageBean file_mb = FileMessageDao.queryByName("0x4400000000180001.xyt");
        int dungeng = (int)SPUtils.get(DianjingApp.getInstance(), UserInfoConstant.BEAUTY_WHITE_VALUE, -1);
        if (dungeng == -1) {
            file_mb.setValue(100);
        }
        QFilterParam qFilterParamMB = mXYWrapper.getQfilterParam(Long.parseLong(file_mb.getFileId()),
                file_mb, 0);
        mXYWrapper.updateFaceBeautyParam(qFilterParamMB, file_mb.getZorder(), file_mb);
        FileMessageDao.update(file_mb);

        // The file pushed just above is pushed a second time with a third argument of 2. This
        // second push is not saved to the database.
        FileMessageBean file_zq = FileMessageDao.queryByName("0x4400000000180001.xyt");
        QFilterParam qFilterParamZQ = mXYWrapper.getQfilterParam(Long.parseLong(file_zq.getFileId()),
                file_zq, 2);
        mXYWrapper.updateFaceBeautyParam(qFilterParamZQ, file_zq.getZorder(), file_zq);

        // This file has no preference key or default. It is pushed with a third argument of 0 and
        // is not saved.
        FileMessageBean file_sdlm = FileMessageDao.queryByName("0x0400000000100111.xyt");
        QFilterParam qFilterParamSDLM = mXYWrapper.getQfilterParam(Long.parseLong(file_sdlm.getFileId())
                , file_sdlm, 0);
        mXYWrapper.updateFaceBeautyParam(qFilterParamSDLM, file_sdlm.getZorder(), file_sdlm);

        FileMessageBean file_dypf = FileMessageDao.queryByName("0x0400000000100112.xyt");
        // This is the same key that getMeiYan writes for 0x0400000000100112.xyt, so a saved slider
        // value suppresses the default of 50.
        int min = (int)SPUtils.get(DianjingApp.getInstance(), UserInfoConstant.BEAUTY_KU2_VALUE, -1);
        if (min == -1) {
            file_dypf.setValue(50);
        }
        QFilterParam qFilterParamDYPF = mXYWrapper.getQfilterParam(Long.parseLong(file_dypf.getFileId())
                , file_dypf, file_dypf.getAddCen());
        mXYWrapper.updateFaceBeautyParam(qFilterParamDYPF, file_dypf.getZorder(), file_dypf);
        FileMessageDao.update(file_dypf);
    }

}
