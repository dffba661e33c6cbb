/*
 * Quality-event bridge that patches a levels list before forwarding it. When bitrateResolver is
 * set, each level whose n() returns -1 is replaced by a copy built through QualityLevel.b with l()
 * set to an estimate computed from k(). Every other event passes through unchanged.
 */
package playerbridge;

import android.os.Handler;
import android.webkit.WebView;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import app.event.PlayerEvent;
import app.event.QualityLevelsEvent;

import app.events.EventDispatcher;

import player.events.QualityEventType;

import player.events2.EventMapper;

import media.BitrateEstimator;

/**
 * A listener that converts any {@link QualityLevel} that contains a "-1"
 * indicating that the actual bitrate should be estimated.
 */
public final class QualityBridge extends PlayerEventBridge {
    public QualityBridge(Handler callbackHandler,
                         Handler registrationProvider,
                         WebView webView,
                         String interfaceName,
                         EventMapper<QualityEventType> eventDispatcher,
                         EventDispatcher<QualityEventType>[] listeners) {
        super(callbackHandler, registrationProvider, webView, interfaceName, QualityEventType.class, eventDispatcher, listeners);
    }

    /**
     * Public and assigned from outside; while null, no level is replaced.
     */
    public BitrateEstimator bitrateResolver;

    @Override
    protected final void notifyListeners(Enum eventType, PlayerEvent playerEvent) {
        QualityEventType qualityEventType = (QualityEventType) eventType;
        if (playerEvent instanceof QualityLevelsEvent && bitrateResolver != null) {
            QualityLevelsEvent qualityLevelsEvent = (QualityLevelsEvent) playerEvent;
            // Replacement uses set on the event's own list, so anyone holding that list sees the
            // new levels. The size never changes, which keeps the index loop valid.
            for (int i = 0; i < qualityLevelsEvent.getLevels().size(); i++) {
                QualityLevel qualityLevel = qualityLevelsEvent.getLevels().get(i);
                if (qualityLevel.n() == -1) {
                    int estimate = bitrateResolver.estimateBitrate(qualityLevel.k());
                    qualityLevelsEvent.getLevels().set(i, new QualityLevel.b(qualityLevel).l(estimate).d());
                }
            }
        }
        // The cast holds because the constructor fixes the enum to QualityEventType.
        super.notifyListeners(qualityEventType, playerEvent);
    }
}
