/*
 * Supplies a Moshi with no inputs. get() calls the static provideMoshi, which delegates to
 * AppModule.INSTANCE.provideMoshi and rejects a null result.
 */
package app.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiFactory implements Factory<Moshi> {
    @Override
    public Moshi get() {
        return provideMoshi();
    }

    public static MoshiFactory create() {
        return new MoshiFactory();
    }

    public static Moshi provideMoshi() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMoshi());
    }
}
