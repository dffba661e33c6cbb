// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations (Companion as q, EMPTY as b()) under its minified name dk.g_2.
package dk;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

public final class g_2 {
    public static final class q {
        public static Annotations b() {
            return Annotations.Companion.getEMPTY();
        }
    }
}
