/*
 * Setup error event carrying two codes: errorCodeNumber is handed to the SetupErrorEvent
 * constructor along with the type, message and cause, while errorCode is kept in this class's
 * public final field.
 */
package player.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import player.ErrorType;
import app.event.SetupErrorEvent;

/**
 * Player error that also carries an additional error code.
 */
public final class ErrorCodeException extends SetupErrorEvent {
  public final int errorCode;

  public ErrorCodeException(
      @NonNull ErrorType errorType,
      String message,
      @Nullable Exception exception,
      int errorCode,
      int errorCodeNumber) {
    super(errorType, message, exception, errorCodeNumber);
    this.errorCode = errorCode;
  }
}
