/*
 * Contract shared by question views that report their answer as text.
 */
package com.ralvevex.app13351.view.questions;

public interface BaseQuestionView {

    String getAnswer();
}
