package org.ixribex.newpay.android.di;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.App_MembersInjector;
import org.ixribex.newpay.android.data.repository.BalanceRepository;
import org.ixribex.newpay.android.data.repository.BalanceRepository2;
import org.ixribex.newpay.android.data.repository.DappRepository;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.NonceStore;
import org.ixribex.newpay.android.data.repository.OrderRepository;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.BalanceService;
import org.ixribex.newpay.android.data.service.ChainService;
import org.ixribex.newpay.android.data.service.GasPriceService;
import org.ixribex.newpay.android.data.service.KeyStore;
import org.ixribex.newpay.android.data.service.NewNetClient;
import org.ixribex.newpay.android.data.service.WalletApiService;
import org.ixribex.newpay.android.viewmodels.MainViewModel;
import org.ixribex.newpay.android.viewmodels.ProfileViewModel2;
import org.ixribex.newpay.android.views.account.BackupActivity;
import org.ixribex.newpay.android.views.account.BackupActivityInjector;
import org.ixribex.newpay.android.views.account.CreateWalletActivity;
import org.ixribex.newpay.android.views.account.CreateWalletActivityInjector;
import org.ixribex.newpay.android.views.account.ImportWalletActivity;
import org.ixribex.newpay.android.views.account.ImportWalletActivityInjector;
import org.ixribex.newpay.android.views.account.ValidateBackupActivity;
import org.ixribex.newpay.android.views.account.ValidateBackupActivityInjector;

/**
 * The root component, written in the form dagger-compiler gives it: the root bindings of
 * AppModule3 and AppModule2 through their factories, singletons held by DoubleCheck, and one
 * injector factory per screen (AppModule4 declares the same wiring).
 */
public final class DaggerAppInjectorComponent implements AppInjectorComponent {
  private Provider<App> appProvider;

  private Provider<Context> contextProvider;

  private Provider<Gson> gsonProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<PreferenceRepository> preferenceRepositoryProvider;

  private Provider<Picasso> picassoProvider;

  private Provider<WalletRepository> walletRepositoryProvider;

  private Provider<KeyStore> keyStoreProvider;

  private Provider<BalanceService> balanceServiceProvider;

  private Provider<WalletApiService> walletApiServiceProvider;

  private Provider<NetworkRepository> networkRepositoryProvider;

  private Provider<WalletRepository2> walletRepository2Provider;

  private Provider<ChainService> chainServiceProvider;

  private Provider<BalanceRepository2> balanceRepository2Provider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<NewNetClient> newNetClientProvider;

  private Provider<GasPriceService> gasPriceServiceProvider;

  private Provider<NonceStore> nonceStoreProvider;

  private Provider<OrderRepository> orderRepositoryProvider;

  private Provider<DappRepository> dappRepositoryProvider;

  private Provider<BalanceRepository> balanceRepositoryProvider;

  private DaggerAppInjectorComponent(Builder builder) {
    initialize(builder);
  }

  public static AppInjectorComponent.Builder builder() {
    return new Builder();
  }

  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(4)
        .put(CreateWalletActivity.class, () -> new ScreenSubcomponentBuilder<CreateWalletActivity>(
            () -> CreateWalletActivityInjector.create(mainViewModelProvider(new DataModule()))))
        .put(BackupActivity.class, () -> new ScreenSubcomponentBuilder<BackupActivity>(
            () -> BackupActivityInjector.create(mainViewModelProvider(new DataModule()))))
        .put(ImportWalletActivity.class, () -> new ScreenSubcomponentBuilder<ImportWalletActivity>(
            () -> ImportWalletActivityInjector.create(profileViewModel2Provider(new SettingsModule()))))
        .put(ValidateBackupActivity.class, () -> new ScreenSubcomponentBuilder<ValidateBackupActivity>(
            () -> ValidateBackupActivityInjector.create(profileViewModel2Provider(new SettingsModule()))))
        .build();
  }

  // DataModule's bindings over the root graph, as the subcomponents of WalletDetailActivityModule
  // and AppModule4 install it.
  private Provider<MainViewModel> mainViewModelProvider(DataModule module) {
    return MainViewModelFactory.create(module,
        CreateWalletInteractFactory.create(module, walletRepository2Provider, preferenceRepositoryProvider),
        TokenDataFactory.create(module, walletRepository2Provider),
        WalletBackupInteractFactory.create(module, walletRepository2Provider, balanceRepository2Provider,
            balanceServiceProvider, walletRepositoryProvider),
        HistoryUseCaseFactory.create(module, walletRepository2Provider),
        MarketDataFactory.create(module, walletRepository2Provider),
        ExportInteractFactory.create(module, walletRepository2Provider, preferenceRepositoryProvider),
        KeyManagerFactory.create(module),
        ActivityNavigatorFactory.create(module),
        walletRepositoryProvider, apiServiceProvider, balanceRepositoryProvider);
  }

  // SettingsModule's bindings over the root graph (ValidateBackupActivityModule, AppModule4).
  private Provider<ProfileViewModel2> profileViewModel2Provider(SettingsModule module) {
    return ProvidesProfileViewModelFactory.create(module,
        ProvidesProfileUseCaseFactory.create(module, walletRepository2Provider, preferenceRepositoryProvider),
        apiServiceProvider, walletRepositoryProvider);
  }

  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
        Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    AppModule3 appModule3 = builder.appModule3;
    AppModule2 appModule2 = builder.appModule2;
    this.appProvider = InstanceFactory.create(builder.app);
    this.contextProvider = ContextFactory.create(appModule3, appProvider);
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(appModule3));
    this.okHttpClientProvider = DoubleCheck.provider(HttpClientFactory.create(appModule3));
    this.preferenceRepositoryProvider =
        DoubleCheck.provider(PreferenceRepositoryFactory.create(appModule3, contextProvider));
    this.picassoProvider =
        DoubleCheck.provider(PicassoFactory.create(appModule3, contextProvider, okHttpClientProvider));
    this.walletRepositoryProvider =
        DoubleCheck.provider(WalletRepositoryFactory.create(appModule2, contextProvider));
    this.keyStoreProvider = DoubleCheck.provider(KeyStoreFactory.create(appModule2, contextProvider));
    this.balanceServiceProvider =
        DoubleCheck.provider(ContextServiceFactory.create(appModule2, contextProvider));
    this.walletApiServiceProvider =
        DoubleCheck.provider(WalletApiServiceFactory.create(appModule2, okHttpClientProvider, gsonProvider));
    this.networkRepositoryProvider =
        DoubleCheck.provider(CredentialRepositoryFactory.create(appModule2, walletRepositoryProvider, walletApiServiceProvider));
    this.walletRepository2Provider =
        DoubleCheck.provider(WalletRepository2Factory.create(appModule2, okHttpClientProvider,
            walletRepositoryProvider, keyStoreProvider, networkRepositoryProvider));
    this.chainServiceProvider =
        DoubleCheck.provider(ChainServiceFactory.create(appModule2, okHttpClientProvider, gsonProvider,
            networkRepositoryProvider));
    this.balanceRepository2Provider =
        DoubleCheck.provider(BalanceRepository2Factory.create(appModule2, networkRepositoryProvider,
            keyStoreProvider, chainServiceProvider));
    this.apiServiceProvider =
        DoubleCheck.provider(TransferServiceFactory.create(appModule2, okHttpClientProvider, gsonProvider,
            networkRepositoryProvider));
    this.newNetClientProvider =
        DoubleCheck.provider(NodeServiceFactory.create(appModule2, networkRepositoryProvider,
            okHttpClientProvider, gsonProvider));
    this.gasPriceServiceProvider =
        DoubleCheck.provider(OrderApiServiceFactory.create(appModule2, okHttpClientProvider, gsonProvider));
    this.nonceStoreProvider = DoubleCheck.provider(LocalRepositoryFactory.create(appModule2));
    this.orderRepositoryProvider =
        DoubleCheck.provider(OrderRepositoryFactory.create(appModule2, okHttpClientProvider,
            networkRepositoryProvider, gasPriceServiceProvider, nonceStoreProvider));
    this.dappRepositoryProvider = DoubleCheck.provider(AppConfigFactory.create(appModule2));
    this.balanceRepositoryProvider = DoubleCheck.provider(BalanceRepositoryFactory.create(appModule2));
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  private App injectApp(App instance) {
    App_MembersInjector.create(this::getDispatchingAndroidInjectorOfActivity,
        this::getDispatchingAndroidInjectorOfFragment).injectMembers(instance);
    return instance;
  }

  /**
   * A screen's subcomponent: seeded with the screen, it injects it through the screen's members
   * injector, built over the subcomponent's modules when the screen asks.
   */
  private static final class ScreenSubcomponentBuilder<T> extends AndroidInjector.Builder<T> {
    private final Provider<MembersInjector<T>> membersInjectorProvider;

    private T seedInstance;

    ScreenSubcomponentBuilder(Provider<MembersInjector<T>> membersInjectorProvider) {
      this.membersInjectorProvider = membersInjectorProvider;
    }

    @Override
    public void seedInstance(T instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public AndroidInjector<T> build() {
      if (seedInstance == null) {
        throw new IllegalStateException("instance must be set");
      }
      MembersInjector<T> membersInjector = membersInjectorProvider.get();
      return membersInjector::injectMembers;
    }
  }

  private static final class Builder implements AppInjectorComponent.Builder {
    private AppModule3 appModule3;

    private AppModule2 appModule2;

    private App app;

    @Override
    public AppInjectorComponent build() {
      if (appModule3 == null) {
        this.appModule3 = new AppModule3();
      }
      if (appModule2 == null) {
        this.appModule2 = new AppModule2();
      }
      if (app == null) {
        throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppInjectorComponent(this);
    }

    @Override
    public Builder app(App app) {
      this.app = Preconditions.checkNotNull(app);
      return this;
    }
  }
}
