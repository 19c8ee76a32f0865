// Stand-in for the camera-effect engine (not served): one task for a WorkThread. waitDone() blocks
// a synchronous task's caller until the worker has run it; it returns at once for other tasks.
package jallarix.utils;

public class WorkThreadTaskItem {
    public String strTag;
    public int nTaskType;
    public Object taskParamObj;
    public int nTaskResultCode;
    public Object taskResultObj;

    private final boolean sync;
    private boolean done;

    public WorkThreadTaskItem(boolean sync) {
        this.sync = sync;
    }

    public boolean isSyncTask() {
        return sync;
    }

    public synchronized void waitDone() {
        while (sync && !done) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    synchronized void markDone() {
        done = true;
        notifyAll();
    }
}
