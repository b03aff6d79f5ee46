package com.renlezo.core.repository;

import com.renlezo.core.RenlezoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a FaqRepo from the RenlezoApi binding.
 */
public final class FaqRepo_Factory implements Factory<FaqRepo> {
  private final Provider<RenlezoApi> renlezoApiProvider;

  public FaqRepo_Factory(Provider<RenlezoApi> renlezoApiProvider) {
    this.renlezoApiProvider = renlezoApiProvider;
  }

  @Override
  public FaqRepo get() {
    // Each call asks the provider again; sharing of RenlezoApi follows the provider's scope.
    return newInstance(renlezoApiProvider.get());
  }

  public static FaqRepo_Factory create(Provider<RenlezoApi> renlezoApiProvider) {
    return new FaqRepo_Factory(renlezoApiProvider);
  }

  public static FaqRepo newInstance(RenlezoApi renlezoApi) {
    return new FaqRepo(renlezoApi);
  }
}
