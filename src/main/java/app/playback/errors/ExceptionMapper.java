/*
 * Translates a playback exception into an ErrorInfo holding a numeric code and an error.ErrorType
 * category. toErrorInfo first strips ExoPlaybackException wrappers to reach their cause. It then
 * looks up that throwable's exact runtime class in a static map filled once at class
 * initialisation, and switches on the ErrorType constant it finds to pick the code. A null input,
 * a class absent from the map, or an ExoPlaybackException without a cause all end in the default
 * 270100 with technicalError. No per-call state is kept, so calls need no particular order.
 */
package app.playback.errors;

import android.media.MediaCodec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.source.dash.DashManifestStaleException;
import com.google.android.exoplayer2.source.hls.SampleQueueMappingException;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class ExceptionMapper {
    /**
     * Keyed by exact Class objects, so HashMap.get never matches a subclass: a subclass of
     * IOException that is not itself a key finds no entry, even though IOException is present.
     */
    private static Map<Class<? extends Throwable>, ErrorType> exceptionTypeMap = new HashMap<>();

    static {
        // Each put uses a distinct class key, so insertion order has no effect on lookups. The
        // response-code exception has its own entry apart from the general HTTP data source one,
        // and a lookup never falls back from one to the other.
        exceptionTypeMap.put(HttpDataSource.InvalidResponseCodeException.class, ErrorType.HttpInvalidResponseCodeException);
        exceptionTypeMap.put(HttpDataSource.HttpDataSourceException.class, ErrorType.HttpDataSourceException);
        exceptionTypeMap.put(HttpDataSource.CleartextNotPermittedException.class, ErrorType.ClearTextNotPermitted);
        exceptionTypeMap.put(HttpDataSource.InvalidContentTypeException.class, ErrorType.InvalidContentTypeException);
        exceptionTypeMap.put(AssetDataSource.AssetDataSourceException.class, ErrorType.AssetDataSourceException);
        exceptionTypeMap.put(ContentDataSource.ContentDataSourceException.class, ErrorType.ContentDataSourceException);
        exceptionTypeMap.put(FileDataSource.FileDataSourceException.class, ErrorType.FileDataSourceException);
        exceptionTypeMap.put(RawResourceDataSource.RawResourceDataSourceException.class, ErrorType.RawResourceDataSourceException);
        exceptionTypeMap.put(MediaCodecRenderer.DecoderInitializationException.class, ErrorType.DecoderInitializationException);
        exceptionTypeMap.put(MediaCodecUtil.DecoderQueryException.class, ErrorType.DecoderQueryException);
        // This key is the Android framework's MediaCodec.CryptoException rather than an ExoPlayer
        // type, yet it is filed under the DRM constants.
        exceptionTypeMap.put(MediaCodec.CryptoException.class, ErrorType.DrmCryptoException);
        exceptionTypeMap.put(DefaultDrmSessionManager.MissingSchemeDataException.class, ErrorType.DrmMissingSchemeDataException);
        exceptionTypeMap.put(DrmSession.DrmSessionException.class, ErrorType.DrmSessionException);
        exceptionTypeMap.put(KeysExpiredException.class, ErrorType.DrmKeysExpiredException);
        exceptionTypeMap.put(UnsupportedDrmException.class, ErrorType.UnsupportedDrmException);
        // The generic decoder exception class is filed under the audio decoder constant, so an
        // exception of exactly this class is reported as 274100.
        exceptionTypeMap.put(DecoderException.class, ErrorType.AudioDecoderException);
        exceptionTypeMap.put(AudioProcessor.UnhandledAudioFormatException.class, ErrorType.AudioProcessorUnhandledFormatException);
        exceptionTypeMap.put(AudioSink.ConfigurationException.class, ErrorType.AudioSinkConfigurationException);
        exceptionTypeMap.put(AudioSink.InitializationException.class, ErrorType.AudioSinkInitializationException);
        exceptionTypeMap.put(AudioSink.WriteException.class, ErrorType.AudioSinkWriteException);
        exceptionTypeMap.put(DefaultAudioSink.InvalidAudioTrackTimestampException.class, ErrorType.InvalidAudioTrackTimestampException);
        exceptionTypeMap.put(SubtitleDecoderException.class, ErrorType.SubtitleDecoderException);
        exceptionTypeMap.put(SampleQueueMappingException.class, ErrorType.HlsSampleQueueMappingException);
        exceptionTypeMap.put(HlsPlaylistTracker.PlaylistResetException.class, ErrorType.HlsPlaylistResetException);
        exceptionTypeMap.put(HlsPlaylistTracker.PlaylistStuckException.class, ErrorType.HlsPlaylistStuckException);
        exceptionTypeMap.put(SsManifestParser.MissingFieldException.class, ErrorType.SsMissingFieldException);
        exceptionTypeMap.put(DashManifestStaleException.class, ErrorType.DashManifestStaleException);
        exceptionTypeMap.put(BehindLiveWindowException.class, ErrorType.BehindLiveWindowException);
        exceptionTypeMap.put(UnrecognizedInputFormatException.class, ErrorType.UnrecognizedInputFormatException);
        exceptionTypeMap.put(IllegalSeekPositionException.class, ErrorType.IllegalSeekPositionException);
        exceptionTypeMap.put(ParserException.class, ErrorType.ParserException);
        // The broad Java exception classes match only when the thrown object's class is exactly
        // one of them; for example, a plain IOException maps to 270001, but a
        // FileNotFoundException has no entry and gets the default.
        exceptionTypeMap.put(IllegalArgumentException.class, ErrorType.IllegalArgumentException);
        exceptionTypeMap.put(IOException.class, ErrorType.IOException);
        // This entry is only reached by a lookup when the ExoPlaybackException has no cause,
        // because the loop in toErrorInfo unwraps any that do.
        exceptionTypeMap.put(ExoPlaybackException.class, ErrorType.ExoPlaybackException);
    }

    /**
     * Never returns null: every path returns either the preset default or an ErrorInfo assigned in
     * the switch.
     */
    @NonNull
    public static ErrorInfo toErrorInfo(@Nullable Exception exception) {
        // Default result, kept when the input is null, when the unwrapped class has no map entry,
        // or when no switch case replaces it.
        ErrorInfo errorInfo = new ErrorInfo(270100, error.ErrorType.technicalError);
        if (exception == null) return errorInfo;

        // unwrap ExoPlaybackException to its underlying cause
        Throwable throwable = exception;
        // Unwraps only while the current throwable is an ExoPlaybackException with a cause, layer
        // by layer. An ExoPlaybackException wrapping an IOException stops at the IOException. A
        // RuntimeException wrapping an IOException is not unwrapped at all, so it gets the
        // default.
        while (throwable.getCause() != null && throwable instanceof ExoPlaybackException) {
            throwable = throwable.getCause();
        }

        // getClass yields the runtime class rather than any declared supertype, which is what
        // keeps the map lookup exact.
        Class<? extends Throwable> throwableClass = throwable.getClass();

        ErrorType errorType = exceptionTypeMap.get(throwableClass);

        // Needed before the switch, because switching on a null enum value throws a
        // NullPointerException; unmapped classes return the default here instead.
        if (errorType == null) return errorInfo;

        // Most codes group by area: 2710xx HTTP, 2717xx local data sources, 2720xx decoders,
        // 2740xx live window and input format, 2741xx audio, 2742xx HLS, 274300 SmoothStreaming,
        // 274600 DASH, 2760xx DRM, and 2700xx/2701xx general errors. The switch has no default
        // branch, so a constant added without a case silently keeps 270100.
        switch (errorType) {
            case HttpDataSourceException: {
                // HttpDataSourceException gets the bare base 271000, the same value that the
                // response-code case adds the status to.
                errorInfo = new ErrorInfo(271000, error.ErrorType.technicalError);
                break;
            }
            case HttpInvalidResponseCodeException: {
                int responseCode = ((HttpDataSource.InvalidResponseCodeException) throwable).responseCode;
                // Adds the HTTP status to the base; for example, 404 gives 271404 and 503 gives
                // 271503, so standard statuses 100 to 599 land in 271100 to 271599.
                int errorCode = responseCode + 271000;
                errorInfo = new ErrorInfo(errorCode, error.ErrorType.technicalError);
                break;
            }
            case ClearTextNotPermitted: {
                errorInfo = new ErrorInfo(271010, error.ErrorType.technicalError);
                break;
            }
            case InvalidContentTypeException: {
                errorInfo = new ErrorInfo(271020, error.ErrorType.technicalError);
                break;
            }
            // Local data source failures step by ten: asset 271710, content 271720, file 271730,
            // raw resource 271740.
            case AssetDataSourceException: {
                errorInfo = new ErrorInfo(271710, error.ErrorType.technicalError);
                break;
            }
            case ContentDataSourceException: {
                errorInfo = new ErrorInfo(271720, error.ErrorType.technicalError);
                break;
            }
            case FileDataSourceException: {
                errorInfo = new ErrorInfo(271730, error.ErrorType.technicalError);
                break;
            }
            case RawResourceDataSourceException: {
                errorInfo = new ErrorInfo(271740, error.ErrorType.technicalError);
                break;
            }
            case DecoderInitializationException: {
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) throwable;
                // Splits on whether codec information is attached: without it the result is 272002
                // with cantPlayVideo, and with it 272001 with technicalError.
                if (decoderInitializationException.codecInfo == null) {
                    errorInfo = new ErrorInfo(272002, error.ErrorType.cantPlayVideo);
                } else {
                    errorInfo = new ErrorInfo(272001, error.ErrorType.technicalError);
                }
                break;
            }
            case DecoderQueryException: {
                errorInfo = new ErrorInfo(272003, error.ErrorType.technicalError);
                break;
            }
            // Placed before the DRM cases but still yields the audio code 274100; case order in an
            // enum switch does not affect which branch runs.
            case AudioDecoderException: {
                errorInfo = new ErrorInfo(274100, error.ErrorType.technicalError);
                break;
            }
            case DrmCryptoException: {
                // Every DRM case shares protectedContent; the crypto failure is 276005, while the
                // other DRM codes run from 276001 to 276004.
                errorInfo = new ErrorInfo(276005, error.ErrorType.protectedContent);
                break;
            }
            case DrmMissingSchemeDataException: {
                errorInfo = new ErrorInfo(276001, error.ErrorType.protectedContent);
                break;
            }
            case DrmSessionException: {
                errorInfo = new ErrorInfo(276002, error.ErrorType.protectedContent);
                break;
            }
            case DrmKeysExpiredException: {
                errorInfo = new ErrorInfo(276003, error.ErrorType.protectedContent);
                break;
            }
            case UnsupportedDrmException: {
                errorInfo = new ErrorInfo(276004, error.ErrorType.protectedContent);
                break;
            }
            case AudioProcessorUnhandledFormatException: {
                errorInfo = new ErrorInfo(274101, error.ErrorType.technicalError);
                break;
            }
            case AudioSinkConfigurationException: {
                errorInfo = new ErrorInfo(274102, error.ErrorType.technicalError);
                break;
            }
            case AudioSinkInitializationException: {
                errorInfo = new ErrorInfo(274103, error.ErrorType.technicalError);
                break;
            }
            case AudioSinkWriteException: {
                errorInfo = new ErrorInfo(274104, error.ErrorType.technicalError);
                break;
            }
            case InvalidAudioTrackTimestampException: {
                errorInfo = new ErrorInfo(274105, error.ErrorType.technicalError);
                break;
            }
            case SubtitleDecoderException: {
                // Subtitle decoding errors use 373100, outside the 27xxxx range that every other
                // case here uses.
                errorInfo = new ErrorInfo(373100, error.ErrorType.technicalError);
                break;
            }
            case HlsSampleQueueMappingException: {
                errorInfo = new ErrorInfo(274200, error.ErrorType.technicalError);
                break;
            }
            case HlsPlaylistResetException: {
                errorInfo = new ErrorInfo(274201, error.ErrorType.technicalError);
                break;
            }
            case HlsPlaylistStuckException: {
                // A stuck HLS playlist is categorised liveStreamDown, unlike the other HLS cases,
                // which are technicalError.
                errorInfo = new ErrorInfo(274202, error.ErrorType.liveStreamDown);
                break;
            }
            case SsMissingFieldException: {
                errorInfo = new ErrorInfo(274300, error.ErrorType.technicalError);
                break;
            }
            case DashManifestStaleException: {
                // A stale DASH manifest shares the liveStreamDown category with the stuck HLS
                // playlist.
                errorInfo = new ErrorInfo(274600, error.ErrorType.liveStreamDown);
                break;
            }
            case BehindLiveWindowException: {
                // Falling behind the live window is the only case here mapped to badConnection.
                errorInfo = new ErrorInfo(274000, error.ErrorType.badConnection);
                break;
            }
            case UnrecognizedInputFormatException: {
                // Together with the codec-less decoder case, this is one of only two cantPlayVideo
                // results.
                errorInfo = new ErrorInfo(274002, error.ErrorType.cantPlayVideo);
                break;
            }
            case IllegalSeekPositionException: {
                errorInfo = new ErrorInfo(270101, error.ErrorType.technicalError);
                break;
            }
            case ParserException: {
                errorInfo = new ErrorInfo(270102, error.ErrorType.technicalError);
                break;
            }
            case IOException: {
                errorInfo = new ErrorInfo(270001, error.ErrorType.technicalError);
                break;
            }
            case ExoPlaybackException: {
                // Same code and category as the default, so a causeless ExoPlaybackException
                // cannot be told apart from an unmapped exception in the result.
                errorInfo = new ErrorInfo(270100, error.ErrorType.technicalError);
                break;
            }
            case IllegalArgumentException: {
                errorInfo = new ErrorInfo(270000, error.ErrorType.technicalError);
                break;
            }
        }

        return errorInfo;
    }
}
