/*
 * Reports the music stream volume to a VolumeListener: startObserving reads and sends the current
 * value, then registers for system settings changes, and each onChange re-reads the volume and
 * notifies only when it differs from the last value sent. The Handler goes to ContentObserver, so
 * onChange runs on that handler's thread. Call stopObserving to unregister.
 */
package volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * Observes the music stream volume of the device and notifies the {@link VolumeListener} with the
 * normalized value whenever it changes.
 */
public final class VolumeObserver extends ContentObserver {
  private final Context context;
  private final AudioManager audioManager;
  private final VolumeCalculator calculator;
  private final VolumeListener listener;

  /**
   * Last value sent to the listener and the baseline for hasVolumeChanged; it stays at 0 until
   * startObserving reads the real volume.
   */
  private float lastVolume;

  public VolumeObserver(
      Handler handler, Context context, VolumeCalculator calculator, VolumeListener listener) {
    super(handler);
    this.context = context;
    this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    this.calculator = calculator;
    this.listener = listener;
  }

  private float readVolume() {
    int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    return calculator.calculate(current, max);
  }

  private boolean hasVolumeChanged(float currentVolume) {
    // Exact float compare; a settings change that leaves the volume alone gives an equal value and
    // is skipped.
    return currentVolume != lastVolume;
  }

  private void notifyListener() {
    listener.onVolumeChanged(lastVolume);
  }

  public void startObserving() {
    lastVolume = readVolume();
    notifyListener();
    // Passing true also matches descendant URIs, so any system setting change calls onChange, not
    // only volume changes.
    context
        .getContentResolver()
        .registerContentObserver(Settings.System.CONTENT_URI, true, this);
  }

  public void stopObserving() {
    context.getContentResolver().unregisterContentObserver(this);
  }

  @Override
  public void onChange(boolean selfChange) {
    super.onChange(selfChange);
    float currentVolume = readVolume();
    if (hasVolumeChanged(currentVolume)) {
      lastVolume = currentVolume;
      notifyListener();
    }
  }
}
