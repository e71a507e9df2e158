/*
 * Formats numbers to two decimals and derives per-day usage from a total and a yyyy-MM-dd HH:mm:ss
 * date, reading date parts through DateUtils.dateFormat and month length through
 * DateUtils.getDatys. Both averaging methods return "" when any step throws.
 */
package com.selvirel.lrdj.lib.tools;

import java.text.DecimalFormat;

public class DecimalUtils {
	
	/**
	 * 格式化为保留两位小数的字符串。
	 * @param dd
	 * @return
	 */
	public static String formatDouble(double dd) {
		// DecimalFormat rounds half-even by default, e.g. 3.14159 gives "3.14".
		DecimalFormat df = new DecimalFormat("0.00");
		String db = df.format(dd);
		return db;
	}
	
	/**
	 * 计算每日使用流量 averages = used / date.day
	 * 
	 * @param useds
	 *            总使用量
	 * @param date
	 *            日期 yyyy-MM-dd HH:mm:ss
	 * @return 平均日使用量，保留2位小数。
	 */
	public static String averageOfDay(String useds, String date) {
		String averages = "";
		try{
			float used = Float.valueOf(useds);
			if (used == 0.00) {
				averages = "0.00";
			}else {
                // The day of month is the divisor: 30 used on "2014-03-15 10:00:00" gives "2.00".
                float day = Float.valueOf(DateUtils.dateFormat(date, "dd"));
				float average = used / day;
				DecimalFormat df = new DecimalFormat("0.00");
				averages = df.format(average);
			}
		}catch(Exception e){
			MyLog.log("数据转换异常");
		}
		return averages;
	}
	
	/**
	 * 计算当月剩余天数的建议日均使用量 adviceAverages = balance / (当月天数 - date.day)
	 * 
	 * @param balances
	 *            剩余量
	 * @param date
	 *            日期 yyyy-MM-dd HH:mm:ss
	 * @return 建议日均使用量，保留2位小数。
	 */
	public static String adviceAverageOfDay(String balances, String date) {
		String adviceAverages = "";
		try{
			float balance = Float.valueOf(balances);
			String years = DateUtils.dateFormat(date, "yyyy");
			String month = DateUtils.dateFormat(date, "MM");
			int day = Integer.valueOf(DateUtils.dateFormat(date, "dd"));
			int totalDays = DateUtils.getDatys(years, month);
			
			int balanceDays = totalDays - day;
			
			// On the month's last day the balance is returned as raw float text such as "30.0";
			// otherwise 30 on 21 March gives 30 / 10 = "3.00".
			if(balanceDays == 0) {
				adviceAverages = "" + balance;
			} else {
				float adviceAverage = balance / balanceDays;
						
				DecimalFormat df = new DecimalFormat("0.00");
				adviceAverages = df.format(adviceAverage);
			}
		}catch(Exception e){
			MyLog.log("数据转换异常");
		}
		return adviceAverages;
	}
	
}
