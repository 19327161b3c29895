/*
 * Builds Picasso through AndroidModule.providePicasso from a Context provider and an OkHttpClient
 * provider. Both are resolved on each newInstance call, and a null result is rejected with
 * NullPointerException.
 */
package org.ixribex.newpay.android.di;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PicassoFactory implements Factory<Picasso> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public PicassoFactory(
      AndroidModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> httpClientProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Picasso get() {
    return newInstance();
  }

  public Picasso newInstance() {
    // Context is fetched before the client. No caching happens here, so this class does not
    // enforce the @Singleton scope on providePicasso, and each call builds a new Picasso instance.
    return Preconditions.checkNotNull(
        module.providePicasso(contextProvider.get(), httpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(
      AndroidModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> httpClientProvider) {
    return new PicassoFactory(module, contextProvider, httpClientProvider);
  }
}
