package app.onboarding;

import android.content.Context;

import api.ApiClientFactory;

import consent.ConsentFragment;
import consent.ConsentFragmentInjector;
import consent.ConsentViewModel;
import consent.ConsentViewModelFactory;
import consent.ConsentViewModelFactoryProvider;

import intro.OnboardingFragment;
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

import w8.g_2;
import w8.h_2;

/**
 * Builds the onboarding object graph. newFactory hands out a fresh builder on every call, so two
 * builders never share state.
 */
public abstract class OnboardingComponents {
    public static OnboardingComponent.Factory newFactory() {
        return new ContextFactory();
    }

    /**
     * Builder holding the one input the graph needs. The context stays null until setContext is
     * called, and build() reads whatever is held at that moment.
     */
    private static final class ContextFactory implements OnboardingComponent.Factory {
        private Context context;

        /**
         * Each call creates a new component with its own ServiceFactory, MoshiFactory and
         * PreferencesProvider, so providers are never shared between two built components.
         */
        @Override
        public OnboardingComponent build() {
            g_2.a(context, Context.class);
            return new OnboardingComponentImpl(new ServiceFactory(), new MoshiFactory(), new PreferencesProvider(), context);
        }

        /**
         * Returns this builder so setContext and build can be chained.
         */
        @Override
        public ContextFactory setContext(Context context) {
            this.context = (Context) g_2.b(context);
            return this;
        }
    }

    /**
     * Every provider field is assigned once, in initialize, during construction and is never
     * reassigned afterwards.
     */
    private static final class OnboardingComponentImpl implements OnboardingComponent {
        private final OnboardingComponentImpl component = this;

        private h_2 consentViewModelProvider;
        private h_2 documentViewModelProvider;
        private h_2 proceedViewModelProvider;
        private h_2 moshiProvider;
        private h_2 prefsProvider;
        private h_2 viewModelFactory;
        private h_2 interceptorProvider;
        private h_2 tokenProvider;
        private h_2 onboardingViewModelProvider;
        private h_2 apiProvider;
        private h_2 clientProvider;
        private ProceedViewModelFactory listenerFactory;
        private h_2 listenerProvider;
        private h_2 retrofitProvider;
        private h_2 converterProvider;
        private h_2 loginFlowFactoryProvider;
        private h_2 apiRepositoryProvider;
        private h_2 sessionProvider;
        private h_2 documentApi;
        private ConsentViewModelFactory documentRepositoryProvider;
        private DocumentViewModelFactory documentRepositoryModule;
        private h_2 documentSourceProvider;
        private h_2 serviceProvider;
        private h_2 apiFactory;
        private h_2 videoPickerViewModelProvider;
        private VideoPickerViewModelFactory videoPickerRepositoryModule;
        private h_2 scopedDaoProvider;
        private h_2 databaseProvider;
        private h_2 daoProvider;
        private h_2 httpClientProvider;
        private OnboardingViewModelFactory onboardingViewModelFactory;
        private h_2 requestFactoryProvider;
        private h_2 contextProvider;
        private h_2 retrofitServiceProvider;
        private h_2 sdkProvider;

        private h_2 sdkClientFactory;
        private h_2 sdkManagerProvider;
        private h_2 viewModelBuilder;

        private OnboardingComponentImpl(
                ServiceFactory serviceFactory,
                MoshiFactory moshiFactory,
                PreferencesProvider preferences,
                Context context
        ) {
            // All provider fields are assigned here, before the constructor returns and before any
            // inject or getClient call can reach them.
            initialize(serviceFactory, moshiFactory, preferences, context);
        }

        // providers are created in dependency order; each one only uses those set before it
        private void initialize(final ServiceFactory serviceFactory, final MoshiFactory moshiFactory, final PreferencesProvider preferences, final Context context) {
            this.tokenProvider = w8.c_2.b(ProvideTokenFactory.create());
            this.moshiProvider = w8.c_2.b(ProvideMoshiFactory.create());
            this.prefsProvider = w8.c_2.b(ProvidePrefsFactory.create());
            this.interceptorProvider = w8.c_2.b(ProvideInterceptorFactory.create());
            this.loginFlowFactoryProvider = w8.c_2.b(ProvideLoginFlowFactory.create(moshiFactory));
            this.httpClientProvider = w8.c_2.b(ProvideHttpClientFactory.create());
            this.apiProvider = w8.c_2.b(ProvideApiFactory.create());
            // apiProvider must already be assigned. A field read before its assignment passes null
            // into the factory, and the same holds for every step below.
            this.retrofitProvider = w8.c_2.b(ProvideRetrofitFactory.create(apiProvider));
            this.converterProvider = w8.c_2.b(ProvideConverterFactory.create());
            this.contextProvider = w8.e_2.a(context);
            // The database takes the preferences passed to build and the context wrapped just
            // above.
            this.databaseProvider = w8.c_2.b(ProvideDatabaseFactory.create(preferences, contextProvider));
            this.daoProvider = DaoFactory.create(databaseProvider);
            this.scopedDaoProvider = w8.c_2.b(daoProvider);
            this.apiRepositoryProvider = w8.c_2.b(ProvideApiRepositoryFactory.create(this.scopedDaoProvider));
            // Needs the HTTP client, Retrofit, converter and repository providers, so all four
            // must be created first.
            this.serviceProvider = w8.c_2.b(ProvideServiceFactory.create(httpClientProvider, retrofitProvider, converterProvider, apiRepositoryProvider));
            this.sessionProvider = w8.c_2.b(ProvideSessionFactory.create());
            // Depends on the login flow, service and session providers; moving it above any of
            // them would pass null.
            this.requestFactoryProvider = w8.c_2.b(ProvideRequestFactoryFactory.create(loginFlowFactoryProvider, serviceProvider, sessionProvider));
            this.retrofitServiceProvider = w8.c_2.b(ProvideRetrofitServiceFactory.create(serviceFactory, requestFactoryProvider));
            this.apiFactory = ApiClientFactory.create(retrofitServiceProvider, loginFlowFactoryProvider);
            // clientProvider feeds the listener, document, document-source and video-picker
            // factories below, so it has to come before all of them.
            this.clientProvider = w8.c_2.b(apiFactory);
            this.listenerProvider = ListenerProviderFactory.create(clientProvider);
            this.listenerFactory = ProceedViewModelFactory.create(listenerProvider, clientProvider);
            this.proceedViewModelProvider = ProceedViewModelFactoryProvider.create(listenerFactory);
            this.onboardingViewModelFactory = OnboardingViewModelFactory.create();
            this.onboardingViewModelProvider = OnboardingViewModelFactoryProvider.create(onboardingViewModelFactory);
            this.documentApi = DocumentApiFactory.create(clientProvider);
            this.documentSourceProvider = DocumentSourceFactory.create(clientProvider);
            // The cast requires DocumentSourceFactory.create to have produced a
            // DocumentSourceFactory. Any other type fails here with ClassCastException while the
            // component is being built.
            this.documentRepositoryProvider = ConsentViewModelFactory.create(documentApi, (DocumentSourceFactory) documentSourceProvider);
            this.consentViewModelProvider = ConsentViewModelFactoryProvider.create(this.documentRepositoryProvider);
            this.documentRepositoryModule = DocumentViewModelFactory.create(clientProvider);
            this.documentViewModelProvider = DocumentViewModelFactoryProvider.create(this.documentRepositoryModule);
            this.videoPickerRepositoryModule = VideoPickerViewModelFactory.create(clientProvider);
            this.videoPickerViewModelProvider = VideoPickerViewModelFactoryProvider.create(this.videoPickerRepositoryModule);
            // Each view-model class is keyed to its provider. The 5 equals the number of entries
            // registered, so keep the two in step when adding or removing a view model.
            this.viewModelBuilder = w8.f_2
                    .b(5)
                    .c(ProceedViewModel.class, proceedViewModelProvider)
                    .c(OnboardingViewModel.class, onboardingViewModelProvider)
                    .c(ConsentViewModel.class, consentViewModelProvider)
                    .c(DocumentViewModel.class, documentViewModelProvider)
                    .c(VideoPickerViewModel.class, videoPickerViewModelProvider)
                    .b();
            // This one factory, built from the map above, is handed to the activity and to every
            // fragment.
            this.viewModelFactory = w8.i_2.a(ViewModelFactoryFactory.create(viewModelBuilder, w8.f_2.c()));
            // The SDK client chain depends only on the data manager, not on the network providers
            // above.
            this.sdkManagerProvider = w8.c_2.b(DataManagerFactory.create());
            this.sdkClientFactory = OnboardingSDKFactory.create(sdkManagerProvider);
            this.sdkProvider = w8.c_2.b(sdkClientFactory);
        }

        /**
         * Each inject helper returns the instance it was given, but the inject overrides ignore
         * that return value.
         */
        private ConsentFragment injectLoginFlow(ConsentFragment instance) {
            ConsentFragmentInjector.injectViewModelFactory(instance, w8.c_2.a(viewModelFactory));

            return instance;
        }

        private DocumentFragment injectVerifyFlow(DocumentFragment instance) {
            DocumentFragmentInjector.injectViewModelFactory(instance, w8.c_2.a(viewModelFactory));

            return instance;
        }

        /**
         * The activity receives the token, Moshi, prefs and interceptor providers themselves, not
         * values taken from them.
         */
        private OnboardingActivity injectActivity(OnboardingActivity instance) {
            OnboardingActivityInjector.injectTokenProvider(instance, tokenProvider);
            OnboardingActivityInjector.injectMoshiProvider(instance, moshiProvider);
            OnboardingActivityInjector.injectPrefsProvider(instance, prefsProvider);
            OnboardingActivityInjector.injectInterceptorProvider(instance, interceptorProvider);
            OnboardingActivityInjector.injectViewModelFactory(instance, w8.c_2.a(viewModelFactory));

            return instance;
        }

        private OnboardingFragment injectScanner(OnboardingFragment instance) {
            OnboardingFragmentInjector.injectViewModelFactory(instance, w8.c_2.a(viewModelFactory));

            return instance;
        }

        private VideoPickerFragment injectCameraFlow(VideoPickerFragment instance) {
            VideoPickerFragmentInjector.injectViewModelFactory(instance, w8.c_2.a(viewModelFactory));

            return instance;
        }

        @Override
        public void inject(OnboardingActivity onboardingActivity) {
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

        /**
         * The cast assumes sdkProvider yields an OnboardingSDK; it was built from
         * OnboardingSDKFactory in initialize.
         */
        @Override
        public OnboardingSDK getClient() {
            return (OnboardingSDK) sdkProvider.get();
        }
    }
}
