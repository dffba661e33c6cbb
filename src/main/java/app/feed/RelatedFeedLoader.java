/*
 * Turns a related playlist feed, fetched as JSON or XML, into PlaylistItem lists for a
 * PlaylistCallback. Each create method builds a GET request whose success lambda runs the matching
 * parse method and whose error lambda runs reportRequestError. That method maps failures to
 * numeric codes sent to errorReporter. Each handler's last step is finish() on the RequestQueue
 * captured when the request was created.
 */
package app.feed;

import network.NetworkError;
import network.NetworkResponse;
import network.RequestQueue;
import network.ResponseError;

import androidx.annotation.NonNull;

import requests.JsonRequest;
import requests.XmlRequest;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import player.PlaylistLoader;

import app.playlist.PlaylistSerializer;
import app.playlist.SerializerProvider;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class RelatedFeedLoader {
    private PlaylistCallback callback;
    PlaylistLoader errorReporter;

    public RelatedFeedLoader(@NonNull PlaylistCallback callback, @NonNull PlaylistLoader errorReporter) {
        this.callback = callback;
        this.errorReporter = errorReporter;
    }

    /**
     * The RequestQueue is only captured here, so that the response or error handler can call
     * finish() on it once the request has been handled.
     */
    public final JsonRequest createJsonRequest(String url, RequestQueue responseListener) {
        // method 0 is GET
        return new JsonRequest(0, url, null,
                response -> parseJsonFeed(responseListener, response),
                error -> onJsonRequestError(responseListener, error));
    }

    public final XmlRequest createXmlRequest(String url, RequestQueue responseListener) {

        return new XmlRequest(0, url,
                response -> parseXmlFeed(responseListener, response),
                error -> onXmlRequestError(responseListener, error));
    }

    private void onXmlRequestError(RequestQueue responseListener, ResponseError error) {
        reportRequestError(error);
        responseListener.finish();
    }

    /**
     * Null or empty text reports 302602 and skips both callbacks. Otherwise the XML is SAX-parsed
     * by a PlaylistXmlHandler, and its items are serialized under the key feed_data before they
     * are delivered.
     */
    private void parseXmlFeed(RequestQueue responseListener, String response) {
        try {
            if (response == null || response.isEmpty()) {
                errorReporter.reportError("Error code: 302602 " + "Related playlist returned is empty",
                        302602);
            } else {

                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                // external entities resolve to nothing
                xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

                PlaylistXmlHandler myXMLHandler = new PlaylistXmlHandler();
                xr.setContentHandler(myXMLHandler);

                InputSource is = new InputSource(new StringReader(response));
                is.setEncoding("UTF-8");
                xr.parse(is);
                List<PlaylistItem> items = myXMLHandler.items;

                PlaylistSerializer playlistSerializer = SerializerProvider.getSerializer();

                // A serialization failure only prints a stack trace. setFeedData is then skipped,
                // but onPlaylist still receives the parsed items.
                try {
                    JSONObject content = new JSONObject()
                            .put("feed_data", playlistSerializer.toJson(items));
                    callback.setFeedData(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onPlaylist(items);
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // A parser setup failure or parse failure lands here, so neither callback runs for
            // malformed XML.
            errorReporter.reportError("Error code: 302601 " + "Related Feed XML Parsing Error",
                    302601);
        }
        responseListener.finish();
    }

    /**
     * Unlike the XML path, the raw response object goes to setFeedData. This happens before the
     * playlist array is read, so feed data is set even when reading it then fails with 302611. A
     * null response calls no callback and reports nothing.
     */
    private void parseJsonFeed(RequestQueue responseListener, JSONObject response) {
        if (response != null) {
            callback.setFeedData(response);
            PlaylistSerializer playlistSerializer = SerializerProvider.getSerializer();
            try {
                List<PlaylistItem> items = playlistSerializer.fromJson(response.getJSONArray("playlist"));
                callback.onPlaylist(items);
            } catch (JSONException e) {
                errorReporter.reportError("Error code: 302611 " + "Related Feed JSON Parsing Error",
                        302611);
            }
        }
        responseListener.finish();
    }

    private void reportRequestError(ResponseError error) {
        // A bad URL is reported as 302003 and ends the method, so no status code or NetworkError
        // code follows it.
        if (isBadUrl(error)) {
            errorReporter.reportError("Error code: 302003 Related malformed URL", 302003);
            return;
        }

        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            // Both status ranges are inclusive: 404 gives 302400, 503 gives 302599, and 302 gives
            // neither.
            if (networkResponse.statusCode >= 400 && networkResponse.statusCode <= 499)
                errorReporter.reportError("Error code: 302400 Related Feed NetworkError", 302400);
            if (error.networkResponse.statusCode >= 500 && error.networkResponse.statusCode <= 599)
                errorReporter.reportError("Error code: 302599 Related Feed NetworkError", 302599);
        }

        // This is checked independently of the status, so a NetworkError carrying a 500 response
        // reports both 302599 and 302001.
        if (error instanceof NetworkError) {
            errorReporter.reportError("Error code: 302001 Related Feed NetworkError", 302001);
        }
    }

    /**
     * True only when the cause is a RuntimeException or one of its subclasses and the message
     * contains the case-sensitive text Bad URL. A null cause fails the instanceof test.
     */
    private boolean isBadUrl(ResponseError error) {
        return error.getCause() instanceof RuntimeException &&
                error.getMessage() != null &&
                error.getMessage().contains("Bad URL");
    }

    private void onJsonRequestError(RequestQueue responseListener, ResponseError error) {
        reportRequestError(error);
        responseListener.finish();
    }

}
