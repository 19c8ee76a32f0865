/*
 * Holds a static setup routine for XLog. initFileLogging sends log output to logcat, to standard
 * output and to date-named files under the given directory. The file printer is also kept in a
 * static field.
 */
package com.ixnoria.up.now.live.aspect;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.ClassicFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.ConsolePrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class RTCLog {
  /**
   * Set only by initFileLogging, so it stays null until that method runs.
   */
  static Printer printer;

  public static void initFileLogging(String path) {
    LogConfiguration config = new LogConfiguration.Builder()
            .logLevel(LogLevel.ALL) // 所有级别的日志都输出到下面三个打印器
            .build();

    AndroidPrinter androidPrinter = new AndroidPrinter();         // 通过 android.util.Log 打印日志的打印器
    ConsolePrinter consolePrinter = new ConsolePrinter();           // 通过 System.out 打印日志到控制台的打印器
    // With NeverBackupStrategy, files are not rolled over into backups. The clean strategy only
    // removes files older than Long.MAX_VALUE milliseconds, so in practice no log file is ever
    // deleted.
    printer = new FilePrinter.Builder(path)        // 指定保存日志文件的路径
            .fileNameGenerator(new DateFileNameGenerator())        // 指定日志文件名生成器
            .backupStrategy(new NeverBackupStrategy()) // 指定日志文件备份策略
            .cleanStrategy(new FileLastModifiedCleanStrategy(Long.MAX_VALUE))    // 指定日志文件清除策略
            .flattener(new ClassicFlattener())                           // 指定日志平铺器
            .build();

    // XLog's configuration is global, so this call affects every later XLog call in the process.
    XLog.init(config, androidPrinter, consolePrinter, printer);
  }
}
