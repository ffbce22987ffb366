/*
 * Static logger that sends each message to Android's Log and, while file logging is on, also
 * appends it as one line to a text file in the directory StorageUtil returns. Every level-named
 * entry point funnels into log, which appends the current thread's name, picks a Log method, then
 * passes the same text to writeToFile. The log file name is shared state: it stays at its default
 * until initFile stamps it with the current day, and delFile derives a day's name from daysAgo to
 * remove that file. The file and date methods are all static synchronized, so the shared date
 * formatters are only used under the class lock.
 */
package us.tallerio.zus.debug;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import us.tallerio.zus.download.util.StorageUtil;

/**
 * Function: 本地日志工具
 */
public class DebugLog {

    /**
     * These flags are read on every call; turning logEnabled off skips both console and file
     * output, while fileLogEnabled only gates the file write.
     */
    private static Boolean logEnabled = true; // 控制整个log开关
    private static Boolean fileLogEnabled = true; // 控制log以文件形式输出
    private static char level = 'v'; // 调试等级，从低到高 'v', 'd', 'i', 'w', 'e'

    private static String cacheDir = StorageUtil.getCacheFile("log12345");// log日志的保存路径
    /**
     * Read by dateDaysAgo: 0 targets the file named for today, and 3 would target the one named
     * for three days earlier.
     */
    private static int daysAgo = 0; // delFile 删除几天前那天的log日志
    private static String logFileSuffix = "LOGLog.txt"; // log文件名后缀
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 时间格式1
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");// 时间格式2
    private static String logFileName = "MyLog.txt"; // log文件名，initFile 后为"yyyy-MM-ddLOGLog.txt"
    public Context context;

    /**
     * The Object overloads call toString first, so a null msg throws NullPointerException before
     * anything is logged; the String overloads below turn a null text into the word null instead.
     */
    public static void w(String tag, Object msg) { // 警告信息
        log(tag, msg.toString(), 'w');
    }

    public static void e(String tag, Object msg) { // 错误信息
        log(tag, msg.toString(), 'e');
    }

    public static void d(String tag, Object msg) {// 调试信息
        log(tag, msg.toString(), 'd');
    }

    public static void i(String tag, Object msg) {
        log(tag, msg.toString(), 'i');
    }

    public static void v(String tag, Object msg) {
        log(tag, msg.toString(), 'v');
    }

    public static void w(String tag, String text) {
        log(tag, text, 'w');
    }

    public static void e(String tag, String text) {
        log(tag, text, 'e');
    }

    public static void d(String tag, String text) {
        log(tag, text, 'd');
    }

    public static void i(String tag, String text) {
        log(tag, text, 'i');
    }

    public static void v(String tag, String text) {
        log(tag, text, 'v');
    }

    private static void log(String tag, String msg, char level) {

        // The thread name is appended before both the console and the file output, so each line
        // records which thread produced it.
        msg = msg + "  Thread=" + Thread.currentThread().getName();
        if (logEnabled) {
            // Each branch pairs the call's level with the configured level; with the default 'v',
            // every message reaches the Log method for its own level, and 'v' calls land in the
            // final else.
            if ('e' == level && ('e' == DebugLog.level || 'v' == DebugLog.level)) { // 输出错误信息
                Log.e(tag, msg);
            } else if ('w' == level && ('w' == DebugLog.level || 'v' == DebugLog.level)) {
                Log.w(tag, msg);
            } else if ('d' == level && ('d' == DebugLog.level || 'v' == DebugLog.level)) {
                Log.d(tag, msg);
            } else if ('i' == level && ('d' == DebugLog.level || 'v' == DebugLog.level)) {
                Log.i(tag, msg);
            } else {
                Log.v(tag, msg);
            }
            // The file write runs after whichever branch was taken, so it is not filtered by
            // level; a failure there is reported through Log.d instead of being rethrown.
            if (fileLogEnabled) {
                try {
                    writeToFile(String.valueOf(level), tag, msg);
                } catch (Exception e) {
                    Log.d("本地log日志异常", e.getMessage());
                }
            }
        }
    }

    /**
     * The name is fixed when this runs, so writes keep going to that day's file until initFile is
     * called again, even after the date changes.
     */
    public static synchronized void initFile() {
        Date nowdate = new Date();
        logFileName = dateFormat.format(nowdate) + logFileSuffix;
    }

    // 打开日志文件并写入日志
    private static synchronized void writeToFile(String level, String tag, String text) {
        Date nowDate = new Date();
        String time = dateTimeFormat.format(nowDate);
        // Each line reads timestamp, tag, text (already carrying the thread name), then the level
        // letter, separated by four spaces.
        String needWriteMessage = time + "    " + tag + "    " + text + "    " + level;
        File dir = new File(cacheDir);
        // mkdirs also creates any missing parent directories, so the log file has a place to go.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File logFile = new File(dir.toString(), logFileName);

        // A failed create is ignored here; FileWriter below creates the file itself when it is
        // absent, and reports its own IOException if that fails.
        if (!logFile.exists()) { // 如果文件不存在，则创建一个新文件
            try {
                logFile.createNewFile(); // 在指定路径下创建一个空文件
            } catch (Exception e) {
            }
        }

        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        try {
            filerWriter = new FileWriter(logFile, true); // 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufWriter != null) bufWriter.close();
            } catch (IOException e) {
            }
            try {
                if (filerWriter != null) filerWriter.close();
            } catch (IOException e) {
            }
        }

    }

    // 删除指定的日志文件
    public static synchronized void delFile() {// 删除日志文件
        // Builds the name the same way initFile does, from dateFormat plus logFileSuffix, but for
        // the day that lies daysAgo days before now.
        String needDelFiel = dateFormat.format(dateDaysAgo());
        // The file is looked up in the root of external storage; if it is not there, nothing
        // happens.
        File file = Environment.getExternalStorageDirectory();
        File target = new File(file, needDelFiel + logFileSuffix);
        if (target.exists()) {
            target.delete();
        }
    }

    private static Date dateDaysAgo() {// 得到 daysAgo 天前的时间
        Date dat = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dat);
        int day = calendar.get(Calendar.DATE);
        // Calendar is lenient by default, so a day at or below zero rolls back into the previous
        // month: day 3 with daysAgo 5 gives -2, which becomes the 29th of a preceding 31-day
        // month.
        calendar.set(Calendar.DATE, day - daysAgo);
        return calendar.getTime();
    }

}
