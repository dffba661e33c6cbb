/*
 * Boxed shared constants: a default retry count of three, and on and off flags.
 */
package player.ads;

public final class DefaultFlags {
    public static final Integer DEFAULT_RETRIES = 3;
    public static final Boolean FLAG_OFF = Boolean.FALSE;
    public static final Boolean FLAG_ON = Boolean.TRUE;
}
