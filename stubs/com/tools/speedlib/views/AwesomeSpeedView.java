/*
 * Stand-in for the speed-test library's gauge view, which no registry here serves: it shows the
 * speed and its unit as text and draws the needle as a line over a half circle.
 */
package com.tools.speedlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class AwesomeSpeedView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String currentSpeed = "0";
    private String unit = "";
    private int percent;

    public AwesomeSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF1565C0);
        show();
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
        show();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        show();
    }

    /** Moves the needle to this percent of the scale. */
    public void speedPercentTo(int percent) {
        this.percent = percent;
        invalidate();
    }

    private void show() {
        setText(currentSpeed + " " + unit);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - 8;
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, 180, 180, false, paint);
        double angle = Math.PI * (1 - percent / 100.0);
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle)), paint);
    }
}
