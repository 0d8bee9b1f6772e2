/*
 * Turns millisecond timestamps into display strings with SimpleDateFormat in the device's default
 * time zone and locale, and maps dates to localized weekday and month names from string resources.
 * Weekday lookup formats the timestamp as yyyy-MM-dd, reparses it in dayForWeek to get a
 * Monday-first index, and picks week_1 to week_7. Month lookup switches on the two-digit month.
 * Each call builds its own formatter.
 */
package com.brivanix.weather.weatherproject.bean.uitls;

import android.content.Context;

import com.brivanix.weather.weatherproject.bean.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
	
	// 获取小时分钟
	public static String getHHmm(long dt) {
		// format accepts the long boxed as epoch milliseconds and gives 24-hour time such as
		// 14:05.
		return new SimpleDateFormat("HH:mm").format(dt);
	}
	
	public static String UTCparseGetWeek(long dt, Context context, boolean needShort) {
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(dt));
		int day = 1;
		try {
			// If parsing fails, day stays 1 and the week_1 name is returned.
			day = dayForWeek(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String week = null;
		switch (day) {
			case 1:
				week = context.getString(R.string.week_1);
				break;
			case 2:
				week = context.getString(R.string.week_2);
				break;
			case 3:
				week = context.getString(R.string.week_3);
				break;
			case 4:
				week = context.getString(R.string.week_4);
				break;
			case 5:
				week = context.getString(R.string.week_5);
				break;
			case 6:
				week = context.getString(R.string.week_6);
				break;
			case 7:
				week = context.getString(R.string.week_7);
				break;

			default:
				break;
		}

        if (!needShort) {
            return week;
        } else {
            // The short form keeps the first three characters; a name shorter than three is
            // returned whole.
            return week.length() >= 3 ? week.substring(0, 3) : week;
        }
    }

	public static String UTCparseGetMonth(long dt, Context context, boolean needShort) {
		String month = new SimpleDateFormat("MM").format(new Date(dt));
		// month_1 is the starting fallback; the MM pattern yields "01" to "12", so one case
		// matches.
		String m = context.getString(R.string.month_1);
		switch (month) {
			case "01":
				m = context.getString(R.string.month_1);
				break;
			case "02":
				m = context.getString(R.string.month_2);
				break;
			case "03":
				m = context.getString(R.string.month_3);
				break;
			case "04":
				m = context.getString(R.string.month_4);
				break;
			case "05":
				m = context.getString(R.string.month_5);
				break;
			case "06":
				m = context.getString(R.string.month_6);
				break;
			case "07":
				m = context.getString(R.string.month_7);
				break;
			case "08":
				m = context.getString(R.string.month_8);
				break;
			case "09":
				m = context.getString(R.string.month_9);
				break;
			case "10":
				m = context.getString(R.string.month_10);
				break;
			case "11":
				m = context.getString(R.string.month_11);
				break;
			case "12":
				m = context.getString(R.string.month_12);
				break;

			default:
				break;
		}

        if (!needShort) {
            return m;
        } else {
            // Unlike the weekday short form, this adds a period: a six-letter name becomes its
            // first three letters plus ".", four characters in all.
            return m.length() >= 3 ? m.substring(0, 3) + "." : m;
        }
    }
	
	/**
	 * Converts Calendar.DAY_OF_WEEK, which runs Sunday=1 to Saturday=7, to Monday=1 to Sunday=7:
	 * Sunday becomes 7 and Wednesday (4) becomes 3. Throws ParseException if pTime does not start
	 * with a yyyy-MM-dd date.
	 */
	public static int dayForWeek(String pTime) throws ParseException {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		format.setTimeZone(TimeZone.getDefault());

		Calendar c = Calendar.getInstance();

		c.setTime(format.parse(pTime));
		
		int dayForWeek = 0;
		
		if(c.get(Calendar.DAY_OF_WEEK) == 1){
			dayForWeek = 7;
		}else{
			dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
		}
		return dayForWeek;
	}
	
	
	public static String getWeekName() {
		Date date = new Date();
		// EEE gives the abbreviated weekday name of the current moment in the default locale.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE");
		return simpleDateFormat.format(date);
	}
	
	public static String getMM(long dt) {
		// Lowercase mm is minutes (00 to 59), unlike the uppercase MM month pattern used
		// elsewhere.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");
		return simpleDateFormat.format(dt);
	}
	
	public static String getHH(long dt) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
		return simpleDateFormat.format(dt);
	}
	
	// 获取 天
	public static String getdd(long dt) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
		return simpleDateFormat.format(dt);
	}
	
	// 获取年月日
	public static String getMMddyyyy(long dt) {
		// Gives month, day and four-digit year, zero-padded and separated by dots.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd.yyyy");
		return simpleDateFormat.format(dt);
	}
	
	//获取月日
	public static String getMMdd(long dt) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
		return simpleDateFormat.format(dt);
	}

}
