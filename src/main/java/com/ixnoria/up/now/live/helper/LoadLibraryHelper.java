/*
 * Loads the app's native libraries through ReLinker, using the application instance as context.
 */
package com.ixnoria.up.now.live.helper;

import com.getkeepsafe.relinker.ReLinker;
import com.ixnoria.up.now.live.DianjingApp;

public class LoadLibraryHelper {
    private LoadLibraryHelper() {
    }

    /**
     * Each call is synchronous and takes the short library name, without the lib prefix or .so
     * suffix. The calls run in the listed order, and a load that fails throws, so the libraries
     * after it are not loaded.
     */
    public static void loadLibraries() {
        ReLinker.loadLibrary(DianjingApp.getInstance(), "cesplatform");
        ReLinker.loadLibrary(DianjingApp.getInstance(), "cesplatformutils");
        ReLinker.loadLibrary(DianjingApp.getInstance(), "ffmpeg");
        ReLinker.loadLibrary(DianjingApp.getInstance(), "cescommon");
        ReLinker.loadLibrary(DianjingApp.getInstance(), "cesmediabase");
        ReLinker.loadLibrary(DianjingApp.getInstance(), "postprocess");
        ReLinker.loadLibrary(DianjingApp.getInstance(), "cesrenderengine");
        ReLinker.loadLibrary(DianjingApp.getInstance(), "ArcSoftSpotlight");
        ReLinker.loadLibrary(DianjingApp.getInstance(), "dtdetector");
        ReLinker.loadLibrary(DianjingApp.getInstance(), "cesliveeditor");
        ReLinker.loadLibrary(DianjingApp.getInstance(), "cescamengine");
    }
}
