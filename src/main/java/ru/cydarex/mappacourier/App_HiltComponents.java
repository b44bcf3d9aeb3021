/*
 * Declares the Dagger component tree for the app, with SingletonC as the root and each nested
 * abstract class as a subcomponent that Dagger implements. A parent reaches a child only through a
 * small builder module, which names the subcomponent and binds its Builder to Hilt's generic
 * builder interface. This gives the chains SingletonC to ActivityRetainedC to ActivityC to
 * FragmentC to ViewWithFragmentC, plus SingletonC to ServiceC, ActivityRetainedC to ViewModelC,
 * and ActivityC to ViewC. A child sees every binding of its ancestors, so modules installed at the
 * root are reachable from any screen, service or view model. Components must be built from the top
 * down, because a child's builder is only obtained from an instance of its parent.
 */
package ru.cydarex.mappacourier;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import dagger.Binds;
import dagger.Component;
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

import ru.cydarex.mappacourier.di.ApiModule;
import ru.cydarex.mappacourier.di.AppModule;
import ru.cydarex.mappacourier.di.DBModule;
import ru.cydarex.mappacourier.di.RetrofitModule;
import ru.cydarex.mappacourier.fcm.MessagingService_GeneratedInjector;
import ru.cydarex.mappacourier.service.LocationUpdateService_GeneratedInjector;
import ru.cydarex.mappacourier.ui.about.AboutFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.auth.AuthFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.cardreader.CardReaderActivity_GeneratedInjector;
import ru.cydarex.mappacourier.ui.cardreader.CardReaderFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.cardreader.CardReaderViewModel_HiltModules;
import ru.cydarex.mappacourier.ui.cardreader.ChooseReaderFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.cardreader.PaymentInfoFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.config.ConfigFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.main.LogoutFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.main.MainActivity_GeneratedInjector;
import ru.cydarex.mappacourier.ui.main.MainViewModel_HiltModules;
import ru.cydarex.mappacourier.ui.orders.FilterOrderFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.OrdersFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.PageOrdersFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.OrderDetailActivity_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.OrderDetailViewModel_HiltModules;
import ru.cydarex.mappacourier.ui.orders.detail.OrderPhotoFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.comment.OrderCommentFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.info.CancelReasonsFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.info.OrderInfoFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.map.MapOrderInfoFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.map.MapOrdersFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.map.MapViewModel_HiltModules;
import ru.cydarex.mappacourier.ui.orders.detail.map.MapYOrdersFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.payment.PaymentFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.photo.PhotoViewActivity_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.photo.PhotoViewFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.products.AddProductActivity_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.products.AddProductFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.products.OrderProductsFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.products.ProductViewModel_HiltModules;
import ru.cydarex.mappacourier.ui.orders.detail.questionnaire.QuestInputFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.questionnaire.QuestViewModel_HiltModules;
import ru.cydarex.mappacourier.ui.orders.detail.questionnaire.QuestionnaireFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.video.VideoPlayerActivity_GeneratedInjector;
import ru.cydarex.mappacourier.ui.orders.detail.video.VideoPlayerFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.profile.ProfileFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.profile.ProfileViewModel_HiltModules;
import ru.cydarex.mappacourier.ui.profile.settings.SettingsFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.profile.settings.SettingsViewModel_HiltModules;
import ru.cydarex.mappacourier.ui.route.RoutesFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.splash.SplashActivity_GeneratedInjector;
import ru.cydarex.mappacourier.ui.splash.SplashFragment_GeneratedInjector;
import ru.cydarex.mappacourier.ui.splash.SplashViewModel_HiltModules;
import ru.cydarex.mappacourier.worker.QuestionnaireWorker_HiltModule;
import ru.cydarex.mappacourier.worker.UploadPhotoWorker_HiltModule;
import ru.cydarex.mappacourier.worker.UploadWorker_HiltModule;

/**
 * Holds no state of its own and serves only to group the nested component and module types under
 * one outer name.
 */
public final class App_HiltComponents {
  /**
   * The private constructor keeps the holder from being instantiated; only the nested abstract
   * types are used.
   */
  private App_HiltComponents() {
  }

  /**
   * ActivityRetainedC installs this module, and that is what makes ViewModelC its child.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract static class ViewModelCBuilderModule {
    /**
     * This binding has no body; Dagger satisfies requests for ViewModelComponentBuilder with
     * ViewModelC's Builder. Without it, nothing in the retained graph could supply that type, and
     * Hilt's view model factory could not obtain a fresh ViewModelC.
     */
    @Binds
    abstract ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Each view model contributes its BindsModule here and its KeyModule to ActivityRetainedC. A new
   * view model must be added to both lists, or it cannot be created through the Hilt factory. A
   * ViewModelScoped binding is shared only inside one ViewModelC instance.
   */
  @Subcomponent(
      modules = {
          CardReaderViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MapViewModel_HiltModules.BindsModule.class,
          OrderDetailViewModel_HiltModules.BindsModule.class,
          ProductViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          QuestViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class
      }
  )
  @dagger.hilt.android.scopes.ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // The body is empty because every builder method is inherited from ViewModelComponentBuilder,
    // and Dagger supplies the implementation. The other Builder interfaces below follow the same
    // pattern for their own component.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * SingletonC installs this module, so each ActivityRetainedC is created as a direct child of the
   * application-wide graph.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract static class ActivityRetainedCBuilderModule {
    /**
     * Exposes ActivityRetainedC's Builder under the generic type that Hilt's retained-component
     * manager asks for through the entry point on SingletonC.
     */
    @Binds
    abstract ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Lies between the application and each activity, and Hilt keeps one instance across an
   * activity's configuration changes. Values marked ActivityRetainedScoped therefore survive a
   * rotation, while ActivityScoped ones do not. This component hosts the view model keys and the
   * saved-state module, and it creates both ActivityC and ViewModelC.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CardReaderViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MapViewModel_HiltModules.KeyModule.class,
          OrderDetailViewModel_HiltModules.KeyModule.class,
          ProductViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          QuestViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * ActivityRetainedC installs this module, so every ActivityC can use the retained component's
   * scoped bindings as well as the singleton ones.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract static class ActivityCBuilderModule {
    @Binds
    abstract ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * ActivityC installs this module, so fragments are children of their host activity's component
   * and can receive ActivityScoped objects.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract static class FragmentCBuilderModule {
    @Binds
    abstract FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ActivityC also installs this module, giving views attached directly to an activity their own
   * component under it.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract static class ViewCBuilderModule {
    @Binds
    abstract ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Each *_GeneratedInjector interface adds one inject method for an activity, and Dagger
   * implements it here. The entry points let Hilt's managers fetch the default view model
   * factories and the builders for FragmentC and ViewC from a given activity's instance. An
   * ActivityScoped binding is cached once per such instance.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      CardReaderActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      OrderDetailActivity_GeneratedInjector,
      PhotoViewActivity_GeneratedInjector,
      AddProductActivity_GeneratedInjector,
      VideoPlayerActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * SingletonC installs this module, so services hang directly off the application graph and share
   * nothing with any activity or its scoped objects.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract static class ServiceCBuilderModule {
    /**
     * Lets Hilt's service-component manager obtain a ServiceC builder through the generic type
     * exposed by SingletonC's entry point.
     */
    @Binds
    abstract ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Lists no modules of its own, so the two injected services get only singleton bindings plus any
   * type marked ServiceScoped. Such a type is cached per ServiceC instance.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
      MessagingService_GeneratedInjector,
      LocationUpdateService_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Injects the listed fragments, which receive bindings from their activity, the retained
   * component and the root. It installs the builder module for ViewWithFragmentC, so views created
   * inside a fragment get a child of this component. A FragmentScoped binding lives as long as one
   * instance.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @dagger.hilt.android.scopes.FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      AboutFragment_GeneratedInjector,
      AuthFragment_GeneratedInjector,
      CardReaderFragment_GeneratedInjector,
      ChooseReaderFragment_GeneratedInjector,
      PaymentInfoFragment_GeneratedInjector,
      ConfigFragment_GeneratedInjector,
      LogoutFragment_GeneratedInjector,
      FilterOrderFragment_GeneratedInjector,
      OrdersFragment_GeneratedInjector,
      PageOrdersFragment_GeneratedInjector,
      OrderPhotoFragment_GeneratedInjector,
      OrderCommentFragment_GeneratedInjector,
      CancelReasonsFragment_GeneratedInjector,
      OrderInfoFragment_GeneratedInjector,
      MapOrderInfoFragment_GeneratedInjector,
      MapOrdersFragment_GeneratedInjector,
      MapYOrdersFragment_GeneratedInjector,
      PaymentFragment_GeneratedInjector,
      PhotoViewFragment_GeneratedInjector,
      AddProductFragment_GeneratedInjector,
      OrderProductsFragment_GeneratedInjector,
      QuestInputFragment_GeneratedInjector,
      QuestionnaireFragment_GeneratedInjector,
      VideoPlayerFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      RoutesFragment_GeneratedInjector,
      SplashFragment_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A view attached straight to an activity uses this component, which adds no modules and
   * inherits the activity's bindings.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * FragmentC installs this module, which is what places ViewWithFragmentC beneath a fragment
   * rather than beneath an activity.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract static class ViewWithFragmentCBuilderModule {
    /**
     * Exposes the Builder under Hilt's generic type, which the fragment's entry point hands to the
     * view component manager.
     */
    @Binds
    abstract ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Shares the ViewScoped annotation with ViewC, but the two are separate components under
   * different parents. A ViewScoped object is therefore never shared between a fragment-hosted
   * view and an activity-hosted one, and only this one sees fragment bindings.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * As the root, this component has one instance, and everything marked Singleton is cached on it
   * for the app's lifetime. Alongside the app's own network, Retrofit, database and app modules,
   * it installs the worker modules with Hilt's worker factory module, so WorkManager workers draw
   * their dependencies from this graph. ApplicationContextModule supplies the application Context,
   * and App_GeneratedInjector provides the method that injects the application object itself.
   */
  @Component(
      modules = {
          ApiModule.class,
          AppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          DBModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          QuestionnaireWorker_HiltModule.class,
          RetrofitModule.class,
          UploadPhotoWorker_HiltModule.class,
          UploadWorker_HiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
