// Stand-in for the camera-effect engine (not served): receives audio packets of the engine.
package jallarix.engine.audioprovider;

public interface AudioSourceObserver {
    void onSourcePacket(byte[] packet);
}
