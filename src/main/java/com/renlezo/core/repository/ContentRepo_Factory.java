package com.renlezo.core.repository;

import com.renlezo.core.RenlezoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a ContentRepo from the RenlezoApi binding.
 */
public final class ContentRepo_Factory implements Factory<ContentRepo> {
  private final Provider<RenlezoApi> renlezoApiProvider;

  public ContentRepo_Factory(Provider<RenlezoApi> renlezoApiProvider) {
    this.renlezoApiProvider = renlezoApiProvider;
  }

  @Override
  public ContentRepo get() {
    // Each call asks the provider again, so whether repos share one RenlezoApi depends on how the
    // provider is scoped.
    return newInstance(renlezoApiProvider.get());
  }

  public static ContentRepo_Factory create(Provider<RenlezoApi> renlezoApiProvider) {
    return new ContentRepo_Factory(renlezoApiProvider);
  }

  public static ContentRepo newInstance(RenlezoApi renlezoApi) {
    return new ContentRepo(renlezoApi);
  }
}
