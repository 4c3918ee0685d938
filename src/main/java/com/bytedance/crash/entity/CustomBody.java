/*
 * Keeps a process-wide registry of CrashMonitor objects and answers crash-data lookups against it
 * by key. register appends each monitor to a concurrent queue, and every key-based lookup walks
 * that queue in registration order and uses the first non-null monitor whose matches(key) is true.
 * When no monitor matches, the JSON-array lookups return an empty array and the object and title
 * lookups return null.
 */
package com.bytedance.crash.entity;

import com.bytedance.crash.CrashMonitor;
import com.bytedance.crash.CrashSettings;
import com.bytedance.crash.CrashType;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomBody extends CommonCustomBody {
   /**
    * Iteration follows insertion order, and add does no duplicate check, so registering the same
    * monitor twice makes it appear twice.
    */
   private static ConcurrentLinkedQueue<CrashMonitor> sMonitorList = new ConcurrentLinkedQueue<>();
   private static ConcurrentHashMap<Integer, CrashMonitor> sManualUploadHandler = new ConcurrentHashMap<>();

   public static final Object DEFAULT_TOKEN = new Object();

   public static void register(CrashMonitor crashMonitor) {
      sMonitorList.add(crashMonitor);
      // monitors that upload manually are also kept under a fixed handler id
      if (crashMonitor.isManualUpload()) {
         // Each put under this single key replaces the earlier entry, so only the most recently
         // registered manual-upload monitor is kept here.
         sManualUploadHandler.put(4444, crashMonitor);
      }

   }

   public static File getAllDataFile(File path) {
      return new File(path, "all_data.json");
   }

   public static JSONArray getStackCrashData(Object key, Throwable throwable, StackTraceElement[] traceElements) {
      return null;
   }

   public static JSONArray getThreadCrashData(Throwable throwable, Thread thread, File file) {
      return new JSONArray();
   }

   public static JSONArray getLogsByTag(String tag) {
      return new JSONArray();
   }

   public static JSONArray getAllLogs() {
      return new JSONArray();
   }

   public static int getMonitorCount() {
      return sMonitorList.size();
   }

   /**
    * The break stops at the first match, so the array holds at most one entry: with monitors A (no
    * match), B (match) and C (match), only B's info is added.
    */
   public static JSONArray getJavaCrashInfo(Object key) {
      JSONArray jsonArray = new JSONArray();
      Iterator<CrashMonitor> iterator = sMonitorList.iterator();

      while (iterator.hasNext()) {
         CrashMonitor crashMonitor = iterator.next();
         if (crashMonitor != null && crashMonitor.matches(key)) {
            jsonArray.put(crashMonitor.getCrashInfo(CrashType.JAVA, null));
            break;
         }
      }

      return jsonArray;
   }

   public static JSONArray getJavaCrashRecord(Object key) {
      JSONArray jsonArray = new JSONArray();
      Iterator<CrashMonitor> iterator = sMonitorList.iterator();

      while (iterator.hasNext()) {
         CrashMonitor crashMonitor = iterator.next();
         if (crashMonitor != null && crashMonitor.matches(key)) {
            jsonArray.put(crashMonitor.getCrashRecord(CrashType.JAVA));
            break;
         }
      }

      return jsonArray;
   }

   public static JSONObject getCrashInfoJson(Object key) {
      Iterator<CrashMonitor> iterator = sMonitorList.iterator();

      CrashMonitor crashMonitor;
      // Skips null and non-matching monitors until one matches; running out of monitors returns
      // null instead.
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         crashMonitor = iterator.next();
      } while (crashMonitor == null || !crashMonitor.matches(key));

      return crashMonitor.getCrashInfoJson();
   }

   public static String getCrashTitle(Object key) {
      // This is an identity comparison, so only this exact DEFAULT_TOKEN instance takes the
      // settings path, and any other key goes through the monitor search.
      if (key == DEFAULT_TOKEN) {
         return CrashSettings.getInstance().getDefaultCrashTitle();
      } else {
         Iterator<CrashMonitor> iterator = sMonitorList.iterator();

         CrashMonitor crashMonitor;
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            crashMonitor = iterator.next();
         } while (crashMonitor == null || !crashMonitor.matches(key));

         return crashMonitor.getCrashTitle();
      }
   }
}
