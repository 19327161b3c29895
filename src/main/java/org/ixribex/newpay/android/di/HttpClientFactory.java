/*
 * Supplies OkHttpClient through AndroidModule.provideHttpClient, rejecting a null result with a
 * NullPointerException.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final AndroidModule module;

  public HttpClientFactory(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return newInstance();
  }

  public OkHttpClient newInstance() {
    return Preconditions.checkNotNull(
        module.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AndroidModule module) {
    return new HttpClientFactory(module);
  }
}
