package app.playback.errors;

import app.errors.ErrorCategory;

/**
 * An immutable pair of a numeric error code and its category, built by ExceptionMapper.
 */
public final class ErrorInfo {
    public final int code;
    public final ErrorCategory category;

    public ErrorInfo(int code, ErrorCategory category) {
        this.code = code;
        this.category = category;
    }
}
