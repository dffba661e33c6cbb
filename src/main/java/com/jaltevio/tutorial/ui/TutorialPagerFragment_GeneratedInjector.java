/*
 * Hilt_TutorialPagerFragment.inject casts its component to this type to inject members.
 */
package com.jaltevio.tutorial.ui;

public interface TutorialPagerFragment_GeneratedInjector {
  void injectTutorialPagerFragment(TutorialPagerFragment tutorialPagerFragment);
}
