// Stand-in for the camera-effect engine (not served): capture parameters (only passed through).
package jallarix.utils;

public class QCaptureParameters {
}
