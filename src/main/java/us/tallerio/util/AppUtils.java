package us.tallerio.util;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public final class AppUtils {
    private static final String LOG_TAG = "Util.U";
    /**
     * Stays false until setAppTeamVariant is called.
     */
    private static boolean appTeamVariant = false;

    private AppUtils() {
        //no instance
    }


    public static boolean isAppTeamVariant() {
        return appTeamVariant;
    }

    public static void setAppTeamVariant(boolean isAppTeam) {
        appTeamVariant = isAppTeam;
    }

    /**
     * The runnable runs synchronously on the calling thread, and only when the flag is set;
     * otherwise it is dropped.
     */
    public static void runIfAppTeam(Runnable runnable){
        if(AppUtils.isAppTeamVariant()){
            Log.e(LOG_TAG, "will crash in appTeamDebug variant");
            runnable.run();
        }
    }

    /**
     * check if process name equals to parameter processName
     * @param context Context
     * @param processName String
     * @return boolean true if yes, false if no
     */
    public static boolean inTheProcess(@NonNull Context context,
                                       @NonNull String processName) {
        // Gives false when no process name can be found, since equals(null) is false.
        return processName.equals(processName(context, android.os.Process.myPid()));
    }

    /**
     * @param context any context (app, activity)
     * @param pid     Process id
     * @return the process name if it can be found or possibly null
     * <p/>
     *         Not on all devices cat /proc/{pid}/cmdline works
     *         If the above approach fails we fall back to getRunningAppProcesses search
     */
    @Nullable
    public static String processName(Context context,
                                     int pid) {
        // /proc is tried first; only a null result falls back to ActivityManager.
        String processName = readProcessNameFromProc(pid);
        return processName != null ? processName
                : findProcessNameFromActivityManager(context, pid);
    }

    @Nullable
    private static String readProcessNameFromProc(int pid) {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader(new File("/proc/" +
                    pid + "/cmdline")));
            // trim also strips the NUL characters that pad cmdline. An empty file makes readLine
            // return null, and the resulting exception is caught below.
            return cmdlineReader.readLine().trim();
        } catch (Exception ignore) { //file unaccessible or not readable
            return null;
        } finally {
            // The reader is still null when opening the file failed; closeQuietly skips it.
            closeQuietly(cmdlineReader);
        }
    }

    @Nullable
    private static String findProcessNameFromActivityManager(@NonNull Context context, int pid) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> processes =
                manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, so that case is treated the same as the pid not
        // being found.
        if (processes == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private static void closeQuietly(@Nullable Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignore) {
        }
    }
}
