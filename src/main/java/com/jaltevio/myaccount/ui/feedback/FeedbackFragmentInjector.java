/*
 * Called once per fragment from the feedback BaseFragment's inject, on its first attach.
 */
package com.jaltevio.myaccount.ui.feedback;

/**
 * Implemented by the generated component; fills FeedbackFragment's injected fields.
 */
public interface FeedbackFragmentInjector {
    void injectFeedbackFragment(FeedbackFragment feedbackFragment);
}
