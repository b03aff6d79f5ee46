package com.renlezo.core.repository;

import com.renlezo.core.RenlezoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a SubscriptionRepo from the RenlezoApi binding.
 */
public final class SubscriptionRepo_Factory implements Factory<SubscriptionRepo> {
  private final Provider<RenlezoApi> renlezoApiProvider;

  public SubscriptionRepo_Factory(Provider<RenlezoApi> renlezoApiProvider) {
    this.renlezoApiProvider = renlezoApiProvider;
  }

  @Override
  public SubscriptionRepo get() {
    // Each call asks the provider again, so sharing of RenlezoApi across repos follows the
    // provider's scope here.
    return newInstance(renlezoApiProvider.get());
  }

  public static SubscriptionRepo_Factory create(Provider<RenlezoApi> renlezoApiProvider) {
    return new SubscriptionRepo_Factory(renlezoApiProvider);
  }

  public static SubscriptionRepo newInstance(RenlezoApi renlezoApi) {
    return new SubscriptionRepo(renlezoApi);
  }
}
