package provider;

import androidx.annotation.NonNull;

/**
 * Prefixes protocol-relative URLs with a remembered scheme.
 */
public final class UrlResolver {

    // Protocol-relative URLs take the scheme of the last absolute URL seen.
    @NonNull
    private String scheme = "https:";

    public final String resolve(String url) {
        if (url == null) {
            return null;
        } else if (url.startsWith("//")) {
            return scheme + url;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            scheme = url.substring(0, url.indexOf("://") + 1);
        }
        // Other URLs, including relative paths, are returned unchanged.
        return url;
    }
}
