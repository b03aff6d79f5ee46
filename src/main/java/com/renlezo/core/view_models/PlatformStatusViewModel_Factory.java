package com.renlezo.core.view_models;

import com.renlezo.core.repository.PlatformStatusRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PlatformStatusViewModel, which takes only the repo and no Application.
 */
public final class PlatformStatusViewModel_Factory implements Factory<PlatformStatusViewModel> {
  private final Provider<PlatformStatusRepo> platformStatusRepoProvider;

  public PlatformStatusViewModel_Factory(
      Provider<PlatformStatusRepo> platformStatusRepoProvider) {
    this.platformStatusRepoProvider = platformStatusRepoProvider;
  }

  @Override
  public PlatformStatusViewModel get() {
    // A new view model is built on every call, with a repo fetched fresh from its provider each
    // time.
    return newInstance(platformStatusRepoProvider.get());
  }

  public static PlatformStatusViewModel_Factory create(
      Provider<PlatformStatusRepo> platformStatusRepoProvider) {
    return new PlatformStatusViewModel_Factory(platformStatusRepoProvider);
  }

  public static PlatformStatusViewModel newInstance(PlatformStatusRepo platformStatusRepo) {
    return new PlatformStatusViewModel(platformStatusRepo);
  }
}
