package com.renlezo.core.data.repository;

import com.renlezo.core.RenlezoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new AccountRepo around the current RenlezoApi on every get(); reuse across callers
 * depends on how this factory is scoped.
 */
public final class AccountRepo_Factory implements Factory<AccountRepo> {
  private final Provider<RenlezoApi> renlezoApiProvider;

  public AccountRepo_Factory(Provider<RenlezoApi> renlezoApiProvider) {
    this.renlezoApiProvider = renlezoApiProvider;
  }

  @Override
  public AccountRepo get() {
    return newInstance(renlezoApiProvider.get());
  }

  public static AccountRepo_Factory create(Provider<RenlezoApi> renlezoApiProvider) {
    return new AccountRepo_Factory(renlezoApiProvider);
  }

  /**
   * Direct construction path that skips the provider, useful when an RenlezoApi instance is already
   * at hand.
   */
  public static AccountRepo newInstance(RenlezoApi renlezoApi) {
    return new AccountRepo(renlezoApi);
  }
}
