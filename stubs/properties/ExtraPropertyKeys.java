// Stands for the Taboola SDK's extra-property key names (not served here).
package properties;

import com.taboola.android.utils.c_2;

public final class ExtraPropertyKeys {
    public static String keyOf(c_2 key) { return key.name(); }
}
