// Stand-in for the camera-effect engine (not served): a width and height.
package jallarix.utils;

public class QSize {
    public int mWidth;
    public int mHeight;
}
