/*
 * Static helpers for local storage and images: MD5 hex digests, a download-once image cache,
 * stream-to-file copies, creating folders and files, deletion, appended log writes, external
 * storage size queries and Bitmap/Drawable conversion. Both getBitmapFromUrl overloads take the
 * file name from the last URL segment and look for it under an image/ folder. Only when it is not
 * found do they open the URL, store the reported content length in the USER_INFORMATION
 * preferences under that file name, copy the stream through write2SDFromInput, and read the saved
 * file back. Log writers append text after creating folders and files through createDir,
 * createSDDir or createSDFile. Most failures are printed and become null, false or zero instead of
 * being thrown.
 */
package com.selvirel.lrdj.lib.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
	/**
	 * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
	 * charset, two chars per digest byte with the high nibble first, so byte 0x3f gives "3f";
	 * returns null when hashing throws, for example for a null tempString.
	 */
	public static final String MD5(String tempString) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		String s = null;
		try {
			// 用MD5算法得到密文摘要
			byte[] strTemp = tempString.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// byte0 is signed, so >>> shifts in sign bits; the & 0xf after the shift keeps
				// only the high nibble, e.g. (byte)0xA7 gives index 10, 'a'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			s = new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	public static Bitmap getBitmapFromUrl(Context con, String imgUrl) {
		SharedPreferences preferences = con.getSharedPreferences("USER_INFORMATION",
				Context.MODE_PRIVATE);
		Bitmap bitmap = null;
		String path[] = null;
		String fileName = null;
		BufferedInputStream in = null;
		try {
			if (imgUrl != null && !imgUrl.equals("")) {
				path = imgUrl.toString().split("/");
				fileName = path[path.length - 1];
				String filePath = AppUtils.getCachePath(con) + "image/" + fileName;
				File file = isExistFile(filePath);
				boolean isexist = file.exists();
				
				if (isexist) {
					bitmap = MyBitmapFactory.decodeFile(filePath);
				} else {
					URL url = new URL(imgUrl);
					URLConnection conn = url.openConnection();
					// Only the connect step is bounded, at 5000 ms.
					conn.setConnectTimeout(5 * 1000);
					// Content length is -1 when the response does not give one, and that value is
					// stored as-is.
					int fileSize = conn.getContentLength();// 根据响应获取文件大小
					InputStream is = conn.getInputStream();
					in = new BufferedInputStream(is);

					if (fileName != null && !fileName.equals("")) {
						// commit() writes the preference synchronously before the copy begins, so
						// the stored size is present even if the copy later fails.
						preferences.edit().putInt(fileName, fileSize).commit();
						write2SDFromInput(AppUtils.getCachePath(con), "image/", fileName, in);
					}
					// Decodes from the saved file, not from the stream, so the result depends on
					// write2SDFromInput having left a file at filePath.
					bitmap = MyBitmapFactory.decodeFile(filePath);
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (in!=null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}in=null;
			}
		}

		return bitmap;
	}

	// 1、先从SD卡端查询是否存在，有就返回Bitmap； 2、无则从网络端下载，将流信息保存到SD卡端；
	// 3、从保存的文件读取并返回Bitmap
	public static Bitmap getBitmapFromUrl(String sdpath, String imgUrl, Context context, String downTime) {
		SharedPreferences preferences = context.getSharedPreferences("USER_INFORMATION",
				Context.MODE_PRIVATE);
		Bitmap bitmap = null;
		String path[] = null;
		String fileName = null;
		BufferedInputStream in = null;
		try {
			path = imgUrl.toString().split("/");
			fileName = path[path.length - 1];
			String filePath = sdpath + "image/" + fileName;
			File file = isExistFile(filePath);
			String extension = "";
			// Only the last dot counts, so "a.tar.gz" yields ".gz".
			int i = fileName.lastIndexOf(".");
			// A name with no dot gives an empty extension.
			extension = i >= 0 ? fileName.substring(i) : "";
			if (downTime != null && !downTime.equals("")) {
				filePath = sdpath + "image/" + downTime + extension;
				file = isExistFile(filePath);
			}
			boolean isexist = file.exists();
			if (isexist) {
				bitmap = MyBitmapFactory.decodeFile(filePath);
			} else {
				URL url = new URL(imgUrl);
				URLConnection conn = url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				int fileSize = conn.getContentLength();// 根据响应获取文件大小
				InputStream is = conn.getInputStream();
				in = new BufferedInputStream(is);

				if (downTime != null && !downTime.equals("")) {
					// The preference key matches the on-disk name chosen above, so size lookups
					// use the same name as the cached file.
					preferences.edit().putInt(downTime + extension, fileSize).commit();
					write2SDFromInput(sdpath, "image/", downTime + extension, in);
				} else {
					preferences.edit().putInt(fileName, fileSize).commit();
					write2SDFromInput(sdpath, "image/", fileName, in);
				}
				bitmap = MyBitmapFactory.decodeFile(filePath);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (in!=null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
					in=null;
				}
			}
		}

		return bitmap;
	}

	/**
	 * Creates the directory, then copies the stream into filePath + fileName in 4 KB chunks; the
	 * two are concatenated, so filePath needs a trailing separator. The input stream is left open
	 * for the caller, and the File is returned even when the copy throws.
	 */
	public static File writeFileStream(String filePath, String fileName, InputStream is) {
		File file = null;
		OutputStream out = null;
		try {
			createDir(filePath);
			file = new File(filePath + fileName);
			out = new FileOutputStream(file);
			byte[] b = new byte[4096];
			int len;
			while ((len = is.read(b)) != -1) {
				out.write(b, 0, len);
			}
			out.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			if (out!=null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
					out=null;
				}
			}
		}
		return file;
	}

	/**
	 * Does nothing for null or empty paths; mkdirs also creates missing parents, and its result is
	 * ignored.
	 */
	public static void createDir(String dirPath) {
		if (dirPath != null && !"".equals(dirPath)) {
			File file = new File(dirPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}

	/**
	 * Appends logContent to logFileName in the folder from AppUtils.getSDCardPath, only while
	 * external storage reports mounted; the name is concatenated directly, so the folder path
	 * needs a trailing separator for the file to land inside it.
	 */
	public static void writeLogToSdcard(String logFileName, String logContent) {
		MyLog.log();
		if (isSdCardExist()) {// 判断是否存在sd卡
			/** 路径 */
			String folderPath = AppUtils.getSDCardPath();// 获得sd卡的路径
			createDir(folderPath);
			/** 文件全路径 */
			String filePath = folderPath + logFileName;
			File file = new File(filePath);
			FileWriter fw;
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				if (file != null) {
					// true opens in append mode, so repeated calls accumulate entries.
					fw = new FileWriter(filePath, true);
					fw.write(logContent);
					fw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Multiplies by display density and truncates toward zero: 10 dip at density 1.5 gives 15 px,
	 * and 3 dip at 1.5 gives 4 (4.5 truncated).
	 */
	public static int dip2px(Context ctx, int dipValue) {
		float scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale);
	}

	public static Drawable convertBitmap2Drawable(Bitmap bitmap) {
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		return bd;
	}

	public static Bitmap convertDrawable2BitmapSimple(Drawable drawable) {
		// The cast throws ClassCastException for any Drawable that is not a BitmapDrawable.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		return bd.getBitmap();
	}

	/**
	 * 
	 * @param filePath
	 *            文件路径
	 */
	public static File isExistFile(String filePath) {
		// Only builds a File object; callers check exists() themselves.
		File file = new File(filePath);
		return file;
	}

	/**
	 * Size in whole kilobytes, rounded down: a 2047-byte file gives 1, and directories, missing
	 * files and null or empty paths give 0.
	 */
	public static long getFileSize(String filePath) {
		if (filePath != null && !filePath.equals("")) {
			File file = new File(filePath);
			if (file != null) {
				if (file.isFile()) {
					return file.length() / (1024);
				} else {
					return 0;
				}
			}
		}
		return 0;
	}


	/**
	 * Creates SDPATH + path, opens or creates SDPATH + path + fileName (an existing file is
	 * overwritten), and copies the stream in 4 KB chunks. On any exception the partial file is
	 * removed with delete and null is returned. The input stream stays open for the caller.
	 */
	public static File write2SDFromInput(String SDPATH, String path, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			creatSDDir(SDPATH, path);
			file = creatSDFile(SDPATH, path + fileName);
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int temp = 0;
			while ((temp = input.read(buffer)) != -1) {
				output.write(buffer, 0, temp);
			}
			output.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (file != null) {
				delete(file);
			}
			file = null;
		} finally {
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Instance method, unlike the rest: reads the stream to its end into memory and returns all
	 * bytes; exceptions propagate, and the stream is not closed here.
	 */
	public byte[] readStream(InputStream in) throws Exception {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = in.read(buffer)) != -1) {
			outputStream.write(buffer, 0, len);
		}
		outputStream.close();
		return outputStream.toByteArray();
	}

	/**
	 * True when filePath + fileName exists, whether as a file or as a directory.
	 */
	public static boolean isFolderExist(String filePath, String fileName) {
		MyLog.log();
		boolean isInstall = false;
		File file = new File(filePath + fileName);
		isInstall = file.exists();
		return isInstall;
	}

	/**
	 * True only for a directory with at least one entry; empty directories, plain files and
	 * missing paths give false because listFiles returns null or an empty array.
	 */
	public static boolean fileExists(String filePath) {
		MyLog.log();
		boolean result = false;
		File file = new File(filePath);
		File[] tempFile = file.listFiles();
		if (null != tempFile && tempFile.length > 0) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Deletes the plain files directly inside filePath and leaves subdirectories; it stops and
	 * returns false at the first file that cannot be deleted, and files deleted before that stay
	 * deleted.
	 */
	public static boolean delectAllfile(String filePath) {
		MyLog.log();
		boolean flag = false;
		File file = new File(filePath);
		File[] tempFile = file.listFiles();
		for (int i = 0; i < tempFile.length; i++) {
			if (tempFile[i].isFile()) {// 为文件时，则删除文件
				MyLog.log("logOut delete file:: FileName:" + tempFile[i].getName());
				File files = new File(filePath, tempFile[i].getName());
				flag = files.delete();
				if (!flag)
					return flag;
			}
		}
		return true;
	}

	/**
	 * Recursively removes a file or a directory tree, children first, since File.delete will not
	 * remove a non-empty directory. Returns true only after walking a non-empty directory or for a
	 * path that is neither file nor directory; a plain file or an empty directory returns false
	 * even when deleted.
	 */
	public static boolean delete(File file) {
		boolean flag = false;
		// 判断是否是文件
		if (file.isFile()) {
			file.delete();
		} else {
			if (file.isDirectory()) { // 否则如果它是一个目录
				// 声明目录下所有的文件 files[];
				File files[] = file.listFiles();
				if (files == null || files.length == 0) {
					file.delete();
					return flag;
				}
				// 遍历目录下所有的文件
				for (int i = 0; i < files.length; i++) {
					delete(files[i]);
				}
				file.delete();
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * Removes filePath + fileNameName with a single File.delete, which fails for a non-empty
	 * directory; returns false when nothing exists there.
	 */
	public static boolean deleteFolder(String filePath, String fileNameName) {
		boolean isDeleteFolder = false;
		MyLog.log();
		try {
			File file = new File(filePath + fileNameName);
			if (file.exists()) {
				isDeleteFolder = file.delete();
				MyLog.log("目录存在，已删除!" + isDeleteFolder);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.log("deleteFolder is error:" + e);
			isDeleteFolder = false;
		}
		return isDeleteFolder;
	}

	/**
	 * 判断SDCard是否存在
	 * 
	 * @return
	 */
	public static boolean isSdCardExist() {
		MyLog.log();
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SD卡的剩余空间
	 * 
	 * @return long 返回以字节为单位的SDCard剩余存储空间
	 */
	public static long getAvailaleSize() {
		File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径

		StatFs stat = new StatFs(path.getPath());

		// Block size times the free blocks available to the app; both are held as long before
		// multiplying, so large volumes do not overflow int.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		return availableBlocks * blockSize;
	}

	/**
	 * 获取SD卡的完整空间
	 * 
	 * @return long 返回以字节为单位的SDCard存储空间
	 */

	public static long getAllSize() {
		File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径

		StatFs stat = new StatFs(path.getPath());

		long blockSize = stat.getBlockSize();
		// This is the total block count, so the product is the full capacity rather than free
		// space.
		long availableBlocks = stat.getBlockCount();

		return availableBlocks * blockSize;

	}

	/**
	 * Returns the external storage root with a trailing slash, ready to concatenate with relative
	 * names.
	 */
	public static String getFileUtils() {
		MyLog.log();
		String SdCardRoot = Environment.getExternalStorageDirectory() + "/";
		return SdCardRoot;
	}


	/**
	 * Appends message to sdpath + folder + fileName, creating the folder when that path is missing
	 * and the file when it is absent; IOException is only printed.
	 */
	public static void writeLog(String message, String sdpath, String folder, String fileName) {
		MyLog.log();
		boolean isFolderExist = isFolderExist(sdpath + folder, fileName);
		MyLog.log("isFolderExist:>>>>>>>" + isFolderExist);
		if (!isFolderExist) {
			// 创建文件目录
			boolean iscreateSDDir = createSDDir(sdpath, folder);
			MyLog.log("iscreateSDDir:" + iscreateSDDir);
		}

		// This overload joins with File(parent, child), which inserts a separator, while the write
		// below concatenates strings, so both point at the same file only when folder ends with a
		// separator.
		boolean fileExists = fileExists(sdpath + folder, fileName);
		try {
			if (!fileExists) {
				createSDFile(sdpath + folder, fileName);
			}
			writeFile(sdpath + folder, fileName, message);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 创建文件夹目录
	 * 
	 * @param folder
	 */
	public static boolean createSDDir(String sdpath, String folder) {
		// Returns whether the directory exists after mkdirs, so an existing directory also gives
		// true.
		MyLog.log();
		boolean result = false;
		File dir = new File(sdpath + folder);
		dir.mkdirs();
		result = dir.exists();
		return result;
	}

	public static boolean fileExists(String filePath, String fileName) {
		MyLog.log();
		boolean result = false;
		try {
			File file = new File(filePath, fileName);
			boolean exists = file.exists();
			if (exists) {
				result = true;
				MyLog.log("file is Exists");
			} else {
				result = false;
				MyLog.log("file is not Exists");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Ensures SDPATH exists, then creates SDPATH + fileName if absent; a false from createNewFile
	 * for an existing file is only logged, and the File is returned either way.
	 */
	public static File createSDFile(String SDPATH, String fileName) throws IOException {
		File file = null;
		createDir(SDPATH);
		MyLog.log();
		file = new File(SDPATH + fileName);
		boolean isbol = file.createNewFile();
		MyLog.log("--------isbol:" + isbol);
		return file;
	}

	/**
	 * Returns the File for SDPATH + fileName, first creating an empty file when none exists; both
	 * branches build the same path.
	 */
	public static File creatSDFile(String SDPATH, String fileName) throws IOException {
		File file = null;
		if (isExistFile(SDPATH + fileName).exists()) {
			file = new File(SDPATH + fileName);
		} else {
			file = new File(SDPATH + fileName);
			file.createNewFile();
		}
		return file;
	}

	/**
	 * Makes SDPATH + dirName with parents and returns it without checking whether that succeeded.
	 */
	public static File creatSDDir(String SDPATH, String dirName) {
		File dir = new File(SDPATH + dirName);
		dir.mkdirs();
		return dir;
	}

	/**
	 * Appends args in one write and passes any IOException to the caller.
	 */
	public static void writeFile(String filePath, String fileName, String args) throws IOException {
		MyLog.log();
		FileWriter fw = new FileWriter(filePath + fileName, true);
		fw.write(args);
		fw.close();
	}

	/**
	 * The pattern yields 17 digits (year, month, day, hour, minute, second, millisecond) after the
	 * AppUtils.getIMEI value; two calls within the same millisecond on one device return the same
	 * name.
	 */
	public static String getFileNameFromDate(Context context) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date curDate = new Date();
		String str = formatter.format(curDate);
		String imei = AppUtils.getIMEI(context);
		str = imei + str;
		return str;
	}
}
