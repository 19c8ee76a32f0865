/*
 * Drives a native camera engine, held as the handle mAMDV, through two worker threads. Public
 * calls check and copy their arguments, wrap them in a WorkThreadTaskItem tagged with an
 * OPERATION_TASK_TYPE code, and queue it on the control thread. mControlThreadCB dispatches each
 * item to an on* method, and most of those queue a second item on the camera thread, where
 * mCameraWorkCB makes the camera and native calls, mostly under mEngineSyncObj. InitBasics must
 * succeed first, because it creates the handle that nearly every native call takes. Subclasses
 * supply preview, render-engine activation, frame processing and the DP-mode texture paths, and
 * release or disconnect4DPMode tear everything down.
 */
package com.pririvex.engine;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.List;

import jallarix.engine.audioprovider.AudioSourceObserver;
import jallarix.engine.base.IQFontFinder;
import jallarix.engine.base.IQTemplateAdapter;
import jallarix.engine.base.QTemplateData;
import jallarix.utils.LogUtils;
import jallarix.utils.QCaptureParameters;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.WorkThread;
import jallarix.utils.WorkThreadTaskItem;

/**
 * Subclasses implement the abstract preview, render-engine, data-processing and DP-mode hooks.
 * Those hooks run on whichever thread dispatches their task type, as decided by the two callbacks
 * below.
 */
public abstract class QBaseCamEngine {
	private final static String TAG = "QVCE_JAVA_Base";
	public static final long RECORDER_MODE_ENABLE_AMPLITUDE = 0x01;
	public static final String VIRTUAL_CAPTURE_PREX = "XY_Virtual_Capture://";
	/**
	 * Each mode is a distinct power of two, so modes occupy separate bits and can be combined and
	 * tested bitwise; for example MODE_VD_PREVIEW | MODE_VD_RECORD is 6, and MODE_NONE is the
	 * empty set.
	 */
	public static final int MODE_VD_SECRET = 1<<12;
	public static final int MODE_VD_CAPTURE = 1 << 4;
	public static final int MODE_VD_PROCESS = 1 << 0;
	public static final int MODE_VD_PREVIEW = 1 << 1;
	public static final int MODE_VD_RECORD = 1 << 2;
	public static final int MODE_VD_RETURN = 1 << 3;	
	public static final int MODE_NONE = 0;
	
	public static final int DEVICE_VIDEO_FRAME_PICK_RECT = 1;
	public static final int VIEW_PORT_PICK_RECT = 2;
	
	/**
	 * Codes stored in WorkThreadTaskItem.nTaskType. The same code selects a branch in both the
	 * control and the camera callbacks, so each value must stay unique. After every control task
	 * the code is also posted to mEventHandler as arg1 of message 536870914.
	 */
	public static final class OPERATION_TASK_TYPE{
		public static final int CONNECT = 1;
		public static final int DISCONNECT = 2;
		public static final int STARTPREVIEW = 3;
		public static final int STOPPREVIEW = 4;
		public static final int STARTRECORD = 5;
		public static final int STOPRECORD = 6;
		public static final int PAUSERECORD = 7;
		public static final int RESUMERECORD = 8;
		public static final int ACTIVE_RENDER_ENGINE = 9;
		public static final int DEACTIVE_RENDER_ENGINE = 10;
		public static final int UPDATE_DISPLAY_WITHOUT_SH = 11;
		public static final int RE_ACTIVE_RENDER_ENGINE = 12;
		public static final int PROCESS_DATA = 13;
		public static final int CANCEL_RECORD = 14;
		public static final int SET_EFFECT = 15;
		public static final int UPDATE_EFFECT = 16;
		public static final int INQUIRE_EFFECT = 17;
		public static final int SET_FD_PARAM = 18;
		public static final int SET_FLIP_MODE = 19;
		/**
		 * The switch-camera codes close and reopen only the camera device. The native engine
		 * handle and the camera thread are kept across the switch, unlike the plain DISCONNECT
		 * path.
		 */
		public static final int DISCONNECT_FOR_SWITCH = 20;
		public static final int CONNECT_FOR_SWITCH = 21;
		public static final int STARTPREVIEW_FOR_SWITCH = 22;
		public static final int SET_BACKGROUND_MODE = 23;
		public static final int SET_OT_RECT = 24;
		public static final int UNINIT_OT_HANDLE = 25;
		public static final int SET_CAPTURE_PARAMETERS = 26;
		public static final int SET_3D_TRANSLATE = 27;
		public static final int SET_3D_ROTATE = 28;
		public static final int SET_3D_SCALE = 29;
		public static final int SET_3D_TRANSLATE_CUR = 30;
		public static final int SET_3D_ROTATE_CUR = 31;
		public static final int SET_3D_SCALE_CUR = 32;
		public static final int SET_3D_BOUNDBOX = 33;
		public static final int SET_FLIP_STATE = 34;
		public static final int SET_FD_ENABLE = 35;
		public static final int START_PUBLISH = 36;
		public static final int STOP_PUBLISH = 37;	
		
		/**
		 * The DP-mode codes are queued straight onto the camera thread by processVideo4DPMode and
		 * downloadTexture4DPMode, and never pass through the control thread.
		 */
		public static final int PROCESS_VIDEO_FOR_DPMODE = 38;
		public static final int DOWNLOAD_TX_FOR_DPMODE = 39;
	};
	
	/**
	 * These are camera IDs as handed to Camera.open. setCameraFPS compares mCCP.iCameraID with
	 * FRONT_CAMERA only, so any other ID takes the back-camera branch.
	 */
	protected static final int FRONT_CAMERA = 1;
	protected static final int BACK_CAMERA = 0;
	
	protected static final int CE_TYPE_VGA = 1;
	protected static final int CE_TYPE_HD = 2;
	protected static final int CE_TYPE_HD_EXT = 3;
	protected static final int CE_TYPE_NONE = 0;
	//=====================================================
	//=== PERF_BENCHMARK_TAGS ====
	public final static String BENCHMARK_CAM_DISCONNECT = "CAM_DISCONNECT";
	public final static String BENCHMARK_CAM_CONNECT = "CAM_CONNECT";
	public final static String BENCHMARK_PREVIEW_START = "PREVIEW_START";
	public final static String BENCHMARK_PREVIEW_STOP = "PREVIEW_STOP";
	public final static String BENCHMARK_CAM_PIC_CAPTURE = "CAM_PIC_CAPTURE";
	public final static String BENCHMARK_CAM_REC_START = "CAM_REC_START";
	public final static String BENCHMARK_CAM_REC_STOP = "CAM_REC_STOP";
	public final static String BENCHMARK_CAM_DATA_PROCESS = "CAM_DATA_PROCESS";
	public final static String BENCHMARK_PREVIEW_CB = "PREVIEW_CB";
	
	
	//=====================================================
	protected static final int MIN_FPS_IDX = 0;
	protected static final int MAX_FPS_IDX = 1;
	
	/**
	 * Carries a display update to the camera thread. The fp field, when set, holds a duplicate
	 * that the control thread uninits once the camera thread has returned from using it.
	 */
	class DisplayUpdateItem{
		QCameraDisplayParam cdp = null;
		QPIPFrameParam fp = null;
		boolean protectREOperation = true;
	}
	
	class DivaItem{
		String filter = null;
		String lyrics = null;
	}
	
	class TemplateParam{
		String file = null;
		int confixIdx = 0;
	}
	
	/**
	 * Bundles the copied export parameters and PIP source mode so a STARTRECORD task carries one
	 * object. The sm field stays null when startRecording received none.
	 */
	class RecordStartItem{
		QCameraExportParam cep = null;
		QPIPSourceMode sm = null;
	}
	
	/**
	 * EUC goes unchanged to nativeCEBase_ResumeRecord. A null sm makes onResumeRecording call
	 * native without taking mEngineSyncObj.
	 */
	class RecordResumeItem{
		int EUC = 0;
		QPIPSourceMode sm = null;
	}
	
	class PIPUpdateItem{
		int srcIdx = 0;
		QPIPSource pipSrc = null;
	}
	
	/**
	 * Holds one of config IDs 12289-12291 with its value. This lets setConfig defer the native
	 * SetConfig call to the camera thread through SET_FD_PARAM, which resends the same ID.
	 */
	class FDParamItem{
		int cfgID = 0;
		Object cfgValue = null;
	}
	/**
	 * Argument pack for PROCESS_VIDEO_FOR_DPMODE. The matrix array is kept by reference, not
	 * copied, so the caller must leave it unchanged until processVideo4DPMode returns.
	 */
	class DPProcessItem
	{
		int txID = -1;
		int w=0;
		int h=0;
		float [] transformMat = null;
		public DPProcessItem( int texID ,int w, int h, float [] transformMatrix)
		{
			txID = texID;
			this.w = w;
			this.h = h;
			transformMat = transformMatrix;
		}
	};
	
	/**
	 * Argument pack for DOWNLOAD_TX_FOR_DPMODE. The byte array is stored by reference, so its
	 * contents must stay put while the camera thread runs the download.
	 */
	class DPTxDownloadParam
	{
		DPTxDownloadParam( byte[]bytes, int w, int h, int rotation , int fmt)
		{
			this.bytes = bytes;
			this.w =  w;
			this.h =  h;
			this.rotation = rotation ;
			this.fmt =fmt;
		}
		byte[]bytes;
		int w;
		int h;
		int rotation ;
		int fmt;
	};
	
	/**
	 * Passed to CE3DHitTest as outRes. QCam3DTransformData and QCam3DBoundBoxData each embed one
	 * as mTestRes, which ties a 3D change to a particular hit result.
	 */
	public static class QCam3DHitTestRes
	{
		public long mAtom3D = 0;
		public long m3DObj = 0;
	};
	
	/**
	 * This is the value object for config IDs 12305-12310. setConfig hands it on unchanged, and
	 * the camera thread passes it to nativeCEBase_SetConfig under the matching ID. The length of
	 * mfValue is not checked in Java.
	 */
	public static class QCam3DTransformData 
	{
		public QCam3DHitTestRes mTestRes = null;
		public float []mfValue = null;
	};
	
	/**
	 * This is the value object for config ID 12311, routed the same way as the transform data.
	 */
	public static class QCam3DBoundBoxData 
	{
		public QCam3DHitTestRes mTestRes = null;
		public boolean mbDisplay = false;
	};
	

	
	protected final String CONTROL_T_NAME = "ControlThread";
	protected final String CAMERA_T_NAME = "CameraThread";

	/**
	 * Runs mCameraWorkCB. It is created by autoStartWorkThread from onConnect or connect4DPMode,
	 * and set to null by onDisconnect, stopCameraThread, release and disconnect4DPMode. Many
	 * forwarders dereference it directly, so they need a prior connect.
	 */
	protected WorkThread mCameraWorkThread = null;
	/**
	 * Runs mControlThreadCB. Public entry points recreate it through autoStartControlThread
	 * whenever it is null or interrupted.
	 */
	protected WorkThread mControlThread = null;
	
	/**
	 * Receives message 536870914 after every control task, with arg1 the task type, arg2 the
	 * result code and obj the task. It also receives messages from postEventFromNative. While it
	 * is null, all of these are dropped.
	 */
	protected Handler mEventHandler = null;
	/**
	 * These are cached copies of the last parameters. mCCP is filled on connect and mCEP on record
	 * start. mCDP is only read and updated here, so updateDisplayParam returns -1 until something
	 * has set it.
	 */
	protected QCameraConnectParam mCCP = null;
	protected QCameraDisplayParam mCDP = null;
	protected QCameraExportParam mCEP = null;
	
	/**
	 * stopPreview clears this on the caller's thread before queuing. onDisconnect and release call
	 * onStopPreview only while it is true.
	 */
	protected boolean mIsPreviewOn = false;
	/**
	 * Opened only on the camera thread by the internal connect methods. It is released and set to
	 * null while holding mEngineSyncObj.
	 */
	protected android.hardware.Camera mCameraDevice = null;

	/**
	 * Lock held around native engine calls and around camera open and release, so the two threads
	 * do not enter them at once. release and disconnect4DPMode set it to null, and any later
	 * synchronized block on it throws NullPointerException.
	 */
	protected Object mEngineSyncObj = new Object();
	protected int mNativeType = 0;
	protected boolean mUsingSWEnc = false;
	/**
	 * This is the native engine handle from nativeCEBase_Create, where 0 means none. getConfig,
	 * setConfig and getRecordDuration check for 0 before calling native.
	 */
	protected long mAMDV = 0;
	protected Object mSurfaceTexture = null;
	
	protected AudioSourceObserver mAudioSourceObserver = null;
 
	/**
	 * Written only on the camera thread by SET_BACKGROUND_MODE. A value of 1 makes
	 * DISCONNECT_FOR_SWITCH suspend native rendering before the camera is released.
	 */
	protected int mBackGroundStatus = 0;
	
	/**
	 * The constructor does no setup, so InitBasics must be called before any other method.
	 */
	QBaseCamEngine()
	{
	}
	
	/**
	 * Creates the native engine of the given type and then starts the control thread. If native
	 * creation returns 0, it logs, returns false and starts no thread.
	 */
	boolean InitBasics(int type, boolean bUseSWEnc)
	{
		mAMDV = nativeCEBase_Create( type, bUseSWEnc );
		if( 0 == mAMDV )
		{
			LogUtils.e(TAG, "QCamEngine() nativeCE Create failes");
			return false;
		}
		
		autoStartControlThread();
		return true;
	}
	
	public Object getCamera(){
		return mCameraDevice;
	}
	
	public void setEventHandler( Handler h )
	{
		mEventHandler = h;
	}
	
	/**
	 * Reads a native config value on the caller's thread, outside both task queues. It returns -1
	 * when no engine handle exists.
	 */
	public int getConfig( int cfgID )
	{
		if( mAMDV == 0 )
			return -1;
		return nativeCEBase_GetConfig( mAMDV, cfgID );
	}
	
	/**
	 * Runs on the caller's thread, outside the task queues, and hands screenPos and outRes
	 * straight to native.
	 */
	public int CE3DHitTest( QPoint screenPos , QCam3DHitTestRes outRes)
	{
		return nativeCEBase_3DHitTest( mAMDV, screenPos, outRes );
	}
	
	/**
	 * Routes the config IDs listed below through the control thread as async tasks and returns 0
	 * at once, before native has applied them. Any other ID is set natively on the caller's
	 * thread, and that call's code is returned. Example: setConfig(12292, v) queues SET_FLIP_MODE
	 * and returns 0, while setConfig(16386, v) returns native's code directly.
	 */
	public int setConfig( int cfgID, Object cfgValue )
	{
		if( mAMDV == 0 )
			return -1;
		
		int ret = 0;
		switch( cfgID )
		{
		
		
		// These three IDs share one path. The ID travels in an FDParamItem, so the camera thread
		// can call native with it unchanged.
		case 12289:
		case 12290:
		case 12291:
		{
			FDParamItem item = new FDParamItem();
			item.cfgID = cfgID;
			item.cfgValue = cfgValue;
			autoStartControlThread();
			WorkThreadTaskItem tt = new WorkThreadTaskItem(false);
			tt.nTaskType = OPERATION_TASK_TYPE.SET_FD_PARAM;
			tt.taskParamObj = item;
			mControlThread.addTask("setFDParam", tt);
		}
			break;
		// The control thread passes the value to onSetFlipFlag, which returns -1 for null.
		// Otherwise the camera thread applies it natively under the same ID, 12292.
		case 12292:
		{
			autoStartControlThread();
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.SET_FLIP_MODE;
			t.taskParamObj = cfgValue;
			mControlThread.addTask("setFlipFlag", t );
		}
			break;
		// This value never reaches native. The camera thread stores Integer.parseInt of its string
		// form in mBackGroundStatus.
		case 12296:
		{
			autoStartControlThread();
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.SET_BACKGROUND_MODE;
			t.taskParamObj = cfgValue;
			mControlThread.addTask("setBackGroundStatus", t );
		}
			break;
		// The control thread reports 2 for a value that is not a QRect. Otherwise the camera
		// thread resends the value to native under 12297.
		case 12297:
		{
			autoStartControlThread();
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.SET_OT_RECT;
			t.taskParamObj = cfgValue;
			mControlThread.addTask("setOTRect", t );
		}
			break;
		// No value is carried. The camera thread calls native with the task item itself as the
		// config object.
		case 12298:
		{
			autoStartControlThread();
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.UNINIT_OT_HANDLE;
			mControlThread.addTask("uninitOTHandle", t );
		}
			break;
		// A value that is not a QCaptureParameters is never forwarded, and its task is reported
		// with result code 2.
		case 12302:
		{
			autoStartControlThread();
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.SET_CAPTURE_PARAMETERS;
			t.taskParamObj = cfgValue;
			mControlThread.addTask("setCaptureParameters", t );
		}
			break;
		// The six transform IDs map one-to-one onto the SET_3D_* task codes, and the camera thread
		// maps each back. Example: 12306 becomes SET_3D_ROTATE (28), which ends in
		// nativeCEBase_SetConfig(mAMDV, 12306, data).
		case 12305://paramObj is QCam3DTransformData
		{
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.SET_3D_TRANSLATE;
			t.taskParamObj = cfgValue;
			mControlThread.addTask("set3DTranslate", t );
		}
			break;
		case 12306://paramObj is QCam3DTransformData
		{
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.SET_3D_ROTATE;
			t.taskParamObj = cfgValue;
			mControlThread.addTask("set3DRotate", t );
		}
			break;
		case 12307://paramObj is QCam3DTransformData
		{
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.SET_3D_SCALE;
			t.taskParamObj = cfgValue;
			mControlThread.addTask("set3DScale", t );
		}
			break;
		case 12308://paramObj is QCam3DTransformData
		{
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.SET_3D_TRANSLATE_CUR;
			t.taskParamObj = cfgValue;
			mControlThread.addTask("set3DTranslateCur", t );
		}
			break;
		case 12309://paramObj is QCam3DTransformData
		{
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.SET_3D_ROTATE_CUR;
			t.taskParamObj = cfgValue;
			mControlThread.addTask("set3DRotateCur", t );
		}
			break;
		case 12310://paramObj is QCam3DTransformData
		{
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.SET_3D_SCALE_CUR;
			t.taskParamObj = cfgValue;
			mControlThread.addTask("set3DScaleCur", t );
		}
			break;
		case 12311://paramObj is QCam3DBoundBoxData
		{
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.SET_3D_BOUNDBOX;
			t.taskParamObj = cfgValue;
			mControlThread.addTask("set3DBoundBox", t );
		}
			break;
		case 12312:
		{
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.SET_FLIP_STATE;
			t.taskParamObj = cfgValue;
			mControlThread.addTask("setFlipState", t );
		}
			break;
		case 12314:
		{
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.SET_FD_ENABLE;
			t.taskParamObj = cfgValue;
			mControlThread.addTask("setFDEnable", t );
		}
			break;
		// Any unlisted ID runs synchronously here, bypassing both threads and without taking
		// mEngineSyncObj.
		default:
			{
				ret = nativeCEBase_SetConfig( mAMDV, cfgID, cfgValue );
			}
			break;
		}
		
		return ret;
	}
	
	/**
	 * Returns 16385 when ccp or its connect surface holder is null, or the copy's error code if
	 * copying fails. Otherwise it queues CONNECT asynchronously and returns 0. The real connect
	 * result reaches the caller only as arg2 of message 536870914. The task holds a fresh
	 * QCameraConnectParam filled by CopyCameraConnectParam, not the caller's object.
	 */
	public int connect(QCameraConnectParam ccp)
	{
		if(ccp==null||ccp.sh_only_for_connect==null){
			LogUtils.e(TAG, "connect error: invalid param!");
			return 16385;
		}
		QCameraConnectParam tmpccp = new QCameraConnectParam();
		int ret = QCameraUtils.CopyCameraConnectParam(tmpccp, ccp);
		if(ret!=0) return ret;
		
		LogUtils.d(TAG, "before call connect()");
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( false );
		t.nTaskType = OPERATION_TASK_TYPE.CONNECT;
		t.taskParamObj = tmpccp;
		mControlThread.addTask("connect", t );
		LogUtils.d(TAG, "end call connect()");
		return 0;
	}
	
	/**
	 * Also rejects iCameraID -1. This path does not start the camera thread: onConnectForSwitchCam
	 * reuses the thread left running by disconnectForSwitchCam.
	 */
	public int connectForSwitchCam(QCameraConnectParam ccp)
	{
		if(ccp==null||ccp.sh_only_for_connect==null || -1 == ccp.iCameraID ){
			LogUtils.e(TAG, "connect error: invalid param!");
			return 16385;
		}
		QCameraConnectParam tmpccp = new QCameraConnectParam();
		int ret = QCameraUtils.CopyCameraConnectParam(tmpccp, ccp);
		if(ret!=0) return ret;
		
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( false );
		t.nTaskType = OPERATION_TASK_TYPE.CONNECT_FOR_SWITCH;
		t.taskParamObj = tmpccp;
		mControlThread.addTask("connect", t );
		return 0;
	}
	
	/**
	 * This is the control-thread side of STARTPREVIEW_FOR_SWITCH. It hands cdp to the camera
	 * thread and returns the code the subclass's internal_onStartPreviewForSwitchCam stored.
	 */
	protected int onStartPreviewForSwitchCam(QCameraDisplayParam cdp)
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.STARTPREVIEW_FOR_SWITCH;
		t.taskParamObj = cdp;
		mCameraWorkThread.addTask("InternalConnect", t );
		t.waitDone();
		return t.nTaskResultCode;
	}
	
	/**
	 * This forwarder and the ones after it run on the control thread. Each queues a synchronous
	 * item of the same task type on the camera thread, waits for it, and returns the code that
	 * mCameraWorkCB stored.
	 */
	protected int onSetOTRect(QRect rc)
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.SET_OT_RECT;
		t.taskParamObj = rc;
		mCameraWorkThread.addTask("SetOTRect", t );
		t.waitDone();
		return t.nTaskResultCode;
	}
	
	protected int onSetCaptureParameters(QCaptureParameters it)
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.SET_CAPTURE_PARAMETERS;
		t.taskParamObj = it;
		mCameraWorkThread.addTask("SetCaptureParameters", t );
		t.waitDone();
		return t.nTaskResultCode;
	}
	
	protected int onUnInitOTHandle()
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.UNINIT_OT_HANDLE;
		mCameraWorkThread.addTask("UnInitOTHandle", t );
		t.waitDone();
		return t.nTaskResultCode;
	}
	
	/**
	 * type is the SET_3D_* task code, reused as the camera-thread task type, so one method serves
	 * all six transforms.
	 */
	protected int onSet3DTransform(int type, QCam3DTransformData tData)
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = type;
		t.taskParamObj = tData;
		mCameraWorkThread.addTask("Set3DTransform", t );
		t.waitDone();
		return t.nTaskResultCode;
	}
	
	protected int onSet3DBoundBox(QCam3DBoundBoxData tData)
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.SET_3D_BOUNDBOX;
		t.taskParamObj = tData;
		mCameraWorkThread.addTask("Set3DBoundBox", t );
		t.waitDone();
		return t.nTaskResultCode;
	}
	
	protected int onSetFlipState(Object state)
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.SET_FLIP_STATE;
		t.taskParamObj = state;
		mCameraWorkThread.addTask("SetFlipState", t );
		t.waitDone();
		return t.nTaskResultCode;
	}
	
	protected int onSetFDEnable(Object enable)
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.SET_FD_ENABLE;
		t.taskParamObj = enable;
		mCameraWorkThread.addTask("SetFDEnable", t );
		t.waitDone();
		return t.nTaskResultCode;
	}
	
	/**
	 * Queues DISCONNECT with a synchronous item and waits for it. It returns 0 whatever
	 * onDisconnect returned. The native engine survives, but the camera device and camera thread
	 * are dropped.
	 */
	public int disconnect()
	{
		LogUtils.d(TAG, "before call disconnect()");
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.DISCONNECT;
		mControlThread.addTask("disconnect",  t);
		t.waitDone();
		LogUtils.d(TAG, "after call disconnect()");
		return 0;
	}
	
	/**
	 * Asynchronous: it returns 0 before the camera is released, and the camera thread is kept
	 * alive for connectForSwitchCam.
	 */
	public int disconnectForSwitchCam( )
	{
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( false );
		t.nTaskType = OPERATION_TASK_TYPE.DISCONNECT_FOR_SWITCH;
		mControlThread.addTask("switch_cam_disconnect",  t);
		return 0;
	}
	
	/**
	 * Tears down on the caller's thread instead of through the queue. It stops recording, stops
	 * preview if on, disconnects, interrupts both threads and destroys the handle. Last it clears
	 * the cached references, including mEngineSyncObj and mControlThreadCB, so the instance must
	 * not be used again.
	 */
	public void release()
	{
		onStopRecording();
		if( mIsPreviewOn )
			onStopPreview();
		onDisconnect( );
		

		
		stopCameraThread();
		stopControlThread();
		
		if( mAMDV != 0 )
		{
			LogUtils.d(TAG, "before call nativeCE_UnInit()");
			nativeCEBase_Destroy( mAMDV );
			LogUtils.d(TAG, "after call nativeCE_UnInit()");
			// With mAMDV at 0, getConfig, setConfig and getRecordDuration afterwards return their
			// no-engine values.
			mAMDV = 0;
		}
		
		mCCP = null;			
		mCDP = null;			
		mCEP = null;			
		mIsPreviewOn = false;
		
		mEngineSyncObj = null;
		mCameraWorkThread = null;
		mControlThread = null;
		mControlThreadCB = null;
		mEventHandler = null;
	}
	/**
	 * Returns -1 when cdp is null or nothing is cached in mCDP yet. If the preview surface holder
	 * differs from the cached one by equals, the render engine is rebuilt through
	 * RE_ACTIVE_RENDER_ENGINE; otherwise only UPDATE_DISPLAY_WITHOUT_SH is queued. Both items are
	 * async, so the method returns the copy result, 0 on success, and the render result arrives
	 * only through mEventHandler.
	 */
	public int updateDisplayParam(QCameraDisplayParam cdp, QPIPFrameParam fp )
	{
		
		if( null == cdp || null == mCDP )
			return -1;
		
		DisplayUpdateItem item = new DisplayUpdateItem();
		item.protectREOperation = true;
		item.cdp = new QCameraDisplayParam();
		int ret = QCameraUtils.CopyCameraDisplayParam( item.cdp, cdp );
		if( ret != 0 )
			return ret;
		
		// The control thread uninits item.fp after the camera thread finishes, so it works on this
		// duplicate rather than the caller's fp.
		if( fp != null ){
			item.fp = fp.duplicate();
		}
		
		if( !cdp.sh_only_for_preview.equals(mCDP.sh_only_for_preview) )
		{
			//reactive 
			autoStartControlThread();
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.RE_ACTIVE_RENDER_ENGINE;
			t.taskParamObj = item;
			mControlThread.addTask("ReActive Render Engine", t );
			t.waitDone();
		}else{
			//just call re's update in native side
			autoStartControlThread();
			WorkThreadTaskItem t = new WorkThreadTaskItem( false );
			t.nTaskType = OPERATION_TASK_TYPE.UPDATE_DISPLAY_WITHOUT_SH;
			t.taskParamObj = item;
			mControlThread.addTask("Update Display without SH", t );
		}
		
		return ret;
	}
	
	/**
	 * Returns 2 when cdp, its viewport or its preview surface holder is null, else the copy error
	 * if copying fails. bSynchronize becomes the item's sync flag. The onStartPreview result is
	 * not returned but is posted to mEventHandler; the method returns 0.
	 */
	public int startPreview( boolean bSynchronize, QCameraDisplayParam cdp)
	{
		if(cdp==null||cdp.viewPort==null||cdp.sh_only_for_preview==null){
			LogUtils.e(TAG, "startPreivew error: invalid param");
			return 2;
		}
		
		QCameraDisplayParam tmpcdp = new QCameraDisplayParam();
		int ret = QCameraUtils.CopyCameraDisplayParam(tmpcdp, cdp);
		if(ret!=0) return ret;
		
		LogUtils.d(TAG, "before call startPreview()");
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( bSynchronize );
		t.nTaskType = OPERATION_TASK_TYPE.STARTPREVIEW;
		t.taskParamObj = tmpcdp;
		mControlThread.addTask("startPreview", t );
		t.waitDone();
		LogUtils.d(TAG, "after call startPreview()");
		
		return 0;
	}
	
	public int startPreviewForSwitchCam( boolean bSynchronize, QCameraDisplayParam cdp)
	{
		if(cdp==null||cdp.viewPort==null||cdp.sh_only_for_preview==null){
			LogUtils.e(TAG, "startPreviewForSwitchCam error: invalid param");
			return 2;
		}
		
		QCameraDisplayParam tmpcdp = new QCameraDisplayParam();
		int ret = QCameraUtils.CopyCameraDisplayParam(tmpcdp, cdp);
		if(ret!=0) return ret;
		
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( bSynchronize );
		t.nTaskType = OPERATION_TASK_TYPE.STARTPREVIEW_FOR_SWITCH;
		t.taskParamObj = tmpcdp;
		mControlThread.addTask("startPreviewForSwitch", t );
		t.waitDone();
		
		return 0;
	}
	
	/**
	 * Because the flag is cleared before queuing, a repeated call returns 0 at once even if the
	 * first stop is still queued.
	 */
	public int stopPreview( boolean bSynchronize)
	{
		LogUtils.d(TAG, "before call stopPreview()");
		if(!mIsPreviewOn){
			return 0;
		}
		mIsPreviewOn = false;
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( bSynchronize );
		t.nTaskType = OPERATION_TASK_TYPE.STOPPREVIEW;
		mControlThread.addTask("stopPreview", t );
		t.waitDone();
		LogUtils.d(TAG, "after call stopPreview()");
		
		return 0;
	}
	
	/**
	 * The control thread forwards to onStartPublish. That returns -1 when there is no camera
	 * thread, and otherwise 0 whatever native returned.
	 */
	public int startPublish( boolean bSynchronize)
	{
		LogUtils.d(TAG, "before call stopPreview()");
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( bSynchronize );
		t.nTaskType = OPERATION_TASK_TYPE.START_PUBLISH;
		mControlThread.addTask("startPublish", t );
		t.waitDone();
		LogUtils.d(TAG, "after call stopPreview()");
		
		return 0;
	}
	
	/**
	 * Returns 2 for a null cep, or the copy error if copying fails. sm is copied so the queued
	 * task owns its own instance. onStartRecording later chooses the recording path by
	 * cep.videoCodecType.
	 */
	public int startRecording( boolean bSynchronize, QCameraExportParam cep, QPIPSourceMode sm )
	{
		
		if( null == cep )
			return 2;
		
		QCameraExportParam tmpcep = new QCameraExportParam();
		int ret = QCameraUtils.CopyCameraExportParam(tmpcep, cep);
		if(ret!=0) { 
			LogUtils.e(TAG, "startRecoring err: copy cep fails");
			return ret;
		}
		
		QPIPSourceMode tmpsm = null;
		if( null != sm )
		{
			tmpsm = new QPIPSourceMode(sm);
		}
		
		RecordStartItem tcsi = new RecordStartItem();
		tcsi.cep = tmpcep;
		tcsi.sm = tmpsm;
		
		LogUtils.d(TAG, "before call startRecording()");
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( bSynchronize );
		t.nTaskType = OPERATION_TASK_TYPE.STARTRECORD;
		t.taskParamObj = tcsi;
		mControlThread.addTask("startRecord", t );
		t.waitDone();
		LogUtils.d(TAG, "after call startRecording()");
		
		return 0;
	}
	
	/**
	 * A null sm stays null, which makes onPauseRecording call native without taking
	 * mEngineSyncObj.
	 */
	public int pauseRecording( boolean bSynchronize, QPIPSourceMode sm )
	{
		QPIPSourceMode tmpsm = null;
		if( null != sm )
		{
			tmpsm = new QPIPSourceMode(sm);
		}
		LogUtils.d(TAG, "before call pauseRecording()");
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( bSynchronize );
		t.nTaskType = OPERATION_TASK_TYPE.PAUSERECORD;
		t.taskParamObj = tmpsm;
		mControlThread.addTask("pauseRecord", t );
		t.waitDone();
		LogUtils.d(TAG, "after call pauseRecording()");
		
		return 0;
	}
	
	/**
	 * The resume item always carries euc, while sm is copied only when given. The control thread
	 * reports 2 if the item somehow has another type.
	 */
	public int resumeRecording( boolean bSynchronize, int euc, QPIPSourceMode sm )
	{
		LogUtils.d(TAG, "before call resumeRecording()");
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( bSynchronize );
		t.nTaskType = OPERATION_TASK_TYPE.RESUMERECORD;
		RecordResumeItem rri = new RecordResumeItem();
		rri.EUC = euc;
		if( sm != null )
			rri.sm = new QPIPSourceMode( sm );
		t.taskParamObj =  rri;
		mControlThread.addTask("resumeRecord", t );
		t.waitDone();
		LogUtils.d(TAG, "after call resumeRecording()");
		
		return 0;
	}
	
	/**
	 * When bSynchronize is false, the control thread runs the stop at lowered priority; the result
	 * still reaches mEventHandler.
	 */
	public int stopRecording( boolean bSynchronize ){
		LogUtils.d(TAG, "before call stopRecording()");
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( bSynchronize );
		t.nTaskType = OPERATION_TASK_TYPE.STOPRECORD;
		mControlThread.addTask("stopRecord", t );
		t.waitDone();
		LogUtils.d(TAG, "after call stopRecording()");
		
		return 0;
	}
	
	public int cancelRecording( boolean bSynchronize )
	{
		LogUtils.d(TAG, "before call cancelRecording()");
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( bSynchronize );
		t.nTaskType = OPERATION_TASK_TYPE.CANCEL_RECORD;
		mControlThread.addTask("cancelRecord", t );
		t.waitDone();
		LogUtils.d(TAG, "after call cancelRecording()");
		
		return 0;
	}
	
	/**
	 * Returns 0 when no engine exists, and otherwise reads the duration straight from native on
	 * the caller's thread.
	 */
	public int getRecordDuration( )
	{
		return  (mAMDV == 0) ? 0 : nativeCEBase_GetRecordDuration( mAMDV );
	}
	
	public int getRecordStatus( QRecorderStatus status )
	{
		return nativeCEBase_GetRecordStatus( mAMDV, status );
	}
	
	public int capturePicture( String strFilePath, int imgFormat )
	{
		return -1;
	}
	
	/**
	 * Returns -1 for a null or empty list. The duplicated list goes to the camera thread, which
	 * frees it with ReleaseEffectList after the native call, so the caller's array is not freed.
	 * After SET_EFFECT the control thread also posts template data as message 536870915.
	 */
	public int setEffect( boolean bSynchronize, QCamEffect[] entities )
	{
		
		if( null == entities || 0 == entities.length )
			return -1;
		QCamEffect[] newEntitys = QCameraUtils.DuplicateEffectList(entities);
		
		LogUtils.d(TAG, "before call setEffect()");
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( bSynchronize );
		t.nTaskType = OPERATION_TASK_TYPE.SET_EFFECT;
		t.taskParamObj = newEntitys;
		mControlThread.addTask("setEffect", t );
		t.waitDone( );
		LogUtils.d(TAG, "after call setEffect()");
		return 0;		
	}
	
	/**
	 * Returns -1 for a null or empty list. onUpdateEffect returns 0 whatever native did, so the
	 * posted result for UPDATE_EFFECT is 0 unless the parameter type was wrong.
	 */
	public int updateEffect( boolean bSynchronize, QCamEffectUpdateItem[] effectUpdateItems )
	{
		
		if( null == effectUpdateItems || 0 == effectUpdateItems.length )
			return -1;
		
		QCamEffectUpdateItem[] newList = QCameraUtils.DuplicateEffectUpdateList(effectUpdateItems);
		
		LogUtils.d(TAG, "before call updateEffect()");
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( bSynchronize );
		t.nTaskType = OPERATION_TASK_TYPE.UPDATE_EFFECT;
		t.taskParamObj = newList;
		mControlThread.addTask("updateEffect", t );
		t.waitDone( );
		LogUtils.d(TAG, "after call updateEffect()");
		return 0;
	}
	
	/**
	 * Results are returned only for synchronous calls. With bSynchronize false this method returns
	 * null, and the result array stays on the task, which is posted as obj of message 536870914.
	 */
	public QCamEffectInquiryResult[] inquireEffect( boolean bSynchronize, QCamEffectInquiryItem[] effectInquiryItems ) 
	{
		
		if( null == effectInquiryItems || 0 == effectInquiryItems.length )
			return null;
		QCamEffectInquiryItem[] newList = QCameraUtils.DuplicateEffectInquiryList(effectInquiryItems);
		
		autoStartControlThread();
		WorkThreadTaskItem t = new WorkThreadTaskItem( bSynchronize );
		t.nTaskType = OPERATION_TASK_TYPE.INQUIRE_EFFECT;
		t.taskParamObj = newList;
		mControlThread.addTask("inquireEffect", t );
		t.waitDone( );
		
		return bSynchronize?(QCamEffectInquiryResult[])t.taskResultObj:null;
	}
	
	/**
	 * Sets up DP mode on the caller's thread. Its first native call runs before mCCP is touched,
	 * and any nonzero code from it is returned at once. It then caches the connect params, applies
	 * basic config and starts both threads, the camera thread with no looper. No camera device is
	 * opened, and the setBasicConfigOnConnect code is not returned.
	 */
	public int connect4DPMode( QCameraConnectParam ccp )
	{
		int r = nativeCEBase_CatchEGLShareCtxOfCurrentThread( mAMDV );
		if( 0 != r )
			return r;
		
		mCCP = new QCameraConnectParam();
		r = QCameraUtils.CopyCameraConnectParam(mCCP, ccp);
		if( 0 !=  r )
			return r;
		
		setBasicConfigOnConnect( mCCP );
		
		autoStartControlThread();
		autoStartWorkThread(null);
		
		return r;
	}
	
	/**
	 * Unlike release, it stops no recording or preview and releases no camera device. It
	 * interrupts both threads, destroys the handle and clears the cached state, which leaves the
	 * instance unusable in the same way.
	 */
	public int disconnect4DPMode( )
	{
		stopCameraThread( );
		stopControlThread( );
		
		if( mAMDV != 0 )
		{
			nativeCEBase_Destroy( mAMDV );
			mAMDV = 0;
		}
		
		mCCP = null;			
		mCDP = null;			
		mCEP = null;			
		
		mEngineSyncObj = null;
		mCameraWorkThread = null;
		mControlThread = null;
		mControlThreadCB = null;
		mEventHandler = null;

		return 0;
	}
	
	/**
	 * Goes straight to the camera thread, skipping the control thread, and waits for it. The
	 * camera thread boxes its result into taskResultObj as an Integer. Anything else found there
	 * makes this method return -1.
	 */
	public int processVideo4DPMode( int texID ,int w, int h, float [] transformMatrix )
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.PROCESS_VIDEO_FOR_DPMODE;
		t.taskParamObj =new DPProcessItem(texID, w, h, transformMatrix);
		mCameraWorkThread.addTask("Process Video for DPMode ", t );
		t.waitDone( );
		
		return (t.taskResultObj instanceof Integer )?(int)t.taskResultObj:-1;
	}
	
	/**
	 * The camera thread writes the same code into both taskResultObj and nTaskResultCode, and -1
	 * means the parameter type was wrong.
	 */
	public int downloadTexture4DPMode( byte[] bytes, int w , int h , int rotation , int fmt)
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.DOWNLOAD_TX_FOR_DPMODE;
		t.taskParamObj = new DPTxDownloadParam(bytes, w , h, rotation , fmt);
		mCameraWorkThread.addTask("Download Tx for DP Mode ", t );
		t.waitDone( );
		
		return t.nTaskResultCode;
	}
	
	/**
	 * First sets the device frame size natively and returns that error without queuing anything.
	 * Then it runs ACTIVE_RENDER_ENGINE on the camera thread with cdp itself, not a copy. It
	 * returns whatever code the subclass's internal_onActiveRE left on the task.
	 */
	public int activeRenderer4DPMode( QCameraDisplayParam cdp)
	{
		
		int r = nativeCEBase_SetDeviceVideoFrameSize( mAMDV , cdp.iDeviceVFrameW, cdp.iDeviceVFrameH );
		if( 0 != r )
		{
			Log.e(TAG, "activeRenderer4DPMode nativeCE_SetDeviceVideoFrameSize err!");
			return r;
		}
		
		DisplayUpdateItem item = new DisplayUpdateItem();
		
		item.cdp = cdp;
		
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.ACTIVE_RENDER_ENGINE;
		t.taskParamObj = item;
		mCameraWorkThread.addTask("Active Render Engine for DP Mode", t );
		t.waitDone( );
		
		return t.nTaskResultCode;
	}
	
	/**
	 * Returns 0 even when the camera thread reports a deactivation failure, which is only logged
	 * there.
	 */
	public int deactiveRenderer4DPMode( )
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.DEACTIVE_RENDER_ENGINE;
		mCameraWorkThread.addTask("Deactive Render Engine", t );
		t.waitDone( );
		
		return 0;
	}
	
	
	/**
	 * Packets that arrive while no observer is set are dropped.
	 */
	protected void onAudioSourcePacket(byte[] packData)
	{
		if(null!=mAudioSourceObserver){
			mAudioSourceObserver.onSourcePacket(packData);
		}
	}
	
	/**
	 * internal_onProcessData and internal_onActiveRE receive the whole task and set any result on
	 * it themselves. The two DP-mode hooks instead return a code, which the camera thread stores.
	 */
	protected abstract void internal_onProcessData(WorkThreadTaskItem t);
	protected abstract void internal_onActiveRE(WorkThreadTaskItem t);
	protected abstract int internal_onProcessVideo4DPMode( int texID ,int w, int h, float [] transformMatrix );
	protected abstract int internal_onDownloadTx4DPMode( byte[] bytes, int w , int h , int rotation , int fmt);
	
	public int setAudioSourceObserver(AudioSourceObserver observer)
	{
		mAudioSourceObserver = observer;
		return 0;
	}
	
	/**
	 * Static, so it needs no engine instance or handle; all of the computation happens in native
	 * code.
	 */
	public static QRect calculatePickRect( int videoW, int videoH, int scaleW, int scaleH,
			int angle, int viewW, int viewH){
		return nativeCEBase_CalculatePickRect( videoW, videoH, scaleW,  scaleH,
			 angle,  viewW,  viewH);
	}
	
	/**
	 * Picks a preview FPS range from the camera's supported list and writes it into camParam,
	 * which the caller still has to apply to the camera. Any exception, such as a null mCCP, is
	 * logged, and camParam keeps whatever had been set before it.
	 */
	protected void setCameraFPS(Camera.Parameters camParam){
		if( null == camParam )
			return;
		try{
			List<int[]> rang = camParam.getSupportedPreviewFpsRange();
			// Front camera: a range counts as valid when both ends are non-negative. Example:
			// [[15000,15000],[7500,30000],[30000,30000]] gives rangIdx 1 and lastValidIdx 2, so
			// 7500-30000 is set. With only fixed ranges, the last valid one would be used.
			if( FRONT_CAMERA == mCCP.iCameraID ){  //front camera
				if( rang != null )
				{
					// prefer the last variable range, else the last valid range
					int rangIdx = -1;
					int lastValidIdx = -1;
					for(int i = 0 ; i< rang.size() ; i++ )
					{
						int[] r = rang.get(i);
						if( r[MAX_FPS_IDX] >= 0 && r[MIN_FPS_IDX] >= 0 )
						{
							if( r[MAX_FPS_IDX] != r[MIN_FPS_IDX] )
							{
								rangIdx = i;
							}
							lastValidIdx = i;
						}
					}
					
					if( -1 != rangIdx )
					{
						int[] r = rang.get(rangIdx);
						camParam.setPreviewFpsRange(r[MIN_FPS_IDX], r[MAX_FPS_IDX]);
					}else if( -1 != lastValidIdx ){
						int[] r = rang.get(lastValidIdx);
						camParam.setPreviewFpsRange(r[MIN_FPS_IDX], r[MAX_FPS_IDX]);
					}
				}
			}else{//back camera
				if( rang != null )
				{
					int iCurMinFps = 0;
					int iCurMaxFps = 0;
					// Back camera: among ranges whose minimum is at least 30000, keep the first
					// minimum seen and the smallest maximum sharing it. Example:
					// [[30000,60000],[30000,30000]] ends at 30000-30000.
					int iMaxFps = 30000;
					long iMaxSize = 0;
					int worstFluencyIdx = -1;
					for( int[] r : rang )
					{
						if( r[MIN_FPS_IDX] >= iMaxFps )
						{
							if( iCurMaxFps == 0 )
							{
								iCurMinFps = r[MIN_FPS_IDX];
								iCurMaxFps = r[MAX_FPS_IDX];
							}else{
								if( iCurMinFps == r[MIN_FPS_IDX] && iCurMaxFps > r[MAX_FPS_IDX])
								{
									iCurMaxFps = r[MAX_FPS_IDX];
								}
							}
						}
						// The long cast keeps the product from overflowing: 60000*60000 is
						// 3,600,000,000, which exceeds int. The strict < keeps the earlier range
						// on ties. Example: [[15000,20000],[7500,30000]] gives products 300M and
						// 225M, so index 0 wins.
						if( iMaxSize < ((long)r[MIN_FPS_IDX]*r[MAX_FPS_IDX]) ){
							// int[] compares by identity, so indexOf returns this very element's
							// position.
							worstFluencyIdx = rang.indexOf(r);
							iMaxSize = ((long)r[MIN_FPS_IDX]*r[MAX_FPS_IDX]);
						}
					}
					
					int curSize = rang.size();
					// The largest-product range is used only when no range reached a 30000
					// minimum.
					if( 0 == iCurMaxFps && ( (-1 != worstFluencyIdx ) && ( worstFluencyIdx < curSize ) ) )
					{
						int[] r = rang.get(worstFluencyIdx);
						iCurMinFps = r[MIN_FPS_IDX];
						iCurMaxFps = r[MAX_FPS_IDX];
					}
						
					// For an empty list, or products that are all 0, nothing is set and the camera
					// keeps its current range.
					if( iCurMaxFps != 0 ){
						camParam.setPreviewFpsRange(iCurMinFps,iCurMaxFps);
					}
				}
			}
		}catch(Exception e){
			LogUtils.e(TAG, "setCameraFPS negotiate FPS exception");
		}
	} 
	
	
	/**
	 * Builds a message from the four values and sends it to mEventHandler's looper. When no
	 * handler is set, the event is dropped.
	 */
	protected void postEventFromNative( final int msgwhat, final int arg1, final int arg2, final Object obj )
	{
		if( mEventHandler != null )
		{
			Message m = mEventHandler.obtainMessage( msgwhat, arg1, arg2, obj );
			mEventHandler.sendMessage( m );
		}
	}
	
	/**
	 * Interrupts the thread and drops the reference at once, without waiting for the thread to
	 * finish.
	 */
	protected void stopCameraThread( )
	{
		if( mCameraWorkThread != null )
		{
			mCameraWorkThread.interrupt( );
			mCameraWorkThread = null;
		}
	}
	
	protected void stopControlThread( )
	{
		if( mControlThread != null )
		{
			mControlThread.interrupt( );
			mControlThread = null;
		}
	}
	
	/**
	 * Creates a fresh control thread when none exists or the current one is interrupted. Public
	 * methods call this before queuing on mControlThread.
	 */
	protected void autoStartControlThread( )
	{
		if( mControlThread == null || mControlThread.isInterrupted( ) )
		{
			mControlThread = new WorkThread( mControlThreadCB, CONTROL_T_NAME );
			mControlThread.setOSThreadPriority( -2 );
			mControlThread.setIdleMode( 1 );
			mControlThread.start( );
			LogUtils.d(TAG, "autoStartControlThread run");
		}
	}
	
	/**
	 * The looper is ccp.looper when called from onConnect and null from connect4DPMode.
	 */
	protected void autoStartWorkThread( Looper looper )
	{
		if( mCameraWorkThread == null || mControlThread.isInterrupted( ) )
		{
			mCameraWorkThread = new WorkThread( mCameraWorkCB, CAMERA_T_NAME );
			mCameraWorkThread.setOSThreadPriority( 0 );
			mCameraWorkThread.setLooper( looper );
			mCameraWorkThread.start( );
			LogUtils.d(TAG, "autoStartWorkThread run");
		}
	}
	
	/**
	 * Dispatcher for the control thread. resultCode starts at 2, so a wrong parameter type reports
	 * 2 and the default branch reports 0. Some branches leave t.nTaskResultCode unset, such as
	 * DISCONNECT and the 3D cases. Every task, however, reaches mEventHandler with resultCode as
	 * arg2.
	 */
	protected WorkThread.WorkThreadCB mControlThreadCB = new WorkThread.WorkThreadCB( ) {

		@Override
		public void onEvent(int nEvent, int nEventID, int nEventParam, WorkThreadTaskItem eventObj) throws Exception {
			
		}
		
		@Override
		public void onClearTask(WorkThreadTaskItem t) throws Exception {
			
			LogUtils.d(TAG, "mControlThread CB:before run Task:"+t.strTag);
			
			int resultCode = 2; 
			switch( t.nTaskType )
			{
			case OPERATION_TASK_TYPE.CONNECT:
				{
					if( !(t.taskParamObj instanceof QCameraConnectParam ) )
					{
						resultCode = 2;
						break;
					}
					QCameraConnectParam ccp = (QCameraConnectParam)t.taskParamObj;
					// onConnect first restarts the camera thread with ccp.looper, then waits for
					// the camera-thread connect.
					resultCode = onConnect( ccp );
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.DISCONNECT:
				{
					// This result goes only to the event message; the item's own result code is
					// not written.
					resultCode = onDisconnect( );
				}
				break;
			case OPERATION_TASK_TYPE.STARTPREVIEW:
				{
					if( !(t.taskParamObj instanceof QCameraDisplayParam ) )
					{
						resultCode = 2;
						break;
					}
					
					QCameraDisplayParam cdp = (QCameraDisplayParam)t.taskParamObj;
					resultCode = onStartPreview( cdp );
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.STARTPREVIEW_FOR_SWITCH:
			{
				if( !(t.taskParamObj instanceof QCameraDisplayParam ) )
				{
					resultCode = 2;
					break;
				}
				
				QCameraDisplayParam cdp = (QCameraDisplayParam)t.taskParamObj;
				resultCode = onStartPreviewForSwitchCam( cdp );
				t.nTaskResultCode = resultCode;
			}
			break;
			case OPERATION_TASK_TYPE.STOPPREVIEW:
				{
					resultCode = onStopPreview( );
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.START_PUBLISH:
			{
				resultCode = onStartPublish();
				t.nTaskResultCode = resultCode;
			}
				break;
			case OPERATION_TASK_TYPE.STOP_PUBLISH:
			{
				resultCode = onStopPublish();
				t.nTaskResultCode = resultCode;
			}
				break;
			case OPERATION_TASK_TYPE.STARTRECORD:
				{
					if( !(t.taskParamObj instanceof RecordStartItem ) )
					{
						resultCode = 2;
						break;
					}
					
					RecordStartItem tcsi = (RecordStartItem)t.taskParamObj;
					resultCode = onStartRecording( tcsi );
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.STOPRECORD:
				{
					//an asynchronous stop runs at background priority, then the old priority is restored
					int curThreadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
					boolean bSynchronize = t.isSyncTask();
					if( !bSynchronize ){
						// 10 is Android's THREAD_PRIORITY_BACKGROUND level. Failures to change
						// priority are swallowed so the stop still runs.
						try{ android.os.Process.setThreadPriority(10); }catch( Exception e ){}
					}
					resultCode = onStopRecording( );
					if( !bSynchronize ){
						try{ android.os.Process.setThreadPriority(curThreadPriority); }catch( Exception e ){}
					}
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.PAUSERECORD:
				{
					QPIPSourceMode sm = null;
					// A missing or wrong-typed parameter becomes null rather than error 2, so the
					// pause still runs, just without a source mode.
					if( null != t.taskParamObj && t.taskParamObj instanceof QPIPSourceMode )
					{
						sm = (QPIPSourceMode)t.taskParamObj;
					}
					resultCode = onPauseRecording( sm );
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.RESUMERECORD:
				{
					if( !(t.taskParamObj instanceof RecordResumeItem ) )
					{
						resultCode = 2;
						break;
					}
					RecordResumeItem itm = (RecordResumeItem)t.taskParamObj;
					resultCode = onResumeRecording( itm );
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.UPDATE_DISPLAY_WITHOUT_SH:
				{
					if( !(t.taskParamObj instanceof DisplayUpdateItem ) )
					{
						resultCode = 2;
						break;
					}
					
					DisplayUpdateItem cdp = (DisplayUpdateItem)t.taskParamObj;
					
					// The same item is forwarded synchronously to the camera thread. The
					// duplicated fp is uninited only after that thread has finished with it.
					WorkThreadTaskItem ti = new WorkThreadTaskItem( true );
					ti.nTaskType = OPERATION_TASK_TYPE.UPDATE_DISPLAY_WITHOUT_SH;
					ti.taskParamObj = cdp;
					mCameraWorkThread.addTask("Update Display without SH", ti );
					ti.waitDone();
					resultCode = ti.nTaskResultCode;
					
					if(cdp.fp != null)cdp.fp.uninit();
					
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.RE_ACTIVE_RENDER_ENGINE:
				{
						//first deactive re , then active it
						WorkThreadTaskItem ti = new WorkThreadTaskItem( true );
						ti.nTaskType = OPERATION_TASK_TYPE.DEACTIVE_RENDER_ENGINE;
						mCameraWorkThread.addTask("Deactive Render Engine", ti );
						ti.waitDone();
						
						// The type check comes after the deactivation. A wrong parameter therefore
						// leaves the render engine deactivated and reports 2.
						if( !(t.taskParamObj instanceof DisplayUpdateItem ) ){
							resultCode = 2;
							break;
						}
						DisplayUpdateItem cdp = (DisplayUpdateItem)t.taskParamObj;
						
						ti = new WorkThreadTaskItem( true );
						ti.nTaskType = OPERATION_TASK_TYPE.ACTIVE_RENDER_ENGINE;
						ti.taskParamObj = cdp;
						mCameraWorkThread.addTask("Active Render Engine", ti );
						ti.waitDone();
						resultCode = ti.nTaskResultCode;
						// The duplicated frame param is released only after activation has
						// returned.
						if(cdp.fp != null)cdp.fp.uninit();
						
						t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.DISCONNECT_FOR_SWITCH:
				{
					resultCode = onDisconnectForSwitchCam( );
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.CONNECT_FOR_SWITCH:
				{
					if( !(t.taskParamObj instanceof QCameraConnectParam ) )
					{
						resultCode = 2;
						break;
					}
					resultCode = onConnectForSwitchCam( (QCameraConnectParam)t.taskParamObj );
					t.nTaskResultCode = resultCode;
				}
				break;
				
			case OPERATION_TASK_TYPE.CANCEL_RECORD:
				{
					resultCode = onCancelRecord( );
					t.nTaskResultCode = resultCode;
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_EFFECT:
			{
				if( !(t.taskParamObj instanceof QCamEffect[] ) )
				{
					resultCode = 2;
					t.nTaskResultCode = resultCode;
					break;
				}
				
				QCamEffect []entities = (QCamEffect[])t.taskParamObj;
				resultCode = onSetEffect(entities);
				
				t.nTaskResultCode = resultCode;
			}
				break;
			case OPERATION_TASK_TYPE.UPDATE_EFFECT:
				{
					if( !(t.taskParamObj instanceof QCamEffectUpdateItem[] ) )
					{
						resultCode = 2;
						t.nTaskResultCode = resultCode;
						break;
					}		
					
					QCamEffectUpdateItem[] updateItems = (QCamEffectUpdateItem[])t.taskParamObj;
					resultCode = onUpdateEffect(updateItems);
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.INQUIRE_EFFECT:
				{
					if( !(t.taskParamObj instanceof QCamEffectInquiryItem[]) )
					{
						resultCode = 2;
						t.nTaskResultCode = resultCode;
						break;
					}		
					
					QCamEffectInquiryItem[] inquiryItems = (QCamEffectInquiryItem[])t.taskParamObj;
					// The result array travels back on taskResultObj. resultCode is set to 0
					// because onInquireEffect returns no code.
					t.taskResultObj = onInquireEffect( inquiryItems );
					resultCode = 0;
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.SET_FD_PARAM:
				{
					if( !(t.taskParamObj instanceof FDParamItem ) )
					{
						resultCode = 2;
						t.nTaskResultCode = resultCode;
						break;
					}					
					FDParamItem item = (FDParamItem)t.taskParamObj;
					resultCode = onSetFDParam( item );
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.SET_FLIP_MODE:
				{
					resultCode = onSetFlipFlag( t.taskParamObj );
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.SET_BACKGROUND_MODE:
				{
					resultCode = onSetBackGroundStatus( t.taskParamObj );
					t.nTaskResultCode = resultCode;
				}
				break;
				
			case OPERATION_TASK_TYPE.SET_OT_RECT:
			{
				if( !(t.taskParamObj instanceof QRect) )
				{
					resultCode = 2;
					break;
				}
				
				resultCode = onSetOTRect((QRect)t.taskParamObj);
				t.nTaskResultCode = resultCode;
			}
				break;
			case OPERATION_TASK_TYPE.UNINIT_OT_HANDLE:
			{
				resultCode = onUnInitOTHandle();
				t.nTaskResultCode = resultCode;
			}
				break;
			case OPERATION_TASK_TYPE.SET_CAPTURE_PARAMETERS:
			{
				// A wrong type skips the forward, which leaves resultCode at 2 and the item's
				// result code unchanged.
				if( t.taskParamObj instanceof QCaptureParameters ){
					resultCode = onSetCaptureParameters((QCaptureParameters)t.taskParamObj);
					t.nTaskResultCode = resultCode;
				}
			}
				break;
			case OPERATION_TASK_TYPE.SET_3D_TRANSLATE:
			case OPERATION_TASK_TYPE.SET_3D_ROTATE:
			case OPERATION_TASK_TYPE.SET_3D_SCALE:
			case OPERATION_TASK_TYPE.SET_3D_TRANSLATE_CUR:
			case OPERATION_TASK_TYPE.SET_3D_ROTATE_CUR:
			case OPERATION_TASK_TYPE.SET_3D_SCALE_CUR:
			{
				// One branch serves all six transform codes by passing nTaskType through. The
				// result reaches only the event message.
				if( (t.taskParamObj instanceof QCam3DTransformData) ){
					resultCode = onSet3DTransform( t.nTaskType, (QCam3DTransformData)t.taskParamObj);
				}
			}
				break;
			case OPERATION_TASK_TYPE.SET_3D_BOUNDBOX:
			{
				if( (t.taskParamObj instanceof QCam3DBoundBoxData) ){
					resultCode = onSet3DBoundBox((QCam3DBoundBoxData)t.taskParamObj);
				}}break;
			case OPERATION_TASK_TYPE.SET_FLIP_STATE:
			{
				resultCode = onSetFlipState(t.taskParamObj);
				t.nTaskResultCode = resultCode;
			}break;
			case OPERATION_TASK_TYPE.SET_FD_ENABLE:
			{
				resultCode = onSetFDEnable(t.taskParamObj);
				t.nTaskResultCode = resultCode;
			}break;
			default:
			{
				resultCode = 0; 
			}
				break;
			}
			
			// The post runs for every task type, including failures, so a listener can match arg1
			// to the task code and read arg2 as its result.
			if( mEventHandler != null )
			{
				Message m = mEventHandler.obtainMessage( 536870914, t.nTaskType, resultCode, t  );
				mEventHandler.sendMessage( m );
				
				// After SET_EFFECT, template data is read from native on the control thread and
				// posted as 536870915, with the array as obj. A null or empty array returns early,
				// so nothing more is sent.
				if( OPERATION_TASK_TYPE.SET_EFFECT == t.nTaskType ){
					QTemplateData[] datas = nativeCEBase_GetDivaTemplateData(mAMDV);
					if( datas==null||datas.length == 0 )return;
					m = mEventHandler.obtainMessage( 536870915, t.nTaskType, 0, datas );
					mEventHandler.sendMessage(m);
				}
			}
		}
	};
	
	/**
	 * Dispatcher for the camera thread. Most branches reach native through internal_* methods that
	 * hold mEngineSyncObj, while the SetConfig branches call native directly. A wrong parameter
	 * type yields -1, or 2 for the OT rect, capture and 3D cases. Unknown codes are ignored, which
	 * leaves the waiting caller's result code as it was.
	 */
	protected WorkThread.WorkThreadCB mCameraWorkCB = new WorkThread.WorkThreadCB(){// camera thread

		@Override
		public void onEvent(int nEvent, int nEventID, int nEventParam, WorkThreadTaskItem eventObj) throws Exception {
			// For event -5 the item's result code is forced to -1, so whoever waits on that item
			// sees a failure.
			if( -5 == nEvent )
			{
				eventObj.nTaskResultCode = -1;
			}
		}

		@Override
		public void onClearTask(WorkThreadTaskItem t)  throws Exception {
			int nTaskType = t.nTaskType;
			switch( nTaskType )
			{
			case OPERATION_TASK_TYPE.CONNECT:
				{
					if( !(t.taskParamObj instanceof QCameraConnectParam ) )
					{
						LogUtils.e(TAG, "mCameraWorkThread CONNECT err!! param is not QCameraConnectParam");
						t.nTaskResultCode = -1;
						break;
					}
					QCameraConnectParam ccp = (QCameraConnectParam)t.taskParamObj;
					int ret = internal_onConnect( ccp );
					if( ret != 0 )
					{
						LogUtils.e(TAG,"internal_onConnect camera failed");
					}
					t.nTaskResultCode = ret;
				}
				break;
			case OPERATION_TASK_TYPE.CONNECT_FOR_SWITCH:
			{
				if( !(t.taskParamObj instanceof QCameraConnectParam ) )
				{
					LogUtils.e(TAG, "mCameraWorkThread CONNECT_FOR_SWITCH err!! param is not QCameraConnectParam");
					t.nTaskResultCode = -1;
					break;
				}
				QCameraConnectParam ccp = (QCameraConnectParam)t.taskParamObj;
				int ret = internal_onConnectForSwitchCam( ccp );
				if( ret != 0 )
				{
					LogUtils.e(TAG,"internal_onConnectForSwitchCam camera failed");
				}
				t.nTaskResultCode = ret;
			}
			break;
			case OPERATION_TASK_TYPE.STOPRECORD:
				{
					int resultCode = internal_onStopRecord( );
					if( resultCode != 0 )
					{
						LogUtils.e(TAG,"onStopRecordInternal failed");
					}
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.STARTRECORD:
				{
					RecordStartItem param = null;
					// A wrong-typed parameter is logged but still passed as null, and
					// internal_onStartRecord then returns -1.
					if( !(t.taskParamObj instanceof RecordStartItem ) )
					{
						LogUtils.e(TAG, "mCameraWorkThread STARTRECORD err!! param is not QCameraExportParam");
					}else
						param = (RecordStartItem)t.taskParamObj;

					int ret = internal_onStartRecord( param );
					t.nTaskResultCode = ret;
				}
				break;
			case OPERATION_TASK_TYPE.UPDATE_DISPLAY_WITHOUT_SH:
				{
					if( !(t.taskParamObj instanceof DisplayUpdateItem ) )
					{
						LogUtils.e(TAG, "mCameraWorkThread UPDATE_DISPLAY_WITHOUT_SH err!! param is not QCameraDisplayParam");
						t.nTaskResultCode = -1;
						break;
					}
					DisplayUpdateItem param = (DisplayUpdateItem)t.taskParamObj;
					int ret = internal_onUpdataDisplayIgnoreSH( param );
					t.nTaskResultCode = ret;
				}
				break;
			case OPERATION_TASK_TYPE.PROCESS_DATA:
				{
					// The subclass receives the whole task and sets any result on it itself.
					internal_onProcessData( t );
				}
				break;
			case OPERATION_TASK_TYPE.SET_EFFECT:
				{
					if( !(t.taskParamObj instanceof QCamEffect[] ) )
					{
						LogUtils.e(TAG, "mCameraWorkThread SET_EFFECT err!!! input is not QCamEffect[]");
						t.nTaskResultCode = -1;
						break;
					}
					
					QCamEffect []entities = (QCamEffect[])t.taskParamObj;
					t.nTaskResultCode = internal_onSetEffect( entities );
				}
				break;
			case OPERATION_TASK_TYPE.UPDATE_EFFECT:
				{
					if( !(t.taskParamObj instanceof QCamEffectUpdateItem[] ) )
					{
						LogUtils.e(TAG, "mCameraWorkThread UPDATE_EFFECT err!!! input is not QCamEffectUpdateItem[]");
						t.nTaskResultCode = -1;
						break;
					}		
					
					QCamEffectUpdateItem[] updateItems = (QCamEffectUpdateItem[])t.taskParamObj;
					t.nTaskResultCode = internal_onUpdateEffect( updateItems );
				}
				break;
			case OPERATION_TASK_TYPE.INQUIRE_EFFECT:
				{
					if( !(t.taskParamObj instanceof QCamEffectInquiryItem[] ) )
					{
						LogUtils.e(TAG, "mCameraWorkThread UPDATE_EFFECT err!!! input is not QCamEffectUpdateItem[]");
						t.nTaskResultCode = -1;
						break;
					}		
					
					QCamEffectInquiryItem[] updateItems = (QCamEffectInquiryItem[])t.taskParamObj;
					// Only taskResultObj is written, and nTaskResultCode keeps whatever value it
					// had.
					t.taskResultObj = internal_onInquireEffect( updateItems );
				}
				break;
			case OPERATION_TASK_TYPE.SET_FD_PARAM:
				{
					if( !(t.taskParamObj instanceof FDParamItem  ) )
					{
						Log.e(TAG, "mCameraWorkThread SET_FD_PARAM!!! input is not FDParamItem");
						t.nTaskResultCode = -1;
						break;
					}					
					FDParamItem item = (FDParamItem)t.taskParamObj;
					t.nTaskResultCode = internal_onSetFDParam(item);
				}
				break;
			
			case OPERATION_TASK_TYPE.ACTIVE_RENDER_ENGINE:
				{
					internal_onActiveRE( t );
				}
				break;
			case OPERATION_TASK_TYPE.DEACTIVE_RENDER_ENGINE:
				{
					int resultCode = internal_onDeActiveRE();
					if( resultCode != 0 )
					{
						LogUtils.e(TAG,"internal_onDeActiveRE failed");
					}
					t.nTaskResultCode = resultCode;
				}
				break;
			case OPERATION_TASK_TYPE.SET_FLIP_MODE:
				{
					Object mode = t.taskParamObj;
					// The flip mode is applied under config ID 12292, without taking
					// mEngineSyncObj.
					t.nTaskResultCode = nativeCEBase_SetConfig(mAMDV, 12292, mode);
				}
				break;
			case OPERATION_TASK_TYPE.DISCONNECT_FOR_SWITCH:
				{
					int ret = 0;
					// Rendering is suspended only when the background status last set is 1.
					// Otherwise the result is 0 and no native call is made.
					if( mBackGroundStatus == 1 ){
						ret = nativeCEBase_RenderSuspend(mAMDV);
						if( ret != 0 )
							LogUtils.e(TAG, "CQD.connectForSwitchCam.nativeCEBase_RenderSuspend failed");
					}
					t.nTaskResultCode = ret;
				}
				break;
				
			case OPERATION_TASK_TYPE.CANCEL_RECORD:
				{
					t.nTaskResultCode = internal_onCancelRecord( );
				}
				break;
			case OPERATION_TASK_TYPE.STARTPREVIEW_FOR_SWITCH:
			{
				if( !(t.taskParamObj instanceof QCameraDisplayParam ) )
				{
					// A wrong type leaves nTaskResultCode untouched, so the waiting forwarder
					// returns the item's initial code.
					break;
				}
				
				QCameraDisplayParam cdp = (QCameraDisplayParam)t.taskParamObj;
				t.nTaskResultCode = internal_onStartPreviewForSwitchCam( cdp );
			}
				break;
			case OPERATION_TASK_TYPE.SET_BACKGROUND_MODE:
				{
					Object mode = t.taskParamObj;
					// String.valueOf then parseInt accepts an Integer or a numeric String alike;
					// Integer 1 and "1" both give 1. A non-numeric value throws
					// NumberFormatException out of onClearTask.
					mBackGroundStatus = Integer.parseInt(String.valueOf(mode));
					t.nTaskResultCode = 0;
				}
				break;
			case OPERATION_TASK_TYPE.SET_OT_RECT:
				{
					int ret = 2;
					if( t.taskParamObj instanceof QRect ){
						QRect rc = (QRect)t.taskParamObj;
						ret = nativeCEBase_SetConfig( mAMDV, 12297, rc);
					}
					t.nTaskResultCode = ret;
				}
				break;
			case OPERATION_TASK_TYPE.UNINIT_OT_HANDLE:
			{
				// The task item itself is passed as the config object, since UNINIT_OT_HANDLE
				// carries no value.
				t.nTaskResultCode = nativeCEBase_SetConfig( mAMDV, 12298, t );
			}
				break;
			case OPERATION_TASK_TYPE.SET_CAPTURE_PARAMETERS:
			{
				int ret = 2;
				if( t.taskParamObj instanceof QCaptureParameters ){
					QCaptureParameters cp = (QCaptureParameters)t.taskParamObj;
					ret = nativeCEBase_SetConfig( mAMDV, 12302, cp);
				}
				t.nTaskResultCode = ret;
			}
				break;	
			// Each of the six transform branches pairs its task code with the config ID used in
			// setConfig: translate 12305, rotate 12306, scale 12307, and the _CUR variants
			// 12308-12310.
			case OPERATION_TASK_TYPE.SET_3D_TRANSLATE:
			{
				int ret = 2;
				if( t.taskParamObj instanceof QCam3DTransformData ){
					QCam3DTransformData t3DData = (QCam3DTransformData)t.taskParamObj;
					ret = nativeCEBase_SetConfig( mAMDV, 12305, t3DData);
				}
				t.nTaskResultCode = ret;
			}
			break;
			case OPERATION_TASK_TYPE.SET_3D_ROTATE:
			{
				int ret = 2;
				if( t.taskParamObj instanceof QCam3DTransformData ){
					QCam3DTransformData t3DData = (QCam3DTransformData)t.taskParamObj;
					ret = nativeCEBase_SetConfig( mAMDV, 12306, t3DData);
				}
				t.nTaskResultCode = ret;
			}
			break;
			case OPERATION_TASK_TYPE.SET_3D_SCALE:
			{
				int ret = 2;
				if( t.taskParamObj instanceof QCam3DTransformData ){
					QCam3DTransformData t3DData = (QCam3DTransformData)t.taskParamObj;
					ret = nativeCEBase_SetConfig( mAMDV, 12307, t3DData);
				}
				t.nTaskResultCode = ret;
			}
			break;
			case OPERATION_TASK_TYPE.SET_3D_TRANSLATE_CUR:
			{
				int ret = 2;
				if( t.taskParamObj instanceof QCam3DTransformData ){
					QCam3DTransformData t3DData = (QCam3DTransformData)t.taskParamObj;
					ret = nativeCEBase_SetConfig( mAMDV, 12308, t3DData);
				}
				t.nTaskResultCode = ret;
			}
			break;
			case OPERATION_TASK_TYPE.SET_3D_ROTATE_CUR:
			{
				int ret = 2;
				if( t.taskParamObj instanceof QCam3DTransformData ){
					QCam3DTransformData t3DData = (QCam3DTransformData)t.taskParamObj;
					ret = nativeCEBase_SetConfig( mAMDV, 12309, t3DData);
				}
				t.nTaskResultCode = ret;
			}
			break;
			case OPERATION_TASK_TYPE.SET_3D_SCALE_CUR:
			{
				int ret = 2;
				if( t.taskParamObj instanceof QCam3DTransformData ){
					QCam3DTransformData t3DData = (QCam3DTransformData)t.taskParamObj;
					ret = nativeCEBase_SetConfig( mAMDV, 12310, t3DData);
				}
				t.nTaskResultCode = ret;
			}
			break;
			case OPERATION_TASK_TYPE.SET_3D_BOUNDBOX:
			{
				int ret = 2;
				if( t.taskParamObj instanceof QCam3DBoundBoxData ){
					QCam3DBoundBoxData bbData = (QCam3DBoundBoxData)t.taskParamObj;
					ret = nativeCEBase_SetConfig( mAMDV, 12311, bbData);
				}
				t.nTaskResultCode = ret;
			}
			break;
			case OPERATION_TASK_TYPE.SET_FLIP_STATE:
			{
				t.nTaskResultCode = nativeCEBase_SetConfig( mAMDV, 12312, t.taskParamObj);
			}
			break;
			case OPERATION_TASK_TYPE.SET_FD_ENABLE:
			{
				t.nTaskResultCode = nativeCEBase_SetConfig( mAMDV, 12314, t.taskParamObj);
			}
			break;
			case OPERATION_TASK_TYPE.START_PUBLISH:
			{
				t.nTaskResultCode = internal_onStartPublish( );
			}
			break;
			case OPERATION_TASK_TYPE.STOP_PUBLISH:
			{
				t.nTaskResultCode = internal_onStopPublish( );
			}
			break;
			case OPERATION_TASK_TYPE.PROCESS_VIDEO_FOR_DPMODE:
			{
				int r = -1;
				if( t.taskParamObj instanceof DPProcessItem){
					DPProcessItem param = (DPProcessItem)t.taskParamObj;
					r = internal_onProcessVideo4DPMode( param.txID,  param.w,  param.h,  param.transformMat );
				}
				// The result is boxed into an Integer so that processVideo4DPMode's instanceof
				// check accepts it, and a wrong parameter type stores -1.
				t.taskResultObj = r;
			}
			break;
			case OPERATION_TASK_TYPE.DOWNLOAD_TX_FOR_DPMODE:
			{
				int r = -1;
				if( t.taskParamObj instanceof DPTxDownloadParam){
					DPTxDownloadParam param = (DPTxDownloadParam)t.taskParamObj;
					r = internal_onDownloadTx4DPMode(param.bytes, param.w , param.h , param.rotation , param.fmt);
				}
				t.taskResultObj = r;
				// The code goes into both fields, because downloadTexture4DPMode reads
				// nTaskResultCode.
				t.nTaskResultCode = r;
			}
			break;
			default:
				break;
			}
		}
	};
	//===========================================================
	
	//=====================================================================
	//
	//internal operation
	//
	//=====================================================================
	abstract protected int onStartPreview( QCameraDisplayParam cdp );
	abstract protected int onStopPreview();
	abstract protected int onStopPreviewForSwitchCam();
	
	/**
	 * Creates the export file's parent directory first and returns -1 if that throws. For example,
	 * a bare file name has a null parent, and path.exists then throws NullPointerException. Codec
	 * type 0 records natively from the control thread under the lock. Any other type delegates to
	 * the camera thread, whose internal_onStartRecord copies cep into mCEP itself.
	 */
	protected int onStartRecording( RecordStartItem param )
	{
		if( param ==null || null == param.cep)
			return -1;
		
		try{
			File path = new File( param.cep.exportFilePath ).getParentFile( );
			if(!path.exists()){
				path.mkdirs( );
			}
		}catch(Exception e){
			return -1;
		}
		
		int resultCode = 0;
		if( param.cep.videoCodecType == 0 ){
			if( mCEP == null )
				mCEP = new QCameraExportParam();
			
			// mCEP is updated before the native start, so onStopRecording later sees
			// videoCodecType 0 and stops natively.
			QCameraUtils.CopyCameraExportParam(mCEP, param.cep);
			
			synchronized( mEngineSyncObj ){
				resultCode = nativeCEBase_StartRecord( mAMDV, mCEP, param.sm );
				if(resultCode != 0 )
				{
					LogUtils.e(TAG, "onStartRecording native startRecord fails");
				}
			}
		}else{
			WorkThreadTaskItem t = new WorkThreadTaskItem( true );
			t.nTaskType = OPERATION_TASK_TYPE.STARTRECORD;
			t.taskParamObj = param;
			mCameraWorkThread.addTask("startRecord", t );
			t.waitDone( );
			resultCode = t.nTaskResultCode;
		}
		
		return resultCode;
	}
	
	/**
	 * With sm null, native runs without mEngineSyncObj; with a source mode given, the call is made
	 * under the lock.
	 */
	protected int onPauseRecording(  QPIPSourceMode sm )
	{
		int resultCode = 0;
		if( sm == null )
			resultCode = nativeCEBase_PauseRecord( mAMDV, null );
		else{
			synchronized( mEngineSyncObj ){
				resultCode = nativeCEBase_PauseRecord( mAMDV, sm );
			}
		}
		
		return resultCode ;
	}
	
	protected int onResumeRecording( RecordResumeItem itm)
	{
		if( itm == null )
			return -1;
		int resultCode = 0;
		if( itm.sm == null )
			resultCode = nativeCEBase_ResumeRecord( mAMDV, itm.EUC, null );
		else{
			synchronized( mEngineSyncObj ){
				resultCode = nativeCEBase_ResumeRecord( mAMDV, itm.EUC, itm.sm );
			}
		}
		return resultCode;
	}
	
	/**
	 * Returns -1 when no recording was ever started, since mCEP is then null. The stop path
	 * mirrors the start path chosen by mCEP.videoCodecType. mCEP is kept afterwards, so a later
	 * stop takes the same path again.
	 */
	protected int onStopRecording(  )
	{
		if( mCEP == null ){
			return -1;
		}else{
			if( mCEP.videoCodecType == 0 ){
				int ret = 0;
				synchronized( mEngineSyncObj ){
					ret = nativeCEBase_StopRecord( mAMDV );
				}
				return ret;
			}else{
				if( null == mCameraWorkThread )
					return -1;
				WorkThreadTaskItem t = new WorkThreadTaskItem( true );
				t.nTaskType = OPERATION_TASK_TYPE.STOPRECORD;
				mCameraWorkThread.addTask("stopRecord", t );
				t.waitDone( );
				return t.nTaskResultCode;
			}
			
		}
	}
	
	/**
	 * Returns 0 once the camera thread has run START_PUBLISH, whatever native returned. Only a
	 * missing camera thread gives -1.
	 */
	protected int onStartPublish( )
	{
		if( null == mCameraWorkThread )
			return -1;
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.START_PUBLISH;
		mCameraWorkThread.addTask("startPublish", t );
		t.waitDone( );
		return 0;
	}
	
	protected int onStopPublish( )
	{
		if( null == mCameraWorkThread )
			return -1;
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.STOP_PUBLISH;
		mCameraWorkThread.addTask("stopPublish", t );
		t.waitDone( );
		return 0;
	}

	/**
	 * Returns -1 for a null mode or a missing camera thread. Otherwise it returns 0 even if the
	 * native SetConfig failed.
	 */
	protected int onSetFlipFlag( Object mode )
	{
		if( mode == null ){
			return -1;
		}
		if( null == mCameraWorkThread )
			return -1;
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.SET_FLIP_MODE;
		t.taskParamObj = mode;
		mCameraWorkThread.addTask( "SetFlipFlag", t);
		t.waitDone();
		return 0;
	}
	
	/**
	 * Returns -1 for a null status or a missing camera thread, and 0 after the camera thread has
	 * parsed and stored the status.
	 */
	protected int onSetBackGroundStatus( Object status )
	{
		if( status == null ){
			return -1;
		}
		if( null == mCameraWorkThread )
			return -1;
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.SET_BACKGROUND_MODE;
		t.taskParamObj = status;
		mCameraWorkThread.addTask( "SetBackGroundStatus", t);
		t.waitDone();
		return 0;
	}
	
	/**
	 * Starts the camera thread with ccp.looper before queuing, because onDisconnect and release
	 * set it to null. It returns internal_onConnect's code.
	 */
	protected int onConnect( QCameraConnectParam ccp )
	{
		autoStartWorkThread( ccp.looper );
		
		WorkThreadTaskItem t = new  WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.CONNECT;
		t.taskParamObj =ccp;
		mCameraWorkThread.addTask("InternalConnect", t );
		t.waitDone( );
		
		return t.nTaskResultCode;
	}
	
	/**
	 * mCameraWorkThread is used as it stands here; this method does not restart it.
	 */
	protected int onConnectForSwitchCam( QCameraConnectParam cp )
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.CONNECT_FOR_SWITCH;
		t.taskParamObj = cp;
		mCameraWorkThread.addTask("InternalConnect", t );
		t.waitDone( );
		
		return t.nTaskResultCode;
	}
	
	/**
	 * Runs on the control thread, or on the caller's thread when called from release. It stops
	 * preview if on, releases the camera under the lock, then interrupts the camera thread, so the
	 * next connect must recreate it in onConnect. The native handle survives.
	 */
	protected int onDisconnect( )
	{
		LogUtils.d(TAG, "enter onDisconnect()");
		if( mIsPreviewOn )
			onStopPreview();

		PerfBenchmark.startBenchmark(BENCHMARK_CAM_DISCONNECT);
		if(mCameraDevice != null){
			synchronized( mEngineSyncObj ){
				mCameraDevice.release();
				mCameraDevice = null;
			}
		}
		
		if( mCameraWorkThread != null ){
			mCameraWorkThread.interrupt( );
			mCameraWorkThread = null;
		}
		
		PerfBenchmark.endBenchmark(BENCHMARK_CAM_DISCONNECT);
		LogUtils.d(TAG, "exit onDisconnect()");
		return 0;
	}
	
	/**
	 * Returns 0 early when no camera or camera thread exists. Order: the camera thread suspends
	 * rendering if backgrounded, then the subclass stops preview, and only then is the camera
	 * released under the lock. The camera thread is kept for the reconnect.
	 */
	protected int onDisconnectForSwitchCam( )
	{
		if( mCameraDevice == null || mCameraWorkThread == null )
			return 0;
		
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.DISCONNECT_FOR_SWITCH;
		mCameraWorkThread.addTask("InternalDisConnect", t );
		t.waitDone();
		
		onStopPreviewForSwitchCam( );
		
		synchronized( mEngineSyncObj ){
			PerfBenchmark.startBenchmark(BENCHMARK_CAM_DISCONNECT);
			if(mCameraDevice != null)
			{
				mCameraDevice.release();
				mCameraDevice = null;
			}
			PerfBenchmark.endBenchmark(BENCHMARK_CAM_DISCONNECT);
		}
		return 0;
	}
	
	/**
	 * Returns -1 without a camera thread, otherwise 0 whatever the native cancel returned.
	 */
	protected int onCancelRecord(  )
	{
		if( null == mCameraWorkThread )
			return -1;
		
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.CANCEL_RECORD;
		mCameraWorkThread.addTask("onCancelRecord", t);
		t.waitDone( );
		
		return 0;
	}
		
	/**
	 * Unlike most of these forwarders, it returns the code from the camera thread, which is the
	 * native SetEffect result, or -1 for a wrong parameter type.
	 */
	protected int onSetEffect( QCamEffect []entities )
	{
		
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.SET_EFFECT;
		t.taskParamObj = entities;
		mCameraWorkThread.addTask("setEffect", t );
		t.waitDone( );
		
		return t.nTaskResultCode;
	}
	
	protected int onUpdateEffect(QCamEffectUpdateItem[] updateItems)
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.UPDATE_EFFECT;
		t.taskParamObj = updateItems;
		mCameraWorkThread.addTask("updateEffect", t );
		t.waitDone( );
		
		return 0;
	}
	
	/**
	 * Returns whatever the camera thread left in taskResultObj, cast to the result array type.
	 */
	protected QCamEffectInquiryResult[] onInquireEffect(QCamEffectInquiryItem[] inquiryItems)
	{
		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.INQUIRE_EFFECT;
		t.taskParamObj = inquiryItems;
		mCameraWorkThread.addTask("inquireEffect", t );
		t.waitDone( );
		
		return (QCamEffectInquiryResult[])t.taskResultObj;
	}
	
	/**
	 * Returns 0 whatever the camera-thread SetConfig call returned.
	 */
	protected int onSetFDParam( FDParamItem item )
	{

		WorkThreadTaskItem t = new WorkThreadTaskItem( true );
		t.nTaskType = OPERATION_TASK_TYPE.SET_FD_PARAM;
		t.taskParamObj = item;
		mCameraWorkThread.addTask("setFDParam", t );
		t.waitDone( );
		
		return 0;
	}
	
	//=====================================================================
	//
	//internal operation [ in camera thread ]
	//
	//=====================================================================
	protected int isOperationLegal( int operation, int legalBits )
	{
		return 0 ;
	}
	protected int isCCPLegal( QCameraConnectParam ccp)
	{
		return 0;
	}
	
	/**
	 * Frees the duplicated effect list after the native call, whatever that call returned and
	 * outside the lock, so the list must not be used afterwards.
	 */
	protected int internal_onSetEffect( QCamEffect []entities )
	{
		
		int ret;
		
		synchronized( mEngineSyncObj )
		{
			ret = nativeCEBase_SetEffect( mAMDV, entities );
		}
		
		QCameraUtils.ReleaseEffectList(entities);
		
		return ret;
	}
	
	protected int internal_onUpdateEffect( QCamEffectUpdateItem[] updateItems )
	{
		synchronized( mEngineSyncObj )
		{
			 return nativeCEBase_UpdateEffect( mAMDV, updateItems );
		}
	}
	
	protected QCamEffectInquiryResult[] internal_onInquireEffect( QCamEffectInquiryItem[] inquiryItems )
	{
		synchronized( mEngineSyncObj )
		{
			 return nativeCEBase_InquireEffect( mAMDV, inquiryItems );
		}
	}
	
	protected int internal_onSetFDParam( FDParamItem item )
	{
		if( null == item )
			return -1;
		synchronized( mEngineSyncObj )
		{
			return nativeCEBase_SetConfig( mAMDV, item.cfgID, item.cfgValue );
		}
	}
	
	protected int internal_onCancelRecord()
	{
		int ret = 0;
		synchronized( mEngineSyncObj ){
			ret = nativeCEBase_CancelRecord(mAMDV);
		}
		return ret;
	}
	
	protected int internal_onStartPublish()
	{
		synchronized( mEngineSyncObj ){
			 return nativeCEBase_StartPublish(mAMDV);
		}
	}
	
	protected int internal_onStopPublish()
	{
		synchronized( mEngineSyncObj ){
			 return nativeCEBase_StopPublish(mAMDV);
		}
	}
	
	/**
	 * Runs on the camera thread and holds mEngineSyncObj throughout. Returns 16385 for bad
	 * parameters or when a camera is already open. Returns -1 when copying, opening or reading the
	 * parameters fails, releasing the camera first. Otherwise it returns setBasicConfigOnConnect's
	 * code, which is logged but does not undo the connect.
	 */
	protected int internal_onConnect( QCameraConnectParam ccp ) //runs in camera thread
	{
		
		int ret = 0;
		
		if(ccp==null||ccp.sh_only_for_connect==null||-1 == ccp.iCameraID){
			LogUtils.e(TAG, "internal_onConnect error: invalid param!");
			return 16385;
		}

		synchronized( mEngineSyncObj ){
			
			PerfBenchmark.release(BENCHMARK_PREVIEW_CB);
			
			if( mCameraDevice == null ) 
			{
				try{
					LogUtils.d(TAG, "before call Camera.open(), "+ccp.iCameraID);

					
					// mCCP is reused if present and is filled before Camera.open, so the open uses
					// the copied camera ID. setCameraFPS later reads that ID too.
					if( mCCP == null )
						mCCP = new QCameraConnectParam();
					ret = QCameraUtils.CopyCameraConnectParam( mCCP, ccp );
					if( ret != 0 )
					{
						LogUtils.e(TAG, "internal_onConnect CopyCameraConnectParam err!");
						return -1;
					}
					mCameraDevice = Camera.open(mCCP.iCameraID);
					if(mCameraDevice==null){
						return -1;
					}
					
					Camera.Parameters camParam = mCameraDevice.getParameters();
					try{
						// Parameters that are null or flatten to an empty string count as a broken
						// device. The inner catch releases the camera and rethrows; the outer
						// catch then finds mCameraDevice null and skips a second release.
						if( null == camParam || TextUtils.isEmpty(camParam.flatten()) ){
							throw new Exception("CameraDevice Parameters is empty");
						}
					}catch( Exception e ){
						mCameraDevice.release();
						mCameraDevice = null;
						throw e;
					}
					
					// Config is applied only after the device opened and passed the parameter
					// check.
					ret = setBasicConfigOnConnect( ccp );
					
					if( 0 != ret ){
						LogUtils.e(TAG, "setBasicConfigOnConnect() err=0x" + Integer.toHexString(ret));
					}
				}
				catch(Exception e){
					try{
						if( mCameraDevice!= null ){
							mCameraDevice.release();
							mCameraDevice = null;
						}
					}catch( Throwable th ){
					}
					e.printStackTrace();
					return -1;
				}
			}else{
				LogUtils.e(TAG, "internal_onConnect Err: already connect!!");
				return 16385;
			}
		}
		
		return ret;
	}
	
	/**
	 * Pushes adapters and config values to native, logging each failure and going on with the next
	 * step. Font adapter, app context and data file are skipped when null or empty. Only the 16388
	 * call's code is returned; the 16390 result is discarded, and earlier errors are not returned.
	 */
	protected int setBasicConfigOnConnect( QCameraConnectParam ccp )
	{
		int ret;
		ret = nativeCEBase_SetTemplateAdapter( mAMDV, ccp.templateAdapter );
		if( ret != 0 ) {
			LogUtils.e(TAG, "nativeCE_SetTemplateAdapter err="+ret);
		}
		
		if( null != ccp.fontFindingAdapter ){
			ret = nativeCEBase_SetFontFindingAdapter( mAMDV, ccp.fontFindingAdapter );
			if( ret != 0 ) {
				LogUtils.e(TAG, "nativeCEBase_SetFontFindingAdapter err="+ret);
			}
		}
		if( null != ccp.appCtx ){
			ret = nativeCEBase_SetConfig( mAMDV, 16385, ccp.appCtx );
			if( ret != 0 ) {
				LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=16385 err="+ret);
			}
		}
		
		if( null != ccp.FDDataFile && ccp.FDDataFile.length() != 0 ) {
			ret = nativeCEBase_SetConfig( mAMDV, 16387, ccp.FDDataFile );
			if( ret != 0 ) {
				LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=16387 err="+ret);
			}
		}
		
		ret = nativeCEBase_SetConfig( mAMDV, 16386, ccp.FDInterval );
		if( ret != 0 ) {
			LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=16386 err="+ret);
		}
		
		ret = nativeCEBase_SetConfig( mAMDV, 16388, ccp.FDMode );
		if( ret != 0 ) {
			LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=16388 err="+ret);
		}
		
		nativeCEBase_SetConfig( mAMDV, 16390, ccp.mode );
		
		
		return ret;
	}
	
	/**
	 * Uses the same open-and-verify steps as internal_onConnect but skips setBasicConfigOnConnect,
	 * so native config stays as the earlier connect left it.
	 */
	protected int internal_onConnectForSwitchCam( QCameraConnectParam ccp ) //runs in camera thread
	{
		int ret = 0;
		
		if(ccp==null||ccp.sh_only_for_connect==null||-1 == ccp.iCameraID){
			LogUtils.e(TAG, "internal_onConnectForSwitchCam error: invalid param!");
			return 16385;
		}
		
		synchronized( mEngineSyncObj ){
			PerfBenchmark.release(BENCHMARK_PREVIEW_CB);
			
			if( mCameraDevice == null ) 
			{
				try{
					LogUtils.d(TAG, "before call Camera.open(), "+ccp.iCameraID);
					if( mCCP == null )
						mCCP = new QCameraConnectParam();
					ret = QCameraUtils.CopyCameraConnectParam( mCCP, ccp );
					if( ret != 0 )
					{
						LogUtils.e(TAG, "internal_onConnect CopyCameraConnectParam err!");
						return -1;
					}
					
					mCameraDevice = Camera.open(mCCP.iCameraID);
					if(mCameraDevice==null){
						return -1;
					}
					
					Camera.Parameters camParam = mCameraDevice.getParameters();
					try{
						if( null == camParam || TextUtils.isEmpty(camParam.flatten()) ){
							throw new Exception("CameraDevice Parameters is empty");
						}
					}catch( Exception e ){
						mCameraDevice.release();
						mCameraDevice = null;
						throw e;
					}
				}
				catch(Exception e){
					try{
						if( mCameraDevice!= null ){
							mCameraDevice.release();
							mCameraDevice = null;
						}
					}catch( Throwable tr ){
					}
					e.printStackTrace();
					return -1;
				}
			}else{
				LogUtils.e(TAG, "internal_onConnect Err: already connect!!");
				return 16385;
			}
		}
		
		return ret;
	}
	
	/**
	 * Runs on the camera thread for codec types other than 0. It returns -1 for a missing item, or
	 * the copy error, before native is called.
	 */
	protected int internal_onStartRecord( RecordStartItem param )
	{
		if( param == null || param.cep == null )
			return -1;
		
		if( mCEP == null )
			mCEP = new QCameraExportParam();
		
		int ret = QCameraUtils.CopyCameraExportParam(mCEP, param.cep);
		if(ret!=0) {
			LogUtils.e(TAG, "onStartRecording err: copy cep fails");
			return ret;
		}
	
		synchronized( mEngineSyncObj )
		{
			ret = nativeCEBase_StartRecord( mAMDV, mCEP, param.sm );
			if( 0 != ret )
			{
				LogUtils.e(TAG, "internal_onStartRecord native startRecord fails");
			}
		}
		PerfBenchmark.release(BENCHMARK_PREVIEW_CB);
		
		return ret;
	}
	
	protected int internal_onStopRecord( )
	{
		synchronized( mEngineSyncObj )
		{
			return nativeCEBase_StopRecord( mAMDV );
		}
	}
	
	/**
	 * Returns -1 for a missing item or display param, or when nothing is cached. mCDP is
	 * overwritten before the native call, so it holds the requested values even if native fails.
	 */
	protected int internal_onUpdataDisplayIgnoreSH( DisplayUpdateItem item )
	{
		if( null == item || item.cdp == null || null == mCDP )
			return -1;
		int ret = 0;
		ret = QCameraUtils.CopyCameraDisplayParam( mCDP, item.cdp );
		if( ret != 0 )
			return ret;
		
		synchronized( mEngineSyncObj ){
			return nativeCEBase_UpdateREWithoutSH( mAMDV, item.cdp, item.fp );
		}
	}
	
	protected int internal_onDeActiveRE()
	{
		synchronized( mEngineSyncObj )
		{
			 return nativeCEBase_DeActiveRE( mAMDV );
		}
	}
	
	protected abstract int internal_onStartPreviewForSwitchCam( QCameraDisplayParam cdp );
	
	//===========================================================================

	//========================= native backend ==============================
	//
	//frame
	protected native long nativeCEBase_Create( int type, boolean bUseSWEncoder );
	protected native int nativeCEBase_Destroy( long inst );
	//configuration 
	protected native int nativeCEBase_SetConfig( long inst, int cfgID, Object cfgParam );
	protected native int nativeCEBase_GetConfig( long inst, int cfgID );
	
	protected native int nativeCEBase_CatchEGLShareCtxOfCurrentThread( long inst  );
	
	protected native int nativeCEBase_SetDeviceVideoFrameSize( long inst, int w, int h  );
	
	protected native QTemplateData[] nativeCEBase_GetDivaTemplateData(long inst);
	//render control
	protected native int nativeCEBase_RenderSuspend( long inst );
	protected native int nativeCEBase_RenderResume( long inst, SurfaceHolder sh );
	protected native int nativeCEBase_DeActiveRE( long inst );
	protected native int nativeCEBase_UpdateREWithoutSH( long inst, QCameraDisplayParam cdp, QPIPFrameParam fp );
	protected native int nativeCEBase_CancelRecord( long inst );
	protected native int nativeCEBase_SetEffect( long inst, QCamEffect []entities );
	protected native int nativeCEBase_UpdateEffect( long inst, QCamEffectUpdateItem[] updateItems );
	protected native QCamEffectInquiryResult[] nativeCEBase_InquireEffect( long inst, QCamEffectInquiryItem[] inquiryItems );
	protected native int nativeCEBase_SetFontFindingAdapter( long inst, IQFontFinder ff );
	protected native int nativeCEBase_SetTemplateAdapter( long inst, IQTemplateAdapter ta );
	//record control
	protected native int nativeCEBase_StartRecord( long inst, QCameraExportParam ce_param, QPIPSourceMode sm );
	protected native int nativeCEBase_StopRecord( long inst );
	protected native int nativeCEBase_PauseRecord( long inst, QPIPSourceMode sm );
	protected native int nativeCEBase_ResumeRecord( long inst, int EUC, QPIPSourceMode sm);
	protected native int nativeCEBase_GetRecordDuration( long inst );
	protected native int nativeCEBase_GetRecordStatus( long inst, QRecorderStatus status );
	protected native int nativeCEBase_StartPublish( long inst );
	protected native int nativeCEBase_StopPublish( long inst );
	//
	//========================= END native backend ==============================
	
	//3D operation for 3D 
	protected native int nativeCEBase_3DHitTest( long inst, QPoint screenPos , QCam3DHitTestRes outRes );
	
	/**
	 * Static native, used by calculatePickRect without any engine instance.
	 */
	private static native QRect nativeCEBase_CalculatePickRect( int videoW, int videoH, int scaleW, int scaleH,
			int angle, int viewW, int viewH);
}
