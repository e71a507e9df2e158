/*
 * Static helpers: a rounded-up page count from an item total and a page size, and a byte-for-byte
 * file copy.
 */
package com.selvirel.lrdj.core.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class CommonUtil {
	
	/**
	 * Rounds up: 25 items at 10 per page gives 2 remainder 5, so 3 pages; a pageSize of 0 throws
	 * ArithmeticException.
	 */
	public static int totlePage(int pageSize , int totleNum) {
		int totlePage_One = totleNum / pageSize;
		int totlePage_Two = totleNum % pageSize;
		if (totlePage_Two == 0) {
			return totlePage_One;
		} else {
			return totlePage_One + 1;
		}
	}
	
	public static void exportFile(String path , String outFile) {
		try {
			FileInputStream fin = new FileInputStream(path);
			FileOutputStream fos = new FileOutputStream(outFile);
			
			int len = -1;
			byte[] buffer = new byte[4 * 1024 - 7];
			while ((len = fin.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			
			fos.flush();
			fin.close();
			fos.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
