package track;

/**
 * One companion of an ad, carried by the companions event.
 */
public class Track {
}
