package com.renlezo.google;

/**
 * SingletonC extends this, so the application is injected from the singleton component.
 */
public interface GoogleApplication_GeneratedInjector {
  void injectGoogleApplication(GoogleApplication googleApplication);
}
