package com.ralvevex.app13351.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvevex.app13351.util.toast.ShowToastHelperKt;
import com.ralvevex.app13351.util.toast.ToastType;

/**
 * A "- count +" picker for a count from 0 up to maxNumber. Each tap that changes the count
 * reports the step (-1 or 1); a tap on + at the maximum shows the overflow message instead.
 * Setting the counter from code reports nothing.
 */
public class PositiveNumberPicker extends LinearLayout {

    public interface OnCounterChangeListener {
        void onCounterChange(int diff);
    }

    private final TextView counterView;
    private int counter;
    private int maxNumber = Integer.MAX_VALUE;
    @Nullable
    private String overflowMessage;
    @Nullable
    private OnCounterChangeListener onCounterChange;

    public PositiveNumberPicker(@NonNull Context context) {
        this(context, null);
    }

    public PositiveNumberPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositiveNumberPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minusView = createButton("\u2212");
        minusView.setOnClickListener(v -> {
            if (counter > 0) changeCounter(-1);
        });
        counterView = new TextView(context);
        counterView.setGravity(Gravity.CENTER);
        TextView plusView = createButton("+");
        plusView.setOnClickListener(v -> {
            if (counter < maxNumber) {
                changeCounter(1);
            } else if (overflowMessage != null) {
                ShowToastHelperKt.showToast(getContext(), overflowMessage, ToastType.INFO);
            }
        });
        addView(minusView);
        addView(counterView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(plusView);
        showCounter();
    }

    private TextView createButton(String sign) {
        TextView button = new TextView(getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(sign);
        return button;
    }

    private void changeCounter(int diff) {
        counter += diff;
        showCounter();
        if (onCounterChange != null) onCounterChange.onCounterChange(diff);
    }

    private void showCounter() {
        counterView.setText(String.valueOf(counter));
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
        showCounter();
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setOverflowMessage(@Nullable String overflowMessage) {
        this.overflowMessage = overflowMessage;
    }

    public void setOnCounterChange(@Nullable OnCounterChangeListener onCounterChange) {
        this.onCounterChange = onCounterChange;
    }
}
