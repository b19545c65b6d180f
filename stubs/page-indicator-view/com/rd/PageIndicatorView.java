// Stand-in for PageIndicatorView (com.rd.PageIndicatorView): a row of `count` dots, the one at `selection` filled white,
// the others translucent.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rd.utils.DensityUtils;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and spacing are fixed and XML attributes are ignored, while PageIndicatorView reads
     * attributes such as piv_radius and piv_padding.
     */
    private final int radius = DensityUtils.dpToPx(3);
    private final int spacing = DensityUtils.dpToPx(8);
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        // Stored unclamped, so a selection outside 0..count-1 fills no dot; PageIndicatorView
        // clamps it into range.
        this.selection = selection;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + Math.max(0, count * 2 * radius + (count - 1) * spacing);
        int height = getPaddingTop() + getPaddingBottom() + 2 * radius;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = (getWidth() - (count * 2 * radius + (count - 1) * spacing)) / 2f + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? 0xFFFFFFFF : 0x66FFFFFF);
            canvas.drawCircle(start + i * (2 * radius + spacing), getHeight() / 2f, radius, paint);
        }
    }
}
