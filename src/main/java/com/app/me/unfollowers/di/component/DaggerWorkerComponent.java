/*
 * Supplies a LimitsWorker with the app's local data source taken from an AppComponent. A caller
 * builds it through builder(), hands over the application component, and then calls inject on each
 * worker. Every inject asks the AppComponent afresh for the source rather than keeping one.
 */
package com.app.me.unfollowers.di.component;

import com.app.me.unfollowers.component.AppComponent;
import com.app.me.unfollowers.component.LimitsInjector;
import com.app.me.unfollowers.data.worker.LimitsWorker;
import com.app.me.unfollowers.data.worker.WorkerDataInjector;

import dagger.internal.Preconditions;

/**
 * Fills a LimitsWorker's local source from the application graph.
 */
public final class DaggerWorkerComponent implements LimitsInjector {
  private final AppComponent dependencies;

  private DaggerWorkerComponent(Builder builder) {
    this.dependencies = builder.dependencies;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(LimitsWorker worker) {
    // A null source fails here with a NullPointerException, so the worker is never left without
    // one.
    WorkerDataInjector.injectDataSource(worker, Preconditions.checkNotNull(
        dependencies.getLocalSource(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private AppComponent dependencies;

    private Builder() {
    }

    public LimitsInjector build() {
      // build refuses to run until applicationComponent has been called.
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWorkerComponent(this);
    }

    public Builder applicationComponent(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
