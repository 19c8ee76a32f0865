/*
 * Stores serialized MonitorEvents as lines in one file. store appends each event. readAll rewrites
 * the file so that only the most recent event for each type, code and message remains, then
 * returns the file's bytes. deduplicateFile does the same rewrite but lets failures propagate,
 * while findDuplicate and mergeInto hold the rule for choosing between two duplicates. Lines that
 * fail to parse and events of type 2 are dropped during a rewrite.
 */
package com.albetor.sdk.event;

import com.albetor.ndk.IoUtils;
import com.albetor.sdk.util.FileUtil;
import com.albetor.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * 每个进程每次启动打开一个新文件
 */
public final class EventStore {
    private static final String TAG = Logger.makeTag("");
    /**
     * Target log file; EventMonitor creates one store per process start, each with its own file.
     */
    private final File file;

    public EventStore(File f) {
        this.file = f;
    }

    /**
     * Throws on any I/O failure, and the file is closed in finally either way. The whole file is
     * read before it is truncated and rewritten in place, so a failure between setLength and the
     * writes loses the stored events.
     */
    private static void deduplicateFile(File file) throws Exception {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");

            ArrayList<MonitorEvent> storedEvents = new ArrayList<MonitorEvent>(10);
            String line;
            while ((line = raf.readLine()) != null) {
                // readLine turns each byte into one char; re-encoding as ISO-8859-1 gets the
                // original bytes back, and decoding with the default charset restores multi-byte
                // text.
                line = new String(line.getBytes("ISO-8859-1"));
                final MonitorEvent event = new MonitorEvent.Builder(line).build();

                // Type 2 events are auth failures and are dropped
                if (event == null || event.getType() == 2) {
                    Logger.debug(TAG, "checkAndRemoveDuplicate() event [%s] parse fail " +
                            "or is auth fail", line);
                    continue;
                }

                final MonitorEvent duplicate = findDuplicate(storedEvents, event);
                if (duplicate != null) {
                    // Keeps the later of two duplicates, and on equal timestamps the one read
                    // first stays. Example: the same event at 100 and then at 200 leaves only the
                    // 200 copy, moved to the end of the list.
                    if (duplicate.isOlderThan(event)) {
                        storedEvents.remove(duplicate);
                        storedEvents.add(event);
                    }

                    continue;
                }

                storedEvents.add(event);
            }

            // Clear the files;
            raf.setLength(0);
            // Each event is rewritten with a trailing newline, whereas appendLine puts the newline
            // before the record.
            for (MonitorEvent event : storedEvents) {
                String serialized = event.serialize();

                raf.write(serialized.getBytes());
                raf.write("\n".getBytes());
            }
        } finally {
            IoUtils.closeQuietly(raf);
        }
    }

    /**
     * Same rule as the inline loops: a new event replaces an older duplicate, is ignored when the
     * stored duplicate is as new or newer, and is added when nothing matches.
     */
    private static void mergeInto(ArrayList<MonitorEvent> list, MonitorEvent event) {
        MonitorEvent compare = null;
        for (MonitorEvent monitorEvent : list) {
            if (monitorEvent.isDuplicateOf(event)) {
                compare = monitorEvent;
                break;
            }
        }

        if (compare != null) {
            if (compare.isOlderThan(event)) {
                list.remove(compare);
                list.add(event);
            }
        } else {
            list.add(event);
        }
    }

    /**
     * Returns the first stored event with the same type, code and message, or null.
     */
    private static MonitorEvent findDuplicate(ArrayList<MonitorEvent> list,
                                              MonitorEvent event) {
        for (MonitorEvent monitorEvent : list) {
            if (monitorEvent.isDuplicateOf(event)) {
                return monitorEvent;
            }
        }

        return null;
    }

    public final void store(MonitorEvent event) {
        appendLine(event.serialize());
    }

    /**
     * Opens in append mode on each call, so each record is written and flushed at once and no
     * stream stays open between events. Writing the newline before the record makes the file start
     * with an empty line, which has too few fields to parse and is skipped on reading. Errors are
     * only logged.
     */
    private void appendLine(String line) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, true);
            fos.write("\n".getBytes());
            fos.write(line.getBytes());
            fos.flush();
        } catch (Exception e) {
            Logger.error(TAG, "store event error", e);
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * Returns null if either the rewrite or the final read fails; on success the bytes are the
     * rewritten, deduplicated content.
     */
    private static byte[] readAll(File file) {
        RandomAccessFile raf = null;
        try {
            /* Make sure file is deduplicated */
            raf = new RandomAccessFile(file, "rw");

            ArrayList<MonitorEvent> storedEvents = new ArrayList<MonitorEvent>(10);
            String line;
            while ((line = raf.readLine()) != null) {
                line = new String(line.getBytes("ISO-8859-1"));
                final MonitorEvent event = new MonitorEvent.Builder(line).build();

                // Type 2 events are auth failures and are dropped
                if (event == null || event.getType() == 2) {
                    Logger.debug(TAG, "checkAndRemoveDuplicate() event [%s] parse fail " +
                            "or is auth fail", line);
                    continue;
                }

                final MonitorEvent duplicate = findDuplicate(storedEvents, event);
                if (duplicate != null) {
                    if (duplicate.isOlderThan(event)) {
                        storedEvents.remove(duplicate);
                        storedEvents.add(event);
                    }

                    continue;
                }

                storedEvents.add(event);
            }

            // Clear the files;
            raf.setLength(0);
            for (MonitorEvent event : storedEvents) {
                String serialized = event.serialize();

                raf.write(serialized.getBytes());
                raf.write("\n".getBytes());
            }
        } catch (Exception e) {
            Logger.error(TAG, "event store fetch all", e);
            return null;
        } finally {
            IoUtils.closeQuietly(raf);
        }

        try {
            return FileUtil.readBytes(file);
        } catch (Exception e) {
            Logger.error(TAG, "event store fetch all", e);
            return null;
        }
    }

    private boolean deleteFile() {
        return FileUtil.delete(file);
    }
}
