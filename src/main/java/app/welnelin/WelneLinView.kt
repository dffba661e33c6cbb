package app.welnelin

interface WelneLinView {
  /**
   * Checked in shouldShow before any feature-specific rule.
   */
  fun isReadyToShow(): Boolean
  /**
   * Used after show to decide whether the feature is enabled again.
   */
  fun isVisible(): Boolean
}
