package com.renlezo.core.view_models;

import android.app.Application;

import com.renlezo.core.repository.ContentRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ContentViewModel; its two providers must match the constructor's parameter
 * order exactly.
 */
public final class ContentViewModel_Factory implements Factory<ContentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ContentRepo> contentRepoProvider;

  public ContentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ContentRepo> contentRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.contentRepoProvider = contentRepoProvider;
  }

  @Override
  public ContentViewModel get() {
    // Arguments are resolved in constructor order, application first, then the repo; a new view
    // model is built on every call.
    return newInstance(applicationProvider.get(), contentRepoProvider.get());
  }

  public static ContentViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ContentRepo> contentRepoProvider) {
    return new ContentViewModel_Factory(applicationProvider, contentRepoProvider);
  }

  public static ContentViewModel newInstance(Application application, ContentRepo contentRepo) {
    return new ContentViewModel(application, contentRepo);
  }
}
