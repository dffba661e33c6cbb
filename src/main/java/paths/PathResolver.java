package paths;

public class PathResolver {
    public enum PathType {
        EXTERNAL,
        CACHE,
        ASSET
    }

    public static PathType getPathType(String path) {
        if (path.startsWith("file://")) {
            return PathType.CACHE;
        }
        return path.startsWith("asset:///") ? PathType.ASSET : PathType.EXTERNAL;
    }

    public static String resolveCachePath(String path) {
        return path;
    }

    public String resolveAssetPath(String path) {
        return "file:///android_asset/" + path;
    }
}
