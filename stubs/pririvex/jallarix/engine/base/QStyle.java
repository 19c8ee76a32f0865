// Stand-in for the camera-effect engine (not served): an effect template file (.xyt). Its id is the
// hex number the file is named after (e.g. 0x0400600000280004.xyt); the stand-in engine gives every
// template one adjustable property ranging 0..100.
package jallarix.engine.base;

import java.io.File;

import jallarix.engine.QEngine;

public class QStyle {
    public static final int ERR_NO_FILE = 2;
    public static final int ERR_BAD_NAME = 3;

    public static class QEffectPropertyInfo {
        public int id;
        public int min_value;
        public int max_value;
    }

    private long id;

    /**
     * @param ctx   the engine's context object (unused)
     * @param flags load flags (unused)
     */
    public int create(String path, Object ctx, int flags) {
        id = 0;
        File file = new File(path);
        if (!file.isFile()) {
            return ERR_NO_FILE;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String hex = dot < 0 ? name : name.substring(0, dot);
        if (hex.startsWith("0x") || hex.startsWith("0X")) {
            hex = hex.substring(2);
        }
        try {
            id = Long.parseUnsignedLong(hex, 16);
        } catch (NumberFormatException e) {
            return ERR_BAD_NAME;
        }
        return 0;
    }

    public long getID() {
        return id;
    }

    public static QEffectPropertyInfo[] getIEPropertyInfo(QEngine engine, long templateId) {
        QEffectPropertyInfo info = new QEffectPropertyInfo();
        info.id = 1;
        info.min_value = 0;
        info.max_value = 100;
        return new QEffectPropertyInfo[]{info};
    }
}
