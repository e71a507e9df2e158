/*
 * Static helpers that parse and format date strings with SimpleDateFormat, build lists of recent
 * months for display, and compute day gaps, weekdays and month lengths. Every method builds its
 * own formatter per call, except daysBetween(String, String), which parses with the shared
 * dateFormat field and then hands the dates to daysBetween(Date, Date). Most parse failures are
 * caught and turned into a fallback such as the input string, -1, 0 or null, while the daysBetween
 * pair pass ParseException on to the caller. Several methods give the same results under different
 * names, such as getTimeList and gettimelist.
 */
package com.selvirel.lrdj.lib.tools;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
	/**
	 * Shared formatter read only by daysBetween(String, String); every other method creates its
	 * own instance.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Returns size labels in yyyy-MM form counting back from the month of date, newest first; a
	 * null or empty date yields null. Example: "2014-03-15" with size 5 gives 2014-03, 2014-02,
	 * 2014-01, 2013-12, 2013-11.
	 */
	public static String[] getTimeList(String date, int size) {
		String[] items = new String[size];
		if(date != null && !"".equals(date)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = new GregorianCalendar();
			Date date2 = null;
			try {
				date2 = sdf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			calendar.setTime(date2);
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);// 从0开始
			MyLog.log("月："+ month);
			// Calendar months are 0-based, so the increment gives 1 to 12 for the label arithmetic
			// below.
			month++;
			for(int i = 0; i< size ; i++) {
				// Offsets that reach past January wrap to the previous year by adding 12 to the
				// month number.
				if(month > i) {
					items[i] = Integer.toString(year) + "-" + (Integer.toString(month - i));
				} else {
					items[i] = Integer.toString(year - 1) + "-" + (Integer.toString(month + 12 - i));
				}
			}
			// 一位数的月份补0，例如 2014-3 -> 2014-03
			for(int i = 0; i< size ; i++) {
				// The length test assumes a four-digit year, so length 6 means exactly one month
				// digit.
				if(items[i].length() == 6) {
					StringBuffer sb = new StringBuffer(items[i]);
					sb.insert(5, "0");
					items[i] = sb.toString();
				}
			}
			
		} else {
			items = null;
		}
		
		return items;
	}
	
	/**
	 * Returns a 2 x size grid counting back from the month of date: row 0 holds year labels and
	 * row 1 two-digit months. Example: "2014-03-15" with size 6 gives years "", "", "2014",
	 * "2013", "", "" and months 03, 02, 01, 12, 11, 10.
	 */
	public static String[][] getTimeListForHistory(String date, int size) {
		int[] dims = { 2, size };
		// Array.newInstance with dims {2, size} creates the String[2][size] grid; both rows are
		// then replaced by the arrays built below.
		String[][] result = (String[][]) Array.newInstance(String.class, dims);
		
		String[] years = new String[size];
		String[] months = new String[size];
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = new GregorianCalendar();
		Date date2 = null;
		try {
			date2 = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(date2);
		
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);// 从0开始
		month++;
		for(int i = 0; i< size ; i++) {
			// When the month number is at least size, every entry stays in the current year, so
			// only the last (oldest) entry carries the year.
			if(month >= size) {
				if(i == size -1) {
					years[i] = "" + year;
				} else {
					years[i] = "";
				}
				months[i] = "" + (month - i);
			} else {
				// Here the list crosses into the previous year: index month is December of year-1
				// and index month-1 is January of year; all other year cells stay empty.
				if(i == month) {
					years[i] = "" + (year -1);
				} else if(i == month -1) {
					years[i] = "" + year;
				} else {
					years[i] = "";
				}
				
				if(i < month) {
					months[i] = "" + (month - i);
				} else {
					months[i] = "" + (month + 12 - i);
				}
			}
		}
		
		for(int i = 0 ; i < size ; i++) {
			// Month numbers are 1 to 12 here, so a one-character value is padded to two digits,
			// e.g. "3" becomes "03".
			if(months[i].length() == 1) {
				StringBuffer sb = new StringBuffer(months[i]);
				sb.insert(0, "0");
				months[i] = sb.toString();
			}
		}
		
		result[0] = years;
		result[1] = months;
		return result;
	}
	
	/**
	 * A string without ':' is trimmed and gets " 00:00:00" appended, e.g. "2014-03-15" becomes
	 * "2014-03-15 00:00:00". A string with ':' is split on single spaces and rejoined from trimmed
	 * parts only when exactly two parts result; otherwise it is returned as given.
	 */
	public static String formatServiceDate( String date_str ){
		if( !date_str.contains(":") ){
			date_str = date_str.trim()+" 00:00:00";
		}else{
			String[] date = date_str.split(" ");
			if( date != null && date.length==2 ){
				String d = date[0].trim();
				String t = date[1].trim();
				date_str = d + " " + t;
			}
		}
		
		return date_str;
	}
	
	/**
	 * 功能说明：根据传入的format格式，格式化当前时间，例如：yyyy-MM-dd 则返回当前日期的yyyy-MM-dd的格式
	 * @param format ：返回当前日期的格式
	 * @return
	 */
	public static String formatCurrentDate(String format) {
		MyLog.log();
		SimpleDateFormat formatter = new SimpleDateFormat(format); 
		Date curDate = new Date();
		String formatted = formatter.format(curDate);
		return formatted;
	}
	
	
	/**
	 * Formats date with the given pattern; formatDate(Long, String) and getdate do the same for
	 * epoch milliseconds.
	 */
	public static String formatDate(Date date, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format); 
		String formatted = formatter.format(date);
		return formatted;
	}
	
	/**
	 * 功能说明：根据传入的format格式，格式化dateStr时间，例如：(dateStr)yyyy-MM-dd 格式转换成 (format)MM-dd 则返回如：11-20
	 * @param dateStr ：待处理的日期
	 * @param format ：返回format格式的日期
	 * @return
	 */
	public static String formatDate(String dateStr, String format) {
		// Null or empty input returns this empty string.
		String newData = "";
		if(dateStr != null && !"".equals(dateStr)) {
		    // Strings of up to 12 characters are treated as date-only and padded with midnight so
		    // the yyyy-MM-dd HH:mm:ss parser accepts them, e.g. "2014-03-15" becomes "2014-03-15
		    // 00:00:00".
		    if(dateStr != null && dateStr.length() <= 12) {
                dateStr += " 00:00:00";}
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			try {
				Date date = sd.parse(dateStr);
				newData = sdf.format(date);
			} catch (ParseException e) {
				MyLog.log("转换异常：原始数据为"+dateStr);
				// On parse failure the possibly padded string is returned, not the caller's
				// original text.
				newData = dateStr;
			}
		}
		return newData;
	}

    /**
     * Parses yyyy-MM-dd HH:mm:ss into epoch milliseconds; any exception yields 0.
     */
    public static long formatDateStirngForLong(String dateStr) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long newData = 0l;
        try {
            Date date = sd.parse(dateStr);
            newData = date.getTime();
        } catch (Exception e) {
        }
        return newData;
    }
	
	
	/**
	 * 功能说明：根据传入的format格式，格式化date时间，例如：(date)Date 格式转换成 (format)MM-dd 则返回如：01-01
	 * @param date ：待处理的日期
	 * @param format ：返回format格式的日期
	 * @return
	 */
	public static String formatDate(Long date, String format) {
		MyLog.log();
		SimpleDateFormat formatter = new SimpleDateFormat(format); 
		// The Long is auto-unboxed here, so a null date throws NullPointerException.
		Date curDate = new Date(date);
		String formatted = formatter.format(curDate);
		return formatted;
	}
	

	
	/**
	 * 功能说明：返回当前时间 格式为 yyyy-MM-dd HH:mm:ss。
	 * @return
	 */
	public static String getFormatDate() {
		MyLog.log();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date();
		String formatted = formatter.format(curDate);
		return formatted;
	}
	
	/**
	 * 功能说明：计算两个时间相差的天数，解析失败返回-1
	 * @param nowTime  ：现在的时间
	 * @param lastTime ： 传入的时间
	 * @param format ：The pattern describing the date and time format.传入时间的格式
	 * @return
	 */
	public static long compareTime(String nowTime, String lastTime, String format) {
		SimpleDateFormat df =  new SimpleDateFormat(format);
		Date now;
		Date date;
		try {
			now = df.parse(nowTime);
			date = df.parse(lastTime);
		} catch (ParseException e) {
			e.printStackTrace();
			// -1 cannot come from a successful call, because the difference below is made absolute
			// first.
			return -1;
		}
		// The absolute millisecond gap is divided by one day and truncated: times 36 hours apart
		// give 1, in either argument order.
		return Math.abs(now.getTime() - date.getTime()) / (24*60*60*1000) ;
	}
	/**
	 * 功能说明：返回参数date及之前共size个月的日期，格式为yyyy-MM
	 * @param date：传入的当前日期，日期格式yyyy-MM-dd
	 * @param size：显示的时间个数
	 * @return
	 */
	public static String[] gettimelist(String date, int size) {
		// Same computation and output as getTimeList.
		String[] items = new String[size];
		if(date != null && !"".equals(date)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = new GregorianCalendar();
			Date date2 = null;
			try {
				date2 = sdf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			calendar.setTime(date2);
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);// 从0开始
			MyLog.log("月："+ month);
			month++;
			for(int i = 0; i< items.length ; i++) {
				if(month > i) {
					items[i] = Integer.toString(year) + "-" + (Integer.toString(month - i));
				} else {
					items[i] = Integer.toString(year - 1) + "-" + (Integer.toString(month + 12 - i));
				}
			}
			// 一位数的月份补0，例如 2014-3 -> 2014-03
			for(int i = 0; i< items.length ; i++) {
				if(items[i].length() == 6) {
					StringBuffer sb = new StringBuffer(items[i]);
					sb.insert(5, "0");
					items[i] = sb.toString();
				}
			}
			
		} else {
			items = null;
		}
			
		return items;
	}
	
	/**
	 * 功能说明：返回参数date及之前共size个月的年份和月份，[0]为年份，[1]为月份（两位）
	 * @param date：传入的当前日期，日期格式yyyy-MM-dd
	 * @param size：显示的时间个数
	 * @return
	 */
	public static String[][] gettimelistforHistory(String date, int size) {
		// Same computation and output as getTimeListForHistory, except that a parse error is not
		// printed.
		int[] dims = {2, size};
		String[][] result = (String[][])Array.newInstance(String.class, dims);  

		String[] years = new String[size];
		String[] months = new String[size];
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = new GregorianCalendar();
		Date date2 = null;
		try {
			date2 = sdf.parse(date);
		} catch (ParseException e) {
		}
		calendar.setTime(date2);
		int i;
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);// 从0开始
		month++;
		for(i = 0; i< size ; i++) {
			if(month >= size) {
				if(i == size -1) {
					years[i] = "" + year;
				} else {
					years[i] = "";
				}
				months[i] = "" + (month - i);
			} else {
				if(i == month) {
					years[i] = "" + (year -1);
				} else if(i == month -1) {
					years[i] = "" + year;
				} else {
					years[i] = "";
				}
				
				if(i < month) {
					months[i] = "" + (month - i);
				} else {
					months[i] = "" + (month + 12 - i);
				}
			}
		}
		
		for(i = 0 ; i < size ; i++) {
			if(months[i].length() == 1) {
				StringBuffer sb = new StringBuffer(months[i]);
				sb.insert(0, "0");
				months[i] = sb.toString();
			}
		}
		
		result[0] = years;
		result[1] = months;
		return result;
	}
	
	/**
	 * 功能说明：根据传入的format格式，格式化ss时间，例如：(ss)long 格式转换成 (format)MM-dd 则返回如：11-20
	 * @param ss ：待处理的日期
	 * @param format ：The pattern describing the date and time format.返回的时间格式
	 * @return
	 */
	public static String getdate(Long ss, String format) {
		MyLog.log();
		SimpleDateFormat formatter = new SimpleDateFormat(format); 
		Date curDate = new Date(ss);
		String formatted = formatter.format(curDate);
		return formatted;
	}
	
	
	/**
	 * 功能说明：按format格式返回当前时间。
	 * @param format ：The pattern describing the date and time format.返回的时间格式
	 * @return
	 */
	public static String getNewDate(String format) {
		MyLog.log();
		SimpleDateFormat formatter = new SimpleDateFormat(format); 
		Date curDate = new Date();
		String formatted = formatter.format(curDate);
		return formatted;
	}
	
	/**
	 * 功能说明：将 yyyy-MM-dd HH:mm:ss 格式的strData转换为forma格式，解析失败返回原始数据。
	 * @param forma ：The pattern describing the date and time format.返回的时间格式
	 * @return
	 */
	public static String dateFormat(String strData, String forma ) {
		// Unlike formatDate(String, String), a date-only input is not padded with a time, so it
		// fails to parse and comes back unchanged.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf = new SimpleDateFormat(forma);
		String newData;
		try {
			Date date = sd.parse(strData);
			newData = sdf.format(date);
		} catch (ParseException e) {
			MyLog.log("转换异常：原始数据为"+strData);
			newData = strData;
		}
		return newData;
	}
	
	/**
	 * Converts strData from pattern forma to toforma, e.g. "15/03/2014" with "dd/MM/yyyy" and
	 * "yyyy-MM-dd" gives "2014-03-15"; input not matching forma is returned as is.
	 */
	public static String dateFormat(String strData, String forma, String toforma) {
		SimpleDateFormat sd = new SimpleDateFormat(forma);
		SimpleDateFormat sdf = new SimpleDateFormat(toforma);
		String newData;
		try {
			Date date = sd.parse(strData);
			newData = sdf.format(date);
		} catch (ParseException e) {
			MyLog.log("转换异常：原始数据为"+strData);
			newData = strData;
		}
		return newData;
	}
	
	/**
	 * Current time with milliseconds after a space; getDateNewFormart differs only in putting a
	 * colon before the milliseconds.
	 */
	public static String getDateFormart() {
		SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
		Date date = new Date();
		return formart.format(date);
	}
	
	public static String getDateNewFormart() {
		SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		Date date = new Date();
		return formart.format(date);
	}
	
	/**
	 * 功能说明：制定年份和月份，获取当月份的天数
	 * @param String year, String month 为空或""返回1天
	 * @return
	 */
	public static int getDatys(String year, String month) {
		// Null or empty arguments return 1, the same value as a month outside 1 to 12; non-numeric
		// text throws NumberFormatException from parseInt.
		if(year == null || year.equals("") || month == null || month.equals("")) {
			return 1;
		}
		int years = Integer.parseInt(year);
		int months = Integer.parseInt(month);
		switch (months) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 2:
			// February gets 29 days whenever the year is divisible by 4, e.g. 2016 gives 29 and
			// 2015 gives 28.
			return years % 4 == 0 ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			break;
		}
		return 1;
	}

	/**
	 * @Description: 判断当前日期是否在参数日期范围 yyyy-MM-dd格式
	 *               startDate<=currentDate<=endDate
	 * @param startDate
	 *            开始时间
	 * @param currentDate
	 *            现在时间
	 * @param endDate
	 *            结束时间
	 * @return 在范围内返回1，否则返回0
	 */
	public static int compare_date(String startDate, String currentDate,
			String endDate) {
		int i = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dtstart = df.parse(startDate);
			Date dtend = df.parse(endDate);
			Date dtcurrent = df.parse(currentDate);
			// Both bounds are inclusive; a parse failure leaves i at 0, which reads the same as
			// out of range.
			if (dtstart.getTime() <= dtcurrent.getTime()
					&& dtcurrent.getTime() <= dtend.getTime()) {
				i = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	/** 
	 * 计算两个日期之间相差的天数 
	 * @param startDateStr 较小的时间 （String） 
	 * @param endDateStr  较大的时间 （String）
	 * @return 相差天数 
	 * @throws ParseException 
	 */  
	public static int daysBetween(String startDateStr, String endDateStr) throws ParseException 
	{  
		// Parses with the shared dateFormat field; a ParseException reaches the caller.
		Date startDate = dateFormat.parse(startDateStr);
		Date endDate = dateFormat.parse(endDateStr);
	    return daysBetween(startDate,endDate);
	}  
	/**
	 * 计算两个日期之间相差的天数
	 * @param startDate
	 * @param endDate
	 * @throws ParseException
	 */
	public static int daysBetween(Date startDate, Date endDate) throws ParseException 
	{  
	    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");  
	    // Formatting and reparsing through yyyy-MM-dd drops the time of day, so 23:00 one day and
	    // 01:00 the next count as 1 day apart.
	    Date date = sdf.parse(sdf.format(startDate));  
	    Date date1 = sdf.parse(sdf.format(endDate));  
	    Calendar cal = Calendar.getInstance();    
	    cal.setTime(date);    
	    long time1 = cal.getTimeInMillis();                 
	    cal.setTime(date1);    
	    long time2 = cal.getTimeInMillis();         
	    // The count is signed: an endDate before startDate gives a negative number.
	    long between_days=(time2-time1)/(1000*3600*24);  
	  
	   // The long goes through its decimal string, so a value outside int range throws
	   // NumberFormatException.
	   return Integer.parseInt(String.valueOf(between_days));  
	}
	
	/**
	 * 根据日期获取星期
	 * 
	 * @param pTime
	 *            时间（String） 可以传入今日时间2014-06-27
	 * @return 星期几 可以获得周日星期六
	 */
	public static int getWeek(String pTime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Null or empty input falls back to today's date.
		if (pTime == null || "".equals(pTime)) {
			Date curDate = new Date(System.currentTimeMillis());
			pTime = format.format(curDate);
		}
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar numbering runs from 1 for Sunday to 7 for Saturday; if parsing failed, c still
		// holds the current time, so today's weekday comes back.
		return c.get(Calendar.DAY_OF_WEEK);
	}
	
	/**
	 * Parses with a 12-hour hh field, formats the result and parses it again with the same
	 * pattern; any exception returns null.
	 */
	public static Date getDateFormat_12(String strDate){
		String pat1 = "yyyy-MM-dd hh:mm";// 12小时
		SimpleDateFormat sdf1 = new SimpleDateFormat(pat1);
		 Date dd = null;
		try {
			Date d = sdf1.parse(strDate);
			String newStrDate = sdf1.format(d);

			 dd = sdf1.parse(newStrDate);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dd;

	}
	
	/**
	 * Returns null when strDate does not match the pattern or parsing throws.
	 */
	public static Date getDateFormat_24(String strDate){
		// Uses the 24-hour HH pattern.
		String pat1 = "yyyy-MM-dd HH:mm";// 24小时
		SimpleDateFormat sdf1 = new SimpleDateFormat(pat1);
		 Date dd = null;
		try {

			 dd = sdf1.parse(strDate);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dd;

	}
}
