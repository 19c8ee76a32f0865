/*
 * Builds two directory strings once, at class load; each ends in a separator so callers can append
 * file names directly.
 */
package com.ixnoria.up.now.live.common;

import com.ixnoria.up.now.live.DianjingApp;

import java.io.File;

/**
 * 美颜引擎用的本地目录，都在应用自己的文件目录下（首次用到时应用已启动）。
 * ROOT_PATH 下的 fonts/ 放引擎要找的字体。
 */
public class CommonConfigure {

    public static final String ROOT_PATH = DianjingApp.getContext().getFilesDir().getAbsolutePath() + File.separator;

    public static final String ENGINE_DATA_PATH = ROOT_PATH + "engine" + File.separator;
}
