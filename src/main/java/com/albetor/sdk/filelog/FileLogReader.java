/*
 * Tails a log file and the numbered files that follow it, handing each complete line to a
 * LineConsumer. Once started, the scheduler calls execute repeatedly; each run asks the current
 * LineReader for up to ten new lines and wraps each one in a LineEvent. When a run finds nothing
 * new, the file has passed the rotation threshold and the next numbered file holds data,
 * FileRotator deletes an older file and reading moves to the next one. start must run first
 * because it opens the first reader.
 */
package com.albetor.sdk.filelog;

import android.util.SparseArray;

import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.task.PeriodicTask;
import com.albetor.sdk.util.task.TaskHandle;
import com.albetor.sdk.util.task.TaskScheduler;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * File reader for log rotation.
 */
public final class FileLogReader extends PeriodicTask {
    
    /**
     * needsRotation adds 5 to the lines read, so rotation becomes possible only after more than
     * 1995 lines.
     */
    private static final int ROTATE_THRESHOLD = 2000;
    
    private static final int BATCH_SIZE = 10;  // read this many lines each time
    
    private final FileRotator rotator;
    
    /**
     * Reader for the file being tailed; it is replaced on each rotation.
     */
    private LineReader reader;
    
    private final LineConsumer consumer;
    
    /**
     * Guards start and stop so that repeated calls do nothing.
     */
    private boolean running;
    
    private TaskHandle poller;
    
    private static final String TAG = Logger.makeTag("");
    
    public FileLogReader(String path, LineConsumer consumer) {
        this.consumer = consumer;
        this.rotator = new FileRotator(path);
        this.running = false;
    }
    
    
    /**
     * The first reader is opened before scheduling because execute reads this.reader on its first
     * run.
     */
    public final void start() {
        if (this.running) {
            return;
        }
        Logger.info(TAG, "start =================>");
        this.reader = this.rotator.openFirst();
        this.poller = TaskScheduler.getInstance().schedule(this);
        this.running = true;
    }
    
    /**
     * The reader's close is synchronized, so it waits for any readLines already in progress.
     */
    public final void stop() {
        if (!this.running) {
            return;
        }
        Logger.info(TAG, "stop =================>");
        this.running = false;
        this.poller.cancel();
        this.reader.close();
    }
    
    final String getPath() {
        return this.rotator.getBasePath();
    }
    
    
    @Override
    protected final void execute() {
        try {
            // An empty list means there is no complete new line, or the file could not be opened.
            ArrayList<String> lines = this.reader.readLines();
            if (lines.isEmpty()) {
                // Rotation is considered only on a run that found nothing new, so the current file
                // is drained before it is left.
                if (this.needsRotation()) {
                    // dropOldest runs while index still names the file being left, so it deletes
                    // the one before it: at index 2 it deletes basePath_1, then rotate opens
                    // basePath_3.
                    this.rotator.dropOldest();
                    this.reader.close();
                    this.reader = this.rotator.rotate();
                    // The new file is read on the next scheduled run.
                    return;
                }
                return;
            }
            Iterator<String> iterator = lines.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                // This locks the same monitor as readLines and close, so close can't run while a
                // line is handed on. The offset passed is the one reached after the whole batch,
                // and it is the same for every line of that batch.
                synchronized (this.reader) {
                    this.consumer.consume(new LineEvent(next, this.reader.file.getAbsolutePath(), this.reader.offset));
                }
            }
        } catch (Throwable th) {
            Logger.error(TAG, "Caught unknown error", th);
        }
    }
    
    
    /**
     * Check if it's time to rotate
     */
    private boolean needsRotation() {
        // With 1995 lines read the sum is 2000, which returns false; with 1996 lines the sum is
        // 2001 and the check continues.
        if (this.reader.getLinesRead() + 5 <= ROTATE_THRESHOLD) {
            return false;
        }
        // The next file must exist and hold at least one byte before the reader moves to it.
        String nextName = this.rotator.nextName();
        if (!new File(nextName).exists()) {
            return false;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(nextName, "r");
            return raf.length() > 0;
        } catch (IOException ignore) {
            return false;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
    
    
    @Override
    protected final long getInterval() {
        return 2000;
    }
    
    @Override
    protected final long getInitialDelay() {
        return 2000;
    }
    
    
    /**
     * Handles file rotating (numeric suffixes).
     */
    static final class FileRotator {
        private final String basePath;
        /**
         * Readers are keyed by rotation index; an entry is removed when its file is deleted.
         */
        private final SparseArray<LineReader> entries;
        /**
         * 0 means basePath itself, and n means basePath_n.
         */
        private int index;
        
        public FileRotator(String path) {
            this.basePath = path;
            this.entries = new SparseArray<>();
        }
        
        final String getBasePath() {
            return this.basePath;
        }
        
        final LineReader openFirst() {
            this.index = 0;
            this.entries.append(this.index, new LineReader(this.basePath, this.index));
            return this.entries.get(index);
        }
        
        /**
         * The name is built before index is incremented, so from index 1 this opens basePath_2 and
         * stores its reader at key 2.
         */
        final LineReader rotate() {
            String nextName = this.nextName();
            this.index++;
            this.entries.append(this.index, new LineReader(nextName, this.index));
            return this.entries.get(index);
        }
        
        /**
         * A base path of log with index 0 gives log_1.
         */
        final String nextName() {
            StringBuilder sb = new StringBuilder(this.basePath);
            sb.append("_");
            sb.append(this.index + 1);
            return sb.toString();
        }
        
        /**
         * Only entries from index 1 upward are deleted, so with index 0 or 1 nothing is removed
         * and false is returned.
         */
        final boolean dropOldest() {
            int i = this.index - 1;
            if (i > 0) {
                LineReader lineReader = this.entries.get(i);
                boolean deleteFile = lineReader.deleteFile();
                this.entries.delete(i);
                return deleteFile;
            }
            return false;
        }
    }
    
    
    /**
     * Reads one file line by line and keeps its byte offset between calls, so each run continues
     * where the last one stopped.
     */
    static final class LineReader {
        private static int DEFAULT_LIMIT = 2000;
        private final File file;      /** the file object */
        private final int id;         /** index of this reader in the rotation */
        private int linesRead;        /** number of lines read */
        private long offset;          /** current offset in the file */
        private RandomAccessFile stream;  /** stream representing the file */
        
        public LineReader(String path, int i) {
            this.file = new File(path);
            this.id = i;
            this.linesRead = 0;
            this.offset = 0;
            this.stream = null;
        }
        
        public final int getLinesRead() {
            return this.linesRead;
        }
        
        private int getId() {
            return this.id;
        }
        
        public final boolean deleteFile() {
            return this.file.delete();
        }
        
        /**
         * Setting stream to null lets the next readLines open the file again.
         */
        public final synchronized void close() {
            if (this.stream == null) {
                return;
            }
            try {
                this.stream.close();
            } catch (IOException ignore) {
            } finally {
                this.stream = null;
            }
        }
        
        /**
         * Returns null when the file can't be opened; readLines then returns an empty batch and
         * tries again on its next call.
         */
        private RandomAccessFile openStream() {
            RandomAccessFile raf;
            try {
                raf = new RandomAccessFile(this.file, "r");
            } catch (Exception ignore) {
                Logger.warn(TAG, "%s not found", this.file.getAbsolutePath());
                raf = null;
            }
            return raf;
        }
        
        final synchronized ArrayList<String> readLines() {
            ArrayList<String> readBatch = new ArrayList<>(BATCH_SIZE);
            if (this.stream == null) {
                this.stream = this.openStream();
            }
            if (this.stream == null) {
                Logger.warn(TAG, "File open failed");
                return readBatch;
            }
            try {
                // Seeking to the saved offset on each call means an unfinished line is re-read
                // from its start.
                this.stream.seek(this.offset);
                for (int i = 0; i < BATCH_SIZE; i++) {
                    // RandomAccessFile.readLine takes one byte per character, so a 5-character
                    // line that used exactly 5 bytes had no terminator.
                    long start = this.stream.getFilePointer();
                    String line = this.stream.readLine();
                    // A last line without a terminator is still being written; it is read again
                    // whole on a later run.
                    if (line == null || this.stream.getFilePointer() - start == line.length()) {
                        return readBatch;
                    }
                    readBatch.add(line);
                    // Advances past the line plus one terminator byte; linesRead feeds the
                    // rotation check.
                    this.offset += (line.length() + 1);
                    this.linesRead++;
                }
            } catch (Throwable th) {
                // After an error the lines gathered so far are still returned, and offset already
                // covers them.
                Logger.error(TAG, "Read error", th);
            }
            return readBatch;
        }
        
        private boolean ensureOpen() {
            if (this.stream == null) {
                this.stream = this.openStream();
            }
            return this.stream != null;
        }
    }
}
