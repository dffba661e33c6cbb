/*
 * True when the text from the last dot onward contains .xml: feed.xml?x=1 passes, while
 * feed.xml.gz and URLs with no dot fail.
 */
package app.feed;

public final class XmlUrlChecker {

  public static boolean isXmlUrl(String url){
    String fileType = null;
    if (url.contains(".")) {
      int i = url.lastIndexOf(".");
      fileType = url.substring(i);
    }

    return url.contains(".") && fileType.contains(".xml");
  }
}
