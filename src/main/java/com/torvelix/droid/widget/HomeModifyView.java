/*
 * Draws a circular gauge: a dark arc track, a gradient progress arc, glowing dots at both track
 * ends and two triangles pointing at the track from inside and outside. The constructor reads
 * angles and offsets from styled attributes; each measure pass derives centre and radii, and
 * onSizeChanged then builds the gradient around that centre. progress is the arc's sweep in
 * degrees, animated by animateTo; a touch down within touchRadius while progress is 1 calls the
 * listener.
 */
package com.torvelix.droid.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zhima.aurora.R;

public class HomeModifyView extends View {
    /**
     * 画笔和颜色
     */
    private Paint ringPaint, progressPaint, glowPaint, fillPaint;
    private String colorLight = "#86d0fa";//浅蓝,镂空和文字轮廓色
    /**
     * 镂空半径,外切离数值
     */
    private int innerOffset = 0;
    private int outerOffset = 0;
    private String colorMid = "#50bfff";//中间蓝色，中间圆底色  #ff50bfff
    private String colorBlue = "#2690F8";//按钮点击色 #ff2690f8
    private String colorSteel = "#58ADE4";//渐变环之钢蓝  #ff58ade4
    private String colorSky = "#87CEEB";//渐变环之天空蓝  #ff87ceeb
    private String colorGrayBrown = "#C2B9B0";//渐变环之灰褐色  #ffc2b9b0
    private String colorBeige = "#E1DCD6";//渐变环之米色  #ffe1dcd6
    private String colorCream = "#F4EFE9";//渐变环之奶油色  #fff4efe9
    private String colorWhite = "#FFFFFFFF";//界面背景色  #ffffffff
    private int defaultStrokeWidth = 18;
    //未使用的半径
    private int unusedRadius = 50;
    /**
     * Both drawn arcs use this fixed width in pixels; the strokeWidth attribute only shrinks the
     * radii in computeLayout.
     */
    private int arcStrokeWidth = 30;
    private SweepGradient sweepGradient;
    private int radius = 0;
    private int size;
    private int trackRadius = 0;
    private int margin = 0;
    private int strokeWidth = 0;
    private int arcWidth = 0;
    private int[] center = new int[2];
    private int width;
    private int height;
    private int startAngle = 0;
    private int sweepAngle = 0;
    /**
     * Sweep of the progress arc in degrees from startAngle. The value 1 marks the idle state:
     * reset restores it, and onTouchEvent only fires the listener while it holds.
     */
    private int progress = 1;
    private int maxSweep = 0;
    private int dotCount = 0;
    private int dotRadius = 0;
    private int dotMargin = 0;
    private int dotTrackRadius = 0;
    private int arrowAngle = 0;
    private int arrowCount = 6;

    private Context context;
    private Handler handler = new Handler();
    private OnModifyListener listener;

    ValueAnimator animator = null;
    /**
     * Radius of the touch circle, innerOffset - outerOffset / 2; 100 and 40 give 80 px. With both
     * offsets at their default 0 no touch counts as inside.
     */
    private int touchRadius = 0;

    public HomeModifyView(Context context) {
        this(context, null);
    }

    public HomeModifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeModifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        readStyle(attrs);
        initPaints();
    }

    private void readStyle(AttributeSet attrs) {
        // Each value falls back to its default when the attribute is missing; getDimension returns
        // pixels and the int cast drops the fraction.
        TypedArray tta = context.obtainStyledAttributes(attrs, R.styleable.ModifyViewStyle);
        /**
         * 开始角度和扫过角度
         */
        startAngle = tta.getInt(R.styleable.ModifyViewStyle_startAngle, 0);
        sweepAngle = tta.getInt(R.styleable.ModifyViewStyle_sweepAngle, 0);

        /**
         * 边距
         */
        margin = (int) tta.getDimension(R.styleable.ModifyViewStyle_margin, 20);
        /**
         * 轨道宽度
         */
        strokeWidth = (int) tta.getDimension(R.styleable.ModifyViewStyle_strokeWidth, 10);
        /**
         * 轨道上小点点半径
         */
        dotRadius = (int) tta.getDimension(R.styleable.ModifyViewStyle_dotRadius, 10);
        /**
         * 轨道边距
         */
        dotMargin = (int) tta.getDimension(R.styleable.ModifyViewStyle_dotMargin, 5);
        /**
         * 镂空半径与圆环半径差，外切离圆环半径差
         */
        innerOffset = (int) tta.getDimension(R.styleable.ModifyViewStyle_innerOffset, 0);
        outerOffset = (int) tta.getDimension(R.styleable.ModifyViewStyle_outerOffset, 0);
        /**
         * 箭头角度
         */
        arrowAngle = (int) tta.getDimension(R.styleable.ModifyViewStyle_arrowAngle, 300);


        tta.recycle();
    }


    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);


        glowPaint = new Paint();
        glowPaint.setStrokeWidth(10);
        glowPaint.setStyle(Paint.Style.STROKE);
        // BlurMaskFilter is not supported by hardware acceleration on older Android versions, so
        // the whole view is switched to a software layer, not just this paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // SOLID keeps the shape opaque and adds a 10 px blur outside it, giving the end dots their
        // glow.
        glowPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
        glowPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#272e3f"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        computeLayout();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRing(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Layout, which calls onSizeChanged, follows measure, so center already holds the new
        // centre when the gradient is built.
        initGradient();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //检测点击是否在点击范围内,且进度处于初始状态
                if (isTouchInside(event) && progress == 1&&listener!=null) {
                    listener.onModify();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void computeLayout() {
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        size = width > height ? height : width;
        radius = size / 2;
        center[0] = width / 2;
        center[1] = height / 2;
        // A 600x800 view with margin 20 and strokeWidth 10 gives size 600, radius 300, centre
        // (300, 400), trackRadius 300 - 20 - 5 = 275 and dotTrackRadius 275 - 5 - 20 = 250.
        trackRadius = radius - margin - strokeWidth / 2;
        arcWidth = strokeWidth;
        maxSweep = 50;
        dotCount = 5;
        dotTrackRadius = trackRadius - strokeWidth / 2 - margin;
        touchRadius = innerOffset - outerOffset / 2;
    }

    private void drawRing(Canvas canvas) {
        // Draw order matters: the dark track first, the progress arc and dots over it, then the
        // arrows; all share dotTrackRadius.
        drawArc(startAngle, sweepAngle, dotTrackRadius, arcStrokeWidth, canvas);
        drawProgress(startAngle, sweepAngle, dotTrackRadius, arcStrokeWidth, colorMid, canvas);
        drawArrows(canvas);
    }

    private void drawArrows(Canvas canvas) {
        // Inner triangle: tip 30 px inside the track, base 65 px inside across ±3°, so it points
        // out at the track; with dotTrackRadius 250 the base spans about 19 px.
        int[] arrowStart = polarPoint(arrowAngle, dotTrackRadius - 30);
        int[] arrowEnd1 = polarPoint(arrowAngle + 3, dotTrackRadius - 65);
        int[] arrowEnd2 = polarPoint(arrowAngle - 3, dotTrackRadius - 65);
        Path arrow1 = new Path();
        arrow1.moveTo(arrowStart[0], arrowStart[1]);
        arrow1.lineTo(arrowEnd1[0], arrowEnd1[1]);
        arrow1.lineTo(arrowEnd2[0], arrowEnd2[1]);
        arrow1.close();
        canvas.drawPath(arrow1, fillPaint);
        //下部
        int[] down_ArrowStart = polarPoint(arrowAngle, dotTrackRadius + 30);
        int[] down_ArrowEnd1 = polarPoint(arrowAngle + 2, dotTrackRadius + 65);
        int[] down_ArrowEnd2 = polarPoint(arrowAngle - 2, dotTrackRadius + 65);
        Path arrow2 = new Path();
        arrow2.moveTo(down_ArrowStart[0], down_ArrowStart[1]);
        arrow2.lineTo(down_ArrowEnd1[0], down_ArrowEnd1[1]);
        arrow2.lineTo(down_ArrowEnd2[0], down_ArrowEnd2[1]);
        arrow2.close();
        canvas.drawPath(arrow2, fillPaint);
    }


    private void drawArc(int start, int sweepAngle, int radius, int strokeWidth, Canvas canvas) {
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(Color.parseColor("#272e3f"));
        RectF trackRect = new RectF(center[0] - radius, center[1] - radius, center[0] + radius, center[1] + radius);
        canvas.drawArc(trackRect, start, sweepAngle, false, ringPaint);
    }


    private void drawProgress(int startAngle, int sweepAngle, int radius, int strokeWidth, String color, Canvas canvas) {
        progressPaint.setStrokeWidth(strokeWidth);
        RectF arcRect = new RectF(center[0] - radius, center[1] - radius, center[0] + radius, center[1] + radius);
        // Sweeps by progress rather than the sweepAngle argument; 0° is three o'clock and angles
        // grow clockwise, so progress 90 covers a quarter turn from startAngle.
        canvas.drawArc(arcRect, startAngle, progress, false, progressPaint);
        drawDots(radius, startAngle, strokeWidth, canvas);
    }

    /**
     * 绘制轨道两端的小点点
     */
    private void drawDots(int radius, int startAngle, int strokeWidth, Canvas canvas) {
        int[] startPoin = polarPoint(startAngle, radius);
        glowPaint.setColor(getResources().getColor(R.color.white));
        canvas.drawCircle(startPoin[0], startPoin[1], 20, glowPaint);

        // The end dot turns white only once progress reaches 238; below that it is color_415872,
        // and the next frame's start dot resets the shared paint to white.
        if (progress < 238) {
            glowPaint.setColor(getResources().getColor(R.color.color_415872));
        }
        // Uses the field startAngle plus the full sweepAngle, so this dot marks the end of the
        // track, not of the progress arc.
        int[] endPoint = polarPoint(this.startAngle + sweepAngle, radius);
        canvas.drawCircle(endPoint[0], endPoint[1], 20, glowPaint);

    }

    /**
     * 返回:点在扇形园的坐标[x,y]
     */
    private int[] polarPoint(int angle, int radius) {
        // Degrees to radians, then x = cx + r·cos, y = cy + r·sin with y growing downward: centre
        // (300, 400), angle 90 and radius 250 give (300, 650), straight below. The casts truncate
        // toward zero.
        double tmp = radius * 1.0;
        double tmpAngle = Math.PI * angle / 180;
        int[] position = new int[2];
        position[0] = (int) (Math.cos(tmpAngle) * tmp + center[0]);
        position[1] = (int) ((Math.sin(tmpAngle) * tmp + center[1]));
        return position;

    }

    private boolean isTouchInside(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Squared distance against squared radius avoids a square root; points exactly on the
        // circle count as outside.
        double distanceToCenter = Math.pow(center[0] - x, 2) + Math.pow(center[1] - y, 2);
        return distanceToCenter < touchRadius * touchRadius;
    }

    public void setOnModifyListener(OnModifyListener listener) {
        this.listener = listener;
    }

    public interface OnModifyListener {
        /**
         * 点击按钮时回调
         */
        void onModify();
    }

    /**
     * 属性动画演示进度刻度动效果
     *
     * @param progress 目标进度
     * @param time     动画执行时间
     */
    public void animateTo(int progress, int time) {
        // Starts from the current progress, so a new call continues from wherever the last
        // animation left it, and the new animator replaces the one reverseAnimation uses.
        animator = ValueAnimator.ofInt(this.progress, progress);
        animator.setDuration(time);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                HomeModifyView.this.progress = (Integer) animation.getAnimatedValue();
                HomeModifyView.this.invalidate();
            }
        });
    }

    public void reset() {
        // Does not invalidate, so the arc keeps its old look until the next redraw; it also
        // re-enables the click callback.
        this.progress = 1;
    }

    public void reverseAnimation() {
        // Does nothing before animateTo has created animator, as after a connect from the IP pool.
        if (animator != null) {
            animator.reverse();
        }
    }

    private void initGradient() {
        // Null positions spread the six colours evenly around center, starting at three o'clock
        // and turning clockwise; the matching first and last colours hide the seam at 0°.
        sweepGradient = new SweepGradient(center[0], center[1], new int[]{Color.parseColor("#2ab4e1"), Color.parseColor("#3c9dea"), Color.parseColor("#515bff"), Color.parseColor("#488ef0"), Color.parseColor("#3c9dea"), Color.parseColor("#2ab4e1")}, null);
        progressPaint.setShader(sweepGradient);
    }
}
