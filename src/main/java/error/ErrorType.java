/*
 * Names the kinds of player error, from a bad connection to protected content.
 */
package error;

public enum ErrorType {
    badConnection, cantLoadPlayer, cantPlayVideo, liveStreamDown, protectedContent, technicalError
}
