/*
 * Shows a question text and a row of emoji images built from a list of variants, and lets the user
 * pick one. setAnswers fills the row with RoundProgressView items: each item's tag holds its
 * variant, and its image comes from the ImageDownloader. One shared click listener starts the
 * progress animation on the tapped item, stops the one tapped before it, and stores the tapped tag
 * as the answer. Call setQuestion and setAnswers after construction; getAnswer then reads the
 * stored variant.
 */
package com.ralvevex.app13351.view.questions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.component.network.ImageDownloader;
import com.ralvevex.app13351.model.feedback.EmojiVariantsModel;
import com.ralvevex.app13351.util.extension.CollectionsKt;
import com.ralvevex.app13351.view.RoundProgressView;

import java.util.List;

public class EmojiQuestionView extends LinearLayout implements BaseQuestionView {

    /**
     * Last tapped item, kept so its animation can be stopped when another item is tapped; null
     * until the first tap.
     */
    private RoundProgressView mPreviousClickedProgress;

    private TextView mQuestionTv;
    private LinearLayout mEmojiesContainer;
    private String mAnswer;

    private View.OnClickListener mOnEmojiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast holds because this listener is attached only in addEmoji, and only to
            // RoundProgressView items.
            RoundProgressView progressView = (RoundProgressView) v;
            cancelPreviousProgress(progressView);
            progressView.startProgressAnimation();
            // The tag set in addEmoji holds the variant, so the answer becomes that variant's
            // text; it stays null until a tap.
            mAnswer = v.getTag().toString();
        }
    };

    public EmojiQuestionView(Context context) {
        super(context);
        init();
    }

    public EmojiQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Tapping the same item twice stops its animation here, and onClick then starts it again.
     */
    private void cancelPreviousProgress(RoundProgressView currentClickedProgress) {
        if (mPreviousClickedProgress != null) {
            mPreviousClickedProgress.stopProgressAnimation();
        }
        mPreviousClickedProgress = currentClickedProgress;
    }

    private void init() {
        setOrientation(VERTICAL);
        View parent = inflate(getContext(), R.layout.content_emoji_question, this);
        mQuestionTv = parent.findViewById(R.id.emoji_questions_tv);
        mEmojiesContainer = parent.findViewById(R.id.emojies_container);
    }

    public void setQuestion(String question) {
        mQuestionTv.setText(question);
    }

    public void setAnswers(List<EmojiVariantsModel> items, ImageDownloader downloader) {
        // Null or empty input returns before removeAllViews, so the emojis already shown stay in
        // place.
        if (CollectionsKt.isEmptyOrNullCollection(items)) {
            return;
        }

        mEmojiesContainer.removeAllViews();
        for (EmojiVariantsModel item : items) {
            addEmoji(item, downloader);
        }
    }

    private void addEmoji(EmojiVariantsModel emoji, ImageDownloader downloader) {
        RoundProgressView emojiView = new RoundProgressView(getContext());
        // The variant is stored on the view so the click listener can read it back as the answer.
        emojiView.setTag(emoji.getVariant());
        emojiView.setOnClickListener(mOnEmojiClickListener);
        downloader.downloadSimpleImage(emoji.getUrl(), R.drawable.image_placeholder_white, emojiView.getImage());
        mEmojiesContainer.addView(emojiView);
    }

    public String getAnswer() {
        return mAnswer;
    }
}
