package com.renlezo.core.data.api.view_models;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the key string; create() always returns one shared instance because there
 * is no per-instance data.
 */
public final class MarketingContentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MarketingContentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails fast with an exception if the module's provide() ever returns null, instead of letting
    // null enter the key set.
    return Preconditions.checkNotNullFromProvides(MarketingContentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder idiom: the singleton is built on first create() call, with class initialization
   * giving thread-safe one-time construction.
   */
  private static final class InstanceHolder {
    private static final MarketingContentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarketingContentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
