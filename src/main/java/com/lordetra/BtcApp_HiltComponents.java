/*
 * Declares the Dagger component tree that Hilt uses to inject this app. It has one root singleton
 * component and nested subcomponents for retained activity state, view models, activities,
 * fragments, views and services. Each child is reachable from its parent only through a small
 * module that lists it under `subcomponents` and binds its nested Builder to Hilt's matching
 * builder interface, so an entry point on the parent can hand out a builder for the child. The
 * injector interfaces a component implements decide which activities or fragments can be injected
 * at that level. The modules it lists decide which bindings it can supply, and a parent's bindings
 * are visible to its children but not the other way round.
 */
package com.lordetra;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.lordetra.core.di.AtomModule;
import com.lordetra.core.di.CoreDataModule;
import com.lordetra.core.di.CoreNetworkModule;
import com.lordetra.core.di.NotificationModule;
import com.lordetra.core.di.StorageModule;
import com.lordetra.ui.authentication.AuthenticationActivity_GeneratedInjector;
import com.lordetra.ui.authentication.AuthenticationViewModel_HiltModules;
import com.lordetra.ui.authentication.intro.IntroFragment_GeneratedInjector;
import com.lordetra.ui.authentication.intro.IntroViewModel_HiltModules;
import com.lordetra.ui.authentication.login.LoginActivity_GeneratedInjector;
import com.lordetra.ui.authentication.login.LoginViewModel_HiltModules;
import com.lordetra.ui.authentication.recoveryemail.RecoveryEmailActivity_GeneratedInjector;
import com.lordetra.ui.authentication.recoveryemail.RecoveryEmailViewModel_HiltModules;
import com.lordetra.ui.authentication.signup.inapppurchase.InAppPurchaseFragment_GeneratedInjector;
import com.lordetra.ui.authentication.signup.inapppurchase.InAppPurchaseViewModel_HiltModules;
import com.lordetra.ui.authentication.signup.inapppurchase.billing.BillingViewModel_HiltModules;
import com.lordetra.ui.countries.CountriesActivityViewModel_HiltModules;
import com.lordetra.ui.countries.CountriesActivity_GeneratedInjector;
import com.lordetra.ui.countries.ui.CountriesBottomSheet_GeneratedInjector;
import com.lordetra.ui.countries.ui.CountriesFragment_GeneratedInjector;
import com.lordetra.ui.countries.ui.CountriesViewModel_HiltModules;
import com.lordetra.ui.countries.ui.cities.CitiesFragment_GeneratedInjector;
import com.lordetra.ui.countries.ui.search.SearchFragment_GeneratedInjector;
import com.lordetra.ui.countries.ui.search.SearchViewModel_HiltModules;
import com.lordetra.ui.coupon.CouponCodeActivity_GeneratedInjector;
import com.lordetra.ui.coupon.CouponCodeViewModel_HiltModules;
import com.lordetra.ui.main.MainActivity_GeneratedInjector;
import com.lordetra.ui.main.MainViewModel_HiltModules;
import com.lordetra.ui.main.ui.home.HomeFragment_GeneratedInjector;
import com.lordetra.ui.main.ui.home.HomeViewModel_HiltModules;
import com.lordetra.ui.myprofile.MyProfileActivity_GeneratedInjector;
import com.lordetra.ui.myprofile.MyProfileViewModel_HiltModules;
import com.lordetra.ui.payment.PaymentMethodActivity_GeneratedInjector;
import com.lordetra.ui.payment.PaymentViewModel_HiltModules;
import com.lordetra.ui.payment.WebViewActivity_GeneratedInjector;
import com.lordetra.ui.payment.WebViewViewModel_HiltModules;
import com.lordetra.ui.permissions.consent.PrivacyConsentActivity_GeneratedInjector;
import com.lordetra.ui.permissions.consent.PrivacyConsentFragment_GeneratedInjector;
import com.lordetra.ui.permissions.consent.PrivacyConsentViewModel_HiltModules;
import com.lordetra.ui.permissions.vpnpermission.VpnPermissionActivity_GeneratedInjector;
import com.lordetra.ui.permissions.vpnpermission.VpnPermissionViewModel_HiltModules;
import com.lordetra.ui.refer.ReferAFriendActivity_GeneratedInjector;
import com.lordetra.ui.refer.ReferAFriendViewModel_HiltModules;
import com.lordetra.ui.settings.SettingsActivityMobile_GeneratedInjector;
import com.lordetra.ui.settings.SettingsActivity_GeneratedInjector;
import com.lordetra.ui.settings.SettingsViewModel_HiltModules;
import com.lordetra.ui.settings.ui.advanced.AdvancedFragmentViewModel_HiltModules;
import com.lordetra.ui.settings.ui.advanced.AdvancedFragment_GeneratedInjector;
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelViewModel_HiltModules;
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelingAppsActivity_GeneratedInjector;
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.home.AppBasedVPNViewModel_HiltModules;
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.home.TunnelingFragment_GeneratedInjector;
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.search.SearchAppsFragment_GeneratedInjector;
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolActivity_GeneratedInjector;
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolBottomSheet_GeneratedInjector;
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolFragment_GeneratedInjector;
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolViewModel_HiltModules;
import com.lordetra.ui.settings.ui.appsettings.AppSettingsActivity_GeneratedInjector;
import com.lordetra.ui.settings.ui.general.GeneralFragment_GeneratedInjector;
import com.lordetra.ui.settings.ui.general.GeneralViewModel_HiltModules;
import com.lordetra.ui.settings.ui.general.language.LanguageActivity_GeneratedInjector;
import com.lordetra.ui.settings.ui.general.language.LanguageFragment_GeneratedInjector;
import com.lordetra.ui.settings.ui.general.language.LanguageViewModel_HiltModules;
import com.lordetra.ui.settings.ui.help.GetHelpActivity_GeneratedInjector;
import com.lordetra.ui.settings.ui.myaccount.MyAccountActivity_GeneratedInjector;
import com.lordetra.ui.settings.ui.support.SupportFragment_GeneratedInjector;
import com.lordetra.ui.settings.ui.support.SupportViewModel_HiltModules;
import com.lordetra.ui.settings.ui.vpnsetting.VPNSettingActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of Dagger components used by Hilt for injection.
 *
 * Component hierarchy:
 *
 * SingletonComponent (root)
 *   +--- ActivityRetainedComponent
 *   |     +--- ViewModelComponent
 *   |     +--- ActivityComponent
 *   |           +--- FragmentComponent
 *   |           |     +--- ViewWithFragmentComponent
 *   |           +--- ViewComponent
 *   +--- ServiceComponent
 */
public final class BtcApp_HiltComponents {
  /**
   * The outer class only groups the nested components and modules, so it is never instantiated.
   */
  private BtcApp_HiltComponents() {
  }

  /**
   * Innermost component, for views created inside a fragment. It lists no modules and no injectors
   * of its own, so everything it can supply comes from FragmentC and the components above it.
   */
  @Subcomponent
  @SuppressWarnings("GeneratedHiltInjector")
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * ViewWithFragmentCBuilderModule binds this builder to ViewWithFragmentComponentBuilder, which
     * FragmentC hands out through ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component. Each fragment injector it implements adds an inject method for that
   * fragment here, so a fragment missing from this list has no fragment-scope injection.
   * Installing ViewWithFragmentCBuilderModule makes ViewWithFragmentC its child.
   * FragmentEntryPoint lets a fragment fetch its default view-model factory from this component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @SuppressWarnings("GeneratedHiltInjector")
  public abstract static class FragmentC implements IntroFragment_GeneratedInjector,
      InAppPurchaseFragment_GeneratedInjector,
      CountriesBottomSheet_GeneratedInjector,
      CountriesFragment_GeneratedInjector,
      CitiesFragment_GeneratedInjector,
      SearchFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      PrivacyConsentFragment_GeneratedInjector,
      AdvancedFragment_GeneratedInjector,
      TunnelingFragment_GeneratedInjector,
      SearchAppsFragment_GeneratedInjector,
      ProtocolBottomSheet_GeneratedInjector,
      ProtocolFragment_GeneratedInjector,
      GeneralFragment_GeneratedInjector,
      LanguageFragment_GeneratedInjector,
      SupportFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * ActivityC reaches this builder through FragmentComponentBuilderEntryPoint, and
     * FragmentCBuilderModule binds it.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views attached straight to an activity rather than to a fragment. Its parent is
   * ActivityC, so such views see activity-level bindings but none from FragmentC.
   */
  @Subcomponent
  @SuppressWarnings("GeneratedHiltInjector")
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewCBuilderModule binds this builder, and ActivityC exposes it through
     * ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component created for each view model. Each view model's BindsModule adds that view model to
   * the bindings HiltViewModelFactory reads through ViewModelFactoriesEntryPoint to construct the
   * requested class. The matching KeyModules sit on ActivityRetainedC instead, and each of the 26
   * view models listed here also appears there. A new view model therefore needs an entry in both
   * lists.
   */
  @Subcomponent(
      modules = {
      AdvancedFragmentViewModel_HiltModules.BindsModule.class,
      AppBasedVPNViewModel_HiltModules.BindsModule.class,
      AuthenticationViewModel_HiltModules.BindsModule.class,
      BillingViewModel_HiltModules.BindsModule.class,
      CountriesActivityViewModel_HiltModules.BindsModule.class,
      CountriesViewModel_HiltModules.BindsModule.class,
      CouponCodeViewModel_HiltModules.BindsModule.class,
      GeneralViewModel_HiltModules.BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      HomeViewModel_HiltModules.BindsModule.class,
      InAppPurchaseViewModel_HiltModules.BindsModule.class,
      IntroViewModel_HiltModules.BindsModule.class,
      LanguageViewModel_HiltModules.BindsModule.class,
      LoginViewModel_HiltModules.BindsModule.class,
      MainViewModel_HiltModules.BindsModule.class,
      MyProfileViewModel_HiltModules.BindsModule.class,
      PaymentViewModel_HiltModules.BindsModule.class,
      PrivacyConsentViewModel_HiltModules.BindsModule.class,
      ProtocolViewModel_HiltModules.BindsModule.class,
      RecoveryEmailViewModel_HiltModules.BindsModule.class,
      ReferAFriendViewModel_HiltModules.BindsModule.class,
      SearchViewModel_HiltModules.BindsModule.class,
      SettingsViewModel_HiltModules.BindsModule.class,
      SupportViewModel_HiltModules.BindsModule.class,
      TunnelViewModel_HiltModules.BindsModule.class,
      VpnPermissionViewModel_HiltModules.BindsModule.class,
      WebViewViewModel_HiltModules.BindsModule.class
  })
  @SuppressWarnings("GeneratedHiltInjector")
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // This builder is bound by ViewModelCBuilderModule, which only ActivityRetainedC installs. A
    // view model component is therefore always a child of the retained component, not of a single
    // activity instance.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component. Installing FragmentCBuilderModule and ViewCBuilderModule makes
   * FragmentC and ViewC its children. The activity injectors decide which activities can be
   * injected. The view-model entry points let each activity build its default view-model factory,
   * which in turn creates view models through ViewModelC.
   */
  @Subcomponent(
      modules = {
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class,
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class
  })
  @SuppressWarnings("GeneratedHiltInjector")
  public abstract static class ActivityC implements SplashActivity_GeneratedInjector,
      AuthenticationActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      RecoveryEmailActivity_GeneratedInjector,
      CountriesActivity_GeneratedInjector,
      CouponCodeActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      MyProfileActivity_GeneratedInjector,
      PaymentMethodActivity_GeneratedInjector,
      WebViewActivity_GeneratedInjector,
      PrivacyConsentActivity_GeneratedInjector,
      VpnPermissionActivity_GeneratedInjector,
      ReferAFriendActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      SettingsActivityMobile_GeneratedInjector,
      TunnelingAppsActivity_GeneratedInjector,
      ProtocolActivity_GeneratedInjector,
      AppSettingsActivity_GeneratedInjector,
      LanguageActivity_GeneratedInjector,
      GetHelpActivity_GeneratedInjector,
      MyAccountActivity_GeneratedInjector,
      VPNSettingActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityCBuilderModule binds this builder, and ActivityRetainedC exposes it through
    // ActivityComponentBuilderEntryPoint, so every ActivityC is built beneath a retained
    // component.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component that outlives an activity's configuration changes. It is the parent of ActivityC and
   * ViewModelC. It also carries the 26 KeyModules that tell the factory which classes are
   * injectable view models, plus the saved-state handle module that lets view models receive a
   * SavedStateHandle. The lifecycle entry point exposes the retained lifecycle to code that holds
   * this component.
   */
  @Subcomponent(
      modules = {
      AdvancedFragmentViewModel_HiltModules.KeyModule.class,
      AppBasedVPNViewModel_HiltModules.KeyModule.class,
      AuthenticationViewModel_HiltModules.KeyModule.class,
      BillingViewModel_HiltModules.KeyModule.class,
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class,
      CountriesActivityViewModel_HiltModules.KeyModule.class,
      CountriesViewModel_HiltModules.KeyModule.class,
      CouponCodeViewModel_HiltModules.KeyModule.class,
      GeneralViewModel_HiltModules.KeyModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_SavedStateHandleModule.class,
      HomeViewModel_HiltModules.KeyModule.class,
      InAppPurchaseViewModel_HiltModules.KeyModule.class,
      IntroViewModel_HiltModules.KeyModule.class,
      LanguageViewModel_HiltModules.KeyModule.class,
      LoginViewModel_HiltModules.KeyModule.class,
      MainViewModel_HiltModules.KeyModule.class,
      MyProfileViewModel_HiltModules.KeyModule.class,
      PaymentViewModel_HiltModules.KeyModule.class,
      PrivacyConsentViewModel_HiltModules.KeyModule.class,
      ProtocolViewModel_HiltModules.KeyModule.class,
      RecoveryEmailViewModel_HiltModules.KeyModule.class,
      ReferAFriendViewModel_HiltModules.KeyModule.class,
      SearchViewModel_HiltModules.KeyModule.class,
      SettingsViewModel_HiltModules.KeyModule.class,
      SupportViewModel_HiltModules.KeyModule.class,
      TunnelViewModel_HiltModules.KeyModule.class,
      VpnPermissionViewModel_HiltModules.KeyModule.class,
      WebViewViewModel_HiltModules.KeyModule.class
  })
  @SuppressWarnings("GeneratedHiltInjector")
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedCBuilderModule on SingletonC binds this builder, and the
    // ActivityRetainedComponentBuilderEntryPoint that SingletonC implements exposes it.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service component, a direct child of SingletonC rather than of any activity component.
   * Services therefore see only singleton bindings plus their own.
   */
  @Subcomponent
  @SuppressWarnings("GeneratedHiltInjector")
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * ServiceCBuilderModule binds this builder, and SingletonC hands it out through
     * ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
      ApplicationContextModule.class,
      AtomModule.class,
      ActivityRetainedCBuilderModule.class,
      ServiceCBuilderModule.class,
      CoreDataModule.class,
      CoreNetworkModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      HiltWrapper_WorkerFactoryModule.class,
      NotificationModule.class,
      StorageModule.class
  })
  @Singleton
  @SuppressWarnings("GeneratedHiltInjector")
  public abstract static class SingletonC implements BtcApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Declares ViewWithFragmentC as a child of the component that installs this module, which is
   * FragmentC, and exposes its Builder under Hilt's builder type.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @SuppressWarnings("GeneratedHiltInjector")
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed on ActivityC, this module makes FragmentC a child of the activity component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @SuppressWarnings("GeneratedHiltInjector")
  interface FragmentCBuilderModule {
    /**
     * Maps FragmentComponentBuilder to FragmentC's builder, which is what
     * FragmentComponentBuilderEntryPoint returns.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed on ActivityC, this module makes ViewC a child of the activity component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @SuppressWarnings("GeneratedHiltInjector")
  interface ViewCBuilderModule {
    /**
     * Maps ViewComponentBuilder to ViewC's builder for ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC, this module ties each ViewModelC instance to the retained
   * scope.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @SuppressWarnings("GeneratedHiltInjector")
  interface ViewModelCBuilderModule {
    /**
     * Maps ViewModelComponentBuilder to ViewModelC's builder, which the view-model factory uses to
     * open a component for each view model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC, this module makes ActivityC a child of the retained component.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @SuppressWarnings("GeneratedHiltInjector")
  interface ActivityCBuilderModule {
    /**
     * Maps ActivityComponentBuilder to ActivityC's builder for ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed on SingletonC, this module makes ActivityRetainedC a child of the root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @SuppressWarnings("GeneratedHiltInjector")
  interface ActivityRetainedCBuilderModule {
    /**
     * Maps ActivityRetainedComponentBuilder to ActivityRetainedC's builder so the root's entry
     * point can create retained components.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed on SingletonC, this module makes ServiceC a child of the root.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @SuppressWarnings("GeneratedHiltInjector")
  interface ServiceCBuilderModule {
    /**
     * Maps ServiceComponentBuilder to ServiceC's builder for ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
