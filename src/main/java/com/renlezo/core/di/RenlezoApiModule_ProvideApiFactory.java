package com.renlezo.core.di;

import com.renlezo.core.RenlezoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Turns a Retrofit.Builder into the RenlezoApi by delegating to the singleton RenlezoApiModule; the
 * builder is fetched anew each call.
 */
public final class RenlezoApiModule_ProvideApiFactory implements Factory<RenlezoApi> {
  private final Provider<Retrofit.Builder> builderProvider;

  public RenlezoApiModule_ProvideApiFactory(Provider<Retrofit.Builder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public RenlezoApi get() {
    return provideApi(builderProvider.get());
  }

  public static RenlezoApiModule_ProvideApiFactory create(
      Provider<Retrofit.Builder> builderProvider) {
    return new RenlezoApiModule_ProvideApiFactory(builderProvider);
  }

  /**
   * Rejects a null result from the module with an exception, so consumers of RenlezoApi never
   * receive null.
   */
  public static RenlezoApi provideApi(Retrofit.Builder builder) {
    return Preconditions.checkNotNullFromProvides(RenlezoApiModule.INSTANCE.provideApi(builder));
  }
}
