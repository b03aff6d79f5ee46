package com.renlezo.core.view_models;

import android.app.Application;

import com.renlezo.core.repository.StreamKeyRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for StreamKeyViewModel; its two providers must match the constructor's parameter
 * order.
 */
public final class StreamKeyViewModel_Factory implements Factory<StreamKeyViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<StreamKeyRepo> streamKeyRepoProvider;

  public StreamKeyViewModel_Factory(Provider<Application> applicationProvider,
      Provider<StreamKeyRepo> streamKeyRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.streamKeyRepoProvider = streamKeyRepoProvider;
  }

  @Override
  public StreamKeyViewModel get() {
    // Arguments are resolved in constructor order, application first, then the repo; a new view
    // model is built on every call to get.
    return newInstance(applicationProvider.get(), streamKeyRepoProvider.get());
  }

  public static StreamKeyViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<StreamKeyRepo> streamKeyRepoProvider) {
    return new StreamKeyViewModel_Factory(applicationProvider, streamKeyRepoProvider);
  }

  public static StreamKeyViewModel newInstance(Application application,
      StreamKeyRepo streamKeyRepo) {
    return new StreamKeyViewModel(application, streamKeyRepo);
  }
}
