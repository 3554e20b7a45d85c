/*
 * A TextView that paints its text with a horizontal colour gradient, light blue to darker blue and
 * back, spanning the view's width and rebuilt on every draw.
 */
package com.torvelix.droid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zhima.aurora.R;

public class GradientTextView extends TextView {

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is set before super.onDraw, so each frame's text uses the gradient of the
        // current width.
        // 使用渲染颜色
        TextPaint paint = getPaint();
        // With null positions the three colours are spread evenly: color_6a97fd at x=0 and
        // x=width, color_305eca at width/2; MIRROR reflects the pattern for any glyphs drawn past
        // those ends.
        LinearGradient gradient = new LinearGradient(0, 0, getWidth(), 0, // 横向渐变
                new int[]{getResources().getColor(R.color.color_6a97fd),
                        getResources().getColor(R.color.color_305eca), getResources().getColor(R.color.color_6a97fd)}, // 渐变颜色数组
                null, Shader.TileMode.MIRROR);
        paint.setShader(gradient);
        super.onDraw(canvas);
    }
}
