package com.renlezo.core.repository;

import com.renlezo.core.RenlezoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a UserRepo from the RenlezoApi binding.
 */
public final class UserRepo_Factory implements Factory<UserRepo> {
  private final Provider<RenlezoApi> renlezoApiProvider;

  public UserRepo_Factory(Provider<RenlezoApi> renlezoApiProvider) {
    this.renlezoApiProvider = renlezoApiProvider;
  }

  @Override
  public UserRepo get() {
    // Each call asks the provider again; sharing of RenlezoApi follows the provider's scope.
    return newInstance(renlezoApiProvider.get());
  }

  public static UserRepo_Factory create(Provider<RenlezoApi> renlezoApiProvider) {
    return new UserRepo_Factory(renlezoApiProvider);
  }

  public static UserRepo newInstance(RenlezoApi renlezoApi) {
    return new UserRepo(renlezoApi);
  }
}
