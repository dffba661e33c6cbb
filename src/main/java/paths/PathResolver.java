package paths;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

public class PathResolver {
    public enum PathType {
        EXTERNAL,
        CACHE,
        ASSET
    }

    private final Context context;

    public PathResolver(Context context) {
        this.context = context;
    }

    public static PathType getPathType(String path) {
        if (path.startsWith("file://")) {
            return PathType.CACHE;
        }
        return path.startsWith("asset:///") ? PathType.ASSET : PathType.EXTERNAL;
    }

    /**
     * Returns the text of the cached file at the path; a file that cannot be read gives "", which
     * parses to no chapters.
     */
    public static String resolveCachePath(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return Okio.buffer(Okio.source(in)).readUtf8();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Returns the text of the app's asset at the path, or "" when it cannot be read.
     */
    public String resolveAssetPath(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return Okio.buffer(Okio.source(in)).readUtf8();
        } catch (IOException e) {
            return "";
        }
    }
}
