/*
 * Turns ad events from the player into LiveData that the ad overlay reads: title, pod position
 * text, countdown and skip labels, times in milliseconds, and visibility flags. subscribe must run
 * first. It loads the localized labels and reads the optional ad config from the PlayerConfig. It
 * then turns that config's templates into format strings and attaches this object to the ad,
 * controls and fullscreen dispatchers and to the auto-hide controller. AD_META stores a count that
 * later AD_TIME events compare with the current time, while user actions go the other way as
 * script strings run through the player's bridge. unsubscribe detaches everything and must come
 * before release, which nulls the dispatchers it uses.
 */
package app.player2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.ads.c_2;

import app.controls.ControlsAutoHide;

import app.event.AttributeChangeEvent;
import app.event.EnabledEvent;
import app.event.ItemChangeEvent;
import app.event.MediaDetailsEvent;
import app.event.MediaLoadedEvent;
import app.event.PlayTrigger;
import app.event.PlaylistConfigEvent;
import app.event.TimeSegmentEvent;
import app.event.ViewableChangeEvent;
import app.event.ViewableTrigger;

import app.events.AdEventDispatcher;
import app.events.ControlEventDispatcher;
import app.events.EventDispatcher;

import app.player.strings.PlayerStringProvider;

import player.bridge.PlayerBridge;

import player.events.AdEventType;
import player.events.ControlEventType;
import player.events.FullscreenEventType;

import visitor.AdBreakEndEvent;
import visitor.AdBreakStartEvent;
import visitor.AdImpressionEvent;
import visitor.AdMetaEvent;
import visitor.AdPauseEvent;
import visitor.AdPlayEvent;
import visitor.AdTimeEvent;
import visitor.FullscreenEvent;

import b6.AdTimerController;
import e6.AdTimerFactory;
import t3.AdScheduler;
import t3.PlayerInstance;

import java.util.Locale;

public final class AdViewModel extends ControlsViewModel implements AdBreakEndEvent, AdBreakStartEvent, AdImpressionEvent, AdMetaEvent, AdPauseEvent, AdPlayEvent, AdTimeEvent, FullscreenEvent, ControlsAutoHide.AutoHideListener {
    private String adSkipText;
    private String adTitle;
    private String adClickUrl;
    private String adClickTarget;
    private String adDefaultText;
    private String adPodFormat;
    private String adCountdownFormat;
    /**
     * Raw templates from the ad config. They stay unconverted here and are converted each time
     * they are copied into LiveData, so a null or empty one falls back to the matching label.
     */
    private String adCountdownTemplate;
    private String adDurationText;
    private String adDurationFormat;
    private String adCountdownDefault;
    private String adTimeFormat;
    /**
     * -1 means the ad config gave no value. It seeds adCountLive, and with a negative count
     * onAdTime treats the countdown as finished and never reports playing.
     */
    private int adIndex = -1;
    /**
     * Public and not set in this class; each break start and each break end copies it into
     * skipVisibleLive.
     */
    public boolean canSkip;
    private boolean adActive;
    private MutableLiveData<String> adTitleLive;
    private MutableLiveData<String> adPodLive;
    private MutableLiveData<String> adCountdownLive;
    private MutableLiveData<String> adSubtitleLive;
    private MutableLiveData<Double> adPositionLive;
    private MutableLiveData<Double> adLengthLive;
    private MutableLiveData<Boolean> adMetaVisibleLive;
    private MutableLiveData<Boolean> playingLive;
    private MutableLiveData<Boolean> skipVisibleLive;
    private MutableLiveData<Boolean> adBoundsVisibleLive;
    private MutableLiveData<Integer> adCountLive;
    private MutableLiveData<String> adDurationLive;
    private MutableLiveData<String> countdownTextLive;
    private MutableLiveData<String> podTextLive;
    private MutableLiveData<Boolean> adTimerVisibleLive;
    private MutableLiveData<String> adSubtitleAltLive;
    private MutableLiveData<Double> adDuration;
    private MutableLiveData<Double> adCurrentTime;
    /**
     * Set only by subscribe and false until then, which keeps isAdAllowed false, so
     * setVisibleIfChanged passes false to the base class.
     */
    private boolean hasAdConfig;
    /**
     * Starts true; show and hide set it, and getMutedLive exposes it.
     */
    public MutableLiveData<Boolean> adPlayingFlag;
    private PlayerStringProvider adConfigSource;
    private AdEventDispatcher adEventBus;
    private EventDispatcher<FullscreenEventType> adViewEvents;
    private ControlEventDispatcher adControlsEvents;
    private AdScheduler adScheduler;
    public AdTimerController.AdTimer adTimer;
    private AdTimerFactory adTimerFactory;
    private PlayerBridge adStateSource;
    private PlayerInstance playerInstance;
    public ControlsAutoHide playerController;

    /**
     * Only stores dependencies and seeds LiveData defaults; no listener is attached until
     * subscribe. adMetaVisibleLive alone starts without a value, so its observers get nothing
     * until the first fullscreen event.
     */
    public AdViewModel(@NonNull PlayerStringProvider adsControlText, @NonNull ControlEventDispatcher controlsEvents, @NonNull AdEventDispatcher adEvents, @NonNull EventDispatcher<FullscreenEventType> viewEvents, @NonNull ControlEventDispatcher adControlEvents, @NonNull PlayerInstance instance, @NonNull AdScheduler scheduler, PlayerBridge bridge, ControlsAutoHide controlsAutoHide, AdTimerFactory timerFactory) {
        super(controlsEvents);
        adStateSource = bridge;
        playerController = controlsAutoHide;
        adMetaVisibleLive = new MutableLiveData<>();
        adTitleLive = new MutableLiveData<>("");
        adPodLive = new MutableLiveData<>(adsControlText.adRemainingTimeLabel());
        adCountdownLive = new MutableLiveData<>("");
        adSubtitleLive = new MutableLiveData<>("");
        adPositionLive = new MutableLiveData<>(0.0);
        adLengthLive = new MutableLiveData<>(0.0);
        playingLive = new MutableLiveData<>(false);
        adPlayingFlag = new MutableLiveData<>(true);
        skipVisibleLive = new MutableLiveData<>(false);
        adBoundsVisibleLive = new MutableLiveData<>(false);
        adCountLive = new MutableLiveData<>(0);
        adDurationLive = new MutableLiveData<>("");
        countdownTextLive = new MutableLiveData<>("");
        podTextLive = new MutableLiveData<>("");
        adTimerVisibleLive = new MutableLiveData<>(false);
        adSubtitleAltLive = new MutableLiveData<>("");
        adDuration = new MutableLiveData<>(0.0);
        adCurrentTime = new MutableLiveData<>(0.0);
        adConfigSource = adsControlText;
        adEventBus = adEvents;
        adViewEvents = viewEvents;
        adControlsEvents = adControlEvents;
        playerInstance = instance;
        adScheduler = scheduler;
        adTimerFactory = timerFactory;
    }

    /**
     * Publishes the two times, then formats the seconds left into the countdown template, with the
     * pod text in front when hasPrefix is set. Rounding is to the nearest second: currentTime 12.4
     * and totalDuration 30 leave 17.6, which rounds to 18, and a template "Ad ends in %1$d" gives
     * "Ad ends in 18". The pod text is part of the format string, so it also passes through
     * String.format.
     */
    private String formatAdText(boolean hasPrefix, double currentTime, double totalDuration) {
        int remainingTime = (int) Math.round(totalDuration - currentTime);
        adPositionLive.setValue(currentTime);
        adLengthLive.setValue(totalDuration);
        if (hasPrefix) {
            return String.format(adPodLive.getValue() + adCountdownLive.getValue(), remainingTime);
        }
        return String.format(adCountdownLive.getValue(), remainingTime);
    }

    @Override // app.player2.ControlsViewModel
    public final void release() {
        super.release();
        adEventBus = null;
        adControlsEvents = null;
        adViewEvents = null;
        playerController = null;
    }

    /**
     * Both the player's own config and the ad config found by subscribe must allow ads.
     */
    public final boolean isAdAllowed() {
        return adStateSource.host.player.getConfig().hasAds() && hasAdConfig;
    }

    @Override // e4.AdPlayEvent
    public final void onAdPlay(PlaylistConfigEvent album) {
        adActive = true;
        adBoundsVisibleLive.setValue(true);
        playerController.cancelTimer();
    }

    /**
     * Drops a queued hide callback, if there is one, in the same way as onAdBreakEnd and
     * onAdPause, and then also cancels the ad scheduler.
     */
    public final void cancelAdTimer() {
        ControlsAutoHide controlsAutoHide = playerController;
        if (controlsAutoHide.hideRunnable != null) {
            controlsAutoHide.handler.removeCallbacks(controlsAutoHide.hideRunnable);
        }
        adScheduler.cancel();
    }

    public final void setAdPaused(boolean z) {
        // The bridge is told z, and the script pauses or resumes the ad according to z.
        adStateSource.setPaused(z);
        playerInstance.bridge.evaluate("playerInstance.pauseAd(" + z + ");", true, true);
    }

    /**
     * The reason string is the enum's toString lowercased with Locale.US, so it does not change
     * with the device locale (Turkish dotted and dotless i, for example). Unlike setAdPaused, this
     * does not update the bridge's paused state.
     */
    public final void pauseAdByUser() {
        PlayerInstance playerInstance = this.playerInstance;
        ViewableTrigger viewableTrigger = ViewableTrigger.INTERACTION;
        playerInstance.bridge.evaluate("playerInstance.pauseAd(true, {'reason':'" + viewableTrigger.toString().toLowerCase(Locale.US) + "'});", true, true);
    }

    /**
     * Mirror of pauseAdByUser with false, taking the reason from PlayTrigger instead of
     * ViewableTrigger.
     */
    public final void resumeAdByUser() {
        PlayerInstance playerInstance = this.playerInstance;
        PlayTrigger playTrigger = PlayTrigger.INTERACTION;
        playerInstance.bridge.evaluate("playerInstance.pauseAd(false, {'reason':'" + playTrigger.toString().toLowerCase(Locale.US) + "'});", true, true);
    }

    /**
     * Changes no local state; any update arrives later through the ad events the player sends
     * back.
     */
    public final void skipAd() {
        playerInstance.bridge.evaluate("playerInstance.skipAd();", true, true);
    }

    @Override // e4.AdMetaEvent
    public final void onMediaDetailsEvent(MediaDetailsEvent mediaDetailsEvent) {
        int count = mediaDetailsEvent.getCount();
        String str = adCountdownTemplate;
        // An "xx" or "%d" placeholder becomes a positional format argument
        adCountdownLive.setValue(TextUtils.isEmpty(str) ? adDefaultText : str.replaceAll("((?i)\\bxx\\b)|(%d)", "%1\\$d"));
        // The regex matches xx only as a whole word and in any case, so "Skip in XX" becomes "Skip
        // in %1$d" while "xxl" stays as it is. The backslash before the dollar makes replaceAll
        // write it literally instead of reading it as a group reference.
        String str2 = adDurationFormat;
        adDurationLive.setValue(TextUtils.isEmpty(str2) ? adDurationText : str2.replaceAll("((?i)\\bxx\\b)|(%d)", "%1\\$d"));
        String str3 = adTimeFormat;
        countdownTextLive.setValue(TextUtils.isEmpty(str3) ? adCountdownDefault : str3.replaceAll("((?i)\\bxx\\b)|(%d)", "%1\\$d"));
        adCountLive.setValue(count);
    }

    @Override // e4.AdTimeEvent
    public final void onAdTime(TimeSegmentEvent timeSegmentEvent) {
        adSubtitleLive.setValue(formatAdText(true, timeSegmentEvent.getEnd(), timeSegmentEvent.getStart()));
        adSubtitleAltLive.setValue(formatAdText(false, timeSegmentEvent.getEnd(), timeSegmentEvent.getStart()));
        Double end = timeSegmentEvent.getEnd();
        Double start = timeSegmentEvent.getStart();
        // Seconds become whole milliseconds: 12.3456 times 1000 is 12345.6, intValue truncates
        // that to 12345, and Math.abs drops any sign.
        Double d2 = 1000.0d;
        Double valueOf = Double.valueOf(end.doubleValue() * d2);
        Double valueOf2 = Double.valueOf(start.doubleValue() * d2);
        int abs = Math.abs(valueOf.intValue());
        int abs2 = Math.abs(valueOf2.intValue());
        adCurrentTime.setValue(Double.valueOf(abs));
        adDuration.setValue(Double.valueOf(abs2));
        // Unboxed, so adCountLive must never hold null; it starts at 0 and is only ever set from
        // ints.
        int intValue = adCountLive.getValue();
        int intValue2 = (int) Math.floor(timeSegmentEvent.getEnd());
        // Playing here means the stored count is non-negative and below getStart.
        playingLive.setValue(intValue < timeSegmentEvent.getStart() && intValue >= 0);
        // Seconds still to wait. With a count of 5 and end 2.3 this is 5 - 2 = 3, so the timer is
        // hidden and the duration template shows 3. Once end reaches 5.0 the difference is 0, so
        // the timer shows and the default label returns. A count of -1 lands there for any
        // non-negative end.
        int i2 = intValue - intValue2;
        boolean z = i2 <= 0;
        adTimerVisibleLive.setValue(z);
        countdownTextLive.setValue(z ? adCountdownDefault : String.format(adDurationLive.getValue(), i2));
    }

    @Override // e4.AdBreakStartEvent
    public final void onAdBreakStart(AttributeChangeEvent attributeChangeEvent) {
        setVisibleIfChanged(Boolean.TRUE);
        skipVisibleLive.setValue(Boolean.valueOf(canSkip));
        playingLive.setValue(Boolean.FALSE);
        podTextLive.setValue(adSkipText);
    }

    @Override // app.player2.ControlsViewModel
    public final void subscribe(PlayerConfig playerConfig) {
        super.subscribe(playerConfig);
        adPodFormat = adConfigSource.adXofYLabel();
        adDefaultText = adConfigSource.adDefaultLabel();
        adSkipText = adConfigSource.adSkipText();
        adCountdownFormat = adConfigSource.adRemainingTimeLabel();
        adDurationText = adConfigSource.adSkipMessage();
        adCountdownDefault = adConfigSource.adLoadingLabel();
        // str is empty, so this line always sets adDefaultText; a config template below may
        // replace it.
        String str = "";
        adCountdownLive.setValue(TextUtils.isEmpty(str) ? adDefaultText : str.replaceAll("((?i)\\bxx\\b)|(%d)", "%1\\$d"));
        // Any other type, or null, leaves hasAdConfig false and skips all the overrides below.
        c_2 adConfig = playerConfig.a() instanceof c_2 ? (c_2) playerConfig.a() : null;
        hasAdConfig = adConfig != null;
        if (adConfig != null) {
            adCountdownTemplate = adConfig.c();
            adCountdownLive.setValue(TextUtils.isEmpty(adCountdownTemplate) ? adDefaultText : adCountdownTemplate.replaceAll("((?i)\\bxx\\b)|(%d)", "%1\\$d"));
            adDurationFormat = adConfig.d();
            adDurationLive.setValue(TextUtils.isEmpty(adDurationFormat) ? adDurationText : adDurationFormat.replaceAll("((?i)\\bxx\\b)|(%d)", "%1\\$d"));
            adTimeFormat = adConfig.f();
            countdownTextLive.setValue(TextUtils.isEmpty(adTimeFormat) ? adCountdownDefault : adTimeFormat.replaceAll("((?i)\\bxx\\b)|(%d)", "%1\\$d"));
            adTitle = adConfig.g();
            Integer e2 = adConfig.e();
            // A null value becomes -1, which onAdTime treats as an already finished countdown.
            adIndex = e2 != null ? e2 : -1;
            adCountLive.setValue(adIndex);
            adPositionLive.setValue(0.0);
        }
        // Registered on seven ad event types plus controls, fullscreen and auto-hide. unsubscribe
        // removes the same set, so the two lists must stay in step.
        adEventBus.addListener(AdEventType.AD_IMPRESSION, this);
        adEventBus.addListener(AdEventType.AD_BREAK_START, this);
        adEventBus.addListener(AdEventType.AD_BREAK_END, this);
        adEventBus.addListener(AdEventType.AD_PLAY, this);
        adEventBus.addListener(AdEventType.AD_PAUSE, this);
        adEventBus.addListener(AdEventType.AD_TIME, this);
        adEventBus.addListener(AdEventType.AD_META, this);
        adControlsEvents.addListener(ControlEventType.CONTROLS, this);
        adViewEvents.addListener(FullscreenEventType.FULLSCREEN, this);
        playerController.listeners.add(this);
    }

    @Override // e4.AdBreakEndEvent
    public final void onAdBreakEnd(ItemChangeEvent itemChangeEvent) {
        setVisibleIfChanged(Boolean.FALSE);
        skipVisibleLive.setValue(Boolean.valueOf(canSkip));
        adDuration.setValue(0.0);
        ControlsAutoHide controlsAutoHide = playerController;
        if (controlsAutoHide.hideRunnable != null) {
            controlsAutoHide.handler.removeCallbacks(controlsAutoHide.hideRunnable);
        }
    }

    @Override // e4.AdImpressionEvent
    public final void onAdImpression(MediaLoadedEvent mediaLoadedEvent) {
        adTitleLive.setValue(mediaLoadedEvent.getImage());
        adClickUrl = mediaLoadedEvent.getMediaId();
        adClickTarget = mediaLoadedEvent.getSubtitle();
        MutableLiveData<String> mutableLiveData = adPodLive;
        String str = adTitle;
        int podLength = mediaLoadedEvent.getWidth();
        int podIndex = mediaLoadedEvent.getHeight();
        // With no ad title, adPodFormat takes the index, then the length; otherwise the title's
        // tokens are replaced. With width 3 and height 2, "Ad __AD_POD_CURRENT__ of
        // __AD_POD_LENGTH__" becomes "Ad 2 of 3", and a single ad gives an empty string.
        mutableLiveData.setValue(podLength > 1 ? str == null || str.equals("") ? String.format(adPodFormat, Integer.valueOf(podIndex), Integer.valueOf(podLength)) : str.replace("__AD_POD_CURRENT__", Integer.toString(podIndex)).replace("__AD_POD_LENGTH__", Integer.toString(podLength)) : "");
    }

    @Override // app.player2.ControlsViewModel
    public final void unsubscribe() {
        super.unsubscribe();
        adEventBus.removeListener(AdEventType.AD_IMPRESSION, this);
        adEventBus.removeListener(AdEventType.AD_BREAK_START, this);
        adEventBus.removeListener(AdEventType.AD_BREAK_END, this);
        adEventBus.removeListener(AdEventType.AD_PLAY, this);
        adEventBus.removeListener(AdEventType.AD_PAUSE, this);
        adEventBus.removeListener(AdEventType.AD_TIME, this);
        adEventBus.removeListener(AdEventType.AD_META, this);
        adControlsEvents.removeListener(ControlEventType.CONTROLS, this);
        adViewEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
        playerController.listeners.remove(this);
    }

    @Override // e4.AdPauseEvent
    public final void onAdPause(ViewableChangeEvent attr) {
        adActive = false;
        adBoundsVisibleLive.setValue(false);
        ControlsAutoHide controlsAutoHide = playerController;
        if (controlsAutoHide.hideRunnable != null) {
            controlsAutoHide.handler.removeCallbacks(controlsAutoHide.hideRunnable);
        }
    }

    @Override // e4.FullscreenEvent
    public final void onFullscreen(EnabledEvent enabledEvent) {
        adMetaVisibleLive.setValue(enabledEvent.getEnabled());
    }

    @Override // app.player2.ControlsViewModel
    public final void setVisibleIfChanged(Boolean bool) {
        super.setVisibleIfChanged(bool && isAdAllowed());
    }

    public final LiveData<String> getTitle() {
        return adTitleLive;
    }

    public final LiveData<String> getSubtitle() {
        return adSubtitleLive;
    }

    public final LiveData<String> getPodText() {
        return podTextLive;
    }

    public final LiveData<Boolean> getAdBoundsVisible() {
        return adBoundsVisibleLive;
    }

    public final LiveData<Double> getAdCurrentTime() {
        return adCurrentTime;
    }

    public final LiveData<Double> getAdDuration() {
        return adDuration;
    }

    public final LiveData<Boolean> getAdTimerVisible() {
        return adTimerVisibleLive;
    }

    public final LiveData<String> getCountdownText() {
        return countdownTextLive;
    }

    public final boolean isAdActive() {
        return adActive;
    }

    public final LiveData<Boolean> getAdMetaVisible() {
        return adMetaVisibleLive;
    }

    public final LiveData<Boolean> getSkipVisible() {
        return skipVisibleLive;
    }

    public final LiveData<Boolean> getPlayingLive() {
        return playingLive;
    }

    public final LiveData<Boolean> getMutedLive() {
        return adPlayingFlag;
    }

    @Override
    public final void hide() {
        adPlayingFlag.setValue(Boolean.FALSE);
    }

    /**
     * Nothing in this class assigns adTimer, so a caller must set that public field first.
     */
    public final void runAdTimer() {
        adTimer.start();
    }

    @Override
    public final void show() {
        adPlayingFlag.setValue(true);
    }
}
