// Stand-in for the camera-effect engine (not served): the process-wide engine; keeps its properties.
package jallarix.engine;

import java.util.HashMap;
import java.util.Map;

public class QEngine {
    private final Map<Integer, Object> properties = new HashMap<>();
    private boolean created;

    public synchronized int create() {
        created = true;
        return 0;
    }

    public synchronized void destory() {
        created = false;
        properties.clear();
    }

    public synchronized int setProperty(int id, Object value) {
        properties.put(id, value);
        return 0;
    }
}
