/*
 * Exposes one generic error string id as a static constant read from this package's R class.
 */
package app.resource.strings;

/**
 * Aliases string resource ids so callers need not import the module's R class.
 */
public final class ResourceIds {

    public static final int trinity_mirror_error_generic_error = R.string.trinity_mirror_error_generic_error;
}
