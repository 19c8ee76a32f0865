// Stand-in for the camera-effect engine (not served): a worker thread that runs its tasks one
// after another through WorkThreadCB.onClearTask. A task that throws is reported with
// onEvent(EVENT_TASK_FAILED, taskType, 0, task). Once the thread ends (interrupt), tasks still queued
// or added later are released without running, so no waitDone() blocks for ever.
package jallarix.utils;

import android.os.Looper;
import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;

public class WorkThread extends Thread {

    public interface WorkThreadCB {
        void onEvent(int nEvent, int nEventID, int nEventParam, WorkThreadTaskItem eventObj) throws Exception;

        void onClearTask(WorkThreadTaskItem t) throws Exception;
    }

    public static final int EVENT_TASK_FAILED = -5;

    private final WorkThreadCB cb;
    private final LinkedBlockingQueue<WorkThreadTaskItem> tasks = new LinkedBlockingQueue<>();
    private volatile boolean finished;
    private int osPriority;
    private int idleMode;
    private Looper looper;

    public WorkThread(WorkThreadCB cb, String name) {
        super(name);
        this.cb = cb;
    }

    public void setOSThreadPriority(int priority) {
        osPriority = priority;
    }

    public void setIdleMode(int mode) {
        idleMode = mode;
    }

    /**
     * Kept for the caller; tasks still run on this thread.
     */
    public void setLooper(Looper looper) {
        this.looper = looper;
    }

    public void addTask(String tag, WorkThreadTaskItem t) {
        t.strTag = tag;
        synchronized (tasks) {
            if (!finished) {
                tasks.add(t);
                return;
            }
        }
        t.markDone();
    }

    @Override
    public void run() {
        try {
            Process.setThreadPriority(osPriority);
        } catch (Exception ignored) {
            // the system may refuse a raised priority; the default one is fine
        }
        try {
            while (!isInterrupted()) {
                runTask(tasks.take());
            }
        } catch (InterruptedException ignored) {
            // interrupt() ends the thread
        } finally {
            synchronized (tasks) {
                finished = true;
            }
            WorkThreadTaskItem t;
            while ((t = tasks.poll()) != null) {
                t.markDone();
            }
        }
    }

    private void runTask(WorkThreadTaskItem t) {
        try {
            cb.onClearTask(t);
        } catch (Exception e) {
            LogUtils.e(getName(), "task " + t.strTag + " failed: " + e);
            try {
                cb.onEvent(EVENT_TASK_FAILED, t.nTaskType, 0, t);
            } catch (Exception ignored) {
                // nothing more to report
            }
        } finally {
            t.markDone();
        }
    }
}
