/*
 * Shows a question with a free-text field and returns the trimmed typed text as the answer.
 * setQuestion clears the field before showing a new question. Callers can hook the keyboard action
 * through setOnActionClickListener or reach the EditText directly.
 */
package com.ralvevex.app13351.view.questions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.util.Utils;

public class SimpleQuestionView extends LinearLayout implements BaseQuestionView {

    private TextView mQuestionTv;
    private EditText mAnswerEt;

    public SimpleQuestionView(Context context) {
        super(context);
        init();
    }

    public SimpleQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View parent = inflate(getContext(), R.layout.content_simple_question, this);
        mQuestionTv = parent.findViewById(R.id.simple_question_tv);
        mAnswerEt = parent.findViewById(R.id.simple_answer_et);
    }

    public void setOnActionClickListener(TextView.OnEditorActionListener onEditorActionListener) {
        mAnswerEt.setOnEditorActionListener(onEditorActionListener);
    }

    public void setQuestion(String question) {
        // Cleared so that text typed for a previous question does not carry over to the new one.
        mAnswerEt.setText("");
        mQuestionTv.setText(question);
    }

    public String getAnswer() {
        String answer = mAnswerEt.getText().toString().trim();
        // For example, "  yes " gives "yes". Text the helper treats as empty gives null, so
        // callers can tell a missing answer from a given one.
        return Utils.isEmptyOrNullString(answer) ? null : answer;
    }

    public EditText getEditText() {
        return mAnswerEt;
    }
}
