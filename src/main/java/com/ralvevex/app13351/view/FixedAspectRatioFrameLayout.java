/*
 * Frame layout that measures itself at a fixed width-to-height ratio, as large as fits in the size
 * its parent offers. The ratio comes from XML attributes or from setAspectRatio, which also
 * requests a new layout. Both default to 4:3.
 */
package com.ralvevex.app13351.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvevex.app13351.R;

public class FixedAspectRatioFrameLayout extends FrameLayout {
    
    private int mAspectRatioWidth = 4;
    private int mAspectRatioHeight = 3;
    
    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
    }
    
    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    
    /**
     * The one-argument constructor skips this and keeps the 4:3 default until setAspectRatio is
     * called.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
        // Index 1 is read as the width and index 0 as the height. These raw positions must match
        // the generated styleable array; if they do not, the two values are swapped.
        mAspectRatioWidth = typedArray.getInt(1, 4);
        mAspectRatioHeight = typedArray.getInt(0, 3);
        typedArray.recycle();
    }
    
    /**
     * Both values must be non-zero, because onMeasure divides by each of them.
     */
    public void setAspectRatio(int widthRatio, int heightRatio) {
        mAspectRatioWidth = widthRatio;
        mAspectRatioHeight = heightRatio;
        requestLayout();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec modes are ignored and only the sizes are used. An offered height size of 0
        // therefore yields a 0 by 0 view.
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int resultWidth = originalWidth;
        // Example at 4:3 with 400x200 offered: the height would be 400*3/4 = 300, which exceeds
        // 200. So the width becomes 200*4/3 = 266 (integer division) and the height becomes 200.
        int resultHeight = originalWidth * mAspectRatioHeight / mAspectRatioWidth;
        if (resultHeight > originalHeight) {
            resultWidth = originalHeight * mAspectRatioWidth / mAspectRatioHeight;
            resultHeight = originalHeight;
        }
        // Children are then measured against the exact computed size.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(resultWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(resultHeight, MeasureSpec.EXACTLY));
    }
}
