/*
 * Supplies an InstagramApi from an OkHttpClient and a Moshi instance. get() resolves both
 * providers and the static provideInstagramApi forwards them to
 * InstagramModule.INSTANCE.provideInstagramApi, rejecting a null result.
 */
package app.di;

import com.jaltevio.news.data.instagram.InstagramApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class InstagramApiFactory implements Factory<InstagramApi> {
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Moshi> moshiProvider;

    public InstagramApiFactory(Provider<OkHttpClient> okHttpClientProvider,
        Provider<Moshi> moshiProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public InstagramApi get() {
        // The client is resolved before Moshi. Both are fetched again on each call.
        return provideInstagramApi(okHttpClientProvider.get(), moshiProvider.get());
    }

    public static InstagramApiFactory create(Provider<OkHttpClient> okHttpClientProvider,
        Provider<Moshi> moshiProvider) {
        return new InstagramApiFactory(okHttpClientProvider, moshiProvider);
    }

    public static InstagramApi provideInstagramApi(
        OkHttpClient okHttpClient,
        Moshi moshi
    ) {
        // A null InstagramApi from the module becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(
            InstagramModule.INSTANCE.provideInstagramApi(okHttpClient, moshi)
        );
    }
}
