/*
 * Wraps a camera beauty-effect engine for a live-streaming preview. It creates and connects the
 * engine when the preview surface appears, sets up its renderer once the surface size is known,
 * and tears it down when the surface goes away. Beauty and filter templates come as
 * FileMessageBean records from FileMessageDao: setFBTemplate registers a template file with the
 * engine, and updateFaceBeautyParam sends its strength after getQfilterParam scales it into the
 * template's own value range. Registered names are kept in fileHashMap and qCamEffectMap, and a
 * shared RuntimeDataManager flag marks the surface as destroyed so that updates stop after
 * teardown. Engine work runs under the MeiYanHelper class lock, and onPreviewFrame feeds camera
 * frames in while beauty is on.
 */
package com.ixnoria.up.now.live.liveroom.stream;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pririvex.engine.QBaseCamEngine;
import com.pririvex.engine.QCamEffect;
import com.pririvex.engine.QCamEffectUpdateItem;
import com.pririvex.engine.QCameraConnectParam;
import com.pririvex.engine.QCameraDisplayParam;
import com.pririvex.engine.QCameraUtils;
import com.pririvex.engine.QFilterParam;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.AppContext;
import com.ixnoria.up.now.live.bean.FileMessageBean;
import com.ixnoria.up.now.live.common.CommonConfigure;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.db.FileMessageDao;
import com.ixnoria.up.now.live.liveroom.view.LivePageCommonMaster;
import com.ixnoria.up.now.live.liveroom.viewhelper.MeiYanHelper;
import com.ixnoria.up.now.live.utils.other.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQFontFinder;
import jallarix.engine.base.QStyle;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

/**
 * Callers run onSurfaceCreated before onSurfaceChanged, and send template or parameter updates
 * only between that and onSurfaceDestroyed. Before creation, updates return -1 because mCamEngine
 * is null. After destruction, updates that check the surface-destroyed flag return early.
 */
public class XiaoYinWrapper {
    /**
     * Supplied by the constructor and read only by getQfilterParam, which asks it for each
     * template's property range.
     */
    public QEngine mVEEngine;
    /**
     * Null until onSurfaceCreated succeeds. Methods that use it check for null and then return -1
     * or do nothing.
     */
    public QBaseCamEngine mCamEngine;
    Context context;
    public boolean mOpenFD = true;


    /**
     * 构造函数
     */
    public XiaoYinWrapper(Handler handler, Context context, Map map, QEngine mVEEngine, CameraStreamingSetting cameraStreamingSetting) {
        // Only stores collaborators; the camera engine itself is created later, in
        // onSurfaceCreated.
        this.xiaoyinHandler = handler;
        this.context = context;
        this.mVEEngine = mVEEngine;
        mCameraStreamingSetting = cameraStreamingSetting;
    }

    public void setOpenFaceFD(boolean isOpen) {
        mOpenFD = isOpen;
    }

    /**
     * 接收美颜消息的对象
     **/
    Handler xiaoyinHandler;

    /**
     * 七牛的对象
     **/
    private CameraStreamingSetting mCameraStreamingSetting;


    /**
     * Surface 被创建
     */
    public synchronized void onSurfaceCreated() {
        // Both the instance monitor and the MeiYanHelper class lock are held. Surface callbacks
        // therefore exclude each other and any other code that locks MeiYanHelper.class, including
        // onPreviewFrame and the update methods here.
        synchronized (MeiYanHelper.class) {
            LogUtils.debug("QVCE   onSurfaceCreated  in  " + Thread.currentThread().getName());
            try {
                // If creation throws, the method returns with mCamEngine unchanged and the
                // surface-destroyed flag not reset, so updates guarded by that flag stay blocked.
                mCamEngine = QCameraUtils.CreateCamEngine(3);
            } catch (Exception exception) {
                exception.printStackTrace();
                LogUtils.debug("QVCE   " + exception.getMessage());
                return;
            }

            // Engine events are delivered to the handler given to the constructor.
            mCamEngine.setEventHandler(xiaoyinHandler);
            // Connect to Effect engine  连接特效引擎
            QCameraConnectParam cameraConnectParam = getCCPAccordingToDO();
            if (null != cameraConnectParam) {
                mCamEngine.connect4DPMode(cameraConnectParam);
            } else {
                LogUtils.debug("QVCE   路径错误");
            }
            LogUtils.debug("QVCE   onSurfaceCreated  out  " + Thread.currentThread().getName());

            // The flag is cleared only after the engine is connected. This re-enables
            // updateFaceBeautyParam, setFirstBeautyAndFilter and onPreviewFrame, which all check
            // it.
            RuntimeDataManager.getInstance().setSurfaceDestroyed(false);
        }
    }

    /**
     * 宽和高发生了改变
     */
    public synchronized void onSurfaceChanged() {
        synchronized (MeiYanHelper.class) {
            LogUtils.debug("QVCE   onSurfaceChanged  in   " + Thread.currentThread().getName());
            // The display parameters come from the streaming settings' preview size and display
            // orientation.
            QCameraDisplayParam cameraDisplayParam = getCDPAccordingToDO(mCameraStreamingSetting.getCameraPreviewWidth(), mCameraStreamingSetting.getCameraPreviewHeight());
            // Returns with no renderer active when the display parameters cannot be computed or
            // the engine was never created.
            if (null == cameraDisplayParam || null == mCamEngine) {
                return;
            }
            // Both rects span the full 0–10000 scale, the same scale getCDPAccordingToDO divides
            // by when it turns the pick rect into pixels.
            cameraDisplayParam.rtDspDstRender = new QRect(0, 0, 10000, 10000);
            cameraDisplayParam.rtWork = new QRect(0, 0, 10000, 10000);
            cameraDisplayParam.iDeviceOrientation = 1;

            cameraDisplayParam.iDVFRotationToView = mCameraStreamingSetting.getCameraDisplayOrientation();
            mCamEngine.activeRenderer4DPMode(cameraDisplayParam);
            // Templates are applied 200 ms later on the main looper, and only if the live page is
            // in front at that moment. onSurfaceDestroyed removes this pending call.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (LivePageCommonMaster.isFront)
                        setAllFB();
                }
            }, 200);

            LogUtils.debug("QVCE   onSurfaceChanged  out  " + Thread.currentThread().getName());
        }
    }

    /**
     * Surface 被销毁
     */
    public synchronized void onSurfaceDestroyed() {
        synchronized (MeiYanHelper.class) {
            LogUtils.debug("QVCE   onSurfaceDestroyed  in  " + Thread.currentThread().getName());
            // The flag is set before teardown and stays set even if teardown throws, so guarded
            // updates stop in either case.
            RuntimeDataManager.getInstance().setSurfaceDestroyed(true);
            try {
                // Drops a setAllFB still pending from onSurfaceChanged, so it cannot run against
                // the released engine.
                handler.removeCallbacksAndMessages(null);
                mCamEngine.deactiveRenderer4DPMode();
                mCamEngine.disconnect4DPMode();
                mCamEngine.release();
                // Emptied so that, after a new surface, each template is registered again on its
                // first update. Any exception above, such as one from a never-created engine,
                // skips this line.
                fileHashMap.clear();
                LogUtils.debug("QVCE   onSurfaceDestroyed  out  " + Thread.currentThread().getName());
            } catch (Exception e) {
                LogUtils.debug("QVCE   " + e.getMessage());
            }
        }
    }

    /**
     * Restores all stored templates into the engine. It first assigns file IDs and z-orders to
     * records that have no ID yet, then applies the saved beauty model and the saved face-beauty
     * template through setFirstBeautyAndFilter.
     */
    private void setAllFB() {
        synchronized (MeiYanHelper.class) {
            List<FileMessageBean> beans = FileMessageDao.queryAll();
            int firstBeautyZOrder = -1;
            for (int o = 0; o < beans.size(); o++) {
                FileMessageBean bean = beans.get(o);
                // One missing template file ends the whole method, so no model or template
                // settings are applied on this pass.
                if (!new File(bean.getFilePath()).exists()) {
                    return;
                }
                QStyle qStyle = new QStyle();
                qStyle.create(bean.getFilePath(), null, 4);
                long iEFileID = qStyle.getID();
                FileMessageBean fileMessageBean = FileMessageDao.queryByPath(bean.getFilePath());
                // IDs and z-orders are assigned only the first time. Records that already carry an
                // ID keep their stored z-order.
                if (null == fileMessageBean.getFileId()) {
                    fileMessageBean.setFileId(String.valueOf(iEFileID));
                    // The four names listed here share a single z-order, the loop index of the
                    // first one met. Example: if they sit at indices 2, 3, 5 and 6, all four get
                    // 2, while another record at index 4 gets 4.
                    if (("0x0400600000280004.xyt".equals(fileMessageBean.getName()) || "0x0400600000280003.xyt".equals(fileMessageBean.getName()) || "0x0400600000280002.xyt".equals(fileMessageBean.getName()))
                            || "0x0400600000280001.xyt".equals(fileMessageBean.getName())) {
                        if (firstBeautyZOrder == -1) {
                            firstBeautyZOrder = o;
                        }
                        fileMessageBean.setZorder(firstBeautyZOrder);
                    } else {
                        fileMessageBean.setZorder(o);
                    }
                    FileMessageDao.save(fileMessageBean);
                }
            }
            String faceBeautyTemplatePath = SPUtils.getString(UserInfoConstant.FACE_BEAUTY_TEMPLATE);
            String model = SPUtils.getString(UserInfoConstant.BEAUTY_MODEL);
            FileMessageBean fileMessageBean = null;
            // An empty saved model selects the default template named here.
            if (model.equals("")) {
                fileMessageBean = FileMessageDao.queryByName("0x0400600000280004.xyt");
            } else if (!"0x0400000000280106.xyt".equals(model)) {
                fileMessageBean = FileMessageDao.queryByName(model);
            }
            setFirstBeautyAndFilter(model, faceBeautyTemplatePath, fileMessageBean);

            // A saved face-beauty template is registered first and then applied through a second
            // pass that uses its own record.
            if (!"".equals(faceBeautyTemplatePath)) {
                FileMessageBean FBBean = FileMessageDao.queryByName(faceBeautyTemplatePath);
                setFBTemplate(FBBean);
                setFirstBeautyAndFilter(model, faceBeautyTemplatePath, FBBean);
            }
        }
    }

    /**
     * Dispatches on the model: the custom-model name runs modelIsCustom, and any other value runs
     * modelNotCustom. It then applies the given record if it is the saved face-beauty template,
     * and fills in a default strength for the default template when no model is saved.
     */
    private void setFirstBeautyAndFilter(String model, String faceBeautyTemplatePath, FileMessageBean fileMessageBean) {
        synchronized (MeiYanHelper.class) {
            if (RuntimeDataManager.getInstance().isSurfaceDestroyed()) {
                return;
            }
            if (model.equals("0x0400000000280106.xyt")) {
                modelIsCustom();
            } else {
                modelNotCustom(model, fileMessageBean);
            }

            // Reached after the model dispatch, so a null bean still lets modelIsCustom run.
            if (null == fileMessageBean) {
                return;
            }
            if (faceBeautyTemplatePath.equals(fileMessageBean.getName())) {
                // A JSON round trip gives a separate FileMessageBean instance, which is passed to
                // getQfilterParam and updateFaceBeautyParam in place of the DAO record.
                FileMessageBean copyFileMessageBean = JsonUtil.fromJson(JsonUtil.toJson(fileMessageBean), FileMessageBean.class);
                QFilterParam qFilterParam = getQfilterParam(Long.parseLong(copyFileMessageBean.getFileId()), copyFileMessageBean, copyFileMessageBean.getAddCen());
                updateFaceBeautyParam(qFilterParam, fileMessageBean.getZorder(), copyFileMessageBean);
            }
            // With no model saved, a zero strength on the default template becomes 100 and is
            // persisted. With min 0 and max 200, getQfilterParam would then send 200.
            if (model.equals("") && "0x0400600000280004.xyt".equals(fileMessageBean.getName())) {
                if (fileMessageBean.getValue() == 0) {
                    fileMessageBean.setValue(100);
                }
                QFilterParam qFilterParam = getQfilterParam(Long.parseLong(fileMessageBean.getFileId()), fileMessageBean, fileMessageBean.getAddCen());
                updateFaceBeautyParam(qFilterParam, fileMessageBean.getZorder(), fileMessageBean);
                FileMessageDao.save(fileMessageBean);
            }
        }
    }

    /**
     * Start at 100 and 0. Every getQfilterParam call that finds property info overwrites them, so
     * they hold the range of the last template scaled.
     */
    int MAX_FB_VALUE = 100;
    int MIN_FB_VALUE = 0;

    /**
     * When the model names this record, the stored strength is sent first, using a copy. For each
     * of the four listed templates whose preference key is absent (read as -1), the strength is
     * then set to 100, sent again and saved.
     */
    public void modelNotCustom(String model, FileMessageBean fileMessageBean) {
        if (model.equals(fileMessageBean.getName())) {
            FileMessageBean copyFileMessageBean = JsonUtil.fromJson(JsonUtil.toJson(fileMessageBean), FileMessageBean.class);
            QFilterParam qFilterParam = getQfilterParam(Long.parseLong(copyFileMessageBean.getFileId()), copyFileMessageBean, copyFileMessageBean.getAddCen());
            updateFaceBeautyParam(qFilterParam, fileMessageBean.getZorder(), copyFileMessageBean);

            if ("0x0400600000280004.xyt".equals(fileMessageBean.getName())) { //磨皮
                // -1 is the fallback passed to SPUtils.get, so it means no value was saved under
                // this key.
                int skin_grind_speed = (int) SPUtils.get(context, UserInfoConstant.SKIN_GRIND_VALUE, -1);
                if (skin_grind_speed == -1) { // 磨皮美颜参数设置为100
                    fileMessageBean.setValue(100);
                    QFilterParam qFilterParam_mopi = getQfilterParam(Long.parseLong(fileMessageBean.getFileId()), fileMessageBean, fileMessageBean.getAddCen());
                    updateFaceBeautyParam(qFilterParam_mopi, fileMessageBean.getZorder(), fileMessageBean);
                    FileMessageDao.save(fileMessageBean);
                }
            } else if ("0x0400600000280003.xyt".equals(fileMessageBean.getName())) { //美白
                int skin_white = (int) SPUtils.get(context, UserInfoConstant.SKIN_WHITE_VALUE, -1);
                if (skin_white == -1) {  // 美白美颜参数设置为100
                    fileMessageBean.setValue(100);
                    QFilterParam qFilterParam_meibai = getQfilterParam(Long.parseLong(fileMessageBean.getFileId()), fileMessageBean, fileMessageBean.getAddCen());
                    updateFaceBeautyParam(qFilterParam_meibai, fileMessageBean.getZorder(), fileMessageBean);
                    FileMessageDao.save(fileMessageBean);
                }
            } else if ("0x0400600000280002.xyt".equals(fileMessageBean.getName())) { //红润
                int skin_rosiness = (int) SPUtils.get(context, UserInfoConstant.SKIN_ROSINESS_VALUE, -1);
                if (skin_rosiness == -1) {  // 红润美颜参数设置为100
                    fileMessageBean.setValue(100);
                    QFilterParam qFilterParam_hongrun = getQfilterParam(Long.parseLong(fileMessageBean.getFileId()), fileMessageBean, fileMessageBean.getAddCen());
                    updateFaceBeautyParam(qFilterParam_hongrun, fileMessageBean.getZorder(), fileMessageBean);
                    FileMessageDao.save(fileMessageBean);
                }

            } else if ("0x0400600000280001.xyt".equals(fileMessageBean.getName())) { //清晰
                int face_clarity = (int) SPUtils.get(context, UserInfoConstant.FACE_CLARITY_VALUE, -1);
                if (face_clarity == -1) {  // 清晰美颜参数设置为100
                    fileMessageBean.setValue(100);
                    QFilterParam qFilterParam_clear = getQfilterParam(Long.parseLong(fileMessageBean.getFileId()), fileMessageBean, fileMessageBean.getAddCen());
                    updateFaceBeautyParam(qFilterParam_clear, fileMessageBean.getZorder(), fileMessageBean);
                    FileMessageDao.save(fileMessageBean);
                }
            }
        }
    }

    /**
     * Applies a fixed series of shaping and filter templates. Each whose preference key is absent
     * gets the default shown (30, 30, 50, 10, 100, 50), and most records are saved after sending.
     * Each queried record must exist with a numeric file ID, because it is dereferenced and parsed
     * without checks.
     */
    public void modelIsCustom() {
        // 大眼
        FileMessageBean fileMessageBean_bigeye = FileMessageDao.queryByName("0x0400600000280006.xyt");
        int eye_increase_value = (int) SPUtils.get(context, UserInfoConstant.BIG_EYE_VALUE, -1);
        if (eye_increase_value == -1) {
            fileMessageBean_bigeye.setValue(30);
        }
        QFilterParam qFilterParam_bigeye = getQfilterParam(Long.parseLong(fileMessageBean_bigeye.getFileId()), fileMessageBean_bigeye, fileMessageBean_bigeye.getAddCen());
        updateFaceBeautyParam(qFilterParam_bigeye, fileMessageBean_bigeye.getZorder(), fileMessageBean_bigeye);
        FileMessageDao.save(fileMessageBean_bigeye);

        // 瘦脸
        FileMessageBean fileMessageBean_shoulian = FileMessageDao.queryByName("0x0400600000280005.xyt");
        int shoulian = (int) SPUtils.get(context, UserInfoConstant.THIN_FACE_VALUE, -1);
        if (shoulian == -1) {
            fileMessageBean_shoulian.setValue(30);
        }
        QFilterParam qFilterParam_shoulian = getQfilterParam(Long.parseLong(fileMessageBean_shoulian.getFileId()), fileMessageBean_shoulian, fileMessageBean_shoulian.getAddCen());
        updateFaceBeautyParam(qFilterParam_shoulian, fileMessageBean_shoulian.getZorder(), fileMessageBean_shoulian);
        FileMessageDao.save(fileMessageBean_shoulian);

        // 下巴
        FileMessageBean fileMessageBean_xiaba = FileMessageDao.queryByName("0x0400600000280009.xyt");
        int xiaba = (int) SPUtils.get(context, UserInfoConstant.CHIN_VALUE, -1);
        if (xiaba == -1) {
            fileMessageBean_xiaba.setValue(50);
        }
        QFilterParam qFilterParam_xiaba = getQfilterParam(Long.parseLong(fileMessageBean_xiaba.getFileId()), fileMessageBean_xiaba, fileMessageBean_xiaba.getAddCen());
        updateFaceBeautyParam(qFilterParam_xiaba, fileMessageBean_xiaba.getZorder(), fileMessageBean_xiaba);
        FileMessageDao.save(fileMessageBean_xiaba);

        // V脸
        FileMessageBean fileMessageBean_vlian = FileMessageDao.queryByName("0x0400600000280007.xyt");
        int vlian = (int) SPUtils.get(context, UserInfoConstant.V_FACE_VALUE, -1);
        if (vlian == -1) {
            fileMessageBean_vlian.setValue(10);
        }
        QFilterParam qFilterParam_vlian = getQfilterParam(Long.parseLong(fileMessageBean_vlian.getFileId()), fileMessageBean_vlian, fileMessageBean_vlian.getAddCen());
        updateFaceBeautyParam(qFilterParam_vlian, fileMessageBean_vlian.getZorder(), fileMessageBean_vlian);
        FileMessageDao.save(fileMessageBean_vlian);

        // 滤镜 淡雅
        FileMessageBean fileMessageBean_danya = FileMessageDao.queryByName("0x4400000000180001.xyt");
        int value = (int) SPUtils.get(context, UserInfoConstant.FILTER_VALUE, -1);
        if (value == -1) {
            fileMessageBean_danya.setValue(100);
        }
        QFilterParam qFilterParam_danya = getQfilterParam(Long.parseLong(fileMessageBean_danya.getFileId()), fileMessageBean_danya, fileMessageBean_danya.getAddCen());
        updateFaceBeautyParam(qFilterParam_danya, fileMessageBean_danya.getZorder(), fileMessageBean_danya);
        FileMessageDao.save(fileMessageBean_danya);

        // 滤镜 关闭 (淡雅)
        fileMessageBean_danya = FileMessageDao.queryByName("0x4400000000180001.xyt");
        // An addCen of 2 makes getQfilterParam use id 2 and force the value to 0 percent, which
        // sends the template's minimum.
        qFilterParam_danya = getQfilterParam(Long.parseLong(fileMessageBean_danya.getFileId()), fileMessageBean_danya, 2);
        updateFaceBeautyParam(qFilterParam_danya, fileMessageBean_danya.getZorder(), fileMessageBean_danya);
        FileMessageDao.save(fileMessageBean_danya);

        // 滤镜 唯美
        FileMessageBean fileMessageBean_weimei = FileMessageDao.queryByName("0x0400000000100111.xyt");
        // This one is sent with its own stored addCen and is not saved back.
        qFilterParam_danya = getQfilterParam(Long.parseLong(fileMessageBean_weimei.getFileId()), fileMessageBean_weimei, fileMessageBean_weimei.getAddCen());
        updateFaceBeautyParam(qFilterParam_danya, fileMessageBean_weimei.getZorder(), fileMessageBean_weimei);

        // 唯美滤镜下的美肤
        FileMessageBean fileMessageBean_weimeibeifu = FileMessageDao.queryByName("0x0400000000100112.xyt");
        int strOfSkinSmoothStrength = (int) SPUtils.get(context, UserInfoConstant.SKIN_SMOOTH_VALUE, -1);
        if (strOfSkinSmoothStrength == -1) {  // 美肤美颜参数设置为50
            fileMessageBean_weimeibeifu.setValue(50);
        }
        QFilterParam qFilterParam_weimeibeifu = getQfilterParam(Long.parseLong(fileMessageBean_weimeibeifu.getFileId()), fileMessageBean_weimeibeifu, fileMessageBean_weimeibeifu.getAddCen());
        updateFaceBeautyParam(qFilterParam_weimeibeifu, fileMessageBean_weimeibeifu.getZorder(), fileMessageBean_weimeibeifu);
        FileMessageDao.save(fileMessageBean_weimeibeifu);
    }

    /**
     * 获取 qfilterParam
     */
    public QFilterParam getQfilterParam(long iEFileID, FileMessageBean fileMessageBean, int addCen) {
        // Builds the parameter from the template's first property entry. When the engine reports
        // no properties, the returned QFilterParam keeps its default fields and the range fields
        // stay unchanged.
        synchronized (MeiYanHelper.class) {
            /**
             * 美颜数据   QFilterParam
             */
            QFilterParam qFilterParam = new QFilterParam();
            QStyle.QEffectPropertyInfo[] property = QStyle.getIEPropertyInfo(mVEEngine, iEFileID);
            if (property != null && property.length > 0) {
                LogUtils.debug("QVCE  xyt 初始值  " + fileMessageBean.getName() + "    " + JsonUtil.toJson(property[0]));
                // These instance fields are overwritten here as a side effect, and the formula
                // below reads them.
                MAX_FB_VALUE = property[0].max_value;
                MIN_FB_VALUE = property[0].min_value;

                // With addCen 0, the four listed templates always use id 3 and all others use the
                // property's own id. A non-zero addCen is used directly as the id.
                if (addCen == 0) {
                    if ("0x0400600000280004.xyt".equals(fileMessageBean.getName()) || "0x0400600000280003.xyt".equals(fileMessageBean.getName()) || "0x0400600000280002.xyt".equals(fileMessageBean.getName())
                            || "0x0400600000280001.xyt".equals(fileMessageBean.getName())) {
                        qFilterParam.id = 3;
                    } else {
                        qFilterParam.id = property[0].id;
                    }
                } else {
                    qFilterParam.id = addCen;
                    LogUtils.debug("addCen  " + fileMessageBean.getName());
                }

                int value = fileMessageBean.getValue();
                // addCen 2 ignores the stored strength. Example: with min 10 and max 90 the value
                // sent is 10.
                if (addCen == 2) {
                    value = 0;
                }
                // The value is a percentage of the span between max and min, offset by
                // MIN_FB_VALUE. For example, value 50 with min 0 and max 200 sends 100. Integer
                // division truncates, so value 33 over a span of 10 sends 3.
                qFilterParam.value = MIN_FB_VALUE + value * (MAX_FB_VALUE - MIN_FB_VALUE) / 100;
            }
            return qFilterParam;
        }
    }

    /**
     * Maps a template name to the effect array last sent by setFBTemplate. clearOldEffect reuses
     * that array to switch the effect off.
     */
    HashMap<String, QCamEffect[]> qCamEffectMap = new HashMap<>();


    /**
     * 设置美颜的数据
     *
     * @param dataFilter  美颜的数据
     * @param ZOrder      ZOrder 为滤镜的索引  美颜的
     */
    public int updateFaceBeautyParam(QFilterParam dataFilter, int ZOrder, FileMessageBean fileMessage) {
        // Returns -1 when the surface is destroyed or there is no engine. Otherwise it returns the
        // engine's update result for one item of type 1 at the given z-order.
        synchronized (MeiYanHelper.class) {
            if (RuntimeDataManager.getInstance().isSurfaceDestroyed()) {
                return -1;
            }
            int rt = -1;
            if (null == mCamEngine) {
                return rt;
            }
            // An unregistered template is first set on the engine. setFBTemplate adds the name to
            // fileHashMap, so the recursive call takes no branch here and goes straight to sending
            // the update.
            if (!fileHashMap.containsKey(fileMessage.getName())) {
                setFBTemplate(fileMessage);
                updateFaceBeautyParam(dataFilter, ZOrder, fileMessage);
            }
            QCamEffectUpdateItem effectItems = new QCamEffectUpdateItem();
            effectItems.data = dataFilter;
            // Type 1 matches the effect type that setFBTemplate registers.
            effectItems.type = 1;
            effectItems.ZOrder = ZOrder;

            LogUtils.debug("美颜 filterParam   " + JsonUtil.toJson(dataFilter));
            LogUtils.debug("美颜 item  " + JsonUtil.toJson(effectItems));

            QCamEffectUpdateItem[] items = new QCamEffectUpdateItem[]{effectItems};
            return mCamEngine.updateEffect(true, items);
        }
    }

    /**
     * Names registered with the engine since the last surface teardown. updateFaceBeautyParam uses
     * it to decide whether to register first, and clearOldEffect removes names from it.
     */
    HashMap<String, FileMessageBean> fileHashMap = new HashMap<String, FileMessageBean>();

    /**
     * 更换美颜的模板
     */
    public synchronized int setFBTemplate(FileMessageBean fileMessageBean) {
        // Sends the bean's template file as a single effect at the bean's z-order, then records
        // the array and the bean under its name. Returns the engine's result, or -1 with no
        // engine, in which case neither map changes.
        synchronized (MeiYanHelper.class) {
            int rt = -1;
            if (null == mCamEngine) {
                return rt;
            }
            /**
             * 美颜的模板的路径
             */
            File file = new File(fileMessageBean.getFilePath());
            QCamEffect[] effects = new QCamEffect[1];
            effects[0] = new QCamEffect();
            effects[0].type = 1;
            effects[0].src = fileMessageBean.getFilePath();
            effects[0].isExported2Video = false;
            effects[0].isCyclicMode = false;
            effects[0].cfgIdx = 0;
            effects[0].ZOrder = fileMessageBean.getZorder();
            // This later assignment is the one the engine receives, so the effect is sent with
            // export to video on.
            effects[0].isExported2Video = true;
            qCamEffectMap.put(fileMessageBean.getName(), effects);

            fileHashMap.put(fileMessageBean.getName(), fileMessageBean);
            String name = fileMessageBean.getName();
            // Only these eight names ask the engine for face detection; other templates leave
            // isNeedFD at its default.
            if (name.equals("0x0400600000280003.xyt") || name.equals("0x0400600000280002.xyt") || name.equals("0x0400600000280001.xyt") || name.equals("0x0400600000280004.xyt")
                    || name.equals("0x0400600000280007.xyt") || name.equals("0x0400600000280005.xyt")
                    || name.equals("0x0400600000280009.xyt") || name.equals("0x0400600000280006.xyt")) {
                effects[0].isNeedFD = true;
            }
            LogUtils.debug("QVCE   setFBTemplate 。。。。  " + fileMessageBean.getName());
            rt = mCamEngine.setEffect(true, effects);
            LogUtils.debug("QVCE  setFBTemplate i " + rt);
            LogUtils.debug("QVCE  setFBTemplate " + Thread.currentThread().getName());
            return rt;
        }
    }

    /**
     * Needs setFBTemplate to have run earlier for this name, since it reads the array stored then.
     * Re-sending that array with a null source switches the effect off, and dropping the name
     * makes the next update register it again.
     */
    public void clearOldEffect(FileMessageBean fileMessageBean) {
        synchronized (MeiYanHelper.class) {
            if (null == mCamEngine) {
                return;
            }

            QCamEffect[] effects = qCamEffectMap.get(fileMessageBean.getName());
            effects[0].src = null;
            LogUtils.debug("clearFile  setFBTemplate " + fileMessageBean.getName());
            mCamEngine.setEffect(true, effects);
            fileHashMap.remove(fileMessageBean.getName());
        }

    }


    /**
     * 设置摄像头大小
     */
    private QCameraDisplayParam getCDPAccordingToDO(int mPreviewSizeWidth, int mPreviewSizeHeight) {
        // Builds display parameters for a preview of the given size. It returns null when the
        // engine cannot compute the source pick rect or the viewport.
        QSize size = new QSize();
        size.mHeight = mPreviewSizeHeight;
        size.mWidth = mPreviewSizeWidth;
        QCameraDisplayParam cdp = new QCameraDisplayParam();
        cdp.iDeviceVFrameW = mPreviewSizeWidth;
        cdp.iDeviceVFrameH = mPreviewSizeHeight;
        // The pick rect is on the 0–10000 scale. Below, it is converted to pixels: a full 0–10000
        // rect on a 1280x720 preview gives 1280 by 720.
        cdp.rtDspSrcPick = QBaseCamEngine.calculatePickRect(mPreviewSizeWidth, mPreviewSizeHeight, mPreviewSizeWidth,
                mPreviewSizeHeight, 65538,
                mCameraStreamingSetting.getCameraDisplayOrientation(), 1);

        if (null == cdp.rtDspSrcPick) {
            LogUtils.info("null == cdp.srcPickRect");
            return null;
        }

        LogUtils.info("srcPickRect.left=" + cdp.rtDspSrcPick.left + " srcPickRect.top=" + cdp.rtDspSrcPick.top
                + " srcPickRect.right=" + cdp.rtDspSrcPick.right + " srcPickRect.bottom=" + cdp.rtDspSrcPick.bottom);
        // 获取viewPort的rect
        cdp.viewPort = QBaseCamEngine.calculatePickRect(
                (cdp.rtDspSrcPick.right - cdp.rtDspSrcPick.left) * mPreviewSizeWidth / 10000,
                (cdp.rtDspSrcPick.bottom - cdp.rtDspSrcPick.top) * mPreviewSizeHeight / 10000, mPreviewSizeWidth,
                mPreviewSizeHeight, 65537,
                mCameraStreamingSetting.getCameraDisplayOrientation(), 2);

        // 如果依据屏幕设置 ViewPort,需要考量这个转换函数
        cdp.viewPort = transSurfaceRectToOpenGLRect(cdp.viewPort, size, 0, 0);
        if (null == cdp.viewPort) {
            LogUtils.info("null == cdp.viewPort");
            return null;
        }
        LogUtils.info("viewPort.left=" + cdp.viewPort.left + " viewPort.top=" + cdp.viewPort.top + " viewPort.right="
                + cdp.viewPort.right + " viewPort.bottom=" + cdp.viewPort.bottom);

        cdp.iDVFRotationToView = mCameraStreamingSetting.getCameraDisplayOrientation();

        // You can set export frame according video target size
        // If export to screen, pay attention to the aspect same with viewport

        if ((90 == cdp.iDVFRotationToView) || (270 == cdp.iDVFRotationToView)) {
            // Rotations of 90 or 270 swap the export frame to portrait, 540x960; every other
            // rotation exports 960x540.
            cdp.exportFrameW = 540;
            cdp.exportFrameH = 960;
        } else {
            cdp.exportFrameW = 960;
            cdp.exportFrameH = 540;
        }

        return cdp;
    }

    /**
     * 如果依据屏幕设置 ViewPort,需要考量这个转换函数
     */
    public static QRect transSurfaceRectToOpenGLRect(QRect rectSurface, QSize sizeSurface,
                                                     int nLeftSurfaceViewToOpenGL, int nBottomSurfaceViewToOpenGL) {
        // Returns null for a null rect or a zero-area surface. Otherwise it moves the rect's size
        // to the surface's right edge, placed above the given bottom offset. Example: a 400x300
        // rect on a 720x1280 surface with zero offsets gives left 320, top 980, right 720, bottom
        // 1280.
        if (null == rectSurface || 0 == (long) (sizeSurface.mWidth * sizeSurface.mHeight))
            return null;

        QRect rect = new QRect();

        QSize sizeDiff = new QSize();
        sizeDiff.mHeight = rectSurface.bottom - rectSurface.top;
        sizeDiff.mWidth = rectSurface.right - rectSurface.left;

        // The top edge is measured from the surface height down, so that the rect ends at the
        // bottom offset.
        int nTopSurfaceView = sizeSurface.mHeight - nBottomSurfaceViewToOpenGL - sizeDiff.mHeight;

        rect.left = nLeftSurfaceViewToOpenGL + sizeSurface.mWidth - sizeDiff.mWidth;
        rect.right = rect.left + sizeDiff.mWidth;
        rect.top = nTopSurfaceView;
        rect.bottom = rect.top + sizeDiff.mHeight;

        return rect;
    }


    /**
     * 设置引擎的初始数据
     */
    private QCameraConnectParam getCCPAccordingToDO() {
        // Collects engine connection settings, including the template adapter from AppContext and
        // the font finder below.
        QCameraConnectParam qCameraConnectParam = new QCameraConnectParam();
        qCameraConnectParam.mode = 9;
        qCameraConnectParam.templateAdapter = AppContext.getInstance().getTemplateAdapter();
        qCameraConnectParam.fontFindingAdapter = new MyQFontFinder();
        qCameraConnectParam.FDMode = 1;

        /**
         * 设置模型文件
         */
        if (null != context.getApplicationContext().getExternalFilesDir("")) {
            // The face-tracking data file is set only when external storage is available and the
            // file exists; otherwise FDDataFile is left unset.
            String dataFileFolder = FileUtils.getModelPath(context, "models");
            File file = new File(dataFileFolder, "track_data.dat");
            if (file.exists()) {
                LogUtils.warn("downloadFile   " + file.getAbsolutePath());
                qCameraConnectParam.FDDataFile = file.getAbsolutePath();
            }
        }

        qCameraConnectParam.appCtx = context;
        qCameraConnectParam.FDInterval = 1;
        return qCameraConnectParam;
    }


    /**
     * 把预览帧交给美颜引擎处理
     */
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int format, long timestamp) {


        // Frames go to the engine only while beauty is on, an engine exists and the surface is
        // live. Engine exceptions are logged and the frame is dropped.
        if (RuntimeDataManager.getInstance().isBeautyOn()) {
            synchronized (MeiYanHelper.class) {
                if (null != mCamEngine && !RuntimeDataManager.getInstance().isSurfaceDestroyed()) {
                    try {
                        mCamEngine.downloadTexture4DPMode(data, width, height, rotation, format);
                    } catch (Exception e) {
                        LogUtils.debug("QVCE  downloadTexture4DPMode  Exception");
                    }
                }
            }
        }

        // Always returns false, whether or not the frame was handed to the engine.
        return false;
    }

    /**
     * 引擎需要的数据。
     */
    public class MyQFontFinder implements IQFontFinder {

        /**
         * Resolves a font ID to a file in the fonts folder under the root path, trying the .otf
         * name before the .ttf name. Returns null when neither exists.
         */
        @Override
        public String FindFont(int i) {
            LogUtils.debug("FindFont i=" + i);
            String hexStr = convertIntToHexStr(i).append(".ttf").toString();
            String otfStr = convertIntToHexStr(i).append(".otf").toString();
            String otfPath = CommonConfigure.ROOT_PATH + "fonts" + File.separator + otfStr;
            File otfFile = new File(otfPath);
            if (otfFile.exists()) {
                LogUtils.debug("FindFont path =" + otfPath);
                LogUtils.debug("FindFont path exist =" + otfFile.exists());
                return otfPath;
            } else {
                String ttfPath = CommonConfigure.ROOT_PATH + "fonts" + File.separator + hexStr;
                File ttfFile = new File(ttfPath);
                if (ttfFile.exists()) {
                    LogUtils.debug("FindFont path =" + ttfPath);
                    LogUtils.debug("FindFont path exist =" + ttfFile.exists());
                    return ttfPath;
                }
                LogUtils.debug("No FindFont path =" + ttfPath);
                return null;
            }
        }

        /**
         * 转化格式
         */
        public StringBuilder convertIntToHexStr(int i) {
            // Pads the hex form of the ID to eight digits after the prefix. Example: 255 gives
            // "ff" and then "0x000000ff". Integer.toHexString never returns more than eight
            // digits, so the replace range stays valid.
            String alterStr = "0x00000000";
            String str = Integer.toHexString(i);
            StringBuilder newStr = new StringBuilder(alterStr);//用指定的字符填充空位置
            newStr.replace(10 - str.length(), 10, str);
            return newStr;
        }
    }

    /**
     * Bound to the main looper. The delayed setAllFB from onSurfaceChanged runs on the main
     * thread, and onSurfaceDestroyed clears this handler's queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());
}
