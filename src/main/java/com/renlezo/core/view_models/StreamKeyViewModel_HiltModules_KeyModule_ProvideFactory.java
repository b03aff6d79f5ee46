package com.renlezo.core.view_models;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless, so one shared instance serves every create call.
 */
public final class StreamKeyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StreamKeyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails at runtime if the key provider ever returns null.
    return Preconditions.checkNotNullFromProvides(StreamKeyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final StreamKeyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StreamKeyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
