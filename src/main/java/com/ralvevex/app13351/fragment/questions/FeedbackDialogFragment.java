/*
 * Runs a step-by-step questionnaire in a dialog, built from a FeedbackModel stored in the fragment
 * arguments. onCreateDialog creates one step indicator per question, flattens the questions into
 * one list (simple, then radio, then emoji) and shows the first. Next stores the current answer
 * and advances. Done stores the last answer and sends every collected answer at once through the
 * presenter. While sending, the progress child is shown and the buttons are hidden;
 * showErrorMessage reverses this, and onSendFeedbackSuccess closes the dialog. onDismiss posts a
 * DismissDialogEvent that carries the model's show type.
 */
package com.ralvevex.app13351.fragment.questions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.activity.menu.MenuController;
import com.ralvevex.app13351.base.fragment.BasePresenter;
import com.ralvevex.app13351.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app13351.model.feedback.AnswerModel;
import com.ralvevex.app13351.model.feedback.BaseQuestion;
import com.ralvevex.app13351.model.feedback.EmojiQuestion;
import com.ralvevex.app13351.model.feedback.QuestionAnswerBody;
import com.ralvevex.app13351.model.feedback.RadioButtonModel;
import com.ralvevex.app13351.model.feedback.RadioQuestion;
import com.ralvevex.app13351.model.feedback.SimpleQuestion;
import com.ralvevex.app13351.model.feedback.feedbackmodel.FeedbackModel;
import com.ralvevex.app13351.util.ColorButtonHelperKt;
import com.ralvevex.app13351.util.Utils;
import com.ralvevex.app13351.util.extension.CollectionsKt;
import com.ralvevex.app13351.util.extension.android.ActivityKt;
import com.ralvevex.app13351.util.toast.ShowToastHelperKt;
import com.ralvevex.app13351.util.toast.ToastType;
import com.ralvevex.app13351.view.AnimatedDialogFragment;
import com.ralvevex.app13351.view.questions.BaseQuestionView;
import com.ralvevex.app13351.view.questions.EmojiQuestionView;
import com.ralvevex.app13351.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app13351.view.questions.SimpleQuestionView;
import com.ralvevex.app13351.view.questions.StepView;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDialogFragment extends AnimatedDialogFragment
                                    implements FeedbackContract.View {

    public static final String TAG = FeedbackDialogFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the parcelable model and initQuestions reads it
     * back.
     */
    private static final String QUESTIONS_PREF = "QUESTIONS_PREF";

    /**
     * Child indices of mQuestionsTypeFlipper; they must match the child order of the layout, with
     * the progress bar at index 3.
     */
    private static final int SIMPLE_QUESTION_CHILD = 0;
    private static final int RADIO_QUESTION_CHILD = 1;
    private static final int EMOJI_QUESTION_CHILD = 2;
    private static final int PROGRESS_BAR_CHILD = 3;
    /**
     * Index of the Done button inside mActionButtonsViewFlipper; the flipper switches to it once
     * the last question is on screen.
     */
    public static final int DONE_BTN_CHILD = 1;

    private MenuController mMenuController;
    private FeedbackContract.Presenter mPresenter;

    private AlertDialog mAlertDialog;

    private View mRoot;
    private LinearLayout mQuestionsLayout;
    private ViewFlipper mQuestionsTypeFlipper;
    private ViewFlipper mActionButtonsViewFlipper;
    private SimpleQuestionView mSimpleQuestionView;
    private RadioButtonsQuestionView mRadioButtonsQuestionView;
    private EmojiQuestionView mEmojiQuestionView;
    private Button mNextQuestionBtn;
    private Button mDoneBtn;
    private TextView mSkipTv;

    /**
     * The view whose getAnswer() Next and Done read; each init method for a question type replaces
     * it.
     */
    private BaseQuestionView mCurrentQuestionView;

    /**
     * Index into mQuestionsList of the question on screen; it also selects step views by tag, as
     * position minus one.
     */
    private int mCurrentStepPosition;
    private int mBrandColor;
    /**
     * Size of the answer list just before Done added its answer, so a failed send can remove only
     * that answer.
     */
    private int mAnswersBeforeDone;

    /**
     * Answers collected across steps; they are sent together as one AnswerModel.
     */
    private List<QuestionAnswerBody> mQuestionAnswerModels;
    private FeedbackModel mFeedbackModel;
    private List<BaseQuestion> mQuestionsList;

    public static FeedbackDialogFragment newInstance(FeedbackModel model) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(QUESTIONS_PREF, model);

        FeedbackDialogFragment feedbackDialogFragment = new FeedbackDialogFragment();
        feedbackDialogFragment.setArguments(bundle);

        return feedbackDialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
        // Read here so that onCreateDialog and every StepView it creates can use the color.
        mBrandColor = mMenuController.getBrandColor();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mRoot = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_questions, null);

        mQuestionsLayout = (LinearLayout)mRoot.findViewById(R.id.questions_steps_layout);
        mQuestionsTypeFlipper = (ViewFlipper)mRoot.findViewById(R.id.questions_type_flipper);
        mActionButtonsViewFlipper = (ViewFlipper)mRoot.findViewById(R.id.action_buttons_view_flipper);
        mSimpleQuestionView = (SimpleQuestionView)mRoot.findViewById(R.id.simple_question_view);
        mRadioButtonsQuestionView = (RadioButtonsQuestionView)mRoot.findViewById(R.id.radio_button_question_view);
        mEmojiQuestionView = (EmojiQuestionView)mRoot.findViewById(R.id.emoji_question_view);
        mNextQuestionBtn = (Button)mRoot.findViewById(R.id.next_question_btn);
        mDoneBtn = (Button)mRoot.findViewById(R.id.done_btn);
        mSkipTv = (TextView) mRoot.findViewById(R.id.skip_tv);

        mNextQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextQuestionClicked();
            }
        });
        mDoneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onDoneBtnClicked();
            }

        });
        mSkipTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Skipping only dismisses the dialog; onDismiss still posts the dismissal event.
                dismiss();
            }
        });

        mPresenter = new FeedbackPresenter(this, mMenuController);
        mQuestionAnswerModels = new ArrayList<>();
        // Both lists must exist before initQuestions fills mQuestionsList and the answers are
        // collected.
        mQuestionsList = new ArrayList<>();

        initQuestions();

        ColorButtonHelperKt.colorizeButtons(mBrandColor, mNextQuestionBtn, mDoneBtn);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mRoot);

        mAlertDialog = builder.create();
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // mFeedbackModel is the model read in initQuestions; its show type tells subscribers which
        // dialog closed.
        EventBus.getDefault().post(new DismissDialogEvent(mFeedbackModel.getTypeOfShow()));
    }

    private void showNextQuestionIfExist() {
        int questionsCount = questionsCount();

        // Advances only while a later question exists. With 3 questions, position 0 moves to 1,
        // and 1 moves to 2 and swaps Next for Done; at 2 nothing happens.
        if (mCurrentStepPosition < questionsCount - 1) {
            mCurrentStepPosition++;

            setStepViewVisible();
            showQuestion();

            if (mCurrentStepPosition == questionsCount - 1) {
                mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
            }
        }
    }

    /**
     * Chooses the flipper child from the runtime type of the question. A question of any other
     * type leaves the flipper and mCurrentQuestionView unchanged.
     */
    private void showQuestion() {
        BaseQuestion question = mQuestionsList.get(mCurrentStepPosition);
        if (question instanceof SimpleQuestion) {

            mQuestionsTypeFlipper.setDisplayedChild(SIMPLE_QUESTION_CHILD);
            initSimpleQuestion((SimpleQuestion) question);

        } else if (question instanceof RadioQuestion) {

            mQuestionsTypeFlipper.setDisplayedChild(RADIO_QUESTION_CHILD);
            initRadioQuestion((RadioQuestion) question);

        } else if (question instanceof EmojiQuestion) {

            mQuestionsTypeFlipper.setDisplayedChild(EMOJI_QUESTION_CHILD);
            initEmojiQuestion((EmojiQuestion) question);
        }
    }

    private void setStepViewVisible() {
        // Marks the step of the question just left: after moving to position 1, the step tagged 0
        // is selected. Tags are boxed Integers and findViewWithTag compares with equals, so an int
        // key matches.
        StepView currentStep = (StepView)mRoot.findViewWithTag(mCurrentStepPosition - 1);
        currentStep.setStepSelected();
    }

    private void initSimpleQuestion(SimpleQuestion question) {
        mSimpleQuestionView.setQuestion(question.getText());
        mCurrentQuestionView = mSimpleQuestionView;
    }

    private void initRadioQuestion(RadioQuestion question) {
        List<RadioButtonModel> buttonModelList = question.getRadioButtons();

        mRadioButtonsQuestionView.setQuestion(question.getText());
        mRadioButtonsQuestionView.setAnswers(buttonModelList);
        mCurrentQuestionView = mRadioButtonsQuestionView;
    }

    private void initEmojiQuestion(EmojiQuestion question) {
        mEmojiQuestionView.setQuestion(question.getText());
        mEmojiQuestionView.setAnswers(question.getVariants(), mMenuController.getImageDownloader());
        mCurrentQuestionView = mEmojiQuestionView;
    }

    private void saveAnswer(String answer) {
        // Empty or null answers are not stored, so an unanswered question adds nothing to the
        // send.
        if (!Utils.isEmptyOrNullString(answer)) {
            BaseQuestion question = mQuestionsList.get(mCurrentStepPosition);

            // Stays 0 if the question matches none of the three types.
            int questionId = 0;
            if (question instanceof SimpleQuestion) {
                questionId = ((SimpleQuestion) question).getSimpleQuestionId();
            } else if (question instanceof RadioQuestion) {
                questionId = ((RadioQuestion) question).getRadioQuestionId();
            } else if (question instanceof EmojiQuestion) {
                questionId = ((EmojiQuestion) question).getEmojiQuestionId();
            }

            // Each answer carries the id of the account restored from the account manager.
            QuestionAnswerBody questionAnswerBody = new QuestionAnswerBody(answer, questionId, mMenuController.getAccountManager().restoreAccount().getId());
            mQuestionAnswerModels.add(questionAnswerBody);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showErrorMessage(Integer resId, String message) {
        ShowToastHelperKt.showErrorToast(getContext(), resId, message);
        // Rollback happens only while a send is in progress, shown by the progress child. Position
        // returns to the last question, the Done answer is removed and the controls come back. For
        // example, with 2 earlier answers mAnswersBeforeDone is 2, so subList(2, 3).clear() drops
        // just the third.
        if (mQuestionsTypeFlipper.getDisplayedChild() == PROGRESS_BAR_CHILD) {
            mCurrentStepPosition--;
            mQuestionAnswerModels.subList(mAnswersBeforeDone, mQuestionAnswerModels.size()).clear();
            showQuestion();
            // The action flipper was only hidden, so it reappears still showing Done.
            mActionButtonsViewFlipper.setVisibility(View.VISIBLE);
            mSkipTv.setVisibility(View.VISIBLE);
            mDoneBtn.setEnabled(true);
        }
    }

    /**
     * Builds the step indicators before filling the question list. With no model in the arguments,
     * neither is built.
     */
    public void initQuestions() {
        Bundle args = getArguments();
        mFeedbackModel = (FeedbackModel) args.getParcelable(QUESTIONS_PREF);

        if (mFeedbackModel != null) {

            final int questionsCount = questionsCount();
            for (int i = 0; i < questionsCount; i++) {
                // Passing the last index lets the final step hide its trailing divider.
                addQuestionsSteps(i, questionsCount - 1);
            }
            fillQuestionsList();
        }
    }

    private void fillQuestionsList() {
        // This concatenation fixes the order in which questions are shown, and
        // mCurrentStepPosition indexes into it.
        mQuestionsList.addAll(mFeedbackModel.getSimpleQuestions());
        mQuestionsList.addAll(mFeedbackModel.getRadioQuestions());
        mQuestionsList.addAll(mFeedbackModel.getEmojiQuestions());

        showQuestion();
        // With a single question, Done must replace Next at once, because showNextQuestionIfExist
        // never reaches its switch.
        if (mQuestionsList.size() == 1) mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
    }

    private void addQuestionsSteps(int i, int lastIndex) {
        // Reset on every call, so after the loop the position is 0 and the first question is
        // current.
        mCurrentStepPosition = 0;
        StepView stepView = new StepView(getContext(), mBrandColor);
        stepView.setTag(i);
        stepView.setStepNumber(i + 1);
        stepView.setDividerVisibility(i != lastIndex);
        mQuestionsLayout.addView(stepView);
    }

    /**
     * Counted from the model's three lists, which gives the same total that fillQuestionsList puts
     * into mQuestionsList.
     */
    private int questionsCount() {
        return (mFeedbackModel.getSimpleQuestions().size() +
                mFeedbackModel.getRadioQuestions().size() +
                mFeedbackModel.getEmojiQuestions().size());
    }

    @Override
    public void onSendFeedbackSuccess() {
        ShowToastHelperKt.showToast(getContext(), R.string.SEND_FEEDBACK_SUCCESS, ToastType.SUCCESS);
        // Dismissing also triggers onDismiss and its DismissDialogEvent.
        mAlertDialog.dismiss();
    }

    private void onNextQuestionClicked() {
        String answer = mCurrentQuestionView.getAnswer();
        saveAnswer(answer);
        showNextQuestionIfExist();
        // Always hides the keyboard tied to the simple question's text field, whatever type of
        // question was just answered.
        CommonUtils.hideKeyboard(getActivity(), mSimpleQuestionView.getEditText());
    }

    private void onDoneBtnClicked() {
        // Disabled at once so a second tap cannot send twice; only showErrorMessage enables it
        // again.
        mDoneBtn.setEnabled(false);

        String answer = mCurrentQuestionView.getAnswer();

        mAnswersBeforeDone = mQuestionAnswerModels.size();
        saveAnswer(answer);

        // If no answer at all was collected, nothing is sent and the dialog simply closes.
        if (!CollectionsKt.isEmptyOrNullCollection(mQuestionAnswerModels)) {
            mQuestionsTypeFlipper.setDisplayedChild(PROGRESS_BAR_CHILD);
            hideButtons();
            AnswerModel answerModel = new AnswerModel(mQuestionAnswerModels);
            mPresenter.sendFeedback(answerModel);

            // Moves one past the last question so the final step indicator is selected. With 3
            // questions, position goes from 2 to 3 and the step tagged 2 is marked;
            // showErrorMessage moves it back.
            mCurrentStepPosition++;
            StepView currentStep = (StepView)mRoot.findViewWithTag(mCurrentStepPosition - 1);
            currentStep.setStepSelected();
        } else {
            dismiss();
        }
    }

    private void hideButtons() {
        mActionButtonsViewFlipper.setVisibility(View.GONE);
        mSkipTv.setVisibility(View.GONE);
    }
}
