/*
 * Delivers ad-related player events to their listeners by event type. Each case casts the event to
 * one class and every listener in the set to one listener interface, then calls that interface's
 * method for each listener in the set. Senders must pair each type with the matching event class,
 * and must register only listeners of the matching interface, or delivery throws
 * ClassCastException.
 */
package app.events;

import android.os.Handler;

import app.event.AdBreakEvent;
import app.event.AdInfoEvent;
import app.event.AttributeChangeEvent;
import app.event.BufferingEvent;
import app.event.CaptionCueEvent;
import app.event.ConfigChangeEvent;
import app.event.ContentInfoEvent;
import app.event.DimensionEvent;
import app.event.IdleEvent2;
import app.event.ItemChangeEvent;
import app.event.MediaDetailsEvent;
import app.event.MediaLoadedEvent;
import app.event.MediaSourceEvent;
import app.event.PlaylistConfigEvent;
import app.event.SourceInfoEvent;
import app.event.SourcesEvent;
import app.event.TagPairEvent;
import app.event.TimeSegmentEvent;
import app.event.ViewEvent;
import app.event.ViewableChangeEvent;
import visitor.AdBreakEndEvent;
import visitor.AdBreakIgnoredEvent;
import visitor.AdBreakStartEvent;
import visitor.AdClickEvent;
import visitor.AdCompanionsEvent;
import visitor.AdCompleteEvent;
import visitor.AdErrorEvent;
import visitor.AdImpressionEvent;
import visitor.AdMetaEvent;
import visitor.AdPauseEvent;
import visitor.AdPlayEvent;
import visitor.AdRequestEvent;
import visitor.AdScheduleEvent;
import visitor.AdSkippedEvent;
import visitor.AdStartedEvent;
import visitor.AdTimeEvent;
import visitor.AdViewableImpressionEvent;
import visitor.AdWarningEvent;
import visitor.BeforeCompleteEvent;
import visitor.BeforePlayEvent;
import app.event.PlayerEvent;

import player.events.AdEventType;

import java.util.Set;

public final class AdEventDispatcher extends EventDispatcher<AdEventType> {

    @Override
    final void notifyListeners(AdEventType eventType, Set set, PlayerEvent event) {
        // Switching on a null eventType throws NullPointerException. A type with no case leaves
        // the switch without notifying anyone.
        switch (eventType) {
            case AD_BREAK_START:
                // The event is cast once, before the loop, so a wrong event class throws even when
                // the set is empty and before any listener runs.
                AttributeChangeEvent attributeChangeEvent = (AttributeChangeEvent) event;
                // Listeners run in the set's own iteration order, and one that throws stops
                // delivery to those after it.
                for (Object listener : set) {
                    ((AdBreakStartEvent) listener).onAdBreakStart(attributeChangeEvent);
                }
                // Each break keeps a case from falling into the next one, whose cast would fail on
                // this event.
                break;
            case AD_BREAK_END:
                ItemChangeEvent itemChangeEvent = (ItemChangeEvent) event;
                for (Object listener : set) {
                    ((AdBreakEndEvent) listener).onAdBreakEnd(itemChangeEvent);
                }
                break;
            case AD_BREAK_IGNORED:
                // AD_BREAK_IGNORED listeners receive their ConfigChangeEvent through
                // onConfigChangeEvent, not through a method named for the ad break.
                ConfigChangeEvent configChangeEvent = (ConfigChangeEvent) event;
                for (Object listener : set) {
                    ((AdBreakIgnoredEvent) listener).onConfigChangeEvent(configChangeEvent);
                }
                break;
            case AD_CLICK:
                // AD_CLICK is delivered as a ContentInfoEvent through onContentInfoEvent.
                ContentInfoEvent contentInfoEvent = (ContentInfoEvent) event;
                for (Object listener : set) {
                    ((AdClickEvent) listener).onContentInfoEvent(contentInfoEvent);
                }
                break;
            case AD_COMPANIONS:
                // AD_COMPANIONS is delivered as a SourcesEvent through onSourcesEvent.
                SourcesEvent sourcesEvent = (SourcesEvent) event;
                for (Object listener : set) {
                    ((AdCompanionsEvent) listener).onSourcesEvent(sourcesEvent);
                }
                break;
            case AD_COMPLETE:
                AdInfoEvent adInfoEvent = (AdInfoEvent) event;
                for (Object listener : set) {
                    ((AdCompleteEvent) listener).onAdComplete(adInfoEvent);
                }
                break;
            case AD_ERROR:
                ViewEvent viewEvent = (ViewEvent) event;
                for (Object listener : set) {
                    ((AdErrorEvent) listener).onAdError(viewEvent);
                }
                break;
            case AD_WARNING:
                // AD_WARNING is delivered as a DimensionEvent through onDimensionEvent.
                DimensionEvent dimensionEvent = (DimensionEvent) event;
                for (Object listener : set) {
                    ((AdWarningEvent) listener).onDimensionEvent(dimensionEvent);
                }
                break;
            case AD_IMPRESSION:
                MediaLoadedEvent mediaLoadedEvent = (MediaLoadedEvent) event;
                for (Object listener : set) {
                    ((AdImpressionEvent) listener).onAdImpression(mediaLoadedEvent);
                }
                break;
            case AD_META:
                // AD_META is delivered as a MediaDetailsEvent through onMediaDetailsEvent.
                MediaDetailsEvent mediaDetailsEvent = (MediaDetailsEvent) event;
                for (Object listener : set) {
                    ((AdMetaEvent) listener).onMediaDetailsEvent(mediaDetailsEvent);
                }
                break;
            case AD_PAUSE:
                ViewableChangeEvent viewableChangeEvent = (ViewableChangeEvent) event;
                for (Object listener : set) {
                    ((AdPauseEvent) listener).onAdPause(viewableChangeEvent);
                }
                break;
            case AD_PLAY:
                PlaylistConfigEvent playlistConfigEvent = (PlaylistConfigEvent) event;
                for (Object listener : set) {
                    ((AdPlayEvent) listener).onAdPlay(playlistConfigEvent);
                }
                break;
            case AD_REQUEST:
                // AD_REQUEST is delivered as a SourceInfoEvent through onSourceInfoEvent.
                SourceInfoEvent sourceInfoEvent = (SourceInfoEvent) event;
                for (Object listener : set) {
                    ((AdRequestEvent) listener).onSourceInfoEvent(sourceInfoEvent);
                }
                break;
            case AD_SCHEDULE:
                // AD_SCHEDULE is delivered as a CaptionCueEvent through onCaptionCueEvent.
                CaptionCueEvent captionCueEvent = (CaptionCueEvent) event;
                for (Object listener : set) {
                    ((AdScheduleEvent) listener).onCaptionCueEvent(captionCueEvent);
                }
                break;
            case AD_SKIPPED:
                // AD_SKIPPED is delivered as a MediaSourceEvent through onMediaSourceEvent.
                MediaSourceEvent mediaSourceEvent = (MediaSourceEvent) event;
                for (Object listener : set) {
                    ((AdSkippedEvent) listener).onMediaSourceEvent(mediaSourceEvent);
                }
                break;
            case AD_STARTED:
                TagPairEvent tagPairEvent = (TagPairEvent) event;
                for (Object listener : set) {
                    ((AdStartedEvent) listener).onAdStarted(tagPairEvent);
                }
                break;
            case AD_TIME:
                TimeSegmentEvent timeSegmentEvent = (TimeSegmentEvent) event;
                for (Object listener : set) {
                    ((AdTimeEvent) listener).onAdTime(timeSegmentEvent);
                }
                break;
            case BEFORE_PLAY:
                IdleEvent2 idleEvent2 = (IdleEvent2) event;
                for (Object listener : set) {
                    ((BeforePlayEvent) listener).onBeforePlay(idleEvent2);
                }
                break;
            case BEFORE_COMPLETE:
                // BEFORE_COMPLETE is delivered as a BufferingEvent through onBufferingEvent.
                BufferingEvent bufferingEvent = (BufferingEvent) event;
                for (Object listener : set) {
                    ((BeforeCompleteEvent) listener).onBufferingEvent(bufferingEvent);
                }
                break;
            case AD_VIEWABLE_IMPRESSION:
                // AD_VIEWABLE_IMPRESSION is delivered as an AdBreakEvent through onAdBreakEvent.
                AdBreakEvent adBreakEvent = (AdBreakEvent) event;
                for (Object listener : set) {
                    ((AdViewableImpressionEvent) listener).onAdBreakEvent(adBreakEvent);
                }
                break;
        }
    }

    public AdEventDispatcher(Handler handler) {
        super(handler);
    }
}
