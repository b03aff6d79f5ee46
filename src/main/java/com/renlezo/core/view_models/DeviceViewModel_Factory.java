package com.renlezo.core.view_models;

import android.app.Application;

import com.renlezo.core.repository.DeviceRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DeviceViewModel; its two providers must match the constructor's parameter
 * order.
 */
public final class DeviceViewModel_Factory implements Factory<DeviceViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<DeviceRepo> deviceRepoProvider;

  public DeviceViewModel_Factory(Provider<Application> applicationProvider,
      Provider<DeviceRepo> deviceRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.deviceRepoProvider = deviceRepoProvider;
  }

  @Override
  public DeviceViewModel get() {
    // Arguments are resolved in constructor order, application first, then the repo; a new view
    // model is built on every call.
    return newInstance(applicationProvider.get(), deviceRepoProvider.get());
  }

  public static DeviceViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<DeviceRepo> deviceRepoProvider) {
    return new DeviceViewModel_Factory(applicationProvider, deviceRepoProvider);
  }

  public static DeviceViewModel newInstance(Application application, DeviceRepo deviceRepo) {
    return new DeviceViewModel(application, deviceRepo);
  }
}
