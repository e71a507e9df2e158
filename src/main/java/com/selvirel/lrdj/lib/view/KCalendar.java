/*
 * Builds a month grid out of plain TextViews once in init and then reuses them. Every change,
 * whether a month switch, a background or a mark, goes through refresh, which recomputes the 42
 * dates from calendarYear and calendarMonth, stores them in cellDates and restyles each cell from
 * the dayBgColor and marks maps. Keys of both maps are normalized "yyyy-MM-dd" strings, so they
 * match the strings refresh produces. Swipe detection sits in onInterceptTouchEvent, which takes
 * the gesture away from the cells once a horizontal fling is seen.
 */
package com.selvirel.lrdj.lib.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历：表头“日 一 … 六”，下面 6 行 7 列，每格一天（上月、下月的日子灰色）。
 * 日期字符串一律 "yyyy-MM-dd"（传入的 "2015-3-7"、"2015-03-07 08:00" 也认）。
 * 可给某天设背景（setCalendarDayBgColor）、加标记点（addMarks）；左右滑动切换月份，
 * 切换时回调 OnCalendarDateChangedListener（月份 1-12），点某天回调 OnCalendarClickListener。
 */
public class KCalendar extends LinearLayout {

	public interface OnCalendarClickListener {
		/** row 0-5，col 0-6（0 为周日），dateFormat 为该格的 "yyyy-MM-dd" */
		void onCalendarClick(int row, int col, String dateFormat);
	}

	public interface OnCalendarDateChangedListener {
		/** month 为 1-12 */
		void onCalendarDateChanged(int year, int month);
	}

	private static final int ROWS = 6;
	private static final int COLS = 7;
	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

	private int calendarYear;
	private int calendarMonth; // 1-12
	/**
	 * cells and cellDates are parallel arrays; cellDates is filled by refresh and read by the
	 * click listeners, so a click reports the date the cell currently shows.
	 */
	private final TextView[][] cells = new TextView[ROWS][COLS];
	private final String[][] cellDates = new String[ROWS][COLS];
	/** 日期 → 背景（drawable 资源 id 或颜色值） */
	private final Map<String, Integer> dayBgColor = new HashMap<String, Integer>();
	/** 日期 → 标记 */
	private final Map<String, Mark> marks = new HashMap<String, Mark>();

	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	private GestureDetector gestureDetector;
	/**
	 * Set by onFling and cleared at each ACTION_DOWN; onInterceptTouchEvent returns it.
	 */
	private boolean flung;

	public KCalendar(Context context) {
		super(context);
		init();
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		LinearLayout header = new LinearLayout(getContext());
		for (String w : WEEK) {
			TextView tv = new TextView(getContext());
			tv.setText(w);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(0xff999999);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			// Zero width with weight 1 gives the seven columns equal shares of the row.
			header.addView(tv, new LayoutParams(0, dp(30), 1));
		}
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int r = 0; r < ROWS; r++) {
			LinearLayout row = new LinearLayout(getContext());
			for (int c = 0; c < COLS; c++) {
				TextView cell = new TextView(getContext());
				cell.setGravity(Gravity.CENTER);
				cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				cell.setCompoundDrawablePadding(dp(1));
				// Final copies of the loop indexes let each listener report its own cell.
				final int fr = r;
				final int fc = c;
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onCalendarClickListener != null) {
							onCalendarClickListener.onCalendarClick(fr, fc, cellDates[fr][fc]);
						}
					}
				});
				cells[r][c] = cell;
				row.addView(cell, new LayoutParams(0, dp(42), 1));
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down keeps the detector tracking the gesture, which it needs
				// before it can report a fling.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				// The swipe must be mostly horizontal and longer than 50dp; a leftward swipe (dx
				// negative) shows the next month.
				if (Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(dx) > dp(50)) {
					flung = true;
					if (dx < 0) {
						nextMonth();
					} else {
						lastMonth();
					}
					return true;
				}
				return false;
			}
		});
		Calendar now = Calendar.getInstance();
		showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
	}

	/** 显示某年某月（month 1-12），不回调 OnCalendarDateChangedListener */
	public void showCalendar(int year, int month) {
		Calendar c = Calendar.getInstance();
		// clear drops the time of day. The lenient Calendar rolls months that are out of range, so
		// (2015, 13) becomes January 2016 and (2015, 0) becomes December 2014, which changeMonth
		// relies on.
		c.clear();
		c.set(year, month - 1, 1);
		calendarYear = c.get(Calendar.YEAR);
		calendarMonth = c.get(Calendar.MONTH) + 1;
		refresh();
	}

	/** 当前显示的月份，1-12 */
	public int getCalendarMonth() {
		return calendarMonth;
	}

	/** 上一月，并回调 OnCalendarDateChangedListener */
	public void lastMonth() {
		changeMonth(-1);
	}

	/** 下一月，并回调 OnCalendarDateChangedListener */
	public void nextMonth() {
		changeMonth(1);
	}

	private void changeMonth(int delta) {
		showCalendar(calendarYear, calendarMonth + delta);
		if (onCalendarDateChangedListener != null) {
			// The listener receives the already rolled values, e.g. (2016, 1) after nextMonth from
			// December 2015.
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
		}
	}

	/** 给某天设背景：drawable 资源 id（如 R.drawable.calendar_date_focused）或颜色值 */
	public void setCalendarDayBgColor(String date, int color) {
		// The same date written in different forms maps to one key, and a later call for that date
		// replaces the earlier background.
		dayBgColor.put(normalize(date), color);
		refresh();
	}

	/** 去掉所有日期背景 */
	public void removeAllBgColor() {
		dayBgColor.clear();
		refresh();
	}

	/** 去掉所有日期背景和标记 */
	public void clearAll() {
		dayBgColor.clear();
		marks.clear();
		refresh();
	}

	/**
	 * 给日期加标记，dates 与 states 按下标一一对应。id 为 0 时在日期下画一个小圆点：
	 * 状态 "0"（已入园）绿色，"1"（请假）红色，其它灰色；id 不为 0 时用该 drawable 作标记。
	 */
	public void addMarks(List<String> dates, List<String> states, int id) {
		if (dates == null) {
			return;
		}
		for (int i = 0; i < dates.size(); i++) {
			if (dates.get(i) == null) {
				continue;
			}
			// A shorter states list leaves the remaining dates with a null state, drawn as a grey
			// dot when id is 0. A duplicate date keeps its last entry.
			String state = states != null && i < states.size() ? states.get(i) : null;
			marks.put(normalize(dates.get(i)), new Mark(state, id));
		}
		refresh();
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		this.onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		this.onCalendarDateChangedListener = listener;
	}

	/** 按当前年月重排 42 格 */
	private void refresh() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(calendarYear, calendarMonth - 1, 1);
		// 第一格是本月 1 日所在那一周的周日
		c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		// Today is compared as a formatted string, so the highlight depends on the date only, not
		// the time.
		String today = format(Calendar.getInstance());
		for (int r = 0; r < ROWS; r++) {
			for (int col = 0; col < COLS; col++) {
				String date = format(c);
				// Comparing the month alone is enough because the previous and next months always
				// differ from the shown month, even across a year boundary.
				boolean inMonth = c.get(Calendar.MONTH) + 1 == calendarMonth;
				TextView cell = cells[r][col];
				cellDates[r][col] = date;
				cell.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
				if (!inMonth) {
					cell.setTextColor(0xffcccccc);
				} else if (date.equals(today)) {
					cell.setTextColor(0xff4caf50);
				} else {
					cell.setTextColor(0xff333333);
				}
				Integer bg = dayBgColor.get(date);
				if (bg == null) {
					// Clearing matters because the cells are reused; otherwise a background would
					// stay on the same cell after a month switch.
					cell.setBackgroundDrawable(null);
				} else if (isResource(bg)) {
					cell.setBackgroundResource(bg);
				} else {
					cell.setBackgroundColor(bg);
				}
				// A bottom drawable is set on every cell, even one without a mark, see
				// markDrawable.
				cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, markDrawable(marks.get(date)));
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
	}

	/** 标记图；没有标记时是同样大小的透明点，保证各格数字对齐 */
	private android.graphics.drawable.Drawable markDrawable(Mark mark) {
		if (mark != null && mark.id != 0) {
			return getResources().getDrawable(mark.id);
		}
		int color = Color.TRANSPARENT;
		if (mark != null) {
			if ("0".equals(mark.state)) {
				color = 0xff4caf50;
			} else if ("1".equals(mark.state)) {
				color = 0xfff44336;
			} else {
				color = 0xff999999;
			}
		}
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(color);
		dot.setSize(dp(5), dp(5));
		return dot;
	}

	private boolean isResource(int value) {
		try {
			// getResourceName throws NotFoundException for a value that is not a resource id,
			// which sends it to setBackgroundColor.
			getResources().getResourceName(value);
			return true;
		} catch (Resources.NotFoundException e) {
			return false;
		}
	}

	private static String format(Calendar c) {
		// Locale.US keeps ASCII digits whatever the device language, so the keys stay comparable.
		return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	/** "2015-3-7"、"2015/03/07"、"2015-03-07 08:00:00" 都变成 "2015-03-07"；认不出的原样返回 */
	private static String normalize(String date) {
		if (date == null) {
			// A null date becomes the empty key.
			return "";
		}
		// Splitting on runs of non-digits gives 2015, 03, 07, 08, 00, 00 for "2015-03-07
		// 08:00:00", and only the first three are used. A leading non-digit yields an empty first
		// part; parseInt then fails and the input is returned unchanged.
		String[] parts = date.trim().split("[^0-9]+");
		if (parts.length >= 3) {
			try {
				return String.format(Locale.US, "%04d-%02d-%02d", Integer.parseInt(parts[0]),
						Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			} catch (NumberFormatException e) {
				// 原样返回
			}
		}
		return date;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 先看是不是左右滑动；是的话拦下，格子就不会当作点击
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			flung = false;
		}
		// The detector sees every event before the cells do; once a fling sets flung, returning
		// true sends the children a cancel and the rest of the gesture comes here.
		gestureDetector.onTouchEvent(ev);
		return flung;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Consuming every event keeps the detector fed when a gesture starts on the header row or
		// between cells.
		return true;
	}

	private int dp(float dp) {
		// Adding 0.5 rounds to the nearest pixel: 42dp at density 1.5 gives 63px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Per-date marker: state chooses the dot color when id is 0; otherwise id is a drawable
	 * resource.
	 */
	private static class Mark {
		final String state;
		final int id;

		Mark(String state, int id) {
			this.state = state;
			this.id = id;
		}
	}
}
