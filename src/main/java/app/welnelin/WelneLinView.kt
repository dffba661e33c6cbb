package app.welnelin

interface WelneLinView {
  /**
   * Checked in shouldShow before any feature-specific rule.
   */
  fun isReadyToShow(): Boolean
  /**
   * Shows the prompt; false (nothing shown) enables the feature again.
   */
  fun showFeaturePrompt(): Boolean
}
