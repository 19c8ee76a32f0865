// Stand-in for the CNC Valid SDK (not served): licence check listener of the bundled player.
package cnc.cad.validsdk;

public interface ValidListener {
    void onError(int code, String msg);

    void onComplete(int code, String msg);

    void onInfo(int code, String msg);
}
