/*
 * Intermediate keys for ExceptionMapper. Its static map turns an exact Throwable class into one of
 * these constants. Its switch, which has a case for every constant, then turns the constant into
 * an ErrorInfo code and category.
 */
package app.playback.errors;

public enum ErrorType {
    HttpDataSourceException,
    HttpInvalidResponseCodeException,
    ClearTextNotPermitted,
    InvalidContentTypeException,
    AssetDataSourceException,
    ContentDataSourceException,
    FileDataSourceException,
    RawResourceDataSourceException,
    DecoderInitializationException,
    DecoderQueryException,
    DrmCryptoException,
    DrmMissingSchemeDataException,
    DrmSessionException,
    DrmKeysExpiredException,
    UnsupportedDrmException,
    AudioDecoderException,
    AudioProcessorUnhandledFormatException,
    AudioSinkConfigurationException,
    AudioSinkInitializationException,
    AudioSinkWriteException,
    InvalidAudioTrackTimestampException,
    SubtitleDecoderException,
    HlsSampleQueueMappingException,
    HlsPlaylistResetException,
    HlsPlaylistStuckException,
    SsMissingFieldException,
    DashManifestStaleException,
    BehindLiveWindowException,
    UnrecognizedInputFormatException,
    IllegalSeekPositionException,
    ParserException,
    /**
     * These two names are only enum constants here; class literals with the same names in
     * ExceptionMapper still resolve to the java.lang and java.io exception types.
     */
    IllegalArgumentException,
    IOException,
    ExoPlaybackException
}
