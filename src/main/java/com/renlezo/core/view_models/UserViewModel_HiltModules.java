package com.renlezo.core.view_models;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt registration for UserViewModel: the key goes into a set and the instance into a map under
 * the same string.
 */
public final class UserViewModel_HiltModules {
  private UserViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds exactly, or the key set and the view model map disagree.
      return "com.renlezo.core.view_models.UserViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Map key is the fully qualified class name, identical to the string KeyModule adds.
     */
    @Binds
    @IntoMap
    @StringKey("com.renlezo.core.view_models.UserViewModel")
    public abstract ViewModel binds(UserViewModel vm);
  }
}
