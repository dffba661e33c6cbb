/*
 * Declares three methods, each taking one non-null argument of a different type.
 */
package rg;

import androidx.annotation.NonNull;

public interface b {
    void c(@NonNull e_2 item);

    void b(@NonNull tg.a_2 item);

    void a(@NonNull String value);
}
