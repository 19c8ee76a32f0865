// Stand-in for the camera-effect engine (not served): a screen point (only passed through).
package jallarix.utils;

public class QPoint {
}
