package ads.config;

/**
 * Types of companional resources
 */
public enum ResourceType {
  /**
   * Kind of companion resource content.
   */
  STATIC,
  IFRAME,
  HTML
}
