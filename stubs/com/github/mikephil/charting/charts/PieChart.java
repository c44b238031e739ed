// A small stand-in replacement for the MPAndroidChart pie-chart library, written for this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * A pie chart: one slice per entry of the data set, sweeping clockwise from the rotation angle
 * (0 degrees at 3 o'clock, as Canvas.drawArc), with an optional hole, translucent ring and centre
 * text. A tap on a slice selects its entry; a tap elsewhere selects nothing.
 */
public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float margin;
    private final int touchSlop;

    private PieData data;
    private CharSequence centerText = "";
    private StaticLayout centerLayout;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean touchEnabled = true;
    private OnChartValueSelectedListener listener;
    private float centerX;
    private float centerY;
    private float radius;
    private float downX;
    private float downY;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    // This replacement never draws a description, slice text or percent values and never
    // rotates by touch, so these setters ignore their values.
    public void setDescription(String description) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void setCenterText(CharSequence text) {
        centerText = text != null ? text : "";
        centerLayout = null;
        invalidate();
    }

    /** Hole radius in percent of the chart radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        centerLayout = null;
        invalidate();
    }

    /** Radius of the translucent ring around the hole, in percent of the chart radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        centerLayout = null;
        invalidate();
    }

    /** Angle in degrees where the first slice starts (0 at 3 o'clock, clockwise). */
    public void setRotationAngle(float degrees) {
        rotationAngle = degrees;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** No animation here: the chart is simply redrawn. */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * This legend is never drawn, unlike MPAndroidChart, which draws its legend with the chart.
     */
    public Legend getLegend() {
        return legend;
    }

    /** Removes the data and redraws the empty chart. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        radius = Math.max(0f, Math.min(w, h) / 2f - margin);
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        centerLayout = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this draws nothing, unlike MPAndroidChart, which shows its no-data text.
        if (data == null || radius <= 0f) {
            return;
        }
        drawSlices(canvas, data.getDataSet());
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                holePaint.setColor(Color.argb(100, 255, 255, 255));
                canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, holePaint);
            }
            holePaint.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, holeRadiusPx(), holePaint);
        }
        if (drawCenterText && centerText.length() > 0) {
            drawCenterText(canvas);
        }
    }

    private void drawSlices(Canvas canvas, PieDataSet set) {
        float sum = sum(set);
        if (sum <= 0f) {
            return;
        }
        List<Entry> entries = set.getEntries();
        // No gap when a single slice fills the whole pie.
        float space = entries.size() > 1 ? set.getSliceSpace() : 0f;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = value(entries.get(i)) / sum * 360f;
            if (sweep > space) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + space / 2f, sweep - space, true, slicePaint);
            }
            angle += sweep;
        }
    }

    private void drawCenterText(Canvas canvas) {
        // The text box fits inside the hole (a square inscribed in it), or the pie without a hole.
        float boxRadius = drawHole ? holeRadiusPx() : radius;
        int width = Math.max(1, (int) (boxRadius * 1.4f));
        if (centerLayout == null || centerLayout.getWidth() != width) {
            centerLayout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build();
        }
        canvas.save();
        canvas.translate(centerX - width / 2f, centerY - centerLayout.getHeight() / 2f);
        centerLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void onTap(float x, float y) {
        if (listener == null) {
            return;
        }
        Entry entry = entryAt(x, y);
        if (entry != null) {
            // The tapped slice is only reported and not drawn as selected, unlike MPAndroidChart,
            // which shifts the highlighted slice outward.
            listener.onValueSelected(entry, 0, new Highlight(entry.getXIndex(), 0));
        } else {
            listener.onNothingSelected();
        }
    }

    /** The entry whose slice lies under the point, or null outside the pie or in the hole. */
    private Entry entryAt(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        double distance = Math.hypot(dx, dy);
        float inner = drawHole ? holeRadiusPx() : 0f;
        if (data == null || distance > radius || distance < inner) {
            return null;
        }
        PieDataSet set = data.getDataSet();
        float sum = sum(set);
        if (sum <= 0f) {
            return null;
        }
        // Screen y grows downwards, so atan2 gives the clockwise angle from 3 o'clock like drawArc.
        double angle = Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        angle = ((angle % 360) + 360) % 360;
        // Empty slices are skipped; rounding past the last end still lands on the last slice.
        Entry found = null;
        float end = 0f;
        for (Entry e : set.getEntries()) {
            if (value(e) > 0f) {
                found = e;
                end += value(e) / sum * 360f;
                if (angle < end) {
                    break;
                }
            }
        }
        return found;
    }

    private float holeRadiusPx() {
        return radius * holeRadius / 100f;
    }

    private static float sum(PieDataSet set) {
        float sum = 0f;
        if (set != null) {
            for (Entry e : set.getEntries()) {
                sum += value(e);
            }
        }
        return sum;
    }

    /** Negative or NaN values count as empty slices. */
    private static float value(Entry e) {
        return e.getVal() > 0f ? e.getVal() : 0f;
    }
}
