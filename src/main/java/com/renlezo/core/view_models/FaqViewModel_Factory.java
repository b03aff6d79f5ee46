package com.renlezo.core.view_models;

import com.renlezo.core.repository.FaqRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FaqViewModel, which takes only the repo and no Application.
 */
public final class FaqViewModel_Factory implements Factory<FaqViewModel> {
  private final Provider<FaqRepo> faqRepoProvider;

  public FaqViewModel_Factory(Provider<FaqRepo> faqRepoProvider) {
    this.faqRepoProvider = faqRepoProvider;
  }

  @Override
  public FaqViewModel get() {
    // A new view model is built on every call, with a repo fetched fresh from its provider.
    return newInstance(faqRepoProvider.get());
  }

  public static FaqViewModel_Factory create(Provider<FaqRepo> faqRepoProvider) {
    return new FaqViewModel_Factory(faqRepoProvider);
  }

  public static FaqViewModel newInstance(FaqRepo faqRepo) {
    return new FaqViewModel(faqRepo);
  }
}
