/*
 * Routes every static logging call through one shared instance. The Object varargs entry points
 * pass through dispatch, which picks the tag and joins the message; the entry points that take a
 * tag call write directly. write applies the debug switch, then sends the line to logcat and,
 * where enabled, to standard output and a dated file. File writes are queued on a lazily created
 * single-thread executor, so they keep their order and the disk work happens off the caller's
 * thread. The switches are volatile, so a change made on one thread is seen by loggers on others.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Logging facade over android.util.Log.
 * <p>
 * With one argument the default tag is used and the argument is the message. With more, a String
 * first argument is the tag and the rest are joined by spaces; a Throwable is written with its
 * stack trace. The singleton from getInstance() holds the switches AppInitializer sets: debug
 * (debug and info output), console (echo to standard output) and writeFile (append to a file).
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "LogUtil";
    private static final LogUtil INSTANCE = new LogUtil();

    /**
     * Defaults: debug and info output is on, while console echo and file output are off.
     */
    private volatile boolean console = false;
    private volatile boolean debug = true;
    private volatile boolean writeFile = false;
    /**
     * Created on the first file write and reused after that; the synchronized appendToFile guards
     * its creation.
     */
    private ExecutorService fileExecutor;

    private LogUtil() {
    }

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Each setter returns this so calls can be chained, e.g.
     * getInstance().setDebug(false).setWriteFile(true).
     */
    public LogUtil setConsole(boolean console) {
        this.console = console;
        return this;
    }

    public LogUtil setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public LogUtil setWriteFile(boolean writeFile) {
        this.writeFile = writeFile;
        return this;
    }

    public static void d(Object... args) {
        INSTANCE.dispatch(Log.DEBUG, args);
    }

    public static void debug(Object... args) {
        INSTANCE.dispatch(Log.DEBUG, args);
    }

    /**
     * With newLine the message starts on a line of its own under the tag.
     */
    public static void debug(String tag, String message, boolean newLine) {
        INSTANCE.write(Log.DEBUG, tag, newLine ? "\n" + message : message);
    }

    public static void debugTag(String tag, Object... args) {
        // Unlike dispatch, the tag here is always the named parameter, so every vararg is part of
        // the message, strings included.
        INSTANCE.write(Log.DEBUG, tag, join(args, 0));
    }

    public static void log(Object... args) {
        INSTANCE.dispatch(Log.DEBUG, args);
    }

    public static void logTag(String tag, Object... args) {
        INSTANCE.write(Log.DEBUG, tag, join(args, 0));
    }

    public static void print(Object... args) {
        INSTANCE.dispatch(Log.DEBUG, args);
    }

    public static void i(Object... args) {
        INSTANCE.dispatch(Log.INFO, args);
    }

    public static void logInfo(Object... args) {
        INSTANCE.dispatch(Log.INFO, args);
    }

    public static void info(Object... args) {
        INSTANCE.dispatch(Log.INFO, args);
    }

    public static void info(String tag, String message, boolean newLine) {
        INSTANCE.write(Log.INFO, tag, newLine ? "\n" + message : message);
    }

    public static void w(Object... args) {
        INSTANCE.dispatch(Log.WARN, args);
    }

    public static void logWarn(Object... args) {
        INSTANCE.dispatch(Log.WARN, args);
    }

    public static void warn(Object... args) {
        INSTANCE.dispatch(Log.WARN, args);
    }

    public static void e(Object... args) {
        INSTANCE.dispatch(Log.ERROR, args);
    }

    public static void error(Object... args) {
        INSTANCE.dispatch(Log.ERROR, args);
    }

    public static void error(String tag, String message, boolean newLine) {
        INSTANCE.write(Log.ERROR, tag, newLine ? "\n" + message : message);
    }

    public static void errorTag(String tag, Object... args) {
        INSTANCE.write(Log.ERROR, tag, join(args, 0));
    }

    public static void logError(Object... args) {
        INSTANCE.dispatch(Log.ERROR, args);
    }

    public static void printError(Object... args) {
        INSTANCE.dispatch(Log.ERROR, args);
    }

    private void dispatch(int priority, Object[] args) {
        // A call with no arguments logs an empty message under the default tag.
        if (args == null || args.length == 0) {
            write(priority, DEFAULT_TAG, "");
        } else if (args.length > 1 && args[0] instanceof String) {
            write(priority, (String) args[0], join(args, 1));
        } else {
            write(priority, DEFAULT_TAG, join(args, 0));
        }
    }

    private void write(int priority, String tag, String message) {
        // Only DEBUG and INFO are dropped when debug is off; WARN and ERROR always go through. The
        // check comes first, so dropped calls also skip console and file output.
        if (priority < Log.WARN && !debug) {
            return;
        }
        // A null tag or message is swapped for a printable value before it reaches any output.
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        if (message == null) {
            message = "null";
        }
        Log.println(priority, tag, message);
        if (console) {
            System.out.println(tag + ": " + message);
        }
        if (writeFile) {
            appendToFile(priority, tag, message);
        }
    }

    private static String join(Object[] args, int from) {
        // A null array yields "null". When from equals the length, for example debugTag with no
        // varargs, the result is "".
        if (args == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < args.length; i++) {
            // Spaces go only between items, so ["a", 1, null] becomes "a 1 null".
            if (i > from) {
                sb.append(' ');
            }
            Object arg = args[i];
            // A Throwable contributes its full stack trace text; any other value is appended
            // through StringBuilder, so null becomes "null".
            if (arg instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) arg));
            } else {
                sb.append(arg);
            }
        }
        return sb.toString();
    }

    /**
     * Appends to files/log/yyyy-MM-dd.log in the app's storage, off the calling thread.
     */
    private synchronized void appendToFile(int priority, String tag, String message) {
        // Without an application context there is no files directory, so the line is dropped
        // silently.
        final Context context = AppHolder.getContext();
        if (context == null) {
            return;
        }
        if (fileExecutor == null) {
            fileExecutor = Executors.newSingleThreadExecutor();
        }
        // One Date, taken on the caller's thread, gives both the time and the file name, so a line
        // logged before midnight lands in that day's file even if it is written later.
        final Date now = new Date();
        // New formatters are made per call because SimpleDateFormat is not thread-safe; a line
        // reads like "12:03:04.005 W/Net: timeout".
        final String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
                + " " + levelName(priority) + "/" + tag + ": " + message + "\n";
        final String fileName = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log";
        fileExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(context.getFilesDir(), "log");
                // If the directory cannot be created, the line is dropped without any record.
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                // Opens a fresh writer in append mode for each line; try-with-resources closes it
                // even when the write fails.
                try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
                    writer.write(line);
                } catch (IOException e) {
                    // Reports straight to Log instead of through write, which with writeFile on
                    // would queue yet another file write.
                    Log.w(DEFAULT_TAG, "log file write failed", e);
                }
            }
        });
    }

    /**
     * Any priority other than debug, info or warn maps to E, including VERBOSE and ASSERT;
     * dispatch and write are only called with those four levels.
     */
    private static String levelName(int priority) {
        switch (priority) {
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            default:
                return "E";
        }
    }
}
