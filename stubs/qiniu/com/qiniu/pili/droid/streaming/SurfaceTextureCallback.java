// Stand-in for the Qiniu streaming SDK (not served): GL surface hooks of the preview; the stand-in
// renders nothing, so it never calls them.
package com.qiniu.pili.droid.streaming;

public interface SurfaceTextureCallback {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix);
}
