/*
 * Lets the generated component, which BaseHiltFragment casts to this type, inject a TopicFragment.
 */
package app.topic;

public interface FragmentInjector {
  void injectFragment(TopicFragment topicFragment);
}
