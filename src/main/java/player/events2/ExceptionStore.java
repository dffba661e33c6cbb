/*
 * Mutable holder pairing an error counter with exceptions keyed by integer identifier.
 */
package player.events2;

import java.util.HashMap;
import java.util.Map;

public final class ExceptionStore {
  public int errorCount;
  public final Map<Integer, Exception> exceptions = new HashMap<>();
}
