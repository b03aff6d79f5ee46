package com.renlezo.core.data.api.view_models;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MarketingContentViewModel_HiltModules {
  private MarketingContentViewModel_HiltModules() {
  }

  /**
   * Registers MarketingContentViewModel in the ViewModel map under its fully qualified name;
   * renaming or moving the class requires updating this key and the KeyModule string together.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.renlezo.core.data.api.view_models.MarketingContentViewModel")
    public abstract ViewModel binds(MarketingContentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the matching key to the set; a mismatch with the map key leaves the view model
     * unreachable by name.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.renlezo.core.data.api.view_models.MarketingContentViewModel";
    }
  }
}
