package com.renlezo.core.view_models;

import android.app.Application;

import com.renlezo.core.repository.SubscriptionRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SubscriptionViewModel from its two providers; each get() makes a new view model, so
 * scoping comes from the component that holds this factory.
 */
public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SubscriptionRepo> subscriptionRepoProvider;

  public SubscriptionViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SubscriptionRepo> subscriptionRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.subscriptionRepoProvider = subscriptionRepoProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // Both providers are resolved on every call, so any scoping of the application or repository
    // applies here rather than in this factory.
    return newInstance(applicationProvider.get(), subscriptionRepoProvider.get());
  }

  public static SubscriptionViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SubscriptionRepo> subscriptionRepoProvider) {
    return new SubscriptionViewModel_Factory(applicationProvider, subscriptionRepoProvider);
  }

  /**
   * Static so generated component code can build the view model directly from already-resolved
   * dependencies.
   */
  public static SubscriptionViewModel newInstance(Application application,
      SubscriptionRepo subscriptionRepo) {
    return new SubscriptionViewModel(application, subscriptionRepo);
  }
}
