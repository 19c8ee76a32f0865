// Stand-in for the camera-effect engine (not served): template data the engine hands out after
// setting effects (the stand-in engine has none).
package jallarix.engine.base;

public class QTemplateData {
}
