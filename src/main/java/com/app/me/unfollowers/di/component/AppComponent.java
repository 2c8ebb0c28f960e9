package com.app.me.unfollowers.di.component;

import com.app.me.unfollowers.component.MainInjector;
import com.app.me.unfollowers.di.factory.MainModule;
import com.app.me.unfollowers.di.factory.MainPresenterFactory;
import com.app.me.unfollowers.presentation.ui.base.PresenterAttacher;
import com.app.me.unfollowers.presentation.ui.main.MainActivity;
import com.app.me.unfollowers.presentation.ui.main.MainContract;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires a MainPresenter, built from the two repositories of the application graph, into each
 * MainActivity passed to inject.
 */
public final class AppComponent implements MainInjector {
  private Provider<MainContract.MainPresenter> presenterProvider;

  private AppComponent(Builder builder) {
    final com.app.me.unfollowers.component.AppComponent dependencies = builder.dependencies;
    // The presenter is created once and reused for every injection of this component.
    this.presenterProvider = DoubleCheck.provider(MainPresenterFactory.create(builder.module,
        dependencies::getApiRepository, dependencies::getLocalRepository));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MainActivity activity) {
    PresenterAttacher.attachPresenter(activity, presenterProvider.get());
  }

  public static final class Builder {
    private MainModule module;

    private com.app.me.unfollowers.component.AppComponent dependencies;

    private Builder() {
    }

    public MainInjector build() {
      if (module == null) {
        this.module = new MainModule();
      }
      if (dependencies == null) {
        throw new IllegalStateException(com.app.me.unfollowers.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AppComponent(this);
    }

    public Builder mainModule(MainModule mainModule) {
      this.module = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder applicationComponent(com.app.me.unfollowers.component.AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
