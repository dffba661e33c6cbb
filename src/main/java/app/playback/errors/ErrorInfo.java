/*
 * Immutable pair of an integer code and a category; the single-type import makes category an
 * error.ErrorType, not this package's enum of the same name.
 */
package app.playback.errors;

import error.ErrorType;

public final class ErrorInfo {
    public final int code;
    public final ErrorType category;

    public ErrorInfo(int code, ErrorType category) {
        this.code = code;
        this.category = category;
    }
}
