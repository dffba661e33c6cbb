/*
 * Turns sensor readings into shake callbacks. The listener set through setListener is called from
 * onSensorChanged whenever a single event's total acceleration passes the threshold. There is no
 * debouncing, so one shake can fire several times. Until a listener is set, events are ignored.
 */
package sensor.shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {

    fun interface OnShakeListener {
        fun onShake()
    }

    private var listener: OnShakeListener? = null

    fun setListener(listener: OnShakeListener?) {
        // Every method returns early when CrashShieldHandler.isObjectCrashing reports this instance,
        // and routes any throwable to CrashShieldHandler.handleThrowable instead of propagating.
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            this.listener = listener
        } catch (got: Throwable) {
            CrashShieldHandler.handleThrowable(got, this)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            // ignore
        } catch (got: Throwable) {
            CrashShieldHandler.handleThrowable(got, this)
        }
    }

    /**
     * Notifies the listener when the measured acceleration exceeds 2.3 g.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            // Copied to a local so the null check and the call see the same listener even if
            // setListener runs in between.
            val listener = listener
            if (listener != null) {
                // Each axis is converted from m/s² to multiples of Earth gravity.
                val ax = (event.values[0] / SensorManager.GRAVITY_EARTH).toDouble()
                val ay = (event.values[1] / SensorManager.GRAVITY_EARTH).toDouble()
                val az = (event.values[2] / SensorManager.GRAVITY_EARTH).toDouble()
                // This is the vector's magnitude, and gravity is included, so a device at rest
                // reads about 1; for example, axes (0, 0, 9.81) give 1.0.
                val g = sqrt(ax * ax + ay * ay + az * az)
                // The comparison is strict: readings of (15, 15, 10) m/s² give about 2.39 and
                // fire, while gravity alone never does.
                if (g > 2.3) {
                    listener.onShake()
                }
            }
        } catch (got: Throwable) {
            CrashShieldHandler.handleThrowable(got, this)
        }
    }

    companion object
}
