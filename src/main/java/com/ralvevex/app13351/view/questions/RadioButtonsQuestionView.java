/*
 * Shows a question and a vertical RecyclerView of single-choice options, each backed by a
 * RadioButtonModel. setAnswers hands the list to the adapter, which copies the model references
 * into its own list. A row tap travels from the view holder through OnRadioButtonClickListener
 * back to this view. The view stores the tapped model, marks as selected only the models whose id
 * matches, and rebinds every row. getAnswer turns the stored model's id into text.
 */
package com.ralvevex.app13351.view.questions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.model.feedback.RadioButtonModel;
import com.google.android.material.internal.CheckableImageButton;

import java.util.ArrayList;
import java.util.List;

public class RadioButtonsQuestionView extends LinearLayout implements BaseQuestionView {

    private TextView mQuestionTv;
    private RecyclerView mAnswersRecyclerView;
    private List<RadioButtonModel> mRadioButtonModels;
    private RadioButtonsAdapter mRadioButtonsAdapter;
    /**
     * Last tapped option; null until a row is tapped, and while null getAnswer returns null.
     */
    private RadioButtonModel mRadioButtonModel;

    private OnRadioButtonClickListener mOnRadioButtonClickListener = new OnRadioButtonClickListener() {
        @Override
        public void onClicked(RadioButtonModel model) {
            mRadioButtonModel = model;
            updateSelectedList();
            // A full refresh is used because both the newly selected row and the previously
            // selected row change.
            mRadioButtonsAdapter.notifyDataSetChanged();
        }
    };

    public RadioButtonsQuestionView(Context context) {
        super(context);
        init();
    }

    public RadioButtonsQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioButtonsQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View parent = inflate(getContext(), R.layout.content_radio_buttons_question, this);
        mQuestionTv = parent.findViewById(R.id.radio_button_question_tv);
        mAnswersRecyclerView = parent.findViewById(R.id.questions_recycler);
        initRecycler();
    }

    private void initRecycler() {
        mAnswersRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRadioButtonsAdapter = new RadioButtonsAdapter(mOnRadioButtonClickListener);
        mAnswersRecyclerView.setLayoutManager(manager);
        mAnswersRecyclerView.setAdapter(mRadioButtonsAdapter);
    }

    @Override
    public String getAnswer() {
        // For example, a tapped option with id 5 gives "5".
        return mRadioButtonModel != null ? String.valueOf(mRadioButtonModel.getRadioButtonId()) : null;
    }

    public void setAnswers(List<RadioButtonModel> items) {
        // Kept so updateSelectedList works on the same model objects the adapter shows; addAll
        // copies references, not models, so flags set here appear when the rows rebind.
        mRadioButtonModels = items;
        mRadioButtonsAdapter.updateList(items);
    }

    public void setQuestion(String question) {
        mQuestionTv.setText(question);
    }

    private void updateSelectedList() {
        // This runs only after a row tap, and rows exist only after setAnswers, so
        // mRadioButtonModels is set by then. With ids 3, 5 and 7 and a tap on 5, only the model
        // with id 5 ends up selected; models that share an id are selected together.
        for (RadioButtonModel radioButtonModel : mRadioButtonModels) {
            radioButtonModel.setSelected(radioButtonModel.getRadioButtonId() == mRadioButtonModel.getRadioButtonId());
        }
    }

    public interface OnRadioButtonClickListener {
        void onClicked(RadioButtonModel model);
    }

    private static class RadioButtonsAdapter extends RecyclerView.Adapter<RadioButtonsViewHolder> {

        private List<RadioButtonModel> mAnswers = new ArrayList<>();

        private OnRadioButtonClickListener mOnRadioButtonClickListener;

        RadioButtonsAdapter(OnRadioButtonClickListener onRadioButtonClickListener) {
            mOnRadioButtonClickListener = onRadioButtonClickListener;
        }

        void updateList(List<RadioButtonModel> list) {
            // Clearing first makes the adapter show exactly the new list rather than appending it
            // to the old one; a null list throws in addAll.
            mAnswers.clear();
            mAnswers.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RadioButtonsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_question, parent, false);
            return new RadioButtonsViewHolder(view, mOnRadioButtonClickListener);
        }

        @Override
        public void onBindViewHolder(RadioButtonsViewHolder holder, int position) {
            holder.bind(mAnswers.get(position));
        }

        @Override
        public int getItemCount() {
            return mAnswers.size();
        }
    }

    private static class RadioButtonsViewHolder extends RecyclerView.ViewHolder {

        private OnRadioButtonClickListener mOnRadioButtonClickListener;
        private CheckableImageButton mSelectButton;
        private TextView mAnswerTv;

        RadioButtonsViewHolder(View view, final OnRadioButtonClickListener onRadioButtonClickListener) {
            super(view);
            mOnRadioButtonClickListener = onRadioButtonClickListener;
            mSelectButton = view.findViewById(R.id.selected_status_iv);
            mAnswerTv = view.findViewById(R.id.question_text_tv);
        }

        public void bind(final RadioButtonModel radioButtonModel) {
            // The check state comes from the model's flag on every bind, so a recycled holder does
            // not keep a previous row's check.
            mSelectButton.setChecked(radioButtonModel.isSelected());
            mAnswerTv.setText(radioButtonModel.getValue());
            // The listener is set on every bind because a recycled holder shows a different model
            // each time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnRadioButtonClickListener.onClicked(radioButtonModel);
                }
            });
        }
    }
}
