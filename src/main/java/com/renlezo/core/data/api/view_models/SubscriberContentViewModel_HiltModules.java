package com.renlezo.core.data.api.view_models;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SubscriberContentViewModel_HiltModules {
  private SubscriberContentViewModel_HiltModules() {
  }

  /**
   * Puts SubscriberContentViewModel into the ViewModel map under its fully qualified name, which
   * must equal the KeyModule string below.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.renlezo.core.data.api.view_models.SubscriberContentViewModel")
    public abstract ViewModel binds(SubscriberContentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class-name key to the set; keep it identical to the map key above when
     * renaming the class.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.renlezo.core.data.api.view_models.SubscriberContentViewModel";
    }
  }
}
