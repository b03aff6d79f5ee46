package com.renlezo.core.data.api.view_models;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccountViewModel_HiltModules {
  private AccountViewModel_HiltModules() {
  }

  /**
   * Binds AccountViewModel into the ViewModel map; the string key must match the KeyModule value
   * exactly, or the lookup by class name fails.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.renlezo.core.data.api.view_models.AccountViewModel")
    public abstract ViewModel binds(AccountViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same fully qualified class name to a set of keys, so it must stay in sync with the
     * map key above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.renlezo.core.data.api.view_models.AccountViewModel";
    }
  }
}
