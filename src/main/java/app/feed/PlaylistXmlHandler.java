/*
 * SAX handler that turns playlist XML into PlaylistItem objects collected in items. startElement
 * clears the text buffer and, on an item tag, starts a new builder and caption list; source,
 * content, thumbnail and track tags are read from their attributes at start time. characters
 * appends text only while inside an element. endElement hands the collected text of title,
 * description, image and guid to the current builder, and on the closing item tag attaches
 * captions and adds the built item. Tag names are matched case-insensitively.
 */
package app.feed;

import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class PlaylistXmlHandler extends DefaultHandler {
  private final String contentTag = "content";
  private final String descriptionTag = "description";
  private final String guidTag = "guid";
  private final String imageTag = "image";
  private final String itemTag = "item";
  private final String sourceTag = "source";
  private final String thumbnailTag = "thumbnail";
  private final String titleTag = "title";
  private final String trackTag = "track";
  private final String urlTag = "url";
  private PlaylistItem.Builder currentItem;
  /**
   * Text of the element being read; emptied at each start tag and grown across split characters
   * calls.
   */
  private String text = "";
  /**
   * Created at the first start tag, so it stays null for input that has no elements.
   */
  List<PlaylistItem> items = null;
  private List<Caption> captions = null;
  private boolean inText = false;

  PlaylistXmlHandler() {
  }

  @Override
  public final void characters(char[] ch, int start, int length) throws SAXException {
    // inText is cleared at every end tag, so text after a child closes is dropped. Example: in
    // <item><title>A</title>x</item> the "x" is never appended.
    if (this.inText) {
      this.text += new String(ch, start, length);
    }
  }

  @Override
  public final void endElement(String uri, String localName, String name) throws SAXException {
    this.inText = false;
    PlaylistItem.Builder builder = this.currentItem;
    if (builder != null) {
      if (localName.equalsIgnoreCase(this.titleTag)) {
        builder.H(this.text);
      } else if (localName.equalsIgnoreCase(this.descriptionTag)) {
        builder.g(this.text);
      } else if (localName.equalsIgnoreCase(this.imageTag)) {
        builder.t(this.text);
      } else if (localName.equalsIgnoreCase(this.guidTag)) {
        builder.z(this.text);
      } else if (localName.equalsIgnoreCase(this.itemTag)) {
        // Captions gathered from track tags since this item's start tag; the list is passed even
        // when it is empty.
        List<Caption> list = this.captions;
        if (list != null) {
          builder.I(list);
        }
        // The builder stays in currentItem after this; a new one is made only at the next item
        // start tag.
        this.items.add(builder.build());
      }
    }
  }

  @Override
  public final void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
    this.inText = true;
    this.text = "";
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    // Starting an item replaces both the builder and the caption list, so fields and captions do
    // not carry over between items.
    if (name.equalsIgnoreCase(this.itemTag)) {
      this.currentItem = new PlaylistItem.Builder();
      this.captions = new ArrayList<>();
    } else if (localName.equalsIgnoreCase(this.sourceTag)) {
      // Source and content tags feed the same builder call, from the file and url attributes
      // respectively; whichever comes later in the item is passed last.
      this.currentItem.n(attributes.getValue("file"));
    } else if (localName.equalsIgnoreCase(this.trackTag)) {
      // Built at start tag time from the track's file attribute.
      Caption c = new Caption.Builder().f(attributes.getValue("file")).build();
      List<Caption> list = this.captions;
      if (list != null) {
        list.add(c);
      }
    } else if (localName.equalsIgnoreCase(this.contentTag)) {
      this.currentItem.n(attributes.getValue("url"));
    } else if (localName.equalsIgnoreCase(this.thumbnailTag)) {
      // Thumbnail url goes to the same builder call that receives image text in endElement.
      this.currentItem.t(attributes.getValue("url"));
    }
  }
}
