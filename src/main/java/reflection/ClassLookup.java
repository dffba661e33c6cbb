/*
 * Tries the names in order and returns the first class that loads, or null when none does.
 */
package reflection;

public final class ClassLookup {
    public static Class findFirst(String... names) {
        for (String name : names) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException ignored) {
            }
        }
        return null;
    }
}
