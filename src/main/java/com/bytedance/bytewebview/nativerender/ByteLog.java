/*
 * Static logging front end. Callers pass a tag and any number of values; a global minimum level
 * filters them, the tag gets a common prefix and the values are joined into one string. The result
 * goes to a single registered ILogger, so nothing is written until registerLogger is called, and a
 * null logger drops every message silently.
 */
package com.bytedance.bytewebview.nativerender;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class ByteLog {

  public static final int DEBUG = 0;

  public static final int INFO = 1;

  public static final int WARNING = 2;

  public static final int ERROR = 3;

  public static final int NO_LOG = 4;

  private static final String TAG = "ByteLog";

  private static ILogger sLogger;
  /**
   * Levels compare numerically, so the DEBUG default lets all four levels through, while NO_LOG,
   * above ERROR, blocks them all.
   */
  private static int sLogLevel = DEBUG;

  public static void registerLogger(ILogger logger) {
    sLogger = logger;
  }

  public static int getLogLevel() {
    return sLogLevel;
  }

  public static void setLogLevel(@LogLevel int logLevel) {
    sLogLevel = logLevel;
  }

  /**
   * True when level is at or above the current minimum. With the minimum at WARNING, INFO gives
   * false and ERROR gives true.
   */
  public static boolean enable(int level) {
    return level >= sLogLevel;
  }

  /**
   * Empty or null tags become ByteWebView, and other tags gain the ByteWebView_ prefix once. An
   * already prefixed tag is returned as is, so formatting twice is harmless.
   */
  private static String formatTag(@NonNull String tag) {
    if (TextUtils.isEmpty(tag)) {
      tag = "ByteWebView";
    } else if (!tag.startsWith("ByteWebView_")) {
      tag = "ByteWebView_" + tag;
    }

    return tag;
  }

  /**
   * Every value, null included, is preceded by a space, so ("a", null, 3) yields " a null 3"; a
   * null array yields emptyLog.
   */
  private static String createLog(@Nullable Object[] args) {
    if (args == null) {
      return "emptyLog";
    }

    StringBuilder ret = new StringBuilder();
    for (Object item : args) {
      ret.append(" ");
      if (item != null) {
        ret.append(item);
      } else {
        ret.append("null");
      }
    }

    return ret.toString();
  }

  public static void d(@NonNull String tag, Object... args) {
    if (!enable(DEBUG)) {
      return;
    }

    if (sLogger == null) {
      return;
    }

    tag = formatTag(tag);
    String content = createLog(args);
    sLogger.logD(tag, content);
  }

  public static void i(String tag, Object... args) {
    if (!enable(INFO)) {
      return;
    }

    tag = formatTag(tag);
    String content = createLog(args);
    if (sLogger != null) {
      sLogger.logI(tag, content);
    }
  }

  public static void w(String tag, Object... args) {
    if (!enable(WARNING)) {
      return;
    }

    tag = formatTag(tag);
    String content = createLog(args);
    if (sLogger != null) {
      sLogger.logW(tag, content);
    }
  }

  public static void e(String tag, Object... args) {
    if (!enable(ERROR)) {
      return;
    }

    tag = formatTag(tag);
    String content = createLog(args);

    // When the last value is a Throwable, it stays in the joined text and is also passed on
    // separately so the logger can record it.
    if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
      eWithThrowable(tag, content, (Throwable) args[args.length - 1]);
    } else {
      if (sLogger != null) {
        sLogger.logE(tag, content);
      }
    }
  }

  public static void eWithThrowable(String tag, String msg, Throwable tr) {
    if (!enable(ERROR)) {
      return;
    }

    // Tags coming from e are already prefixed, and formatTag leaves them unchanged.
    tag = formatTag(tag);

    if (sLogger != null) {
      sLogger.logE(tag, msg, tr);
    }
  }

  public interface ILogger {
    void logI(String tag, String msg);

    void logD(String tag, String msg);

    void logW(String tag, String msg);

    void logE(String tag, String msg);

    void logE(String tag, String msg, Throwable tr);
  }
}
