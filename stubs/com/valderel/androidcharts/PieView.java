// Stand-in for the androidcharts library module com.valderel.androidcharts (not served by any registry).
// 代替图表库 com.valderel.androidcharts（没有任何仓库提供）的小实现：饼图，从 12 点钟方向顺时针依次画各块，
// 块上写百分比；点中的块向外移出一点并回调 OnPieClickListener。
package com.valderel.androidcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PieView extends View {

	public interface OnPieClickListener {
		/** index 为块的下标（从 0 起） */
		void onPieClick(int index);
	}

	/** 没设颜色时轮流用的颜色 */
	private static final int[] DEFAULT_COLORS = {0xff33b5e5, 0xff99cc00, 0xffffbb33, 0xffff4444, 0xffaa66cc};

	private ArrayList<PieHelper> pieHelperList = new ArrayList<PieHelper>();
	private int[] colors = DEFAULT_COLORS;
	private int selectedIndex = -1;
	private OnPieClickListener onPieClickListener;

	private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public PieView(Context context) {
		this(context, null);
	}

	public PieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	/** 各块的颜色，按下标与 setDate 的块对应，不够时循环使用 */
	public void setColors(int[] colors) {
		this.colors = colors == null || colors.length == 0 ? DEFAULT_COLORS : colors;
		invalidate();
	}

	/** 设置各块（百分比之和应为 100），并取消选中 */
	public void setDate(ArrayList<PieHelper> helperList) {
		pieHelperList = helperList == null ? new ArrayList<PieHelper>() : helperList;
		selectedIndex = -1;
		invalidate();
	}

	/** 选中第 index 块（下标超出范围即不选中任何块），并回调 OnPieClickListener */
	public void selectedPie(int index) {
		selectedIndex = index >= 0 && index < pieHelperList.size() ? index : -1;
		if (onPieClickListener != null) {
			onPieClickListener.onPieClick(index);
		}
		invalidate();
	}

	public void setOnPieClickListener(OnPieClickListener listener) {
		this.onPieClickListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 默认 200dp 的正方形
		int def = (int) (200 * getResources().getDisplayMetrics().density);
		int w = resolveSize(def, widthMeasureSpec);
		int h = resolveSize(def, heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float gap = Math.min(getWidth(), getHeight()) * 0.05f; // 选中块移出的距离
		float radius = Math.min(getWidth(), getHeight()) / 2f - gap;
		if (radius <= 0) {
			return;
		}
		float start = -90;
		for (int i = 0; i < pieHelperList.size(); i++) {
			float sweep = 360f * pieHelperList.get(i).getPercent() / 100f;
			if (sweep <= 0) {
				continue;
			}
			double mid = Math.toRadians(start + sweep / 2);
			float offset = i == selectedIndex ? gap : 0;
			float ox = (float) (Math.cos(mid) * offset);
			float oy = (float) (Math.sin(mid) * offset);
			oval.set(cx - radius + ox, cy - radius + oy, cx + radius + ox, cy + radius + oy);
			piePaint.setColor(colors[i % colors.length]);
			canvas.drawArc(oval, start, sweep, true, piePaint);
			// 百分比写在块的中间（半径的 60% 处）
			float tx = cx + ox + (float) (Math.cos(mid) * radius * 0.6f);
			float ty = cy + oy + (float) (Math.sin(mid) * radius * 0.6f) - (textPaint.ascent() + textPaint.descent()) / 2;
			canvas.drawText(pieHelperList.get(i).getTitle(), tx, ty, textPaint);
			start += sweep;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getActionMasked() != MotionEvent.ACTION_UP) {
			return super.onTouchEvent(event);
		}
		int index = indexAt(event.getX(), event.getY());
		if (index >= 0) {
			// 再点已选中的块则取消选中
			selectedPie(index == selectedIndex ? -1 : index);
		}
		return true;
	}

	/** (x, y) 落在哪一块，圆外为 -1 */
	private int indexAt(float x, float y) {
		float dx = x - getWidth() / 2f;
		float dy = y - getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		if (dx * dx + dy * dy > radius * radius) {
			return -1;
		}
		// 从 12 点钟方向顺时针量的角度 0-360
		double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90;
		if (angle < 0) {
			angle += 360;
		}
		float start = 0;
		for (int i = 0; i < pieHelperList.size(); i++) {
			float sweep = 360f * pieHelperList.get(i).getPercent() / 100f;
			if (angle >= start && angle < start + sweep) {
				return i;
			}
			start += sweep;
		}
		return -1;
	}
}
