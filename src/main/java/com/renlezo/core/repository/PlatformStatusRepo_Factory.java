package com.renlezo.core.repository;

import com.renlezo.core.RenlezoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a PlatformStatusRepo from the RenlezoApi binding.
 */
public final class PlatformStatusRepo_Factory implements Factory<PlatformStatusRepo> {
  private final Provider<RenlezoApi> renlezoApiProvider;

  public PlatformStatusRepo_Factory(Provider<RenlezoApi> renlezoApiProvider) {
    this.renlezoApiProvider = renlezoApiProvider;
  }

  @Override
  public PlatformStatusRepo get() {
    // Each call asks the provider again, so sharing of RenlezoApi across repos follows the
    // provider's scope.
    return newInstance(renlezoApiProvider.get());
  }

  public static PlatformStatusRepo_Factory create(Provider<RenlezoApi> renlezoApiProvider) {
    return new PlatformStatusRepo_Factory(renlezoApiProvider);
  }

  public static PlatformStatusRepo newInstance(RenlezoApi renlezoApi) {
    return new PlatformStatusRepo(renlezoApi);
  }
}
