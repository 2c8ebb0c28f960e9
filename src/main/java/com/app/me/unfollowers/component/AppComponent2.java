package com.app.me.unfollowers.component;

import com.app.me.unfollowers.di.factory.AccountModule;
import com.app.me.unfollowers.di.factory.AccountPresenterFactory;
import com.app.me.unfollowers.presentation.ui.account.AccountContract;
import com.app.me.unfollowers.presentation.ui.account.AccountFragment;
import com.app.me.unfollowers.presentation.ui.base.ViewAttacher;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires an AccountPresenter, built from the two repositories that AppComponent exposes, into each
 * AccountFragment passed to inject.
 */
public final class AppComponent2 implements AccountInjector {
  private Provider<AccountContract.Presenter> presenterProvider;

  private AppComponent2(Builder builder) {
    final AppComponent dependencies = builder.dependencies;
    // The presenter is created once and reused for every injection of this component.
    this.presenterProvider = DoubleCheck.provider(AccountPresenterFactory.create(builder.module,
        dependencies::getApiRepository, dependencies::getLocalRepository));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AccountFragment fragment) {
    ViewAttacher.attachPresenter(fragment, presenterProvider.get());
  }

  public static final class Builder {
    private AccountModule module;

    private AppComponent dependencies;

    private Builder() {
    }

    public AccountInjector build() {
      if (module == null) {
        this.module = new AccountModule();
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AppComponent2(this);
    }

    public Builder accountModule(AccountModule accountModule) {
      this.module = Preconditions.checkNotNull(accountModule);
      return this;
    }

    public Builder appComponent(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
