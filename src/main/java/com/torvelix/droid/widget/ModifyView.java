/*
 * Custom view drawing concentric arcs in its bounds: a thin full-radius background arc, a thicker
 * background arc at an inner radius, and over it a progress arc with a dot at its end. Angles and
 * ring sizes come from ModifyViewStyle attributes read once in the constructor; radii and center
 * are recomputed on every onMeasure and used by onDraw. animateSweep grows the progress sweep over
 * time, redrawing on each frame.
 */
package com.torvelix.droid.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zhima.aurora.R;

public class ModifyView extends View {

	private Context context;

	private Paint strokePaint;
	private Paint fillPaint;

	private int[] center;

	private int width;
	private int height;
	private int diameter; // 直径
	private int radius; // 半径

	private int startAngle = 0; // 起始绘制角度
	private int sweepAngle = 0; // 总绘制角度
	private String colorDefault = "#86d0fa";
	private int startOffset = 0;
	private int endOffset = 0;



	private String fillColor = "#50bfff";
	private String colorBlue = "#2690F8";
	private String colorSteel = "#58ADE4";
	private String colorSky = "#87CEEB";
	private String colorTaupe = "#C2B9B0";
	private String colorSand = "#E1DCD6";
	private String colorCream = "#F4EFE9";
	private String colorWhite = "#FFFFFFFF";

	private int defaultSize = 18;
	private int defaultSweep = 50;
	private int tickWidth = 5;

	private int arcRadius = 0; // 渐变扇形半径
	private int arcWidth = 0; // 渐变宽度
	private int strokeWidth = 0; // 绘制线宽度

	private int lineWidth = 0; // 刻度线宽度
	/**
	 * Sweep in degrees of the progress arc and the angle offset of its dot; changed only by
	 * animateSweep.
	 */
	private int animatedSweep = 0; // 刻度线总角度,动态增加实现动画
	private int sweepLimit = 0; // 极限角度
	
	private int dotSize = 0;
	private int dotOffset = 0;
	
	private int ringOffset = 0;
	private int innerRadius = 0;
	
	private int gap = 6;

	private Handler handler;

	private OnModifyListener modifyListener;

	public interface OnModifyListener {
	}

	public ModifyView(Context context) {
		this(context, null);
	}

	public ModifyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Chains from the shorter constructors; center is allocated before init, and attributes are
	 * read before paints are built.
	 */
	public ModifyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		handler = new Handler();
		center = new int[2];

		init(attrs);
	}

	private void init(AttributeSet attrs) {
		readAttributes(attrs);
		initPaints();
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray tarray = context.obtainStyledAttributes(attrs, R.styleable.ModifyViewStyle);

		startAngle = tarray.getInt(R.styleable.ModifyViewStyle_startAngle, 0);
		sweepAngle = tarray.getInt(R.styleable.ModifyViewStyle_sweepAngle, 0);

		// getDimension returns pixels, and the defaults 20, 10, 5 and 0 are pixels too, not dp.
		arcWidth = (int) tarray.getDimension(R.styleable.ModifyViewStyle_margin, 20);
		strokeWidth = (int) tarray.getDimension(R.styleable.ModifyViewStyle_strokeWidth, 10);
		dotOffset = (int) tarray.getDimension(R.styleable.ModifyViewStyle_dotRadius, 10);
		ringOffset = (int) tarray.getDimension(R.styleable.ModifyViewStyle_dotMargin, 5);
		startOffset = (int) tarray.getDimension(R.styleable.ModifyViewStyle_innerOffset, 0);
		endOffset = (int) tarray.getDimension(R.styleable.ModifyViewStyle_outerOffset, 0);

		tarray.recycle();
	}

	private void initPaints() {
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);
		
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.parseColor(fillColor));
		fillPaint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Layout is derived from the measured size after the superclass measures.
		computeLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawContent(canvas);
	}

	/**
	 * 计算各项布局
	 */
	private void computeLayout() {
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		// Example: a 400 by 300 view with arcWidth 20 and strokeWidth 10 gives diameter 300,
		// radius 150 and center (200, 150); arcRadius = 150 - 20 - 5 = 125 and innerRadius = 125 -
		// 5 - 20 = 100.
		diameter = (width > height) ? height : width;
		radius = diameter / 2;
		center[0] = width / 2;
		center[1] = height / 2;

		arcRadius = radius - arcWidth - (strokeWidth / 2);
		lineWidth = strokeWidth;
		sweepLimit = 50;
		dotSize = 5;
		innerRadius = arcRadius - (strokeWidth / 2) - arcWidth;
	}

	/**
	 * 绘制
	 * 
	 * @param canvas
	 */
	private void drawContent(Canvas canvas) {
		// 背景扇形

		drawBackgroundArc(startAngle, sweepAngle, radius, 2, canvas);
		
		// The inner track and the progress arc share innerRadius and tickWidth, and the progress
		// is drawn second, over the track.
		drawBackgroundArc(startAngle, sweepAngle, innerRadius, tickWidth, canvas);
		drawProgressArc(startAngle, sweepAngle, innerRadius, tickWidth, fillColor, canvas);
	}

	/**
	 * 绘制扇形背景
	 * 
	 * @param startAngle
	 *            扇形起始角度
	 * @param sweepAngle
	 *            扇形总绘制角度
	 * @param radius
	 *            扇形半径
	 * @param strokeWidth
	 *            扇形线宽度
	 * @param canvas
	 *            绘制容器
	 */
	private void drawBackgroundArc(int startAngle, int sweepAngle, int radius, int strokeWidth, Canvas canvas) {
		// strokePaint is shared, so width and color are set on each call before drawing. Angles
		// are degrees clockwise from the positive x axis; useCenter false strokes only the arc,
		// inside a square of side 2 × radius around center.
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(Color.parseColor("#c8ebff"));
		canvas.drawArc(new RectF(center[0] - radius, center[1] - radius, center[0] + radius, center[1] + radius), startAngle, sweepAngle, false, strokePaint);
	}

	/**
	 * 绘制扇形进度
	 * 
	 * @param startAngle
	 *            扇形起始角度
	 * @param sweepAngle
	 *            扇形总绘制角度
	 * @param radius
	 *            扇形半径
	 * @param strokeWidth
	 *            扇形线宽度
	 * @param colorHex
	 *            扇形颜色
	 * @param canvas
	 *            绘制容器
	 */
	private void drawProgressArc(int startAngle, int sweepAngle, int radius, int strokeWidth, String colorHex, Canvas canvas) {
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(Color.parseColor(colorHex));
		// Sweeps animatedSweep degrees from startAngle, so the arc stays zero degrees wide until
		// animateSweep runs.
		canvas.drawArc(new RectF(center[0] - radius, center[1] - radius, center[0] + radius, center[1] + radius), startAngle, animatedSweep, false, strokePaint);

		// The dot sits 20 px inside the arc at its current end angle.
		drawDot(radius - 20, startAngle + animatedSweep, strokeWidth, canvas);
	}
	
	private void drawDot(int radius, int angle, int strokeWidth, Canvas canvas)
	{
		int[] location = polarToPoint(angle, radius);
		fillPaint.setStrokeWidth(1);
		// Fixed 5 px radius in fillColor; fillPaint fills, so its stroke width has no effect on
		// the circle.
		canvas.drawCircle(location[0], location[1], 5, fillPaint);
	}
	
	private int[] polarToPoint(int angle, int radius)
	{
		// Degrees to radians, then offset from center; screen y grows downward, so angles turn
		// clockwise as in drawArc. Example: angle 90, radius 100, center (200, 150) gives (200,
		// 250).
		final double arc = (angle*(Math.PI/180));
		final int x = (int)((radius * Math.cos(arc)) + center[0]);
		final int y = (int)((radius * Math.sin(arc)) + center[1]);
		return new int[] { x, y };
	}


	public void setOnModifyListener(OnModifyListener modifyListener) {
		this.modifyListener = modifyListener;
	}
	
	/**
	 * 刻度线动画
	 * 
	 * @param angle
	 *            最终角度
	 * @param duration
	 *            动画时间
	 */
	public void animateSweep(int angle, int duration) {
		// Animates from 1 to angle degrees over duration ms; each frame stores the value and
		// invalidates so onDraw redraws the arc and dot.
		ValueAnimator animator = ValueAnimator.ofInt(1, angle);
		animator.setDuration(duration);
		animator.start();
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				animatedSweep = (Integer) animation.getAnimatedValue();
				invalidate();
			}
		});
	}

}
