package com.renlezo.core.data.api.view_models;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no state, so a single shared instance created lazily in InstanceHolder serves every create()
 * call.
 */
public final class SubscriberContentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubscriberContentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null, so a null key never reaches the key set.
    return Preconditions.checkNotNullFromProvides(SubscriberContentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SubscriberContentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriberContentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
