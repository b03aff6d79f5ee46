package com.renlezo.google;

/**
 * ActivityC extends this, so MainActivity is injected from the activity component, not the
 * singleton one.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
