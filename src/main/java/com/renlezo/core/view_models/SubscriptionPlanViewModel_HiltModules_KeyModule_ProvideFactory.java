package com.renlezo.core.view_models;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless, so one shared instance serves every create call in the app.
 */
public final class SubscriptionPlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubscriptionPlanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails at runtime if the key provider ever returns null.
    return Preconditions.checkNotNullFromProvides(SubscriptionPlanViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SubscriptionPlanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionPlanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
