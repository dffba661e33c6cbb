/*
 * Declares the single call through which a component fills a BookmarksFragment's injected fields.
 */
package app.bookmarks;

/**
 * Component entry point that fills BookmarksFragment's injected fields.
 */
public interface BookmarksFragmentInjector {
  void injectBookmarksFragment(BookmarksFragment bookmarksFragment);
}
