package com.renlezo.core.repository;

import com.renlezo.core.RenlezoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a SubscriptionPlanRepo from the RenlezoApi binding.
 */
public final class SubscriptionPlanRepo_Factory implements Factory<SubscriptionPlanRepo> {
  private final Provider<RenlezoApi> renlezoApiProvider;

  public SubscriptionPlanRepo_Factory(Provider<RenlezoApi> renlezoApiProvider) {
    this.renlezoApiProvider = renlezoApiProvider;
  }

  @Override
  public SubscriptionPlanRepo get() {
    // Each call asks the provider again, so sharing of RenlezoApi across repos follows the
    // provider's scope here.
    return newInstance(renlezoApiProvider.get());
  }

  public static SubscriptionPlanRepo_Factory create(Provider<RenlezoApi> renlezoApiProvider) {
    return new SubscriptionPlanRepo_Factory(renlezoApiProvider);
  }

  public static SubscriptionPlanRepo newInstance(RenlezoApi renlezoApi) {
    return new SubscriptionPlanRepo(renlezoApi);
  }
}
