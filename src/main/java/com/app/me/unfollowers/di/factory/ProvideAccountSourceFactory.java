/*
 * Dagger factory that supplies the SchedulerProvider built by DataModule.provideSchedulerProvider.
 * The constructor and create only store the module, and nothing is cached, so each get call
 * invokes the module method again.
 */
package com.app.me.unfollowers.di.factory;

import com.app.me.unfollowers.data.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAccountSourceFactory implements Factory<SchedulerProvider> {
  private final DataModule module;

  public ProvideAccountSourceFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    // provideSchedulerProvider() yields the SchedulerProvider. A null result throws
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNull(
        module.provideSchedulerProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideAccountSourceFactory create(DataModule module) {
    return new ProvideAccountSourceFactory(module);
  }
}
