package com.renlezo.core.view_models;

import android.app.Application;

import com.renlezo.core.repository.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a UserViewModel from its two providers; each get() makes a new instance, so scoping comes
 * from the enclosing component.
 */
public final class UserViewModel_Factory implements Factory<UserViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepo> userRepoProvider;

  public UserViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserRepo> userRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public UserViewModel get() {
    // Both providers are resolved on every call, so any scoping of the application or repository
    // applies here.
    return newInstance(applicationProvider.get(), userRepoProvider.get());
  }

  public static UserViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<UserRepo> userRepoProvider) {
    return new UserViewModel_Factory(applicationProvider, userRepoProvider);
  }

  /**
   * Static so component code can build the view model from dependencies it already holds.
   */
  public static UserViewModel newInstance(Application application, UserRepo userRepo) {
    return new UserViewModel(application, userRepo);
  }
}
