/*
 * Subclass of f_2 whose type string is "app_background". It builds a JSON value from the inherited
 * e() and d() results and from the push id and metadata read from UAirship.F().g().
 */
package rg;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.urbanairship.UAirship;

class c_2 extends f_2 {
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    @Override
    @NonNull
    public final com.urbanairship.json.b f() {
        return com.urbanairship.json.b.i()
                .e("connection_type", e())
                .e("connection_subtype", d())
                .e("push_id", UAirship.F().g().A())
                .e("metadata", UAirship.F().g().z())
                .a();
    }

    @Override
    @NonNull
    public final String k() {
        return "app_background";
    }

    /**
     * Hands the timestamp in milliseconds to the f_2 constructor.
     */
    c_2(long timeMillis) {
        super(timeMillis);
    }
}
