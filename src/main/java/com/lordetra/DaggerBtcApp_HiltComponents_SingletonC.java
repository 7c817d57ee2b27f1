/*
 * Builds and connects the application's object graph with Dagger Hilt. A Builder collects the
 * modules, and SingletonCImpl holds the app-wide instances. Nested components for retained
 * activities, services, activities, fragments, views and view models each keep references to their
 * parents and read the parent's provider fields directly, so everything built from one
 * SingletonCImpl shares the same storage, session controller and network clients. Singleton
 * objects come from a SwitchingProvider that picks a construction recipe by integer id. A
 * DoubleCheck wrapper makes that recipe run at most once, and later get() calls return the cached
 * object. Repositories and data sources made by plain private methods are new on every call.
 * Constructors must assign every provider field before any get() runs, because recipes read
 * sibling fields.
 */
package com.lordetra;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.lordetra.core.api.ApiService;
import com.lordetra.core.api.AuthenticationAPI;
import com.lordetra.core.atom.Atom;
import com.lordetra.core.atom.manager.AtomDataManager;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.base.error.ErrorLocalDataSource;
import com.lordetra.core.base.error.ErrorRepository;
import com.lordetra.core.base.inapppurchase.IAPLocalDataSource;
import com.lordetra.core.base.inapppurchase.IAPRemoteDataSource;
import com.lordetra.core.base.inapppurchase.IAPRepository;
import com.lordetra.core.base.network.AccessTokenAuthenticator;
import com.lordetra.core.base.network.AccessTokenInterceptor;
import com.lordetra.core.base.network.ApiInterceptor;
import com.lordetra.core.base.network.NetworkHandler;
import com.lordetra.core.base.network.RecentConnection;
import com.lordetra.core.base.splittunnel.SplitTunnelRepository;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.appversion.AppVersionRemoteDataSource;
import com.lordetra.core.data.appversion.AppVersionRepository;
import com.lordetra.core.data.authenticate.oauth.AccessTokenLocalDataSource;
import com.lordetra.core.data.authenticate.oauth.AccessTokenRemoteDataSource;
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository;
import com.lordetra.core.data.countries.LocationRepository;
import com.lordetra.core.data.invitation.InvitationRemoteDataSource;
import com.lordetra.core.data.invitation.InvitationRepository;
import com.lordetra.core.data.login.LoginRemoteDataSource;
import com.lordetra.core.data.login.LoginRepository;
import com.lordetra.core.data.notification.NotificationRemoteDataSource;
import com.lordetra.core.data.notification.NotificationRepository;
import com.lordetra.core.data.recommendedlocation.RecommendedLocationRemoteDataSource;
import com.lordetra.core.data.recommendedlocation.RecommendedLocationRepository;
import com.lordetra.core.data.subscription.InAppPurchaseRemoteDataSource;
import com.lordetra.core.data.subscription.InAppPurchaseRepository;
import com.lordetra.core.data.switchserver.SwitchServerRepository;
import com.lordetra.core.data.zendesk.ZenDeskRemoteDataSource;
import com.lordetra.core.data.zendesk.ZenDeskRepository;
import com.lordetra.core.di.AtomModule;
import com.lordetra.core.di.CoreDataModule;
import com.lordetra.core.di.CoreDataModule_GsonConverterFactoryFactory;
import com.lordetra.core.di.CoreDataModule_GsonFactory;
import com.lordetra.core.di.CoreDataModule_LoggingInterceptorFactory;
import com.lordetra.core.di.CoreDataModule_OkHttpClientApiGatewayFactory;
import com.lordetra.core.di.CoreDataModule_OkHttpClientOAuth2DialerFactory;
import com.lordetra.core.di.CoreDataModule_OkHttpClientOAuth2Factory;
import com.lordetra.core.di.CoreNetworkModule;
import com.lordetra.core.di.CoreNetworkModule_AuthApiFactory;
import com.lordetra.core.di.CoreNetworkModule_DialerApiFactory;
import com.lordetra.core.di.CoreNetworkModule_ProvideOAuthDialerAuthApiFactory;
import com.lordetra.core.di.CoreNetworkModule_RetrofitGatewayFactory;
import com.lordetra.core.di.CoreNetworkModule_RetrofitOAuthFactory;
import com.lordetra.core.di.CoreNetworkModule_RetrofitOAuthMigrationFactory;
import com.lordetra.core.di.NotificationModule;
import com.lordetra.core.di.NotificationModule_NotificationHelperFactory;
import com.lordetra.core.di.NotificationModule_NotificationManagerFactory;
import com.lordetra.core.di.StorageModule;
import com.lordetra.core.di.StorageModule_EncryptedPreferenceStorageFactory;
import com.lordetra.core.di.StorageModule_PersistencePreferenceStorageFactory;
import com.lordetra.core.di.StorageModule_SharedPreferenceStorageFactory;
import com.lordetra.core.notification.ClearPushToken;
import com.lordetra.core.notification.NotificationHelper;
import com.lordetra.core.notification.PushNotificationHandler;
import com.lordetra.core.settings.UserConfigRepo;
import com.lordetra.core.storage.KeyValueStorage;
import com.lordetra.core.storage.SharedPreferencesStorage;
import com.lordetra.core.storage.Storage;
import com.lordetra.core.util.DecryptKey;
import com.lordetra.inapp.payment.PaymentLifecycleManager;
import com.lordetra.inapp.payment.PaymentLifecycleManager_Factory;
import com.lordetra.inapp.payment.PaymentLifecycleManager_MembersInjector;
import com.lordetra.service.push.PushNotificationMessaging;
import com.lordetra.ui.authentication.AuthenticationActivity;
import com.lordetra.ui.authentication.AuthenticationActivity_MembersInjector;
import com.lordetra.ui.authentication.AuthenticationViewModel;
import com.lordetra.ui.authentication.AuthenticationViewModel_HiltModules;
import com.lordetra.ui.authentication.ProfileSyncManager;
import com.lordetra.ui.authentication.intro.IntroFragment;
import com.lordetra.ui.authentication.intro.IntroViewModel;
import com.lordetra.ui.authentication.intro.IntroViewModel_HiltModules;
import com.lordetra.ui.authentication.login.LoginActivity;
import com.lordetra.ui.authentication.login.LoginActivity_MembersInjector;
import com.lordetra.ui.authentication.login.LoginViewModel;
import com.lordetra.ui.authentication.login.LoginViewModel_HiltModules;
import com.lordetra.ui.authentication.recoveryemail.RecoveryEmailActivity;
import com.lordetra.ui.authentication.recoveryemail.RecoveryEmailViewModel;
import com.lordetra.ui.authentication.recoveryemail.RecoveryEmailViewModel_HiltModules;
import com.lordetra.ui.authentication.signup.inapppurchase.InAppPurchaseFragment;
import com.lordetra.ui.authentication.signup.inapppurchase.InAppPurchaseViewModel;
import com.lordetra.ui.authentication.signup.inapppurchase.InAppPurchaseViewModel_HiltModules;
import com.lordetra.ui.authentication.signup.inapppurchase.base.BaseInAppPurchaseFragment_MembersInjector;
import com.lordetra.ui.authentication.signup.inapppurchase.billing.BillingViewModel;
import com.lordetra.ui.authentication.signup.inapppurchase.billing.BillingViewModel_HiltModules;
import com.lordetra.ui.countries.CountriesActivity;
import com.lordetra.ui.countries.CountriesActivityViewModel;
import com.lordetra.ui.countries.CountriesActivityViewModel_HiltModules;
import com.lordetra.ui.countries.ui.CountriesBottomSheet;
import com.lordetra.ui.countries.ui.CountriesFragment;
import com.lordetra.ui.countries.ui.CountriesFragment_MembersInjector;
import com.lordetra.ui.countries.ui.CountriesViewModel;
import com.lordetra.ui.countries.ui.CountriesViewModel_HiltModules;
import com.lordetra.ui.countries.ui.cities.CitiesFragment;
import com.lordetra.ui.countries.ui.search.SearchFragment;
import com.lordetra.ui.countries.ui.search.SearchViewModel;
import com.lordetra.ui.countries.ui.search.SearchViewModel_HiltModules;
import com.lordetra.ui.coupon.CouponCodeActivity;
import com.lordetra.ui.coupon.CouponCodeViewModel;
import com.lordetra.ui.coupon.CouponCodeViewModel_HiltModules;
import com.lordetra.ui.main.MainActivity;
import com.lordetra.ui.main.MainActivity_MembersInjector;
import com.lordetra.ui.main.MainViewModel;
import com.lordetra.ui.main.MainViewModel_HiltModules;
import com.lordetra.ui.main.ui.home.HomeFragment;
import com.lordetra.ui.main.ui.home.HomeFragment_MembersInjector;
import com.lordetra.ui.main.ui.home.HomeViewModel;
import com.lordetra.ui.main.ui.home.HomeViewModel_HiltModules;
import com.lordetra.ui.myprofile.MyProfileActivity;
import com.lordetra.ui.myprofile.MyProfileViewModel;
import com.lordetra.ui.myprofile.MyProfileViewModel_HiltModules;
import com.lordetra.ui.payment.PaymentMethodActivity;
import com.lordetra.ui.payment.PaymentViewModel;
import com.lordetra.ui.payment.PaymentViewModel_HiltModules;
import com.lordetra.ui.payment.WebViewActivity;
import com.lordetra.ui.payment.WebViewViewModel;
import com.lordetra.ui.payment.WebViewViewModel_HiltModules;
import com.lordetra.ui.permissions.consent.PrivacyConsentActivity;
import com.lordetra.ui.permissions.consent.PrivacyConsentFragment;
import com.lordetra.ui.permissions.consent.PrivacyConsentViewModel;
import com.lordetra.ui.permissions.consent.PrivacyConsentViewModel_HiltModules;
import com.lordetra.ui.permissions.vpnpermission.VpnPermissionActivity;
import com.lordetra.ui.permissions.vpnpermission.VpnPermissionViewModel;
import com.lordetra.ui.permissions.vpnpermission.VpnPermissionViewModel_HiltModules;
import com.lordetra.ui.refer.ReferAFriendActivity;
import com.lordetra.ui.refer.ReferAFriendViewModel;
import com.lordetra.ui.refer.ReferAFriendViewModel_HiltModules;
import com.lordetra.ui.settings.SettingsActivity;
import com.lordetra.ui.settings.SettingsActivityMobile;
import com.lordetra.ui.settings.SettingsViewModel;
import com.lordetra.ui.settings.SettingsViewModel_HiltModules;
import com.lordetra.ui.settings.ui.advanced.AdvancedFragment;
import com.lordetra.ui.settings.ui.advanced.AdvancedFragmentViewModel;
import com.lordetra.ui.settings.ui.advanced.AdvancedFragmentViewModel_HiltModules;
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelViewModel;
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelViewModel_HiltModules;
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelingAppsActivity;
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.home.AppBasedVPNViewModel;
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.home.AppBasedVPNViewModel_HiltModules;
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.home.TunnelingFragment;
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.search.SearchAppsFragment;
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolActivity;
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolBottomSheet;
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolFragment;
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolViewModel;
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolViewModel_HiltModules;
import com.lordetra.ui.settings.ui.appsettings.AppSettingsActivity;
import com.lordetra.ui.settings.ui.general.GeneralFragment;
import com.lordetra.ui.settings.ui.general.GeneralViewModel;
import com.lordetra.ui.settings.ui.general.GeneralViewModel_HiltModules;
import com.lordetra.ui.settings.ui.general.language.LanguageActivity;
import com.lordetra.ui.settings.ui.general.language.LanguageFragment;
import com.lordetra.ui.settings.ui.general.language.LanguageFragment_MembersInjector;
import com.lordetra.ui.settings.ui.general.language.LanguageViewModel;
import com.lordetra.ui.settings.ui.general.language.LanguageViewModel_HiltModules;
import com.lordetra.ui.settings.ui.help.GetHelpActivity;
import com.lordetra.ui.settings.ui.myaccount.MyAccountActivity;
import com.lordetra.ui.settings.ui.support.SupportFragment;
import com.lordetra.ui.settings.ui.support.SupportFragment_MembersInjector;
import com.lordetra.ui.settings.ui.support.SupportViewModel;
import com.lordetra.ui.settings.ui.support.SupportViewModel_HiltModules;
import com.lordetra.ui.settings.ui.vpnsetting.VPNSettingActivity;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Silences the unchecked and raw-type warnings raised by the (T) casts inside every
 * SwitchingProvider and by the raw Provider casts used to fill the view-model map.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerBtcApp_HiltComponents_SingletonC {
  // The constructor is private and nothing here calls it; the class only serves as the static
  // entry point for builder().
  private DaggerBtcApp_HiltComponents_SingletonC() {
  }

  // Returns a new, empty Builder on every call. The caller must supply an ApplicationContextModule
  // before build(); the other four modules are optional.
  public static Builder builder() {
    return new Builder();
  }

  // Collects module instances, then turns them into one SingletonCImpl. Every setter rejects null
  // at once through checkNotNull, so a bad argument fails at the setter rather than inside
  // build().
  public static final class Builder {
    /**
     * Required module: build() throws if it was never set, because most recipes below ask it for
     * the application Context.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional, like the three module fields that follow. build() replaces any that are still null
     * with a new no-argument instance, so callers only pass these to override the defaults.
     */
    private CoreDataModule coreDataModule;

    private CoreNetworkModule coreNetworkModule;

    private NotificationModule notificationModule;

    private StorageModule storageModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder atomModule(AtomModule atomModule) {
      // The argument is still null-checked, then discarded. The component keeps no AtomModule
      // field, and Atom is built by its constructor in SingletonCImpl recipe 3.
      Preconditions.checkNotNull(atomModule);
      return this;
    }

    /**
     * Overrides the default CoreDataModule. That module supplies Gson, the logging interceptor,
     * the converter factory and all three OkHttpClient recipes.
     */
    public Builder coreDataModule(CoreDataModule coreDataModule) {
      this.coreDataModule = Preconditions.checkNotNull(coreDataModule);
      return this;
    }

    public Builder coreNetworkModule(CoreNetworkModule coreNetworkModule) {
      this.coreNetworkModule = Preconditions.checkNotNull(coreNetworkModule);
      return this;
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * Checks the required context module first, then fills in defaults, then builds the component.
     * Example: builder().applicationContextModule(m).build() yields a SingletonCImpl with m plus
     * fresh CoreDataModule, CoreNetworkModule, NotificationModule and StorageModule instances.
     * Calling build() without the context module throws before any default is created.
     */
    public BtcApp_HiltComponents.SingletonC build() {
      // Dagger's checkBuilderRequirement throws IllegalStateException naming
      // ApplicationContextModule when the field is null.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (coreDataModule == null) {
        this.coreDataModule = new CoreDataModule();
      }
      if (coreNetworkModule == null) {
        this.coreNetworkModule = new CoreNetworkModule();
      }
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      // Each build() call creates a separate component with its own set of singletons. The
      // constructor only wires providers; no dependency object exists until the first get().
      return new SingletonCImpl(applicationContextModule, coreDataModule, coreNetworkModule, notificationModule, storageModule);
    }
  }

  // Application-lifetime component. It owns the five modules and one memoizing provider per
  // singleton binding, injects the application object's fields, and hands out builders for
  // retained-activity and service components that keep a pointer back to it.
  private static final class SingletonCImpl extends BtcApp_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final CoreDataModule coreDataModule;

    /**
     * Self-reference passed to each SwitchingProvider so recipes can read this instance's provider
     * fields. Java runs field initializers before the constructor body, so the field is already
     * set when initialize() uses it.
     */
    private final SingletonCImpl singletonCImpl = this;

    private final CoreNetworkModule coreNetworkModule;

    private final NotificationModule notificationModule;

    private final StorageModule storageModule;

    /**
     * There are two Storage bindings: this one (recipe 1, the encrypted preference store) and
     * sharedPreferenceStorageProvider (recipe 32). They come from different StorageModule methods,
     * are separate objects, and must not be swapped when editing a recipe.
     */
    private Provider<Storage> encryptedPreferenceStorageProvider;

    private Provider<ClientSessionController> clientSessionControllerProvider;

    /**
     * A single Gson is shared by storage, token handling, RecentConnection, several view models
     * and the converter factory, through recipe 2.
     */
    private Provider<Gson> gsonProvider;

    private Provider<Atom> atomProvider;

    /**
     * Persistent KeyValueStorage (recipe 5) is the binding requested most often in this class. Its
     * recipe needs both Gson and the encrypted Storage.
     */
    private Provider<KeyValueStorage> persistencePreferenceStorageProvider;

    private Provider<AtomDataManager> atomDataManagerProvider;

    private Provider<LocationRepository> locationRepositoryProvider;

    private Provider<NetworkHandler> networkHandlerProvider;

    /**
     * There are two AuthenticationAPI bindings: this one sits on retrofitOAuth (recipe 14), and
     * provideOAuthDialerAuthApiProvider sits on retrofitOAuthMigration (recipe 18).
     * AccessTokenRemoteDataSource receives both.
     */
    private Provider<AuthenticationAPI> authApiProvider;

    /**
     * One of three Retrofit singletons. The others are retrofitGatewayProvider (recipe 10) and
     * retrofitOAuthMigrationProvider (recipe 19), and each runs on its own OkHttpClient.
     */
    private Provider<Retrofit> retrofitOAuthProvider;

    /**
     * The three OkHttpClient singletons are recipe 16 for OAuth, recipe 11 for the gateway and
     * recipe 20 for the migration OAuth path. Only recipe 11 carries the token authenticator and
     * interceptor.
     */
    private Provider<OkHttpClient> okHttpClientOAuth2Provider;

    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    private Provider<GsonConverterFactory> gsonConverterFactoryProvider;

    private Provider<RecommendedLocationRepository> recommendedLocationRepositoryProvider;

    /**
     * ApiService used by most remote data sources here. It runs on the gateway Retrofit, so its
     * first get() also builds the gateway client together with the token authenticator and
     * interceptor.
     */
    private Provider<ApiService> dialerApiProvider;

    private Provider<Retrofit> retrofitGatewayProvider;

    private Provider<OkHttpClient> okHttpClientApiGatewayProvider;

    private Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider;

    private Provider<AccessTokenInterceptor> accessTokenInterceptorProvider;

    private Provider<Retrofit> retrofitOAuthMigrationProvider;

    private Provider<OkHttpClient> okHttpClientOAuth2DialerProvider;

    private Provider<AuthenticationAPI> provideOAuthDialerAuthApiProvider;

    private Provider<ProfileSyncManager> profileSyncManagerProvider;

    private Provider<PushNotificationHandler> pushNotificationHandlerProvider;

    /**
     * Provider for the DispatchProvider singleton (recipe 24), used by ProfileSyncManager,
     * PushNotificationHandler and most view models.
     */
    private Provider<DispatchProvider> dispatchProvider;

    private Provider<PaymentLifecycleManager> paymentLifecycleManagerProvider;

    private Provider<UserConfigRepo> userConfigRepoProvider;

    private Provider<NotificationHelper> notificationHelperProvider;

    private Provider<NotificationManager> notificationManagerProvider;

    private Provider<SplitTunnelRepository> splitTunnelRepositoryProvider;

    private Provider<SwitchServerRepository> switchServerRepositoryProvider;

    private Provider<RecentConnection> recentConnectionProvider;

    private Provider<Storage> sharedPreferenceStorageProvider;

    private Provider<ErrorRepository> errorRepositoryProvider;

    private Provider<IAPLocalDataSource> iAPLocalDataSourceProvider;

    private Provider<IAPRepository> iAPRepositoryProvider;

    private Provider<AppVersionRepository> appVersionRepositoryProvider;

    /**
     * Stores the modules first, because recipes reach them through singletonCImpl. Then it assigns
     * all 37 providers in two batches. No dependency object is constructed here.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        CoreDataModule coreDataModuleParam, CoreNetworkModule coreNetworkModuleParam,
        NotificationModule notificationModuleParam, StorageModule storageModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.coreDataModule = coreDataModuleParam;
      this.coreNetworkModule = coreNetworkModuleParam;
      this.notificationModule = notificationModuleParam;
      this.storageModule = storageModuleParam;
      // initialize() and initialize2() take identical arguments and only assign fields. Both must
      // finish before any get(), because a recipe may read a field set by either one.
      initialize(applicationContextModuleParam, coreDataModuleParam, coreNetworkModuleParam, notificationModuleParam, storageModuleParam);
      initialize2(applicationContextModuleParam, coreDataModuleParam, coreNetworkModuleParam, notificationModuleParam, storageModuleParam);

    }

    /**
     * Not memoized: each call builds a new AccessTokenLocalDataSource, although every one wraps
     * the same encrypted Storage and Gson singletons.
     */
    private AccessTokenLocalDataSource accessTokenLocalDataSource() {
      return new AccessTokenLocalDataSource(encryptedPreferenceStorageProvider.get(), gsonProvider.get());
    }

    /**
     * Also new on each call, and it builds its own local data source. Example:
     * accessTokenRepository() calls accessTokenLocalDataSource() directly and again through this
     * method, so one repository ends up holding two distinct local data source objects over the
     * same encrypted storage.
     */
    private AccessTokenRemoteDataSource accessTokenRemoteDataSource() {
      return new AccessTokenRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), authApiProvider.get(), accessTokenLocalDataSource(), provideOAuthDialerAuthApiProvider.get());
    }

    /**
     * A new repository on every call. AccessTokenAuthenticator, AccessTokenInterceptor,
     * InvitationRemoteDataSource and five view models each receive their own copy instead of a
     * shared one.
     */
    private AccessTokenRepository accessTokenRepository() {
      return new AccessTokenRepository(accessTokenLocalDataSource(), accessTokenRemoteDataSource());
    }

    /**
     * Called only from recipe 7. That recipe is memoized, so the singleton
     * RecommendedLocationRepository keeps the one remote data source created on its first get().
     */
    private RecommendedLocationRemoteDataSource recommendedLocationRemoteDataSource() {
      return new RecommendedLocationRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
    }

    private LoginRemoteDataSource loginRemoteDataSource() {
      return new LoginRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
    }

    /**
     * A new LoginRepository per caller. ProfileSyncManager and the intro, login, profile, purchase
     * and recovery view models each get a separate one over a separate remote data source.
     */
    private LoginRepository loginRepository() {
      return new LoginRepository(loginRemoteDataSource());
    }

    /**
     * Uses the gateway ApiService (recipe 9), so the first call can trigger construction of the
     * whole gateway network stack.
     */
    private NotificationRemoteDataSource notificationRemoteDataSource() {
      return new NotificationRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
    }

    /**
     * Builds a new NotificationRepository with its own remote source; the session controller and
     * encrypted Storage it receives are shared singletons. Callers are application injection,
     * PushNotificationHandler, PushNotificationMessaging and HomeViewModel, and each holds a
     * different repository object.
     */
    private NotificationRepository notificationRepository() {
      return new NotificationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), clientSessionControllerProvider.get(), notificationRemoteDataSource(), encryptedPreferenceStorageProvider.get());
    }

    /**
     * DecryptKey needs only the application Context. A new one is made for each consumer:
     * ProfileSyncManager and the purchase, intro, login and profile view models.
     */
    private DecryptKey decryptKey() {
      return new DecryptKey(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Distinct from sharedPreferenceStorageProvider. This method constructs
     * SharedPreferencesStorage directly, is unmemoized, and serves only UserConfigRepo and
     * IAPLocalDataSource.
     */
    private SharedPreferencesStorage sharedPreferencesStorage() {
      return new SharedPreferencesStorage(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Reads the module-provided shared Storage singleton (recipe 32), not the
     * sharedPreferencesStorage() helper above.
     */
    private ErrorLocalDataSource errorLocalDataSource() {
      return new ErrorLocalDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), sharedPreferenceStorageProvider.get(), gsonProvider.get());
    }

    /**
     * New on each call; only recipe 34 calls it, so the IAPRepository singleton keeps exactly one.
     */
    private IAPRemoteDataSource iAPRemoteDataSource() {
      return new IAPRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
    }

    private InvitationRemoteDataSource invitationRemoteDataSource() {
      // The one singleton-level data source that also needs an AccessTokenRepository. Each call
      // therefore also builds a fresh token repository with its own local and remote token
      // sources.
      return new InvitationRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), accessTokenRepository(), dialerApiProvider.get());
    }

    private AppVersionRemoteDataSource appVersionRemoteDataSource() {
      // Called only from recipe 36, so the AppVersionRepository singleton holds a single remote
      // source.
      return new AppVersionRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
    }

    /**
     * Assignment order here does not decide construction order. DoubleCheck.provider only wraps
     * the SwitchingProvider, and a recipe runs on the first get(). Each id equals the case number
     * in SwitchingProvider.get(), so changing an id without changing its case would hand out the
     * wrong type behind an unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final CoreDataModule coreDataModuleParam, final CoreNetworkModule coreNetworkModuleParam,
        final NotificationModule notificationModuleParam, final StorageModule storageModuleParam) {
      // DoubleCheck stores the first result and returns it on every later get() from any thread,
      // which is what makes each binding here a singleton within this component.
      this.encryptedPreferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<Storage>(singletonCImpl, 1));
      this.gsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 2));
      this.persistencePreferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<KeyValueStorage>(singletonCImpl, 5));
      this.atomDataManagerProvider = DoubleCheck.provider(new SwitchingProvider<AtomDataManager>(singletonCImpl, 4));
      this.atomProvider = DoubleCheck.provider(new SwitchingProvider<Atom>(singletonCImpl, 3));
      this.networkHandlerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkHandler>(singletonCImpl, 8));
      this.loggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonCImpl, 12));
      this.okHttpClientOAuth2Provider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 16));
      this.gsonConverterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<GsonConverterFactory>(singletonCImpl, 17));
      this.retrofitOAuthProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 15));
      this.authApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthenticationAPI>(singletonCImpl, 14));
      this.okHttpClientOAuth2DialerProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 20));
      this.retrofitOAuthMigrationProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 19));
      this.provideOAuthDialerAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthenticationAPI>(singletonCImpl, 18));
      this.accessTokenAuthenticatorProvider = DoubleCheck.provider(new SwitchingProvider<AccessTokenAuthenticator>(singletonCImpl, 13));
      this.accessTokenInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AccessTokenInterceptor>(singletonCImpl, 21));
      this.okHttpClientApiGatewayProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 11));
      this.retrofitGatewayProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 10));
      this.dialerApiProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 9));
      this.recommendedLocationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RecommendedLocationRepository>(singletonCImpl, 7));
      this.locationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocationRepository>(singletonCImpl, 6));
      // Recipe 0 reads providers 1, 2, 3, 5 and 6. get() is deferred, so assigning this field
      // after them is not required; they only have to be assigned before first use.
      this.clientSessionControllerProvider = DoubleCheck.provider(new SwitchingProvider<ClientSessionController>(singletonCImpl, 0));
      this.dispatchProvider = DoubleCheck.provider(new SwitchingProvider<DispatchProvider>(singletonCImpl, 24));
      this.pushNotificationHandlerProvider = DoubleCheck.provider(new SwitchingProvider<PushNotificationHandler>(singletonCImpl, 23));
      // Recipe 22 pulls providers 0 and 23, and 23 pulls 0 again. The memoization guarantees
      // ProfileSyncManager and its PushNotificationHandler see one ClientSessionController.
      this.profileSyncManagerProvider = DoubleCheck.provider(new SwitchingProvider<ProfileSyncManager>(singletonCImpl, 22));
    }

    /**
     * Assigns the remaining twelve singleton providers, ids 25 through 36. The same
     * deferred-construction rules as initialize() apply.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam,
        final CoreDataModule coreDataModuleParam, final CoreNetworkModule coreNetworkModuleParam,
        final NotificationModule notificationModuleParam, final StorageModule storageModuleParam) {
      this.paymentLifecycleManagerProvider = DoubleCheck.provider(new SwitchingProvider<PaymentLifecycleManager>(singletonCImpl, 25));
      this.userConfigRepoProvider = DoubleCheck.provider(new SwitchingProvider<UserConfigRepo>(singletonCImpl, 26));
      this.notificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<NotificationManager>(singletonCImpl, 28));
      // NotificationHelper (recipe 27) takes the NotificationManager from recipe 28, so both are
      // created by the helper's first get() if neither exists yet.
      this.notificationHelperProvider = DoubleCheck.provider(new SwitchingProvider<NotificationHelper>(singletonCImpl, 27));
      this.splitTunnelRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SplitTunnelRepository>(singletonCImpl, 29));
      this.switchServerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SwitchServerRepository>(singletonCImpl, 30));
      // Recipe 32 is needed by RecentConnection (31) and by ErrorLocalDataSource inside recipe 33.
      this.sharedPreferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<Storage>(singletonCImpl, 32));
      this.recentConnectionProvider = DoubleCheck.provider(new SwitchingProvider<RecentConnection>(singletonCImpl, 31));
      this.errorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ErrorRepository>(singletonCImpl, 33));
      this.iAPLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<IAPLocalDataSource>(singletonCImpl, 35));
      this.iAPRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IAPRepository>(singletonCImpl, 34));
      this.appVersionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AppVersionRepository>(singletonCImpl, 36));
    }

    /**
     * Called once the application object exists; all field injection for it happens in
     * injectBtcApp2.
     */
    @Override
    public void injectBtcApp(BtcApp btcApp) {
      injectBtcApp2(btcApp);
    }

    /**
     * Returns an empty set, so no binding in this graph contributes to this Hilt flag and the
     * library's default handling applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    /**
     * Hands out a new builder per request. The retained component it builds must receive a
     * SavedStateHandleHolder before build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * New builder per request; the Service must be set on it before build(), or build() throws.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Recipe 25 creates the manager with only a Context, then passes it through this method to set
     * its persistence storage. The recipe returns only after this call, so the cached singleton is
     * always the injected object.
     */
    private PaymentLifecycleManager injectPaymentLifecycleManager(PaymentLifecycleManager instance) {
      PaymentLifecycleManager_MembersInjector.injectPersistenceStorage(instance, persistencePreferenceStorageProvider.get());
      return instance;
    }

    /**
     * Sets seven fields in a fixed order. notificationRepository() is the only value here that is
     * not a memoized singleton, so the application holds a repository no other object shares.
     */
    private BtcApp injectBtcApp2(BtcApp instance) {
      // Example of a cold start: this get() runs recipe 0, which requests 1 (encrypted storage), 2
      // (Gson), 3 (Atom, pulling 4 and 5) and 6 (LocationRepository, pulling 7 and through its
      // remote source 8 and 9). Recipe 9 builds 10 and 11, and with them 12, 13, 17 and 21. Later
      // calls in this method reuse all of those.
      BtcApp_MembersInjector.injectClientSessionController(instance, clientSessionControllerProvider.get());
      // ProfileSyncManager reuses the session controller built on the line above and adds
      // PushNotificationHandler and DispatchProvider, so the next line's get() returns an already
      // cached object.
      BtcApp_MembersInjector.injectProfileSyncManager(instance, profileSyncManagerProvider.get());
      BtcApp_MembersInjector.injectDispatcherProvider(instance, dispatchProvider.get());
      // Fresh repository: a second call here would produce a different object.
      BtcApp_MembersInjector.injectNotificationRepository(instance, notificationRepository());
      BtcApp_MembersInjector.injectPaymentLifecycleManager(instance, paymentLifecycleManagerProvider.get());
      // Returns the same KeyValueStorage instance that recipe 5 created while resolving the
      // session controller.
      BtcApp_MembersInjector.injectStorage(instance, persistencePreferenceStorageProvider.get());
      BtcApp_MembersInjector.injectUserConfigRepo(instance, userConfigRepoProvider.get());
      return instance;
    }

    /**
     * One class serves all 37 singleton bindings. The id picks the recipe, and recipes reach other
     * bindings through singletonCImpl, always via either the memoized provider fields or the
     * unmemoized helper methods.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction; it selects the case in get() for the lifetime of this provider.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Runs the recipe for this id on every call; caching comes only from the DoubleCheck wrapper
       * around it. An id with no case, for example 37, throws AssertionError carrying that id.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.lordetra.core.base.client.ClientSessionController 
          // ClearPushToken is constructed inline here, so the controller's instance is not
          // reachable through any provider in this component.
          return (T) new ClientSessionController(singletonCImpl.encryptedPreferenceStorageProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.atomProvider.get(), singletonCImpl.locationRepositoryProvider.get(), new ClearPushToken(), singletonCImpl.persistencePreferenceStorageProvider.get());

          case 1: // com.lordetra.core.storage.Storage 
          // Encrypted preference Storage, produced by StorageModule from the application Context
          // alone.
          return (T) StorageModule_EncryptedPreferenceStorageFactory.encryptedPreferenceStorage(singletonCImpl.storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.google.gson.Gson 
          // Gson comes from CoreDataModule with no other inputs, so it can be built before
          // anything else.
          return (T) CoreDataModule_GsonFactory.gson(singletonCImpl.coreDataModule);

          case 3: // com.lordetra.core.atom.Atom 
          // Atom needs the data manager (4) and persistent storage (5); resolving 4 also resolves
          // 5, so the second get() returns the cached object.
          return (T) new Atom(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.atomDataManagerProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get());

          case 4: // com.lordetra.core.atom.manager.AtomDataManager 
          return (T) new AtomDataManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.persistencePreferenceStorageProvider.get());

          case 5: // com.lordetra.core.storage.KeyValueStorage 
          // Persistent KeyValueStorage depends on Gson and the encrypted Storage, so its first
          // get() creates those two as well if they do not exist yet.
          return (T) StorageModule_PersistencePreferenceStorageFactory.persistencePreferenceStorage(singletonCImpl.storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.gsonProvider.get(), singletonCImpl.encryptedPreferenceStorageProvider.get());

          case 6: // com.lordetra.core.data.countries.LocationRepository 
          // LocationRepository combines the Atom data manager, persistent storage, Atom and
          // recommended locations. Through recipe 7 it indirectly pulls in the network stack of
          // recipes 8 and 9.
          return (T) new LocationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.atomDataManagerProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get(), singletonCImpl.atomProvider.get(), singletonCImpl.recommendedLocationRepositoryProvider.get());

          case 7: // com.lordetra.core.data.recommendedlocation.RecommendedLocationRepository 
          // Calls the unmemoized helper, but because this recipe runs once, the singleton
          // repository keeps one remote data source.
          return (T) new RecommendedLocationRepository(singletonCImpl.recommendedLocationRemoteDataSource());

          case 8: // com.lordetra.core.base.network.NetworkHandler 
          // NetworkHandler needs only the Context and is shared by every remote data source and by
          // several view models.
          return (T) new NetworkHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // com.lordetra.core.api.ApiService 
          // CoreNetworkModule turns the gateway Retrofit into the ApiService interface used by
          // most remote data sources.
          return (T) CoreNetworkModule_DialerApiFactory.dialerApi(singletonCImpl.coreNetworkModule, singletonCImpl.retrofitGatewayProvider.get());

          case 10: // retrofit2.Retrofit 
          // The gateway Retrofit pairs OkHttpClient 11 with the shared GsonConverterFactory 17.
          return (T) CoreNetworkModule_RetrofitGatewayFactory.retrofitGateway(singletonCImpl.coreNetworkModule, singletonCImpl.okHttpClientApiGatewayProvider.get(), singletonCImpl.gsonConverterFactoryProvider.get());

          case 11: // okhttp3.OkHttpClient 
          // The gateway client gets the logging interceptor, the token authenticator (13), the
          // token interceptor (21) and a fresh ApiInterceptor. Those token classes reach the
          // server through recipes 14 and 18, which use clients 16 and 20 and never client 11, so
          // building this client never requires itself.
          return (T) CoreDataModule_OkHttpClientApiGatewayFactory.okHttpClientApiGateway(singletonCImpl.coreDataModule, singletonCImpl.loggingInterceptorProvider.get(), singletonCImpl.accessTokenAuthenticatorProvider.get(), singletonCImpl.accessTokenInterceptorProvider.get(), new ApiInterceptor());

          case 12: // okhttp3.logging.HttpLoggingInterceptor 
          // One logging interceptor instance is shared by all three OkHttpClients (11, 16 and 20).
          return (T) CoreDataModule_LoggingInterceptorFactory.loggingInterceptor(singletonCImpl.coreDataModule);

          case 13: // com.lordetra.core.base.network.AccessTokenAuthenticator 
          // Builds its own AccessTokenRepository when the recipe runs. Recipe 21 builds a separate
          // one, so authenticator and interceptor do not share repository objects.
          return (T) new AccessTokenAuthenticator(singletonCImpl.accessTokenRepository());

          case 14: // com.lordetra.core.api.AuthenticationAPI 
          // OAuth API interface over Retrofit 15.
          return (T) CoreNetworkModule_AuthApiFactory.authApi(singletonCImpl.coreNetworkModule, singletonCImpl.retrofitOAuthProvider.get());

          case 15: // retrofit2.Retrofit 
          // OAuth Retrofit uses client 16 and the same converter factory as the gateway.
          return (T) CoreNetworkModule_RetrofitOAuthFactory.retrofitOAuth(singletonCImpl.coreNetworkModule, singletonCImpl.okHttpClientOAuth2Provider.get(), singletonCImpl.gsonConverterFactoryProvider.get());

          case 16: // okhttp3.OkHttpClient 
          // The OAuth client has the logging interceptor and its own ApiInterceptor, but neither
          // AccessTokenAuthenticator nor AccessTokenInterceptor, so calls made through it skip
          // both token classes.
          return (T) CoreDataModule_OkHttpClientOAuth2Factory.okHttpClientOAuth2(singletonCImpl.coreDataModule, singletonCImpl.loggingInterceptorProvider.get(), new ApiInterceptor());

          case 17: // retrofit2.converter.gson.GsonConverterFactory 
          // A single converter factory over the shared Gson, reused by Retrofit 10, 15 and 19.
          return (T) CoreDataModule_GsonConverterFactoryFactory.gsonConverterFactory(singletonCImpl.coreDataModule, singletonCImpl.gsonProvider.get());

          case 18: // com.lordetra.core.api.AuthenticationAPI 
          // Second AuthenticationAPI, over Retrofit 19 rather than 15.
          return (T) CoreNetworkModule_ProvideOAuthDialerAuthApiFactory.provideOAuthDialerAuthApi(singletonCImpl.coreNetworkModule, singletonCImpl.retrofitOAuthMigrationProvider.get());

          case 19: // retrofit2.Retrofit 
          // Same pattern as recipe 15, but on client 20.
          return (T) CoreNetworkModule_RetrofitOAuthMigrationFactory.retrofitOAuthMigration(singletonCImpl.coreNetworkModule, singletonCImpl.okHttpClientOAuth2DialerProvider.get(), singletonCImpl.gsonConverterFactoryProvider.get());

          case 20: // okhttp3.OkHttpClient 
          // Built from the same inputs as client 16, with its own ApiInterceptor instance; any
          // other difference lies inside the module factory method.
          return (T) CoreDataModule_OkHttpClientOAuth2DialerFactory.okHttpClientOAuth2Dialer(singletonCImpl.coreDataModule, singletonCImpl.loggingInterceptorProvider.get(), new ApiInterceptor());

          case 21: // com.lordetra.core.base.network.AccessTokenInterceptor 
          // Needs the Context as well as a fresh AccessTokenRepository of its own.
          return (T) new AccessTokenInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accessTokenRepository());

          case 22: // com.lordetra.ui.authentication.ProfileSyncManager 
          // Mixes four singletons (0, 23, 24 and 5) with a new LoginRepository and a new
          // DecryptKey, both of which belong to this manager alone.
          return (T) new ProfileSyncManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loginRepository(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.pushNotificationHandlerProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.decryptKey(), singletonCImpl.persistencePreferenceStorageProvider.get());

          case 23: // com.lordetra.core.notification.PushNotificationHandler 
          // Receives a fresh NotificationRepository plus the shared session controller and
          // DispatchProvider. Recipe 22 and LoginViewModel both read this provider, so they share
          // one handler.
          return (T) new PushNotificationHandler(singletonCImpl.notificationRepository(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.dispatchProvider.get());

          case 24: // com.lordetra.core.data.DispatchProvider 
          // No dependencies; the memoization still makes it one shared instance for the whole
          // component.
          return (T) new DispatchProvider();

          case 25: // com.lordetra.inapp.payment.PaymentLifecycleManager 
          // Construction and field injection form one expression, so the DoubleCheck cache only
          // ever holds the fully injected manager.
          return (T) singletonCImpl.injectPaymentLifecycleManager(PaymentLifecycleManager_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 26: // com.lordetra.core.settings.UserConfigRepo 
          // UserConfigRepo gets a new SharedPreferencesStorage rather than the Storage singleton
          // from recipe 32.
          return (T) new UserConfigRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPreferencesStorage());

          case 27: // com.lordetra.core.notification.NotificationHelper 
          // NotificationModule builds the helper from the Context and the NotificationManager
          // singleton.
          return (T) NotificationModule_NotificationHelperFactory.notificationHelper(singletonCImpl.notificationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.notificationManagerProvider.get());

          case 28: // android.app.NotificationManager 
          // NotificationModule obtains the NotificationManager from the application Context.
          return (T) NotificationModule_NotificationManagerFactory.notificationManager(singletonCImpl.notificationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 29: // com.lordetra.core.base.splittunnel.SplitTunnelRepository 
          // The split tunnel repository stores its data in the persistent KeyValueStorage
          // singleton.
          return (T) new SplitTunnelRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.persistencePreferenceStorageProvider.get());

          case 30: // com.lordetra.core.data.switchserver.SwitchServerRepository 
          // No dependencies; shared by CountriesViewModel, SearchViewModel and HomeViewModel
          // through the memoized provider.
          return (T) new SwitchServerRepository();

          case 31: // com.lordetra.core.base.network.RecentConnection 
          // RecentConnection reads both preference stores, the shared Storage (32) and the
          // persistent KeyValueStorage (5), plus Gson.
          return (T) new RecentConnection(singletonCImpl.sharedPreferenceStorageProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get(), singletonCImpl.gsonProvider.get());

          case 32: // com.lordetra.core.storage.Storage 
          // The second Storage binding, the module's shared-preference variant. It is separate
          // from recipe 1's encrypted store.
          return (T) StorageModule_SharedPreferenceStorageFactory.sharedPreferenceStorage(singletonCImpl.storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 33: // com.lordetra.core.base.error.ErrorRepository 
          // ErrorRepository's local source is built when this recipe runs and lives as long as the
          // singleton.
          return (T) new ErrorRepository(singletonCImpl.errorLocalDataSource());

          case 34: // com.lordetra.core.base.inapppurchase.IAPRepository 
          // Combines a new remote source and a new invitation source with the singleton local
          // source (35) and session controller (0). The invitation source also creates its own
          // AccessTokenRepository.
          return (T) new IAPRepository(singletonCImpl.iAPRemoteDataSource(), singletonCImpl.iAPLocalDataSourceProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.invitationRemoteDataSource());

          case 35: // com.lordetra.core.base.inapppurchase.IAPLocalDataSource 
          // Uses the unmemoized SharedPreferencesStorage helper, like UserConfigRepo, so the two
          // hold separate storage objects.
          return (T) new IAPLocalDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPreferencesStorage(), singletonCImpl.gsonProvider.get());

          case 36: // com.lordetra.core.data.appversion.AppVersionRepository 
          // The single remote source created here lives inside the singleton repository.
          return (T) new AppVersionRepository(singletonCImpl.appVersionRemoteDataSource());

          // Reached only by an id outside 0 to 36; the error carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Creates one retained-activity component. The SavedStateHandleHolder is required and
  // null-checked, but ActivityRetainedCImpl does not keep it.
  private static final class ActivityRetainedCBuilder implements BtcApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Stays null until savedStateHandleHolder() is called; build() rejects that state.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public BtcApp_HiltComponents.ActivityRetainedC build() {
      // Throws if savedStateHandleHolder() was never called, even though the holder is not used
      // afterwards.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Retained-activity component: it outlives activity recreation, holds one
  // ActivityRetainedLifecycle, and creates activity components that share it and the singleton
  // parent.
  private static final class ActivityRetainedCImpl extends BtcApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference passed to its SwitchingProvider and to every ActivityCBuilder this component
     * creates.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck gives one lifecycle object per retained component, so every
      // getActivityRetainedLifecycle() call on this instance returns the same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component keeps references to both this retained component and the singleton
      // component; it does not copy any state from them.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle through recipe 0; later calls return the cached
      // object.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch pattern as the singleton provider, with only recipe 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle comes from a static factory with no inputs.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Collects the Service that build() requires.
  private static final class ServiceCBuilder implements BtcApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public BtcApp_HiltComponents.ServiceC build() {
      // Throws if service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Service component: it keeps only the singleton parent, and the Service passed in is not
  // stored. Services injected here get nothing beyond what its base type declares.
  private static final class ServiceCImpl extends BtcApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Collects the Activity for one ActivityCImpl; the parent references come from the retained
  // component that created this builder.
  private static final class ActivityCBuilder implements BtcApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BtcApp_HiltComponents.ActivityC build() {
      // Throws if activity() was never called. The Activity itself is not stored by ActivityCImpl.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Per-activity component. It injects fields into the listed activities, exposes the view-model
  // keys and factory, and creates fragment and view components that point back to it.
  private static final class ActivityCImpl extends BtcApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory object on each call. It pairs the key map with a fresh
      // ViewModelCBuilder, which can later create a ViewModelCImpl on the same retained and
      // singleton parents.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Lists the 26 view models by class-name string; LazyClassKeyMap resolves those names to
      // Class keys, and builderWithExpectedSize(26) matches that count. The same 26 names must
      // appear in ViewModelCImpl.getHiltViewModelMap(), or a listed view model would have no
      // provider. Each Boolean value comes from that view model's KeyModule.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(26).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_advanced_AdvancedFragmentViewModel, AdvancedFragmentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_advanced_appbasedvpn_home_AppBasedVPNViewModel, AppBasedVPNViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_authentication_AuthenticationViewModel, AuthenticationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_authentication_signup_inapppurchase_billing_BillingViewModel, BillingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_countries_CountriesActivityViewModel, CountriesActivityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_countries_ui_CountriesViewModel, CountriesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_coupon_CouponCodeViewModel, CouponCodeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_general_GeneralViewModel, GeneralViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_main_ui_home_HomeViewModel, HomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_authentication_signup_inapppurchase_InAppPurchaseViewModel, InAppPurchaseViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_authentication_intro_IntroViewModel, IntroViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_general_language_LanguageViewModel, LanguageViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_authentication_login_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_main_MainViewModel, MainViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_myprofile_MyProfileViewModel, MyProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_payment_PaymentViewModel, PaymentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_permissions_consent_PrivacyConsentViewModel, PrivacyConsentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_advanced_protocols_ProtocolViewModel, ProtocolViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_authentication_recoveryemail_RecoveryEmailViewModel, RecoveryEmailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_refer_ReferAFriendViewModel, ReferAFriendViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_countries_ui_search_SearchViewModel, SearchViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_settings_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_support_SupportViewModel, SupportViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_advanced_appbasedvpn_TunnelViewModel, TunnelViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_permissions_vpnpermission_VpnPermissionViewModel, VpnPermissionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_lordetra_ui_payment_WebViewViewModel, WebViewViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call returns a new builder; nothing is cached between calls.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment components keep pointers to this activity component, the retained component and
      // the singleton component.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // For views attached directly to the activity; views inside fragments go through
      // FragmentCImpl instead.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * No-op: SplashActivity has no fields bound here. Every other empty inject method in this
     * class means the same for its type.
     */
    @Override
    public void injectSplashActivity(SplashActivity arg0) {
    }

    @Override
    public void injectAuthenticationActivity(AuthenticationActivity authenticationActivity) {
      // Delegates to the private method, which returns the same instance after setting its field.
      injectAuthenticationActivity2(authenticationActivity);
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
      injectLoginActivity2(loginActivity);
    }

    @Override
    public void injectRecoveryEmailActivity(RecoveryEmailActivity arg0) {
    }

    @Override
    public void injectCountriesActivity(CountriesActivity arg0) {
    }

    @Override
    public void injectCouponCodeActivity(CouponCodeActivity arg0) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectMyProfileActivity(MyProfileActivity arg0) {
    }

    @Override
    public void injectPaymentMethodActivity(PaymentMethodActivity arg0) {
    }

    @Override
    public void injectWebViewActivity(WebViewActivity arg0) {
    }

    @Override
    public void injectPrivacyConsentActivity(PrivacyConsentActivity arg0) {
    }

    @Override
    public void injectVpnPermissionActivity(VpnPermissionActivity arg0) {
    }

    @Override
    public void injectReferAFriendActivity(ReferAFriendActivity arg0) {
    }

    @Override
    public void injectSettingsActivity(SettingsActivity arg0) {
    }

    @Override
    public void injectSettingsActivityMobile(SettingsActivityMobile arg0) {
    }

    @Override
    public void injectTunnelingAppsActivity(TunnelingAppsActivity arg0) {
    }

    @Override
    public void injectProtocolActivity(ProtocolActivity arg0) {
    }

    @Override
    public void injectAppSettingsActivity(AppSettingsActivity arg0) {
    }

    @Override
    public void injectLanguageActivity(LanguageActivity arg0) {
    }

    @Override
    public void injectGetHelpActivity(GetHelpActivity arg0) {
    }

    @Override
    public void injectMyAccountActivity(MyAccountActivity arg0) {
    }

    @Override
    public void injectVPNSettingActivity(VPNSettingActivity arg0) {
    }

    /**
     * Gives the activity the singleton PaymentLifecycleManager, the same instance BtcApp,
     * BillingViewModel and InAppPurchaseFragment receive.
     */
    private AuthenticationActivity injectAuthenticationActivity2(
        AuthenticationActivity instance) {
      // Reading this provider for the first time runs recipe 25, which creates the manager and
      // injects it before caching.
      AuthenticationActivity_MembersInjector.injectPaymentLifecycleManager(instance, singletonCImpl.paymentLifecycleManagerProvider.get());
      return instance;
    }

    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      // LoginActivity receives the persistent KeyValueStorage singleton, not the encrypted
      // Storage.
      LoginActivity_MembersInjector.injectKeyValueStorage(instance, singletonCImpl.persistencePreferenceStorageProvider.get());
      return instance;
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // MainActivity receives the same persistent storage object as LoginActivity and the
      // application.
      MainActivity_MembersInjector.injectPersistenceStorage(instance, singletonCImpl.persistencePreferenceStorageProvider.get());
      return instance;
    }

    /**
     * Holds the fully qualified class names used as keys in getViewModelKeys(); LazyClassKeyMap
     * compares keys by these strings.
     */
    private static final class LazyClassKeyProvider {
      static String com_lordetra_ui_authentication_AuthenticationViewModel = "com.lordetra.ui.authentication.AuthenticationViewModel";

      static String com_lordetra_ui_countries_CountriesActivityViewModel = "com.lordetra.ui.countries.CountriesActivityViewModel";

      static String com_lordetra_ui_permissions_consent_PrivacyConsentViewModel = "com.lordetra.ui.permissions.consent.PrivacyConsentViewModel";

      static String com_lordetra_ui_myprofile_MyProfileViewModel = "com.lordetra.ui.myprofile.MyProfileViewModel";

      static String com_lordetra_ui_payment_PaymentViewModel = "com.lordetra.ui.payment.PaymentViewModel";

      static String com_lordetra_ui_authentication_login_LoginViewModel = "com.lordetra.ui.authentication.login.LoginViewModel";

      static String com_lordetra_ui_refer_ReferAFriendViewModel = "com.lordetra.ui.refer.ReferAFriendViewModel";

      static String com_lordetra_ui_main_MainViewModel = "com.lordetra.ui.main.MainViewModel";

      static String com_lordetra_ui_settings_SettingsViewModel = "com.lordetra.ui.settings.SettingsViewModel";

      static String com_lordetra_ui_authentication_signup_inapppurchase_billing_BillingViewModel = "com.lordetra.ui.authentication.signup.inapppurchase.billing.BillingViewModel";

      static String com_lordetra_ui_countries_ui_CountriesViewModel = "com.lordetra.ui.countries.ui.CountriesViewModel";

      static String com_lordetra_ui_settings_ui_general_language_LanguageViewModel = "com.lordetra.ui.settings.ui.general.language.LanguageViewModel";

      static String com_lordetra_ui_authentication_recoveryemail_RecoveryEmailViewModel = "com.lordetra.ui.authentication.recoveryemail.RecoveryEmailViewModel";

      static String com_lordetra_ui_settings_ui_advanced_protocols_ProtocolViewModel = "com.lordetra.ui.settings.ui.advanced.protocols.ProtocolViewModel";

      static String com_lordetra_ui_settings_ui_general_GeneralViewModel = "com.lordetra.ui.settings.ui.general.GeneralViewModel";

      static String com_lordetra_ui_settings_ui_support_SupportViewModel = "com.lordetra.ui.settings.ui.support.SupportViewModel";

      static String com_lordetra_ui_payment_WebViewViewModel = "com.lordetra.ui.payment.WebViewViewModel";

      static String com_lordetra_ui_main_ui_home_HomeViewModel = "com.lordetra.ui.main.ui.home.HomeViewModel";

      static String com_lordetra_ui_authentication_signup_inapppurchase_InAppPurchaseViewModel = "com.lordetra.ui.authentication.signup.inapppurchase.InAppPurchaseViewModel";

      static String com_lordetra_ui_settings_ui_advanced_appbasedvpn_home_AppBasedVPNViewModel = "com.lordetra.ui.settings.ui.advanced.appbasedvpn.home.AppBasedVPNViewModel";

      static String com_lordetra_ui_authentication_intro_IntroViewModel = "com.lordetra.ui.authentication.intro.IntroViewModel";

      static String com_lordetra_ui_permissions_vpnpermission_VpnPermissionViewModel = "com.lordetra.ui.permissions.vpnpermission.VpnPermissionViewModel";

      static String com_lordetra_ui_coupon_CouponCodeViewModel = "com.lordetra.ui.coupon.CouponCodeViewModel";

      static String com_lordetra_ui_settings_ui_advanced_appbasedvpn_TunnelViewModel = "com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelViewModel";

      static String com_lordetra_ui_settings_ui_advanced_AdvancedFragmentViewModel = "com.lordetra.ui.settings.ui.advanced.AdvancedFragmentViewModel";

      static String com_lordetra_ui_countries_ui_search_SearchViewModel = "com.lordetra.ui.countries.ui.search.SearchViewModel";

      AuthenticationViewModel com_lordetra_ui_authentication_AuthenticationViewModel2;

      IntroViewModel com_lordetra_ui_authentication_intro_IntroViewModel2;

      LoginViewModel com_lordetra_ui_authentication_login_LoginViewModel2;

      RecoveryEmailViewModel com_lordetra_ui_authentication_recoveryemail_RecoveryEmailViewModel2;

      InAppPurchaseViewModel com_lordetra_ui_authentication_signup_inapppurchase_InAppPurchaseViewModel2;

      BillingViewModel com_lordetra_ui_authentication_signup_inapppurchase_billing_BillingViewModel2;

      CountriesActivityViewModel com_lordetra_ui_countries_CountriesActivityViewModel2;

      CountriesViewModel com_lordetra_ui_countries_ui_CountriesViewModel2;

      SearchViewModel com_lordetra_ui_countries_ui_search_SearchViewModel2;

      CouponCodeViewModel com_lordetra_ui_coupon_CouponCodeViewModel2;

      MainViewModel com_lordetra_ui_main_MainViewModel2;

      HomeViewModel com_lordetra_ui_main_ui_home_HomeViewModel2;

      MyProfileViewModel com_lordetra_ui_myprofile_MyProfileViewModel2;

      PaymentViewModel com_lordetra_ui_payment_PaymentViewModel2;

      WebViewViewModel com_lordetra_ui_payment_WebViewViewModel2;

      PrivacyConsentViewModel com_lordetra_ui_permissions_consent_PrivacyConsentViewModel2;

      VpnPermissionViewModel com_lordetra_ui_permissions_vpnpermission_VpnPermissionViewModel2;

      ReferAFriendViewModel com_lordetra_ui_refer_ReferAFriendViewModel2;

      SettingsViewModel com_lordetra_ui_settings_SettingsViewModel2;

      AdvancedFragmentViewModel com_lordetra_ui_settings_ui_advanced_AdvancedFragmentViewModel2;

      TunnelViewModel com_lordetra_ui_settings_ui_advanced_appbasedvpn_TunnelViewModel2;

      AppBasedVPNViewModel com_lordetra_ui_settings_ui_advanced_appbasedvpn_home_AppBasedVPNViewModel2;

      ProtocolViewModel com_lordetra_ui_settings_ui_advanced_protocols_ProtocolViewModel2;

      GeneralViewModel com_lordetra_ui_settings_ui_general_GeneralViewModel2;

      LanguageViewModel com_lordetra_ui_settings_ui_general_language_LanguageViewModel2;

      SupportViewModel com_lordetra_ui_settings_ui_support_SupportViewModel2;
    }
  }

  // Requires both SavedStateHandle and ViewModelLifecycle. build() checks savedStateHandle first,
  // so with both missing the error names SavedStateHandle.
  private static final class ViewModelCBuilder implements BtcApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public BtcApp_HiltComponents.ViewModelC build() {
      // Checked before viewModelLifecycle; only the first missing requirement is reported.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Collects the Fragment for one FragmentCImpl; the parent references come from the activity
  // component.
  private static final class FragmentCBuilder implements BtcApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BtcApp_HiltComponents.FragmentC build() {
      // Throws if fragment() was never called. The Fragment is not stored by FragmentCImpl.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builder for views hosted by an activity; ViewWithFragmentCBuilder covers views inside
  // fragments and also carries the fragment component.
  private static final class ViewCBuilder implements BtcApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BtcApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Like ViewCBuilder, plus a reference to the enclosing fragment component.
  private static final class ViewWithFragmentCBuilder implements BtcApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Lets the view component reach the fragment component that created this builder.
     */
    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BtcApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Per-fragment component. It injects fields into the listed fragments, reuses the activity's
  // view-model factory, and creates view components for views inside the fragment.
  private static final class FragmentCImpl extends BtcApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Uses the activity's factory logic, so fragments see the same 26 view-model keys. A new
      // factory object is still made on each call, because the activity method makes one.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // The view component receives this fragment component along with its parents.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectIntroFragment(IntroFragment arg0) {
    }

    @Override
    public void injectInAppPurchaseFragment(InAppPurchaseFragment inAppPurchaseFragment) {
      injectInAppPurchaseFragment2(inAppPurchaseFragment);
    }

    @Override
    public void injectCountriesBottomSheet(CountriesBottomSheet arg0) {
    }

    @Override
    public void injectCountriesFragment(CountriesFragment countriesFragment) {
      injectCountriesFragment2(countriesFragment);
    }

    @Override
    public void injectCitiesFragment(CitiesFragment arg0) {
    }

    @Override
    public void injectSearchFragment(SearchFragment arg0) {
    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
      injectHomeFragment2(homeFragment);
    }

    @Override
    public void injectPrivacyConsentFragment(PrivacyConsentFragment arg0) {
    }

    @Override
    public void injectAdvancedFragment(AdvancedFragment arg0) {
    }

    @Override
    public void injectTunnelingFragment(TunnelingFragment arg0) {
    }

    @Override
    public void injectSearchAppsFragment(SearchAppsFragment arg0) {
    }

    @Override
    public void injectProtocolBottomSheet(ProtocolBottomSheet arg0) {
    }

    @Override
    public void injectProtocolFragment(ProtocolFragment arg0) {
    }

    @Override
    public void injectGeneralFragment(GeneralFragment arg0) {
    }

    @Override
    public void injectLanguageFragment(LanguageFragment languageFragment) {
      injectLanguageFragment2(languageFragment);
    }

    @Override
    public void injectSupportFragment(SupportFragment supportFragment) {
      injectSupportFragment2(supportFragment);
    }

    private InAppPurchaseFragment injectInAppPurchaseFragment2(
        InAppPurchaseFragment instance) {
      // InAppPurchaseFragment is filled through its base class injector, which sets the payment
      // manager from the singleton provider.
      BaseInAppPurchaseFragment_MembersInjector.injectPaymentLifecycleManager(instance, singletonCImpl.paymentLifecycleManagerProvider.get());
      return instance;
    }

    private CountriesFragment injectCountriesFragment2(CountriesFragment instance) {
      // CountriesFragment gets the shared ClientSessionController, the same object that recipe 0
      // built.
      CountriesFragment_MembersInjector.injectClientSessionController(instance, singletonCImpl.clientSessionControllerProvider.get());
      return instance;
    }

    private HomeFragment injectHomeFragment2(HomeFragment instance) {
      HomeFragment_MembersInjector.injectPersistenceStorage(instance, singletonCImpl.persistencePreferenceStorageProvider.get());
      return instance;
    }

    private LanguageFragment injectLanguageFragment2(LanguageFragment instance) {
      // LanguageFragment receives the application Context from the context module, not the hosting
      // activity.
      LanguageFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private SupportFragment injectSupportFragment2(SupportFragment instance) {
      // SupportFragment also receives the shared session controller singleton.
      SupportFragment_MembersInjector.injectClientSessionController(instance, singletonCImpl.clientSessionControllerProvider.get());
      return instance;
    }
  }

  // Activity-level view component; it keeps parent references only and the View is not stored.
  private static final class ViewCImpl extends BtcApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Fragment-level view component; like ViewCImpl, it keeps parent references only.
  private static final class ViewWithFragmentCImpl extends BtcApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // View-model component. Its 26 providers are not wrapped in DoubleCheck, so each get()
  // constructs a new view model; keeping it alive is up to the ViewModelStore that asked for it.
  // The SavedStateHandle and lifecycle are accepted but not passed to any view model here.
  private static final class ViewModelCImpl extends BtcApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AdvancedFragmentViewModel> advancedFragmentViewModelProvider;

    private Provider<AppBasedVPNViewModel> appBasedVPNViewModelProvider;

    private Provider<AuthenticationViewModel> authenticationViewModelProvider;

    private Provider<BillingViewModel> billingViewModelProvider;

    private Provider<CountriesActivityViewModel> countriesActivityViewModelProvider;

    private Provider<CountriesViewModel> countriesViewModelProvider;

    private Provider<CouponCodeViewModel> couponCodeViewModelProvider;

    private Provider<GeneralViewModel> generalViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<InAppPurchaseViewModel> inAppPurchaseViewModelProvider;

    private Provider<IntroViewModel> introViewModelProvider;

    private Provider<LanguageViewModel> languageViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MyProfileViewModel> myProfileViewModelProvider;

    private Provider<PaymentViewModel> paymentViewModelProvider;

    private Provider<PrivacyConsentViewModel> privacyConsentViewModelProvider;

    private Provider<ProtocolViewModel> protocolViewModelProvider;

    private Provider<RecoveryEmailViewModel> recoveryEmailViewModelProvider;

    private Provider<ReferAFriendViewModel> referAFriendViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SupportViewModel> supportViewModelProvider;

    private Provider<TunnelViewModel> tunnelViewModelProvider;

    private Provider<VpnPermissionViewModel> vpnPermissionViewModelProvider;

    private Provider<WebViewViewModel> webViewViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Both batches assign provider fields only; they must finish before getHiltViewModelMap()
      // hands the providers out.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);


    }

    /**
     * Same recipe as SingletonCImpl.invitationRemoteDataSource(). Each call creates a data source
     * along with a fresh AccessTokenRepository.
     */
    private InvitationRemoteDataSource invitationRemoteDataSource() {
      return new InvitationRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkHandlerProvider.get(), singletonCImpl.accessTokenRepository(), singletonCImpl.dialerApiProvider.get());
    }

    /**
     * New repository per call; only CouponCodeViewModel uses it.
     */
    private InvitationRepository invitationRepository() {
      return new InvitationRepository(invitationRemoteDataSource());
    }

    /**
     * Remote source over the gateway ApiService, built anew for every repository below.
     */
    private ZenDeskRemoteDataSource zenDeskRemoteDataSource() {
      return new ZenDeskRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkHandlerProvider.get(), singletonCImpl.dialerApiProvider.get());
    }

    private ZenDeskRepository zenDeskRepository() {
      // New repository per call. HomeViewModel, MyProfileViewModel and SupportViewModel each build
      // one over the shared session controller.
      return new ZenDeskRepository(singletonCImpl.clientSessionControllerProvider.get(), zenDeskRemoteDataSource());
    }

    private InAppPurchaseRemoteDataSource inAppPurchaseRemoteDataSource() {
      // The only data source in this class that also takes UserConfigRepo, from singleton recipe
      // 26.
      return new InAppPurchaseRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkHandlerProvider.get(), singletonCImpl.dialerApiProvider.get(), singletonCImpl.userConfigRepoProvider.get());
    }

    private InAppPurchaseRepository inAppPurchaseRepository() {
      // New on each call; HomeViewModel and InAppPurchaseViewModel each receive their own.
      return new InAppPurchaseRepository(inAppPurchaseRemoteDataSource());
    }

    private PushNotificationMessaging pushNotificationMessaging() {
      // New object per call holding a fresh NotificationRepository and the shared
      // ProfileSyncManager; IntroViewModel and MyProfileViewModel use it.
      return new PushNotificationMessaging(singletonCImpl.notificationRepository(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.profileSyncManagerProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Plain SwitchingProviders without DoubleCheck. Ids 0 through 24 here and 25 in
      // initialize2() match the cases in get() one to one.
      this.advancedFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.appBasedVPNViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.authenticationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.billingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.countriesActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.countriesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.couponCodeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.generalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.inAppPurchaseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.introViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.languageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.myProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.paymentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.privacyConsentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.protocolViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.recoveryEmailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.referAFriendViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.supportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.tunnelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.vpnPermissionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The last provider, id 25, assigned in the second batch; both batches run in the
      // constructor before the map can be requested.
      this.webViewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The raw Provider casts let typed providers fill a map of Provider<ViewModel>. The keys are
      // the same 26 names as ActivityCImpl.getViewModelKeys(), and each lookup returns a provider
      // whose get() builds a new view model.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(26).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_advanced_AdvancedFragmentViewModel, ((Provider) advancedFragmentViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_advanced_appbasedvpn_home_AppBasedVPNViewModel, ((Provider) appBasedVPNViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_authentication_AuthenticationViewModel, ((Provider) authenticationViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_authentication_signup_inapppurchase_billing_BillingViewModel, ((Provider) billingViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_countries_CountriesActivityViewModel, ((Provider) countriesActivityViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_countries_ui_CountriesViewModel, ((Provider) countriesViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_coupon_CouponCodeViewModel, ((Provider) couponCodeViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_general_GeneralViewModel, ((Provider) generalViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_main_ui_home_HomeViewModel, ((Provider) homeViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_authentication_signup_inapppurchase_InAppPurchaseViewModel, ((Provider) inAppPurchaseViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_authentication_intro_IntroViewModel, ((Provider) introViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_general_language_LanguageViewModel, ((Provider) languageViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_authentication_login_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_main_MainViewModel, ((Provider) mainViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_myprofile_MyProfileViewModel, ((Provider) myProfileViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_payment_PaymentViewModel, ((Provider) paymentViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_permissions_consent_PrivacyConsentViewModel, ((Provider) privacyConsentViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_advanced_protocols_ProtocolViewModel, ((Provider) protocolViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_authentication_recoveryemail_RecoveryEmailViewModel, ((Provider) recoveryEmailViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_refer_ReferAFriendViewModel, ((Provider) referAFriendViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_countries_ui_search_SearchViewModel, ((Provider) searchViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_settings_SettingsViewModel, ((Provider) settingsViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_support_SupportViewModel, ((Provider) supportViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_settings_ui_advanced_appbasedvpn_TunnelViewModel, ((Provider) tunnelViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_permissions_vpnpermission_VpnPermissionViewModel, ((Provider) vpnPermissionViewModelProvider)).put(LazyClassKeyProvider.com_lordetra_ui_payment_WebViewViewModel, ((Provider) webViewViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty, because no view model here is registered with an assisted factory.
      return ImmutableMap.of();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case builds a new view model with singleton dependencies from singletonCImpl and
        // unmemoized repositories from this component or its parent; an unknown id throws
        // AssertionError.
        switch (id) {
          case 0: // com.lordetra.ui.settings.ui.advanced.AdvancedFragmentViewModel 
          // Needs only the persistent KeyValueStorage singleton.
          return (T) new AdvancedFragmentViewModel(singletonCImpl.persistencePreferenceStorageProvider.get());

          case 1: // com.lordetra.ui.settings.ui.advanced.appbasedvpn.home.AppBasedVPNViewModel 
          // Six shared singletons, among them the split tunnel repository and NotificationHelper.
          return (T) new AppBasedVPNViewModel(singletonCImpl.atomProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.notificationHelperProvider.get(), singletonCImpl.splitTunnelRepositoryProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get());

          case 2: // com.lordetra.ui.authentication.AuthenticationViewModel 
          // Atom, session controller and NotificationHelper; several other view models below take
          // the same trio.
          return (T) new AuthenticationViewModel(singletonCImpl.atomProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.notificationHelperProvider.get());

          case 3: // com.lordetra.ui.authentication.signup.inapppurchase.billing.BillingViewModel 
          // Gets the singleton PaymentLifecycleManager, the same instance injected into the
          // application and the purchase screens.
          return (T) new BillingViewModel(singletonCImpl.paymentLifecycleManagerProvider.get());

          case 4: // com.lordetra.ui.countries.CountriesActivityViewModel 
          return (T) new CountriesActivityViewModel(singletonCImpl.atomProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.notificationHelperProvider.get());

          case 5: // com.lordetra.ui.countries.ui.CountriesViewModel 
          // Eleven arguments: the Context plus ten singletons, including both location
          // repositories, switch-server state and RecentConnection.
          return (T) new CountriesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.locationRepositoryProvider.get(), singletonCImpl.switchServerRepositoryProvider.get(), singletonCImpl.atomProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.networkHandlerProvider.get(), singletonCImpl.recentConnectionProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.recommendedLocationRepositoryProvider.get());

          case 6: // com.lordetra.ui.coupon.CouponCodeViewModel 
          // The invitation repository chain built here ends in a fresh AccessTokenRepository.
          return (T) new CouponCodeViewModel(viewModelCImpl.invitationRepository());

          case 7: // com.lordetra.ui.settings.ui.general.GeneralViewModel 
          // Takes both UserConfigRepo and the split tunnel repository alongside the location and
          // Atom singletons.
          return (T) new GeneralViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.atomProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.locationRepositoryProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get(), singletonCImpl.userConfigRepoProvider.get(), singletonCImpl.splitTunnelRepositoryProvider.get());

          case 8: // com.lordetra.ui.main.ui.home.HomeViewModel 
          // The largest argument list here, 20 values: the Context, 16 memoized singletons and
          // three new repositories from the support, notification and in-app purchase helpers. It
          // receives the shared Storage (recipe 32), whereas other view models take the encrypted
          // one (recipe 1).
          return (T) new HomeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.notificationHelperProvider.get(), singletonCImpl.atomDataManagerProvider.get(), singletonCImpl.sharedPreferenceStorageProvider.get(), viewModelCImpl.zenDeskRepository(), singletonCImpl.atomProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.locationRepositoryProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.networkHandlerProvider.get(), singletonCImpl.recentConnectionProvider.get(), singletonCImpl.errorRepositoryProvider.get(), singletonCImpl.switchServerRepositoryProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.profileSyncManagerProvider.get(), singletonCImpl.userConfigRepoProvider.get(), singletonCImpl.notificationRepository(), viewModelCImpl.inAppPurchaseRepository(), singletonCImpl.recommendedLocationRepositoryProvider.get());

          case 9: // com.lordetra.ui.authentication.signup.inapppurchase.InAppPurchaseViewModel 
          // Eleven values. The new objects are DecryptKey, InAppPurchaseRepository and
          // LoginRepository; the IAPRepository is the singleton shared with PaymentViewModel and
          // WebViewViewModel.
          return (T) new InAppPurchaseViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.encryptedPreferenceStorageProvider.get(), singletonCImpl.decryptKey(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.iAPRepositoryProvider.get(), singletonCImpl.dispatchProvider.get(), viewModelCImpl.inAppPurchaseRepository(), singletonCImpl.loginRepository(), singletonCImpl.profileSyncManagerProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get(), singletonCImpl.userConfigRepoProvider.get());

          case 10: // com.lordetra.ui.authentication.intro.IntroViewModel 
          // Creates four new objects for this view model alone: an AccessTokenRepository, a
          // LoginRepository, a DecryptKey and a PushNotificationMessaging.
          return (T) new IntroViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.atomProvider.get(), singletonCImpl.notificationHelperProvider.get(), singletonCImpl.encryptedPreferenceStorageProvider.get(), singletonCImpl.accessTokenRepository(), singletonCImpl.profileSyncManagerProvider.get(), singletonCImpl.loginRepository(), singletonCImpl.dispatchProvider.get(), singletonCImpl.decryptKey(), viewModelCImpl.pushNotificationMessaging());

          case 11: // com.lordetra.ui.settings.ui.general.language.LanguageViewModel 
          // Depends only on UserConfigRepo.
          return (T) new LanguageViewModel(singletonCImpl.userConfigRepoProvider.get());

          case 12: // com.lordetra.ui.authentication.login.LoginViewModel 
          // The PushNotificationHandler here is the same singleton held by ProfileSyncManager,
          // while LoginRepository and AccessTokenRepository are new.
          return (T) new LoginViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.loginRepository(), singletonCImpl.decryptKey(), singletonCImpl.dispatchProvider.get(), singletonCImpl.pushNotificationHandlerProvider.get(), singletonCImpl.profileSyncManagerProvider.get(), singletonCImpl.accessTokenRepository());

          case 13: // com.lordetra.ui.main.MainViewModel 
          // The only view model here that takes AppVersionRepository.
          return (T) new MainViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.atomProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.notificationHelperProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.profileSyncManagerProvider.get(), singletonCImpl.appVersionRepositoryProvider.get());

          case 14: // com.lordetra.ui.myprofile.MyProfileViewModel 
          // Twelve values, four of them newly built: PushNotificationMessaging, the support
          // repository, LoginRepository and AccessTokenRepository.
          return (T) new MyProfileViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.atomProvider.get(), singletonCImpl.notificationHelperProvider.get(), singletonCImpl.dispatchProvider.get(), viewModelCImpl.pushNotificationMessaging(), viewModelCImpl.zenDeskRepository(), singletonCImpl.loginRepository(), singletonCImpl.accessTokenRepository(), singletonCImpl.profileSyncManagerProvider.get(), singletonCImpl.userConfigRepoProvider.get(), singletonCImpl.encryptedPreferenceStorageProvider.get());

          case 15: // com.lordetra.ui.payment.PaymentViewModel 
          // Shares the IAPRepository singleton with InAppPurchaseViewModel and WebViewViewModel,
          // but gets its own AccessTokenRepository.
          return (T) new PaymentViewModel(singletonCImpl.iAPRepositoryProvider.get(), singletonCImpl.accessTokenRepository(), singletonCImpl.dispatchProvider.get());

          case 16: // com.lordetra.ui.permissions.consent.PrivacyConsentViewModel 
          // Same trio of singletons as AuthenticationViewModel, passed in a different order.
          return (T) new PrivacyConsentViewModel(singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.atomProvider.get(), singletonCImpl.notificationHelperProvider.get());

          case 17: // com.lordetra.ui.settings.ui.advanced.protocols.ProtocolViewModel 
          // Combines persistent storage, RecentConnection and the Atom data manager with the Atom
          // trio.
          return (T) new ProtocolViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.atomProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.notificationHelperProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get(), singletonCImpl.recentConnectionProvider.get(), singletonCImpl.atomDataManagerProvider.get());

          case 18: // com.lordetra.ui.authentication.recoveryemail.RecoveryEmailViewModel 
          // A new LoginRepository plus DispatchProvider.
          return (T) new RecoveryEmailViewModel(singletonCImpl.loginRepository(), singletonCImpl.dispatchProvider.get());

          case 19: // com.lordetra.ui.refer.ReferAFriendViewModel 
          // Session controller and encrypted Storage only.
          return (T) new ReferAFriendViewModel(singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.encryptedPreferenceStorageProvider.get());

          case 20: // com.lordetra.ui.countries.ui.search.SearchViewModel 
          // The same first ten dependencies as CountriesViewModel, without
          // RecommendedLocationRepository.
          return (T) new SearchViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.locationRepositoryProvider.get(), singletonCImpl.switchServerRepositoryProvider.get(), singletonCImpl.atomProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.networkHandlerProvider.get(), singletonCImpl.recentConnectionProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get(), singletonCImpl.gsonProvider.get());

          case 21: // com.lordetra.ui.settings.SettingsViewModel 
          // Settings uses the split tunnel repository and Atom data manager alongside the Atom
          // trio.
          return (T) new SettingsViewModel(singletonCImpl.atomProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.notificationHelperProvider.get(), singletonCImpl.splitTunnelRepositoryProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.atomDataManagerProvider.get());

          case 22: // com.lordetra.ui.settings.ui.support.SupportViewModel 
          // A new support repository, plus the shared dispatcher, session controller and encrypted
          // Storage.
          return (T) new SupportViewModel(viewModelCImpl.zenDeskRepository(), singletonCImpl.dispatchProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.encryptedPreferenceStorageProvider.get());

          case 23: // com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelViewModel 
          // Same three singletons as AuthenticationViewModel.
          return (T) new TunnelViewModel(singletonCImpl.atomProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.notificationHelperProvider.get());

          case 24: // com.lordetra.ui.permissions.vpnpermission.VpnPermissionViewModel 
          // Same three singletons again, passed in a different order.
          return (T) new VpnPermissionViewModel(singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.atomProvider.get(), singletonCImpl.notificationHelperProvider.get());

          case 25: // com.lordetra.ui.payment.WebViewViewModel 
          // Shares IAPRepository and ProfileSyncManager with the purchase screens and builds its
          // own AccessTokenRepository.
          return (T) new WebViewViewModel(singletonCImpl.iAPRepositoryProvider.get(), singletonCImpl.accessTokenRepository(), singletonCImpl.profileSyncManagerProvider.get(), singletonCImpl.clientSessionControllerProvider.get(), singletonCImpl.dispatchProvider.get());

          // Reached only by an id outside 0 to 25.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * The same class-name strings as the activity-level key list, in a different order. Order does
     * not matter, because each name is read by its field.
     */
    private static final class LazyClassKeyProvider {
      static String com_lordetra_ui_main_ui_home_HomeViewModel = "com.lordetra.ui.main.ui.home.HomeViewModel";

      static String com_lordetra_ui_myprofile_MyProfileViewModel = "com.lordetra.ui.myprofile.MyProfileViewModel";

      static String com_lordetra_ui_settings_ui_support_SupportViewModel = "com.lordetra.ui.settings.ui.support.SupportViewModel";

      static String com_lordetra_ui_countries_ui_search_SearchViewModel = "com.lordetra.ui.countries.ui.search.SearchViewModel";

      static String com_lordetra_ui_payment_WebViewViewModel = "com.lordetra.ui.payment.WebViewViewModel";

      static String com_lordetra_ui_settings_ui_general_GeneralViewModel = "com.lordetra.ui.settings.ui.general.GeneralViewModel";

      static String com_lordetra_ui_authentication_signup_inapppurchase_InAppPurchaseViewModel = "com.lordetra.ui.authentication.signup.inapppurchase.InAppPurchaseViewModel";

      static String com_lordetra_ui_main_MainViewModel = "com.lordetra.ui.main.MainViewModel";

      static String com_lordetra_ui_authentication_intro_IntroViewModel = "com.lordetra.ui.authentication.intro.IntroViewModel";

      static String com_lordetra_ui_permissions_consent_PrivacyConsentViewModel = "com.lordetra.ui.permissions.consent.PrivacyConsentViewModel";

      static String com_lordetra_ui_coupon_CouponCodeViewModel = "com.lordetra.ui.coupon.CouponCodeViewModel";

      static String com_lordetra_ui_authentication_AuthenticationViewModel = "com.lordetra.ui.authentication.AuthenticationViewModel";

      static String com_lordetra_ui_settings_ui_advanced_appbasedvpn_home_AppBasedVPNViewModel = "com.lordetra.ui.settings.ui.advanced.appbasedvpn.home.AppBasedVPNViewModel";

      static String com_lordetra_ui_settings_ui_advanced_AdvancedFragmentViewModel = "com.lordetra.ui.settings.ui.advanced.AdvancedFragmentViewModel";

      static String com_lordetra_ui_permissions_vpnpermission_VpnPermissionViewModel = "com.lordetra.ui.permissions.vpnpermission.VpnPermissionViewModel";

      static String com_lordetra_ui_refer_ReferAFriendViewModel = "com.lordetra.ui.refer.ReferAFriendViewModel";

      static String com_lordetra_ui_settings_ui_general_language_LanguageViewModel = "com.lordetra.ui.settings.ui.general.language.LanguageViewModel";

      static String com_lordetra_ui_settings_SettingsViewModel = "com.lordetra.ui.settings.SettingsViewModel";

      static String com_lordetra_ui_settings_ui_advanced_appbasedvpn_TunnelViewModel = "com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelViewModel";

      static String com_lordetra_ui_countries_ui_CountriesViewModel = "com.lordetra.ui.countries.ui.CountriesViewModel";

      static String com_lordetra_ui_payment_PaymentViewModel = "com.lordetra.ui.payment.PaymentViewModel";

      static String com_lordetra_ui_authentication_login_LoginViewModel = "com.lordetra.ui.authentication.login.LoginViewModel";

      static String com_lordetra_ui_authentication_signup_inapppurchase_billing_BillingViewModel = "com.lordetra.ui.authentication.signup.inapppurchase.billing.BillingViewModel";

      static String com_lordetra_ui_authentication_recoveryemail_RecoveryEmailViewModel = "com.lordetra.ui.authentication.recoveryemail.RecoveryEmailViewModel";

      static String com_lordetra_ui_countries_CountriesActivityViewModel = "com.lordetra.ui.countries.CountriesActivityViewModel";

      static String com_lordetra_ui_settings_ui_advanced_protocols_ProtocolViewModel = "com.lordetra.ui.settings.ui.advanced.protocols.ProtocolViewModel";

      AuthenticationViewModel com_lordetra_ui_authentication_AuthenticationViewModel2;

      IntroViewModel com_lordetra_ui_authentication_intro_IntroViewModel2;

      LoginViewModel com_lordetra_ui_authentication_login_LoginViewModel2;

      RecoveryEmailViewModel com_lordetra_ui_authentication_recoveryemail_RecoveryEmailViewModel2;

      InAppPurchaseViewModel com_lordetra_ui_authentication_signup_inapppurchase_InAppPurchaseViewModel2;

      BillingViewModel com_lordetra_ui_authentication_signup_inapppurchase_billing_BillingViewModel2;

      CountriesActivityViewModel com_lordetra_ui_countries_CountriesActivityViewModel2;

      CountriesViewModel com_lordetra_ui_countries_ui_CountriesViewModel2;

      SearchViewModel com_lordetra_ui_countries_ui_search_SearchViewModel2;

      CouponCodeViewModel com_lordetra_ui_coupon_CouponCodeViewModel2;

      MainViewModel com_lordetra_ui_main_MainViewModel2;

      HomeViewModel com_lordetra_ui_main_ui_home_HomeViewModel2;

      MyProfileViewModel com_lordetra_ui_myprofile_MyProfileViewModel2;

      PaymentViewModel com_lordetra_ui_payment_PaymentViewModel2;

      WebViewViewModel com_lordetra_ui_payment_WebViewViewModel2;

      PrivacyConsentViewModel com_lordetra_ui_permissions_consent_PrivacyConsentViewModel2;

      VpnPermissionViewModel com_lordetra_ui_permissions_vpnpermission_VpnPermissionViewModel2;

      ReferAFriendViewModel com_lordetra_ui_refer_ReferAFriendViewModel2;

      SettingsViewModel com_lordetra_ui_settings_SettingsViewModel2;

      AdvancedFragmentViewModel com_lordetra_ui_settings_ui_advanced_AdvancedFragmentViewModel2;

      TunnelViewModel com_lordetra_ui_settings_ui_advanced_appbasedvpn_TunnelViewModel2;

      AppBasedVPNViewModel com_lordetra_ui_settings_ui_advanced_appbasedvpn_home_AppBasedVPNViewModel2;

      ProtocolViewModel com_lordetra_ui_settings_ui_advanced_protocols_ProtocolViewModel2;

      GeneralViewModel com_lordetra_ui_settings_ui_general_GeneralViewModel2;

      LanguageViewModel com_lordetra_ui_settings_ui_general_language_LanguageViewModel2;

      SupportViewModel com_lordetra_ui_settings_ui_support_SupportViewModel2;
    }
  }
}
