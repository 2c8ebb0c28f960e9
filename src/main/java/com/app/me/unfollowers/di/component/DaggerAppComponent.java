package com.app.me.unfollowers.di.component;

import android.content.Context;

import com.app.me.unfollowers.component.AppComponent;
import com.app.me.unfollowers.data.repository.UnfollowerDao;
import com.app.me.unfollowers.data.repository.UserListDao;
import com.app.me.unfollowers.data.schedulers.SchedulerProvider;
import com.app.me.unfollowers.data.source.local.LocalDataSource;
import com.app.me.unfollowers.data.source.local.LocalDatabase;
import com.app.me.unfollowers.data.source.local.SharedPrefsHelper;
import com.app.me.unfollowers.data.source.network.NetworkSource;
import com.app.me.unfollowers.data.source.network.NetworkSourceFt;
import com.app.me.unfollowers.di.factory.AppModule;
import com.app.me.unfollowers.di.factory.ContextFactory;
import com.app.me.unfollowers.di.factory.DataModule;
import com.app.me.unfollowers.di.factory.DatabaseModule;
import com.app.me.unfollowers.di.factory.LocalDaoFactory;
import com.app.me.unfollowers.di.factory.LocalDataSourceFactory;
import com.app.me.unfollowers.di.factory.LocalDatabaseFactory;
import com.app.me.unfollowers.di.factory.NetworkModule;
import com.app.me.unfollowers.di.factory.NetworkSourceFactory;
import com.app.me.unfollowers.di.factory.NetworkSourceFtFactory;
import com.app.me.unfollowers.di.factory.ProvideAccountSourceFactory;
import com.app.me.unfollowers.di.factory.ProvideInteractorFactory;
import com.app.me.unfollowers.di.factory.ProvideRepositoryFactory;
import com.app.me.unfollowers.di.factory.RetrofitAltFactory;
import com.app.me.unfollowers.di.factory.RetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * The root graph. Every @Singleton binding is wrapped in DoubleCheck, so one instance of each
 * lives as long as this component; the scheduler provider is unscoped.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<LocalDataSource> localSourceProvider;

  private Provider<UserListDao> localRepositoryProvider;

  private Provider<UnfollowerDao> apiRepositoryProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created after the providers it is built from. The two Retrofit bindings are
   * wired explicitly: RetrofitFactory feeds NetworkSource, RetrofitAltFactory feeds NetworkSourceFt.
   */
  private void initialize(final Builder builder) {
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));
    Provider<LocalDatabase> localDatabaseProvider =
        DoubleCheck.provider(LocalDatabaseFactory.create(builder.databaseModule, contextProvider));
    Provider<SharedPrefsHelper> localSharedPrefsProvider =
        DoubleCheck.provider(LocalDaoFactory.create(builder.databaseModule, contextProvider));
    this.localSourceProvider = DoubleCheck.provider(LocalDataSourceFactory.create(
        builder.databaseModule, localDatabaseProvider, localSharedPrefsProvider));
    Provider<Retrofit> retrofitProvider = DoubleCheck.provider(
        RetrofitFactory.create(builder.networkModule, contextProvider, localSourceProvider));
    Provider<NetworkSource> networkSourceProvider =
        DoubleCheck.provider(NetworkSourceFactory.create(builder.networkModule, retrofitProvider));
    Provider<Retrofit> retrofitAltProvider = DoubleCheck.provider(
        RetrofitAltFactory.create(builder.networkModule, contextProvider, localSourceProvider));
    Provider<NetworkSourceFt> networkSourceFtProvider = DoubleCheck.provider(
        NetworkSourceFtFactory.create(builder.networkModule, retrofitAltProvider));
    Provider<SchedulerProvider> schedulerProvider =
        ProvideAccountSourceFactory.create(builder.dataModule);
    this.localRepositoryProvider = DoubleCheck.provider(
        ProvideInteractorFactory.create(builder.dataModule, localSourceProvider, schedulerProvider));
    this.apiRepositoryProvider = DoubleCheck.provider(ProvideRepositoryFactory.create(
        builder.dataModule, networkSourceProvider, networkSourceFtProvider, localSourceProvider,
        schedulerProvider));
  }

  @Override
  public UnfollowerDao getApiRepository() {
    return apiRepositoryProvider.get();
  }

  @Override
  public UserListDao getLocalRepository() {
    return localRepositoryProvider.get();
  }

  @Override
  public LocalDataSource getLocalSource() {
    return localSourceProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private DatabaseModule databaseModule;

    private DataModule dataModule;

    private Builder() {
    }

    /**
     * AppModule holds the Application and has no default; the other modules default to new
     * instances.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }
}
