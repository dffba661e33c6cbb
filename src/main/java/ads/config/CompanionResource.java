/*
 * Holds one companion resource: URL, width, height, MIME type, resource kind and click-tracker
 * list, all set by the constructor.
 */
package ads.config;

import java.util.List;

public class CompanionResource {
  private String url;
  private int width;
  private int height;
  private String mimeType;
  private ResourceType resourceType;
  private List<String> clickTrackers;

  public CompanionResource(String url, int width, int height, String mimeType, ResourceType resourceType, List<String> clickTrackers) {
    this.url = url;
    this.width = width;
    this.height = height;
    this.mimeType = mimeType;
    this.resourceType = resourceType;
    // The list is stored as passed, not copied.
    this.clickTrackers = clickTrackers;
  }
}
