/*
 * Draws a line chart on its own canvas. Horizontal grid lines run every pjvalue from 0 to
 * totalvalue, labelled on the left. One point per map entry follows, spread evenly across the
 * width in ascending key order, joined by a path and labelled with its value. The setters only
 * store values; SetTuView stores a whole set and calls invalidate, so callers using single setters
 * must redraw themselves. All positions are computed in onDraw from the current size, with dp and
 * sp converting through display density.
 */
package com.selvirel.lrdj.view.attendance.kindergarten;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 折线图：纵轴 0 到 totalvalue，每 pjvalue 一格横线并标数值；map 的键为横轴序号（0、1、2…），
 * 值为该点的数；横轴下写 week 里对应的文字（如星期）。margint、marginb 为图表上下留白（dp），
 * 下方留白放横轴文字。
 */
public class MyChartView extends View {

	/** 图表样式 */
	public enum Mstyle {
		/**
		 * Only style; onDraw draws the joining path only when mstyle is Line.
		 */
		Line
	}

	/**
	 * Keys decide only the order of points, not their x positions; a missing map is replaced by an
	 * empty one in setMap.
	 */
	private HashMap<Double, Double> map = new HashMap<Double, Double>();
	/**
	 * With the defaults 5 and 1, grid lines are drawn at 0 through 5.
	 */
	private int totalvalue = 5;
	private int pjvalue = 1;
	private String xstr = "";
	private String ystr = "";
	private boolean isylineshow = false;
	private String[] week;
	private int margint = 15;
	private int marginb = 40;
	private Mstyle mstyle = Mstyle.Line;

	private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyChartView(Context context) {
		this(context, null);
	}

	public MyChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		axisPaint.setColor(0xffcccccc);
		axisPaint.setStrokeWidth(1);
		textPaint.setColor(0xff999999);
		textPaint.setTextSize(sp(12));
		linePaint.setColor(0xff4caf50);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(dp(2));
		pointPaint.setColor(0xff4caf50);
	}

	/**
	 * 一次设好数据：map 各点，totalvalue 纵轴最大值，pjvalue 每格的值，xstr/ystr 横、纵轴名称（可为空），
	 * isylineshow 是否在每个点画竖线。
	 */
	public void SetTuView(HashMap<Double, Double> map, int totalvalue, int pjvalue, String xstr, String ystr,
			boolean isylineshow) {
		setMap(map);
		setTotalvalue(totalvalue);
		setPjvalue(pjvalue);
		this.xstr = xstr;
		this.ystr = ystr;
		this.isylineshow = isylineshow;
		invalidate();
	}

	public void setMap(HashMap<Double, Double> map) {
		// A null map becomes an empty one, so onDraw draws only the axes.
		this.map = map == null ? new HashMap<Double, Double>() : map;
	}

	public void setTotalvalue(int totalvalue) {
		this.totalvalue = totalvalue;
	}

	public void setPjvalue(int pjvalue) {
		this.pjvalue = pjvalue;
	}

	/** 横轴各点下的文字，下标与点的顺序一致；为 null 的不写 */
	public void setWeek(String[] week) {
		this.week = week;
	}

	/** 上方留白，dp */
	public void setMargint(int margint) {
		this.margint = margint;
	}

	/** 下方留白（放横轴文字），dp */
	public void setMarginb(int marginb) {
		this.marginb = marginb;
	}

	public void setMstyle(Mstyle mstyle) {
		this.mstyle = mstyle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Non-positive values would stop the grid loop from advancing or divide by zero in
		// valueToY, so nothing is drawn.
		if (totalvalue <= 0 || pjvalue <= 0) {
			return;
		}
		float top = dp(margint);
		float bottom = getHeight() - dp(marginb);
		// The left edge leaves room for the text of totalvalue, the top tick label, plus a 12dp
		// gap.
		float left = textPaint.measureText(String.valueOf(totalvalue)) + dp(12);
		float right = getWidth() - dp(15);
		// When the view is too small for a plot area, nothing is drawn.
		if (bottom <= top || right <= left) {
			return;
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();

		// 横线和纵轴刻度
		textPaint.setTextAlign(Paint.Align.RIGHT);
		// Example: totalvalue 5 and pjvalue 2 draw lines at 0, 2 and 4. The top value gets a line
		// only when it is a multiple of pjvalue.
		for (int v = 0; v <= totalvalue; v += pjvalue) {
			float y = valueToY(v, top, bottom);
			canvas.drawLine(left, y, right, y, axisPaint);
			// Shifting the baseline by half of ascent plus descent centres the label on the line.
			canvas.drawText(String.valueOf(v), left - dp(6), y - (fm.ascent + fm.descent) / 2, textPaint);
		}
		canvas.drawLine(left, top, left, bottom, axisPaint);
		if (ystr != null && ystr.length() > 0) {
			textPaint.setTextAlign(Paint.Align.LEFT);
			// The y-axis title sits just above the top grid line.
			canvas.drawText(ystr, left + dp(4), top - fm.descent, textPaint);
		}
		if (xstr != null && xstr.length() > 0) {
			textPaint.setTextAlign(Paint.Align.RIGHT);
			// The x-axis title is right-aligned on the last line of the view, inside the lower
			// margin.
			canvas.drawText(xstr, right, getHeight() - fm.descent, textPaint);
		}

		// 各点按键从小到大排开
		List<Double> keys = new ArrayList<Double>(map.keySet());
		Collections.sort(keys);
		int n = keys.size();
		if (n == 0) {
			return;
		}
		// Each point gets an equal slot, and x is the slot centre. Example: 300px between left and
		// right with 3 points gives a step of 100 and x at left plus 50, 150 and 250.
		float step = (right - left) / n;
		Path path = new Path();
		textPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < n; i++) {
			float x = left + step * (i + 0.5f);
			Double value = map.get(keys.get(i));
			// A null value is drawn as 0.
			float y = valueToY(value == null ? 0 : value, top, bottom);
			if (isylineshow) {
				canvas.drawLine(x, top, x, bottom, axisPaint);
			}
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
			if (week != null && i < week.length && week[i] != null) {
				// The label sits under its slot, below the plot bottom; week entries beyond the
				// number of points are ignored.
				canvas.drawText(week[i], x, bottom + dp(6) - fm.ascent, textPaint);
			}
		}
		if (mstyle == Mstyle.Line) {
			canvas.drawPath(path, linePaint);
		}
		// Points and value labels are drawn in a second pass, so they sit on top of the line.
		for (int i = 0; i < n; i++) {
			float x = left + step * (i + 0.5f);
			Double value = map.get(keys.get(i));
			double v = value == null ? 0 : value;
			float y = valueToY(v, top, bottom);
			canvas.drawCircle(x, y, dp(3), pointPaint);
			// Whole numbers print without a decimal (3.0 as 3); others such as 2.5 print
			// unchanged.
			String label = v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
			canvas.drawText(label, x, y - dp(6), textPaint);
		}
	}

	/** 数值对应的纵坐标，超出 0..totalvalue 的画在边上 */
	private float valueToY(double value, float top, float bottom) {
		// Clamps, then maps linearly: with top 20, bottom 220 and totalvalue 5, value 2 gives 220
		// - 200*2/5 = 140.
		double v = Math.max(0, Math.min(totalvalue, value));
		return (float) (bottom - (bottom - top) * v / totalvalue);
	}

	private float dp(float dp) {
		return dp * getResources().getDisplayMetrics().density;
	}

	private float sp(float sp) {
		return sp * getResources().getDisplayMetrics().scaledDensity;
	}
}
