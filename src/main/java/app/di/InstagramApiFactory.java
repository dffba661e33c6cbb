package app.di;

import com.jaltevio.news.data.instagram.InstagramApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Supplies InstagramApi built from the shared OkHttpClient and Moshi.
 */
public final class InstagramApiFactory implements Factory<InstagramApi> {

    public static InstagramApi provideInstagramApi(
        OkHttpClient okHttpClient,
        Moshi moshi
    ) {
        // Throws if InstagramModule returns null.
        return Preconditions.checkNotNullFromProvides(
            InstagramModule.INSTANCE.provideInstagramApi(okHttpClient, moshi)
        );
    }
}
