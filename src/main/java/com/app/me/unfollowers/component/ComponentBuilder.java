package com.app.me.unfollowers.component;

import com.app.me.unfollowers.di.factory.LoginModule;
import com.app.me.unfollowers.di.factory.LoginPresenterFactory;
import com.app.me.unfollowers.presentation.ui.base.PresenterAttacher;
import com.app.me.unfollowers.presentation.ui.login.LoginActivity;
import com.app.me.unfollowers.presentation.ui.login.LoginContract;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires a LoginPresenter, built from the two repositories that AppComponent exposes, into each
 * LoginActivity passed to inject.
 */
public final class ComponentBuilder implements LoginInjector {
  private Provider<LoginContract.LoginPresenter> presenterProvider;

  private ComponentBuilder(Builder builder) {
    final AppComponent dependencies = builder.dependencies;
    // The presenter is created once and reused for every injection of this component.
    this.presenterProvider = DoubleCheck.provider(LoginPresenterFactory.create(builder.module,
        dependencies::getApiRepository, dependencies::getLocalRepository));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(LoginActivity activity) {
    PresenterAttacher.attachPresenter(activity, presenterProvider.get());
  }

  public static final class Builder {
    private LoginModule module;

    private AppComponent dependencies;

    private Builder() {
    }

    public LoginInjector build() {
      if (module == null) {
        this.module = new LoginModule();
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ComponentBuilder(this);
    }

    public Builder loginModule(LoginModule loginModule) {
      this.module = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder component(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
