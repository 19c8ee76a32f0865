/*
 * Writes tab-separated log entries for Android into date-stamped text files under a Log folder in
 * app storage. Files rotate by size, and the oldest file is pruned when the folder grows too
 * large. Each call formats one entry, opens or reuses the output stream, and rolls to a new file
 * when the entry would push the current file past maxFileSize. It then buffers the entry or writes
 * it. The stream, current file, file name and buffer are shared state, touched from the
 * synchronized log methods.
 */
package com.renvavan.mediaplayer.sdk.lib.utils.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvavan.mediaplayer.sdk.lib.settings.CNCSDKSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

/*
 * 为Android准备的简洁的文件日志类
 * 日志会根据日期存放到对应文件中
 */
public final class FileLogger
{

    private String logDir = "";
    private String logFileName = "";
    private boolean enabled = true;
    private File currentFile;
    private Context context;
    private StringBuilder logBuilder;

    private FileOutputStream outputStream;
    private int maxFileSize = 100 * 1024; //100K
    /**
     * Computed once from the initial maxFileSize, so it is 30 × 102400 = 3,072,000 bytes by
     * default; setMaxFileSize does not change it.
     */
    private int maxDirSize = 30 * maxFileSize;
    private SimpleDateFormat dateFormat;

    /**
     * Entries wait here before a write; the array length of 20 is the capacity, and pendingCount
     * is the number of filled slots.
     */
    private String[] pendingLines = new String[20];
    private int pendingCount = 0;

    public FileLogger(Context context)
    {
        this.context = context;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Any size under 10,485,760 bytes is ignored and the previous limit stays.
     */
    public void setMaxFileSize(int size)
    {
        if (size < 10 * 1024 * 1024L)
        {
            // minimum file size is 10M!
            return;
        }
        maxFileSize = size;
    }

    public void setMaxDirSize(int size)
    {
        // Any size under 104,857,600 bytes leaves maxDirSize unchanged.
        if (size < 100 * 1024 * 1024L)
        {
            // minimum dir size is 100M!
            return;
        }
        maxDirSize = size;
    }

    public final synchronized void log(String tag, String message, int level)
    {
        log(tag, message, level, null, false);
    }

    public final synchronized void log(String tag, String message, int level, boolean immediateFlush)
    {
        log(tag, message, level, null, immediateFlush);
    }

    /**
     * This overload is not synchronized itself, but the five-argument method it calls is.
     */
    public void log(String tag, String message, int level, Throwable throwable)
    {
        log(tag, message, level, throwable, false);
    }

    /**
     * Builds one entry with tab-separated fields: live_android or full_android, level name,
     * timestamp, process id, tag and message. A stack trace follows when a throwable is given.
     */
    public synchronized void log(String tag, String message, int level, Throwable throwable, boolean immediateFlush)
    {
        // A disabled logger, a null tag or message, or a level below 2 returns before any
        // formatting or file access.
        if (!enabled)
        {
            return;
        }

        if (tag == null || message == null)
        {
            return;
        }

        if (level < 2)
        {
            return;
        }

        // The formatter and builder are created on first use and then reused. logBuilder is
        // cleared for each entry, and that reuse relies on this method being synchronized.
        if (null == dateFormat)
        {
            dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
        }

        if (null == logBuilder)
        {
            logBuilder = new StringBuilder(0);
        }

        logBuilder.setLength(0);
        final String dateStamp = dateFormat.format(new Date(System.currentTimeMillis()));
        final String pid = String.valueOf(android.os.Process.myPid());

        String levelStr = "info";
        // Any level above 4 keeps the default name info.
        switch (level)
        {
            case 0:
                levelStr = "verbose";
                break;
            case 1:
                levelStr = "debug";
                break;
            case 2:
                levelStr = "info";
                break;
            case 3:
                levelStr = "warn";
                break;
            case 4:
                levelStr = "error";
                break;
        }
        if (CNCSDKSettings.getInstance().isLive())
        {
            logBuilder.append("live_android");
        } else
        {
            logBuilder.append("full_android");
        }
        logBuilder.append("\t" + levelStr + "\t");
        logBuilder.append(dateStamp + "\t");
        logBuilder.append(pid + "\t");
        logBuilder.append(tag + "\t");
        logBuilder.append(message + "\t\n");
        if (throwable != null)
        {
            logBuilder.append(android.util.Log.getStackTraceString(throwable) + "\n");
        }
        final String toLog = logBuilder.toString();
        // The stream is opened lazily, on the first entry or after a failed write closed it. If
        // opening fails, the error goes to ALog and the entry still reaches writeOrBuffer.
        if (null == outputStream)
        {
            try
            {
                outputStream = openLatestFile();
            } catch (FileNotFoundException e)
            {
                ALog.e("FileLogUtil", "FileNotFoundException", e);
            }
        }

        // Compares the file's size on disk plus this entry against maxFileSize, and buffered
        // entries are not counted. For example, a 102000-byte file and a 500-character entry give
        // 102500 ≥ 102400, so a new file is started first.
        if (currentFile != null && toLog.length() + currentFile.length() >= maxFileSize)
        {
            try
            {
                closeOutput();
                outputStream = rollToNewFile();
            } catch (FileNotFoundException e)
            {
                ALog.e("FileLogUtil", "FileNotFoundException", e);
            }
        }

        this.writeOrBuffer(toLog, immediateFlush);

    }

    /**
     * Buffers the entry while there is room and no flush is asked for. Otherwise it joins all
     * pending entries and the new one into one write and flush. With 20 slots, calls 1 to 20 are
     * buffered and call 21 writes all 21 entries at once.
     */
    private synchronized void writeOrBuffer(String message, boolean immediateFlush)
    {
        if (pendingCount < pendingLines.length && !immediateFlush)
        {
            pendingLines[pendingCount++] = message;
        } else
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < pendingCount; i++)
            {
                sb.append(pendingLines[i]);
            }
            // With no stream open, the method returns before pendingCount is reset. Earlier
            // buffered entries stay for a later write, and this message is not stored.
            if (outputStream == null)
            {
                return;
            }
            try
            {
                outputStream.write(sb.append(message).toString().getBytes());
                outputStream.flush();
                // The buffer counts as empty only after a successful write and flush.
                pendingCount = 0;
            } catch (IOException e)
            {

                // On failure the stream is dropped, so the next log call reopens the latest file.
                // Pending entries are kept.
                closeOutput();
            }
        }
    }

    private void closeOutput()
    {
        // The field is cleared whether or not close succeeds; a close error is only logged.
        if (null != outputStream)
        {
            try
            {
                outputStream.close();
            } catch (IOException e1)
            {
                ALog.e("FileLogUtil", "IOException", e1);
            }
            outputStream = null;
        }
    }

    /**
     * Removes the single oldest file, by modification time, after resolving the folder if needed.
     * Returns false when there is no folder or no file, or when the delete fails.
     */
    private boolean deleteOldestFile()
    {
        if (TextUtils.isEmpty(logDir))
        {

            logDir = getLogDir();

            if (TextUtils.isEmpty(logDir))
            {
                return false;
            }
        }
        File folder = new File(logDir);
        if (folder.isDirectory())
        {
            File files[] = LogFiles.listFilesSorted(logDir);
            if (files != null && files.length > 0)
            {
                return files[0].delete();
            }
        }
        return false;
    }

    /**
     * Reopens the newest file for appending when its stamp is today's; otherwise it switches to
     * today's stamp with suffix 0. An empty folder hands off to rollToNewFile. Sets logFileName
     * and currentFile on the way.
     */
    private FileOutputStream openLatestFile() throws FileNotFoundException
    {
        if (TextUtils.isEmpty(logDir))
        {

            logDir = getLogDir();

            if (logDir == null)
            {
                return null;
            }
        }

        File files[] = LogFiles.listFilesSorted(logDir);
        if (files != null)
        {
            if (files.length > 0)
            {
                File latest = files[files.length - 1];
                // The file name is taken as the last '/'-separated segment of the absolute path.
                String str[] = latest.getAbsolutePath().split("/");
                String fileName = str[str.length - 1];
                String logFileDate = null;
                int suffix = 0;
                if (fileName != null)
                {
                    // Names follow yyMMdd-N.txt. The part before the first dot is split on '-'
                    // into the date stamp and the number N. A name without '-' leaves logFileDate
                    // null, which then forces today's stamp with suffix 0.
                    String[] tempDate = fileName.split("\\.");
                    if (tempDate.length > 0)
                    {
                        String tmp = tempDate[0];
                        String[] cut = tmp.split("-");
                        if (cut.length >= 2)
                        {
                            logFileDate = cut[0];
                            suffix = Integer.valueOf(cut[1]);
                        }
                    }
                }
                SimpleDateFormat format = new SimpleDateFormat("yyMMdd", Locale.US);
                String currentDate = format.format(new java.util.Date());
                if (!currentDate.equals(logFileDate))
                {
                    logFileDate = currentDate;
                    suffix = 0;
                }

                logFileName = logFileDate + "-" + suffix + ".txt";
            } else
            {
                return rollToNewFile();
            }
        }

        // When the folder could not be listed, a name kept from an earlier call is reused if there
        // is one; with none, no stream is opened.
        if (TextUtils.isEmpty(logFileName))
        {
            return null;
        } else
        {
            currentFile = new File(logDir, logFileName);
            File parentFile = currentFile.getParentFile();
            if (null != parentFile && !parentFile.exists())
            {
                if (!parentFile.mkdirs())
                {
                    return null;
                }
            }
            // The true argument opens the file in append mode, so reopening keeps its earlier
            // entries.
            return new FileOutputStream(currentFile, true);
        }
    }

    /**
     * Creates the next file after rotation. It checks free space, prunes the folder if needed,
     * then derives the new name from the current logFileName.
     */
    private FileOutputStream rollToNewFile() throws FileNotFoundException
    {
        if (TextUtils.isEmpty(logDir))
        {

            logDir = getLogDir();

            if (TextUtils.isEmpty(logDir))
            {
                return null;
            }
        }

        // With 102400 bytes or less free on the data partition, logging is switched off for this
        // instance until setEnabled(true) is called.
        if (LogFiles.getAvailableBytes() <= 100 * 1024)
        {
            enabled = false;
            return null;
        }

        if (TextUtils.isEmpty(logDir))
        {

            logDir = getLogDir();

            if (TextUtils.isEmpty(logDir))
            {
                return null;
            }
        }
        // Makes room for one more full-size file. With defaults, a 2,980,000-byte folder plus
        // 102400 gives 3,082,400 ≥ 3,072,000, so the oldest file is deleted first. Only one file
        // goes per roll, and a failed delete stops the roll.
        if (LogFiles.getFolderSize(logDir) + maxFileSize >= maxDirSize)
        {
            if (!deleteOldestFile())
            {
                return null;
            }
        }

        String logFileDate = null;
        int suffix = 0;
        if (!TextUtils.isEmpty(logFileName))
        {
            String[] tempDate = logFileName.split("\\.");
            if (tempDate.length > 0)
            {
                String tmp = tempDate[0];
                String[] cut = tmp.split("-");
                if (cut.length >= 2)
                {
                    logFileDate = cut[0];
                    suffix = Integer.valueOf(cut[1]);
                }
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd", Locale.US);
        String currentDate = format.format(new java.util.Date());
        // On the same day the suffix goes up by one, so N=3 becomes N=4. For another day only the
        // stamp is replaced and the parsed suffix is kept. With no parsable name the result is
        // today's stamp with suffix 0.
        if (currentDate.equals(logFileDate))
        {
            suffix += 1;
        } else
        {
            logFileDate = currentDate;
        }

        logFileName = logFileDate + "-" + suffix + ".txt";

        if (TextUtils.isEmpty(logFileName))
        {
            return null;
        } else
        {
            currentFile = new File(logDir, logFileName);
        }

        File parentFile = currentFile.getParentFile();

        if (parentFile != null && !parentFile.exists())
        {
            if (!parentFile.mkdirs())
                return null;
        }
        return new FileOutputStream(currentFile, true);
    }

    /**
     * 返回log 存放位置
     */
    private String getLogDir()
    {
        // Returns the Log folder inside the storage root and creates it with mkdir when absent.
        // The path is returned even if mkdir fails, and null comes back when there is no storage
        // root.
        File storageDir = LogFiles.getStorageDir(context);
        String dir = null;
        if (null != storageDir)
        {
            File logFileDir = new File(storageDir, "Log");
            if (!logFileDir.exists())
            {
                logFileDir.mkdir();
            }
            dir = logFileDir.getAbsolutePath();
        }
        Log.i("ALog", "log location dir : " + dir);
        return dir;
    }

}
