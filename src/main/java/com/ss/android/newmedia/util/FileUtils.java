/*
 * Static helpers for files on external storage: registering saved photos and videos with the
 * Android media store, copying, renaming and deleting files, measuring and trimming directories,
 * locating app folders under the storage root, and checking a file header against a byte table.
 * Video insertion first copies the file into the external app directory and registers the copy,
 * while images are registered in place. Most methods return false, zero, null or nothing on empty
 * paths, missing files or unmounted storage rather than throwing, so callers must check results.
 */
package com.ss.android.newmedia.util;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

@SuppressWarnings("PMD")
public class FileUtils {

	public static final String TAG = "file_path";

	/**
	 * Reference header for isWebp; positions 4 to 7 hold zeros because isWebp never compares them.
	 */
	private static final byte[] WEBP = { 0x52, 0x49, 0x46, 0x46, 0, 0, 0, 0, 0x57, 0x45, 0x42, 0x50 };

	/**
	 * Sends a media-scanner broadcast only for an existing file; an empty path or a missing file
	 * does nothing.
	 */
	public static void scanFile(Context context, String filePath) {
		if (!checkFile(filePath)) {
			return;
		}
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(new File(filePath)));
		context.sendBroadcast(scanIntent);
	}

	/**
	 * Fills the columns shared by images and videos. A non-positive modifyDate becomes the current
	 * time, and size is the file's length at the moment of the call.
	 */
	private static ContentValues initCommonContentValues(String filePath, long modifyDate) {
		ContentValues values = new ContentValues();

		File file = new File(filePath);
		long modify = getTimeWrap(modifyDate);

		values.put(MediaStore.MediaColumns.TITLE, file.getName());
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
		values.put(MediaStore.MediaColumns.DATE_MODIFIED, modify);
		values.put(MediaStore.MediaColumns.DATE_ADDED, modify);
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.SIZE, file.length());
		return values;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void insertImageToMediaStore(Context context, String filePath, long takenTime, int width, int height) {
		if (!checkFile(filePath)) {
			return;
		}
		// A taken time of 0 or less becomes the current milliseconds, and the same value fills the
		// modified, added and taken columns.
		long taken = getTimeWrap(takenTime);
		ContentValues values = initCommonContentValues(filePath, taken);

		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, taken);
		values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
		values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);

		// Width and height are written only above API 16 and only when positive, so a value of 0
		// leaves the column unset.
		if (Build.VERSION.SDK_INT > 16) {
			if (width > 0) {
				values.put(MediaStore.Images.ImageColumns.WIDTH, width);
			}
			if (height > 0) {
				values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
			}
		}
		// The MIME type comes from the path's ending; for example, photo.PNG gives image/png.
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE, getPhotoMimeType(filePath));
		context.getApplicationContext().getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void insertVideoToMediaStore(Context context, String filePath, long takenTime, int width, int height,
			long duration) {
		// Returns early unless external storage is mounted and writable, because getExternalAppDir
		// is null otherwise.
		if (getExternalAppDir() == null) {
			return;
		}
		// The copy is what gets registered. If the source already sits in the app directory,
		// copyVideo returns the same path without copying, and a failed copy returns null, which
		// checkFile rejects.
		filePath = copyVideo(filePath, getExternalAppDir().getPath());
		if (!checkFile(filePath)) {
			return;
		}
		long taken = getTimeWrap(takenTime);
		ContentValues values = initCommonContentValues(filePath, taken);
		values.put(MediaStore.Video.Media.DATE_TAKEN, taken);
		if (duration > 0) {
			values.put(MediaStore.Video.Media.DURATION, duration);
		}
		if (Build.VERSION.SDK_INT > 16) {
			if (width > 0) {
				values.put(MediaStore.Video.Media.WIDTH, width);
			}
			if (height > 0) {
				values.put(MediaStore.Video.Media.HEIGHT, height);
			}
		}
		values.put(MediaStore.Video.Media.MIME_TYPE, getVideoMimeType(filePath));
		context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Copies srcPath into destPath under the same file name, in 10240-byte chunks, and returns the
	 * new path. It returns null for an empty destination, a missing source or any exception.
	 */
	public static String copyVideo(String srcPath, String destPath) {
		if (TextUtils.isEmpty(destPath)) {
			return null;
		}
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			File srcFile = new File(srcPath);
			if (!srcFile.exists()) {
				return null;
			}
			String path = destPath + File.separator + srcFile.getName();

			// Example: srcPath /sdcard/livestream/a.mp4 with destPath /sdcard/livestream builds
			// the same string. Opening a FileOutputStream on it would truncate the source before
			// it is read.
			if (path.equals(srcPath)) {
				return srcPath;
			}

			fis = new FileInputStream(srcPath);
			fos = new FileOutputStream(path);
			byte[] temp = new byte[10240];
			int size;
			while ((size = fis.read(temp)) != -1) {
				fos.write(temp, 0, size);
			}
			return path;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Whichever streams were opened are closed on every exit path, and close errors are
			// ignored.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {

				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {

				}
			}
		}
		return null;
	}

	private static boolean isSystemDcim(String path) {
		return path.toLowerCase().contains("dcim") || path.toLowerCase().contains("camera");
	}

	/**
	 * Matches on the suffix text alone, not after a dot; any unrecognised ending, such as .bmp,
	 * gets image/jpeg.
	 */
	private static String getPhotoMimeType(String path) {
		String truncatePath = path.toLowerCase();
		if (truncatePath.endsWith("jpg") || truncatePath.endsWith("jpeg")) {
			return "image/jpeg";
		} else if (truncatePath.endsWith("png")) {
			return "image/png";
		} else if (truncatePath.endsWith("gif")) {
			return "image/gif";
		} else {
			return "image/jpeg";
		}
	}

	/**
	 * Anything not ending in mp4, mpeg4 or 3gp is labelled video/mp4.
	 */
	private static String getVideoMimeType(String path) {
		String truncatePath = path.toLowerCase();
		if (truncatePath.endsWith("mp4") || truncatePath.endsWith("mpeg4")) {
			return "video/mp4";
		} else if (truncatePath.endsWith("3gp")) {
			return "video/3gp";
		} else {
			return "video/mp4";
		}
	}

	/**
	 * Non-positive times are replaced by the current time in milliseconds: 0 becomes
	 * System.currentTimeMillis(), while 1500 stays 1500.
	 */
	private static long getTimeWrap(long takenTime) {
		long rs;
		if (takenTime <= 0) {
			rs = System.currentTimeMillis();
		} else {
			rs = takenTime;
		}
		return rs;
	}

	/**
	 * True only for a non-empty path that exists; any exception during the check counts as absent.
	 */
	private static boolean checkFile(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		try {
			File f = new File(filePath);
			return f.exists();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Read-only media counts as available here, but not in isSdcardWritable.
	 */
	public static boolean isSdcardAvailable() {
		String storageState = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(storageState) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState);
	}

	/**
	 * An exception while reading the storage state counts as not writable; only the fully mounted
	 * state returns true.
	 */
	public static boolean isSdcardWritable() {
		String state = null;
		try {
			state = Environment.getExternalStorageState();
		} catch (Exception e) {
			return false;
		}
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public static long getSDAvailableSize() {
		long availableSize = 0;
		if (!isSdcardAvailable()) {
			return availableSize;
		}
		File path = Environment.getExternalStorageDirectory();
		StatFs statfs = new StatFs(path.getPath());
		if (Build.VERSION.SDK_INT >= 18) {
			availableSize = statfs.getAvailableBytes();
		} else {
			long availableCount = statfs.getAvailableBlocks();
			long blockSize = statfs.getBlockSize();
			availableSize = blockSize * availableCount;
		}
		return availableSize;
	}

	public static boolean renameFile(String path, String newPath) {
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(newPath)) {
			return false;
		}
		File srcFile = new File(path);
		File destFile = new File(newPath);
		// Fails when the source is missing or renameTo returns false.
		if (srcFile.exists() && srcFile.renameTo(destFile)) {
			return true;
		}
		return false;
	}

	/**
	 * Requires writable external storage even for paths elsewhere, and deletes only a file that
	 * exists and is writable.
	 */
	public static boolean removeFile(String path) {
		if (!isSdcardWritable()) {
			return false;
		}
		File file = new File(path);
		if (file.exists() && file.canWrite() && file.delete()) {
			return true;
		}
		return false;
	}

	/**
	 * Sums only the files directly inside the directory; subdirectories and their contents add
	 * nothing. Returns 0 for unwritable storage, an empty path, a non-directory or a failed
	 * listing.
	 */
	public static long getDirSize(String dirPath) {
		if (!isSdcardWritable()) {
			return 0;
		}
		if (TextUtils.isEmpty(dirPath)) {
			return 0;
		}
		File dir = new File(dirPath);
		if (!dir.exists() || !dir.isDirectory()) {
			return 0;
		}
		long size = 0;
		File[] files = dir.listFiles();
		if (files == null) {
			return 0;
		}

		for (File f : files) {
			if (f.isFile()) {
				size = size + f.length();
			}
		}
		return size;
	}

	/**
	 * Deletes the oldest files until the total from getDirSize is at most dirMaxSize. Files whose
	 * names contain keepPrefixFile are kept, and when keepPrefixFile is empty nothing is deleted.
	 */
	public static void clearDir2LimitedSize(long dirMaxSize, String dirPath, String keepPrefixFile) {
		if (!isSdcardWritable()) {
			return;
		}
		if (TextUtils.isEmpty(dirPath)) {
			return;
		}
		File dir = new File(dirPath);
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}

		long dirSize = getDirSize(dirPath);
		if (dirSize <= dirMaxSize) {
			return;
		}
		// Sorting by last-modified time, ascending, makes the loop below remove the oldest files
		// first.
		Arrays.sort(files, new Comparator<File>() {

			public int compare(File lhs, File rhs) {
				long l1 = lhs.lastModified();
				long l2 = rhs.lastModified();
				if (l1 < l2) {
					return -1;
				} else if (l1 == l2) {
					return 0;
				} else {
					return 1;
				}
			}

		});

		// The size is read before deletion because a deleted file reports length 0, and the total
		// drops only when delete succeeds. Example: with a limit of 100 and a total of 150,
		// deleting the oldest files of 30 and 40 leaves 80 and stops the loop.
		for (File f : files) {
			long fileSize = f.length();
			if (!TextUtils.isEmpty(keepPrefixFile)) {
				if (!f.getName().contains(keepPrefixFile)) {
					if (f.delete()) {
						dirSize -= fileSize;
					}
				}
			}

			if (dirSize <= dirMaxSize) {
				break;
			}
		}
	}

	/**
	 * mkdirs also creates missing parent folders, and its result is ignored.
	 */
	public static void ensureDirExists(File dir) {
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * Returns the livestream folder under the external storage root, created if needed, or null
	 * unless storage is mounted and writable.
	 */
	public static File getExternalAppDir() {
		File appDir = null;
		if (isSdcardAvailable() && isSdcardWritable()) {
			appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/livestream");
			ensureDirExists(appDir);
			Logger.d(TAG, "app path:" + appDir.getAbsolutePath());
		}
		return appDir;
	}

	/**
	 * Builds the video subfolder of getExternalAppDir without creating it.
	 */
	public static File getExternalVideoDir() {
		File videoDir = null;
		if (isSdcardAvailable() && isSdcardWritable()) {
			videoDir = new File(getExternalAppDir(), "video");
			Logger.d(TAG, "video path:" + videoDir.getAbsolutePath());
		}
		return videoDir;
	}

	/**
	 * Same folder as getPluginCacheDir, but null when storage is not mounted and writable.
	 */
	public static File getExternalCacheDir() {
		File cacheDir = null;
		if (isSdcardAvailable() && isSdcardWritable()) {
			cacheDir = FileUtils.getPluginCacheDir();
			ensureDirExists(cacheDir);
			Logger.d(TAG, "cache path:" + cacheDir.getAbsolutePath());
		}
		return cacheDir;
	}

	public static File getExternalVideoCacheDir() {
		File videoCacheDir = null;
		if (isSdcardAvailable() && isSdcardWritable()) {
			videoCacheDir = new File(getExternalCacheDir(), "video");
			ensureDirExists(videoCacheDir);
			Logger.d(TAG, "video cache path:" + videoCacheDir.getAbsolutePath());
		}
		return videoCacheDir;
	}

	/**
	 * The path is the external root, then Android/data, then the package name from
	 * AppCommonContext, then video/cache. It is created without any storage-state check.
	 */
	public static File getPluginCacheDir() {
		File cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + ServiceManager.getService(AppCommonContext.class).getContext().getPackageName()  + "/video/cache");
		ensureDirExists(cacheDir);
		return cacheDir;
	}

	/**
	 * Reads up to 12 bytes and compares positions 0 to 3 and 8 to 11 with WEBP, skipping 4 to 7.
	 * Any mismatch or exception, including a missing file, gives false.
	 */
	public static boolean isWebp(final File file) {
		InputStream is = null;
		final byte[] buffer = new byte[12];
		boolean valid = true;

		try {
			is = new FileInputStream(file);
			is.read(buffer);
			for (int i = 0; i < 12; i++) {
				if (i < 4 || i > 7){
					if ( buffer[i] != WEBP[i]) {
						valid = false;
						break;
					}
				}
			}
		} catch (final Exception e) {
			valid = false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignored) {
				}
			}
		}
		return valid;
	}

	/**
	 * True only for an existing directory with at least one entry; a plain file or a failed
	 * listing gives false.
	 */
	public static boolean isDirectoryNotEmpty(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File dir = new File(path);
		if(!dir.isDirectory() || !dir.exists()){
			return false;
		}
		String[] children = dir.list();
		if(children != null && children.length > 0){
			return true;
		}

		return false;
	}


	public static boolean isDirectoryExist(String path){
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File dir = new File(path);
		if(dir.isDirectory() && dir.exists()){
			return true;
		}
		return false;
	}
}
