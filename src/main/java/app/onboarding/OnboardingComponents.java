/*
 * Builds the onboarding object graph with Dagger's internal provider types. newFactory returns a
 * builder that takes a Context, and build wires every provider once in
 * OnboardingComponentImpl.initialize. Network, storage and SDK providers are wrapped in
 * DoubleCheck, so each object is created once per component; the view model providers are not
 * wrapped. A map from view model class to provider feeds one shared view model factory, which each
 * inject method hands to its activity or fragment as a Lazy.
 */
package app.onboarding;

import android.content.Context;

import api.ApiClientFactory;

import consent.ConsentFragment;
import consent.ConsentFragmentInjector;
import consent.ConsentViewModel;
import consent.ConsentViewModelFactory;
import consent.ConsentViewModelFactoryProvider;

import app.onboarding.ui.OnboardingFragment;
import intro.OnboardingFragmentInjector;
import app.onboarding.ui.OnboardingViewModel;
import intro.OnboardingViewModelFactory;
import intro.OnboardingViewModelFactoryProvider;

import io.belrilix.onboarding_sdk.client.OnboardingSDK;
import io.belrilix.onboarding_sdk.client.OnboardingSDKFactory;
import io.belrilix.onboarding_sdk.data.manager.DataManagerFactory;
import io.belrilix.onboarding_sdk.ui.OnboardingActivity;
import io.belrilix.onboarding_sdk.ui.ProceedViewModel;

import app.network2.MoshiFactory;
import app.network2.PreferencesProvider;
import network.ProvideApiFactory;
import network.ProvideApiRepositoryFactory;
import network.ProvideConverterFactory;
import network.ProvideDatabaseFactory;
import network.ProvideHttpClientFactory;
import network.ProvideInterceptorFactory;
import network.ProvideLoginFlowFactory;
import network.ProvideMoshiFactory;
import network.ProvidePrefsFactory;
import network.ProvideRequestFactoryFactory;
import network.ProvideRetrofitFactory;
import network.ProvideRetrofitServiceFactory;
import network.ProvideServiceFactory;
import network.ProvideSessionFactory;
import network.ProvideTokenFactory;
import app.network2.ServiceFactory;

import proceed.OnboardingActivityInjector;
import proceed.ProceedViewModelFactory;
import proceed.ProceedViewModelFactoryProvider;

import storage.DaoFactory;

import usecase.DocumentApiFactory;
import usecase.DocumentSourceFactory;
import usecase.ListenerProviderFactory;

import app.onboarding.document.DocumentFragment;
import verify.DocumentFragmentInjector;
import app.onboarding.document.DocumentViewModel;
import verify.DocumentViewModelFactory;
import verify.DocumentViewModelFactoryProvider;

import app.onboarding.videopicker.VideoPickerFragment;
import videopicker.VideoPickerFragmentInjector;
import app.onboarding.videopicker.VideoPickerViewModel;
import videopicker.VideoPickerViewModelFactory;
import videopicker.VideoPickerViewModelFactoryProvider;

import viewmodel.ViewModelFactoryFactory;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class OnboardingComponents {
    /**
     * Returns a new builder on every call, so each built component has its own graph and its own
     * set of scoped instances.
     */
    public static OnboardingComponent.Factory newFactory() {
        return new ContextFactory();
    }

    private static final class ContextFactory implements OnboardingComponent.Factory {
        /**
         * Null until setContext is called; build refuses to run while it is still null.
         */
        private Context context;

        @Override
        public OnboardingComponent build() {
            // Throws IllegalStateException when setContext was never called, so a missing context
            // fails at build time rather than at first use.
            Preconditions.checkBuilderRequirement(context, Context.class);
            // The three module objects are created fresh here; only the Context comes from the
            // caller.
            return new OnboardingComponentImpl(new ServiceFactory(), new MoshiFactory(), new PreferencesProvider(), context);
        }

        @Override
        public ContextFactory setContext(Context context) {
            // A null context is rejected at once with a NullPointerException. Returning this lets
            // the call chain straight into build.
            this.context = (Context) Preconditions.checkNotNull(context);
            return this;
        }
    }

    private static final class OnboardingComponentImpl implements OnboardingComponent {
        private final OnboardingComponentImpl component = this;

        /**
         * Each field holds a provider wired once in initialize. Those wrapped in DoubleCheck
         * return the same object for the whole life of this component.
         */
        private Provider consentViewModelProvider;
        private Provider documentViewModelProvider;
        private Provider proceedViewModelProvider;
        private Provider moshiProvider;
        private Provider prefsProvider;
        private Provider viewModelFactory;
        private Provider interceptorProvider;
        private Provider tokenProvider;
        private Provider onboardingViewModelProvider;
        private Provider apiProvider;
        private Provider clientProvider;
        private ProceedViewModelFactory listenerFactory;
        private Provider listenerProvider;
        private Provider retrofitProvider;
        private Provider converterProvider;
        private Provider loginFlowFactoryProvider;
        private Provider apiRepositoryProvider;
        private Provider sessionProvider;
        private Provider documentApi;
        private ConsentViewModelFactory documentRepositoryProvider;
        private DocumentViewModelFactory documentRepositoryModule;
        private Provider documentSourceProvider;
        private Provider serviceProvider;
        private Provider apiFactory;
        private Provider videoPickerViewModelProvider;
        private VideoPickerViewModelFactory videoPickerRepositoryModule;
        private Provider scopedDaoProvider;
        private Provider databaseProvider;
        private Provider daoProvider;
        private Provider httpClientProvider;
        private OnboardingViewModelFactory onboardingViewModelFactory;
        private Provider requestFactoryProvider;
        private Provider contextProvider;
        private Provider retrofitServiceProvider;
        private Provider sdkProvider;

        private Provider sdkClientFactory;
        private Provider sdkManagerProvider;
        private Provider viewModelBuilder;

        private OnboardingComponentImpl(
                ServiceFactory serviceFactory,
                MoshiFactory moshiFactory,
                PreferencesProvider preferences,
                Context context
        ) {
            // All wiring happens in the constructor, so the component is fully usable as soon as
            // build returns.
            initialize(serviceFactory, moshiFactory, preferences, context);
        }

        // providers are created in dependency order; each one only uses those set before it
        private void initialize(final ServiceFactory serviceFactory, final MoshiFactory moshiFactory, final PreferencesProvider preferences, final Context context) {
            // DoubleCheck memoizes the first get() under a lock. The token object is therefore
            // created lazily, only once, and shared across threads.
            this.tokenProvider = dagger.internal.DoubleCheck.provider(ProvideTokenFactory.create());
            this.moshiProvider = dagger.internal.DoubleCheck.provider(ProvideMoshiFactory.create());
            this.prefsProvider = dagger.internal.DoubleCheck.provider(ProvidePrefsFactory.create());
            this.interceptorProvider = dagger.internal.DoubleCheck.provider(ProvideInterceptorFactory.create());
            // One of three providers that take a module instance passed in by the builder. Here it
            // is the MoshiFactory; the database takes the PreferencesProvider and the retrofit
            // service takes the ServiceFactory.
            this.loginFlowFactoryProvider = dagger.internal.DoubleCheck.provider(ProvideLoginFlowFactory.create(moshiFactory));
            this.httpClientProvider = dagger.internal.DoubleCheck.provider(ProvideHttpClientFactory.create());
            this.apiProvider = dagger.internal.DoubleCheck.provider(ProvideApiFactory.create());
            this.retrofitProvider = dagger.internal.DoubleCheck.provider(ProvideRetrofitFactory.create(apiProvider));
            this.converterProvider = dagger.internal.DoubleCheck.provider(ProvideConverterFactory.create());
            // InstanceFactory wraps the caller's Context, so every get() returns that same object
            // and nothing is created.
            this.contextProvider = dagger.internal.InstanceFactory.create(context);
            this.databaseProvider = dagger.internal.DoubleCheck.provider(ProvideDatabaseFactory.create(preferences, contextProvider));
            // daoProvider itself is unscoped. scopedDaoProvider caches its first result, and it is
            // the one handed on to the API repository.
            this.daoProvider = DaoFactory.create(databaseProvider);
            this.scopedDaoProvider = dagger.internal.DoubleCheck.provider(daoProvider);
            this.apiRepositoryProvider = dagger.internal.DoubleCheck.provider(ProvideApiRepositoryFactory.create(this.scopedDaoProvider));
            // Providers are passed rather than values, so none of these four dependencies is built
            // until the service itself is first requested.
            this.serviceProvider = dagger.internal.DoubleCheck.provider(ProvideServiceFactory.create(httpClientProvider, retrofitProvider, converterProvider, apiRepositoryProvider));
            this.sessionProvider = dagger.internal.DoubleCheck.provider(ProvideSessionFactory.create());
            this.requestFactoryProvider = dagger.internal.DoubleCheck.provider(ProvideRequestFactoryFactory.create(loginFlowFactoryProvider, serviceProvider, sessionProvider));
            // The chain that feeds the API client runs login flow, service and session into the
            // request factory, then into the retrofit service. No object in it exists until some
            // get() reaches it.
            this.retrofitServiceProvider = dagger.internal.DoubleCheck.provider(ProvideRetrofitServiceFactory.create(serviceFactory, requestFactoryProvider));
            this.apiFactory = ApiClientFactory.create(retrofitServiceProvider, loginFlowFactoryProvider);
            // apiFactory is unscoped, but clientProvider caches it. Every later consumer takes
            // clientProvider, so all of them share one API client.
            this.clientProvider = dagger.internal.DoubleCheck.provider(apiFactory);
            // listenerProvider is not wrapped in DoubleCheck, unlike the client it is built from.
            this.listenerProvider = ListenerProviderFactory.create(clientProvider);
            this.listenerFactory = ProceedViewModelFactory.create(listenerProvider, clientProvider);
            // Each view model provider is a plain factory provider with no scoping wrapper around
            // it.
            this.proceedViewModelProvider = ProceedViewModelFactoryProvider.create(listenerFactory);
            this.onboardingViewModelFactory = OnboardingViewModelFactory.create();
            this.onboardingViewModelProvider = OnboardingViewModelFactoryProvider.create(onboardingViewModelFactory);
            this.documentApi = DocumentApiFactory.create(clientProvider);
            this.documentSourceProvider = DocumentSourceFactory.create(clientProvider);
            this.documentRepositoryProvider = ConsentViewModelFactory.create(documentApi, (DocumentSourceFactory) documentSourceProvider);
            this.consentViewModelProvider = ConsentViewModelFactoryProvider.create(this.documentRepositoryProvider);
            this.documentRepositoryModule = DocumentViewModelFactory.create(clientProvider);
            this.documentViewModelProvider = DocumentViewModelFactoryProvider.create(this.documentRepositoryModule);
            this.videoPickerRepositoryModule = VideoPickerViewModelFactory.create(clientProvider);
            this.videoPickerViewModelProvider = VideoPickerViewModelFactoryProvider.create(this.videoPickerRepositoryModule);
            // Five entries keyed by view model class, with builder(5) sizing the map. A view model
            // class needs an entry here to be reachable through this map.
            this.viewModelBuilder = dagger.internal.MapFactory
                    .builder(5)
                    .put(ProceedViewModel.class, proceedViewModelProvider)
                    .put(OnboardingViewModel.class, onboardingViewModelProvider)
                    .put(ConsentViewModel.class, consentViewModelProvider)
                    .put(DocumentViewModel.class, documentViewModelProvider)
                    .put(VideoPickerViewModel.class, videoPickerViewModelProvider)
                    .build();
            // SingleCheck caches the first result without taking a lock, unlike DoubleCheck. The
            // second map given to the factory is empty.
            this.viewModelFactory = dagger.internal.SingleCheck.provider(ViewModelFactoryFactory.create(viewModelBuilder, dagger.internal.MapFactory.emptyMapProvider()));
            this.sdkManagerProvider = dagger.internal.DoubleCheck.provider(DataManagerFactory.create());
            this.sdkClientFactory = OnboardingSDKFactory.create(sdkManagerProvider);
            // The SDK client and its data manager are both scoped, so getClient returns one
            // instance per component.
            this.sdkProvider = dagger.internal.DoubleCheck.provider(sdkClientFactory);
        }

        private ConsentFragment injectLoginFlow(ConsentFragment instance) {
            // DoubleCheck.lazy gives the fragment a Lazy that resolves the view model factory on
            // its first get(), so injecting builds nothing by itself.
            ConsentFragmentInjector.injectViewModelFactory(instance, dagger.internal.DoubleCheck.lazy(viewModelFactory));

            return instance;
        }

        private DocumentFragment injectVerifyFlow(DocumentFragment instance) {
            DocumentFragmentInjector.injectViewModelFactory(instance, dagger.internal.DoubleCheck.lazy(viewModelFactory));

            return instance;
        }

        private OnboardingActivity injectActivity(OnboardingActivity instance) {
            // The activity receives the token, Moshi, prefs and interceptor providers themselves
            // rather than their values. Each get() it makes returns the cached scoped object.
            OnboardingActivityInjector.injectTokenProvider(instance, tokenProvider);
            OnboardingActivityInjector.injectMoshiProvider(instance, moshiProvider);
            OnboardingActivityInjector.injectPrefsProvider(instance, prefsProvider);
            OnboardingActivityInjector.injectInterceptorProvider(instance, interceptorProvider);
            // Same lazy view model factory the fragments receive. Because the underlying provider
            // is SingleCheck-scoped, the activity and the fragments share one factory.
            OnboardingActivityInjector.injectViewModelFactory(instance, dagger.internal.DoubleCheck.lazy(viewModelFactory));

            return instance;
        }

        private OnboardingFragment injectScanner(OnboardingFragment instance) {
            OnboardingFragmentInjector.injectViewModelFactory(instance, dagger.internal.DoubleCheck.lazy(viewModelFactory));

            return instance;
        }

        private VideoPickerFragment injectCameraFlow(VideoPickerFragment instance) {
            VideoPickerFragmentInjector.injectViewModelFactory(instance, dagger.internal.DoubleCheck.lazy(viewModelFactory));

            return instance;
        }

        @Override
        public void inject(OnboardingActivity onboardingActivity) {
            // Each inject overload delegates to a private helper that returns the instance. The
            // returned value is dropped because injection sets fields on the instance in place.
            injectActivity(onboardingActivity);
        }

        @Override
        public void inject(OnboardingFragment onboardingFragment) {
            injectScanner(onboardingFragment);
        }

        @Override
        public void inject(VideoPickerFragment videoPickerFragment) {
            injectCameraFlow(videoPickerFragment);
        }

        @Override
        public void inject(ConsentFragment consentFragment) {
            injectLoginFlow(consentFragment);
        }

        @Override
        public void inject(DocumentFragment documentFragment) {
            injectVerifyFlow(documentFragment);
        }

        @Override
        public OnboardingSDK getClient() {
            // The cast is needed because the raw Provider returns Object. DoubleCheck makes
            // repeated calls return the same client.
            return (OnboardingSDK) sdkProvider.get();
        }
    }
}
