package com.renlezo.core.data.repository;

import com.renlezo.core.RenlezoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Returns a fresh SubscriberContentRepo per get(); all three repos here depend only on RenlezoApi,
 * so they share its provider's lifetime rules.
 */
public final class SubscriberContentRepo_Factory implements Factory<SubscriberContentRepo> {
  private final Provider<RenlezoApi> renlezoApiProvider;

  public SubscriberContentRepo_Factory(Provider<RenlezoApi> renlezoApiProvider) {
    this.renlezoApiProvider = renlezoApiProvider;
  }

  @Override
  public SubscriberContentRepo get() {
    return newInstance(renlezoApiProvider.get());
  }

  public static SubscriberContentRepo_Factory create(Provider<RenlezoApi> renlezoApiProvider) {
    return new SubscriberContentRepo_Factory(renlezoApiProvider);
  }

  /**
   * Wraps the supplied RenlezoApi without validation; the provider is what decides which API
   * instance is used.
   */
  public static SubscriberContentRepo newInstance(RenlezoApi renlezoApi) {
    return new SubscriberContentRepo(renlezoApi);
  }
}
