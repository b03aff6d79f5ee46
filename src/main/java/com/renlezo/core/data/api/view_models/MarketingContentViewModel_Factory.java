package com.renlezo.core.data.api.view_models;

import com.renlezo.core.data.repository.MarketingContentRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a MarketingContentViewModel from a freshly resolved MarketingContentRepo on each get();
 * no instance is kept between calls.
 */
public final class MarketingContentViewModel_Factory implements Factory<MarketingContentViewModel> {
  private final Provider<MarketingContentRepo> marketingContentRepoProvider;

  public MarketingContentViewModel_Factory(
      Provider<MarketingContentRepo> marketingContentRepoProvider) {
    this.marketingContentRepoProvider = marketingContentRepoProvider;
  }

  @Override
  public MarketingContentViewModel get() {
    return newInstance(marketingContentRepoProvider.get());
  }

  /**
   * Only wraps the provider; no repository is resolved until get() runs, so creating the factory
   * stays cheap even before the graph is ready.
   */
  public static MarketingContentViewModel_Factory create(
      Provider<MarketingContentRepo> marketingContentRepoProvider) {
    return new MarketingContentViewModel_Factory(marketingContentRepoProvider);
  }

  public static MarketingContentViewModel newInstance(
      MarketingContentRepo marketingContentRepo) {
    return new MarketingContentViewModel(marketingContentRepo);
  }
}
