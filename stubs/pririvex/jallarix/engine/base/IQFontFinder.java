// Stand-in for the camera-effect engine (not served): the app tells the engine where a font file is.
package jallarix.engine.base;

public interface IQFontFinder {
    String FindFont(int fontId);
}
