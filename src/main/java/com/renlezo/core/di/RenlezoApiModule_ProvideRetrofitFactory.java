package com.renlezo.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit.Builder used by the API factory; it takes no inputs, so one shared factory
 * instance is enough.
 */
public final class RenlezoApiModule_ProvideRetrofitFactory implements Factory<Retrofit.Builder> {
  @Override
  public Retrofit.Builder get() {
    return provideRetrofit();
  }

  public static RenlezoApiModule_ProvideRetrofitFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit.Builder provideRetrofit() {
    // Any null builder returned by the module is turned into an immediate exception at provision
    // time.
    return Preconditions.checkNotNullFromProvides(RenlezoApiModule.INSTANCE.provideRetrofit());
  }

  private static final class InstanceHolder {
    private static final RenlezoApiModule_ProvideRetrofitFactory INSTANCE = new RenlezoApiModule_ProvideRetrofitFactory();
  }
}
