package com.renlezo.core.view_models;

import android.app.Application;

import com.renlezo.core.repository.SubscriptionPlanRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SubscriptionPlanViewModel; its two providers must match the constructor's
 * parameter order exactly.
 */
public final class SubscriptionPlanViewModel_Factory implements Factory<SubscriptionPlanViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SubscriptionPlanRepo> subscriptionPlanRepoProvider;

  public SubscriptionPlanViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SubscriptionPlanRepo> subscriptionPlanRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.subscriptionPlanRepoProvider = subscriptionPlanRepoProvider;
  }

  @Override
  public SubscriptionPlanViewModel get() {
    // Arguments are resolved in constructor order, application first, then the repo; a new view
    // model is built on every call, so state is not shared.
    return newInstance(applicationProvider.get(), subscriptionPlanRepoProvider.get());
  }

  public static SubscriptionPlanViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SubscriptionPlanRepo> subscriptionPlanRepoProvider) {
    return new SubscriptionPlanViewModel_Factory(applicationProvider, subscriptionPlanRepoProvider);
  }

  public static SubscriptionPlanViewModel newInstance(Application application,
      SubscriptionPlanRepo subscriptionPlanRepo) {
    return new SubscriptionPlanViewModel(application, subscriptionPlanRepo);
  }
}
