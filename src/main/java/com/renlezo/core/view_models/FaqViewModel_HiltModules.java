package com.renlezo.core.view_models;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Pairs the view model's binding with its key so Hilt can find it by class name.
 */
public final class FaqViewModel_HiltModules {
  private FaqViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule returns, or the view model cannot be looked up.
     */
    @Binds
    @IntoMap
    @StringKey("com.renlezo.core.view_models.FaqViewModel")
    public abstract ViewModel binds(FaqViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.renlezo.core.view_models.FaqViewModel";
    }
  }
}
