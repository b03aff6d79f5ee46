package com.renlezo.core.repository;

import com.renlezo.core.RenlezoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a DeviceRepo from the RenlezoApi binding.
 */
public final class DeviceRepo_Factory implements Factory<DeviceRepo> {
  private final Provider<RenlezoApi> renlezoApiProvider;

  public DeviceRepo_Factory(Provider<RenlezoApi> renlezoApiProvider) {
    this.renlezoApiProvider = renlezoApiProvider;
  }

  @Override
  public DeviceRepo get() {
    // Each call asks the provider again, so whether repos share one RenlezoApi depends on how the
    // provider is scoped.
    return newInstance(renlezoApiProvider.get());
  }

  public static DeviceRepo_Factory create(Provider<RenlezoApi> renlezoApiProvider) {
    return new DeviceRepo_Factory(renlezoApiProvider);
  }

  public static DeviceRepo newInstance(RenlezoApi renlezoApi) {
    return new DeviceRepo(renlezoApi);
  }
}
