package com.renlezo.core.data.api.view_models;

import com.renlezo.core.data.repository.AccountRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new AccountViewModel on every get(); nothing here caches, so any scoping is decided by
 * whoever holds this factory.
 */
public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<AccountRepo> accountRepoProvider;

  public AccountViewModel_Factory(Provider<AccountRepo> accountRepoProvider) {
    this.accountRepoProvider = accountRepoProvider;
  }

  @Override
  public AccountViewModel get() {
    // The provider is resolved per call, so each view model receives whatever AccountRepo the
    // provider hands out at that moment.
    return newInstance(accountRepoProvider.get());
  }

  public static AccountViewModel_Factory create(Provider<AccountRepo> accountRepoProvider) {
    return new AccountViewModel_Factory(accountRepoProvider);
  }

  public static AccountViewModel newInstance(AccountRepo accountRepo) {
    return new AccountViewModel(accountRepo);
  }
}
