package com.renlezo.core.data.api.view_models;

import android.app.Application;

import com.renlezo.core.data.repository.SubscriberContentRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Needs both the Application and the repository; both providers are resolved on every get(),
 * producing a new view model each time.
 */
public final class SubscriberContentViewModel_Factory implements Factory<SubscriberContentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SubscriberContentRepo> subscriberContentRepoProvider;

  public SubscriberContentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SubscriberContentRepo> subscriberContentRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.subscriberContentRepoProvider = subscriberContentRepoProvider;
  }

  @Override
  public SubscriberContentViewModel get() {
    // Arguments are resolved in order: Application first, then the repository, matching the
    // constructor's parameter order.
    return newInstance(applicationProvider.get(), subscriberContentRepoProvider.get());
  }

  /**
   * Argument order matters: the Application provider comes first, then the repository provider;
   * swapping them will not compile since the types differ.
   */
  public static SubscriberContentViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SubscriberContentRepo> subscriberContentRepoProvider) {
    return new SubscriberContentViewModel_Factory(applicationProvider, subscriberContentRepoProvider);
  }

  public static SubscriberContentViewModel newInstance(Application application,
      SubscriberContentRepo subscriberContentRepo) {
    return new SubscriberContentViewModel(application, subscriberContentRepo);
  }
}
