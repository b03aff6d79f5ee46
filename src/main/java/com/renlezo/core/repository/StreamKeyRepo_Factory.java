package com.renlezo.core.repository;

import com.renlezo.core.RenlezoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a StreamKeyRepo from the RenlezoApi binding.
 */
public final class StreamKeyRepo_Factory implements Factory<StreamKeyRepo> {
  private final Provider<RenlezoApi> renlezoApiProvider;

  public StreamKeyRepo_Factory(Provider<RenlezoApi> renlezoApiProvider) {
    this.renlezoApiProvider = renlezoApiProvider;
  }

  @Override
  public StreamKeyRepo get() {
    // Each call asks the provider again, so sharing of RenlezoApi across repos follows the
    // provider's scope.
    return newInstance(renlezoApiProvider.get());
  }

  public static StreamKeyRepo_Factory create(Provider<RenlezoApi> renlezoApiProvider) {
    return new StreamKeyRepo_Factory(renlezoApiProvider);
  }

  public static StreamKeyRepo newInstance(RenlezoApi renlezoApi) {
    return new StreamKeyRepo(renlezoApi);
  }
}
