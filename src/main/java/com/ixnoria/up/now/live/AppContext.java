/*
 * Owns one native QEngine per process and supplies it with template file lookups. getInstance
 * lazily builds the single AppContext, and its constructor calls getEngine. On first use,
 * getEngine creates and configures the shared static engine; after a failure, later calls try
 * again. The inner adapter is registered as an engine property and maps template ids to stored
 * file records through FileMessageDao.
 */
package com.ixnoria.up.now.live;

import com.ixnoria.up.now.live.bean.FileMessageBean;
import com.ixnoria.up.now.live.common.CommonConfigure;
import com.ixnoria.up.now.live.db.FileMessageDao;
import com.ixnoria.up.now.live.helper.LoadLibraryHelper;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQTemplateAdapter;

public class AppContext {

	/**
	 * Static, so the engine outlives any AppContext instance; it is null until createEngine
	 * succeeds and again after destroyEngine.
	 */
	public static QEngine sEngine;

	public static AppContext sInstance;

	/**
	 * Handed to the engine as property 25 in createEngine, so the engine calls back into this
	 * instance's adapter.
	 */
	public MyQTemplateAdapter templateAdapter = new MyQTemplateAdapter();

	public AppContext() {
		getEngine();
	}

	public static AppContext getInstance() {
		if (sInstance == null) {
			sInstance = new AppContext();
		}
		return sInstance;
	}

	/**
	 * Returns null when creation fails; sEngine is then reset to null, so the next call tries to
	 * create the engine again.
	 */
	public QEngine getEngine() {
		if (sEngine == null) {
			if (createEngine() != 0) {
				destroyEngine();
				return null;
			}
		}
		return sEngine;
	}

	private void destroyEngine() {
		try {
			if (sEngine != null) {
				sEngine.destory();
				sEngine = null;
			}
		} catch (Throwable ignored) {
		}
	}

	private int createEngine() {
		int ret = 0;
		try {
			// Native libraries must load before the QEngine is constructed; any Throwable here,
			// such as a failed load, makes createEngine return -1.
			LoadLibraryHelper.loadLibraries();
			sEngine = new QEngine();
			ret = sEngine.create();
		} catch (Throwable e) {
			return -1;
		}

		// A non-zero result from create() is reported as -1, and getEngine then destroys the
		// partly built engine.
		if (ret != 0)
			return -1;

		// engine properties are set by numeric property id
		sEngine.setProperty(7, Boolean.FALSE);
		sEngine.setProperty(6, 100);
		sEngine.setProperty(2, 2);
		sEngine.setProperty(3, 4);
		sEngine.setProperty(4, 2);
		sEngine.setProperty(5, 65537);
		sEngine.setProperty(1, CommonConfigure.ENGINE_DATA_PATH);
		sEngine.setProperty(25, templateAdapter);
		sEngine.setProperty(20, 0);
		return 0;
	}

	public MyQTemplateAdapter getTemplateAdapter() {
		return templateAdapter;
	}

	public class MyQTemplateAdapter implements IQTemplateAdapter {

		@Override
		public String getTemplateFile(long templateId) {
			// Template ids are stored as decimal strings, so id 42 is looked up as "42"; the
			// result is null when there is no record or no path.
			FileMessageBean bean = FileMessageDao.queryByFileId(String.valueOf(templateId));
			if (bean != null && bean.getFilePath() != null) {
				return bean.getFilePath();
			}
			return null;
		}

		@Override
		public String getTemplateExternalFile(long templateId, int clipIdx, int indexInGroup) {

			// No external file is supplied for any clip or group index.
			return null;
		}

		@Override
		public long getTemplateID(String ttidHexStr) {
			FileMessageBean bean = FileMessageDao.queryByTtid(ttidHexStr);
			if (bean != null && bean.getFileId() != null) {
				// A stored file id that is not a decimal long makes parseLong throw
				// NumberFormatException; a missing record yields 0.
				return Long.parseLong(bean.getFileId());
			}
			return 0;
		}
	}

}
