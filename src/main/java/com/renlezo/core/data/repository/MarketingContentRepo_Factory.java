package com.renlezo.core.data.repository;

import com.renlezo.core.RenlezoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() resolves RenlezoApi again and wraps it in a new MarketingContentRepo; this class keeps
 * no cached repository.
 */
public final class MarketingContentRepo_Factory implements Factory<MarketingContentRepo> {
  private final Provider<RenlezoApi> renlezoApiProvider;

  public MarketingContentRepo_Factory(Provider<RenlezoApi> renlezoApiProvider) {
    this.renlezoApiProvider = renlezoApiProvider;
  }

  @Override
  public MarketingContentRepo get() {
    return newInstance(renlezoApiProvider.get());
  }

  public static MarketingContentRepo_Factory create(Provider<RenlezoApi> renlezoApiProvider) {
    return new MarketingContentRepo_Factory(renlezoApiProvider);
  }

  /**
   * Builds the repository straight from a given RenlezoApi, bypassing the provider; the instance is
   * not stored here.
   */
  public static MarketingContentRepo newInstance(RenlezoApi renlezoApi) {
    return new MarketingContentRepo(renlezoApi);
  }
}
