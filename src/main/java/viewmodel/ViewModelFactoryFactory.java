/*
 * Builds ViewModelFactory for a Dagger graph from providers of its two maps, the creators keyed by
 * view-model class and the plain providers. Nothing is cached here: every get reads both maps from
 * their providers and makes a new factory.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds the graph's ViewModelFactory from its two maps, taken from their providers on each get().
 */
public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, ViewModelFactory.Creator>> creatorsProvider;
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider;

    public ViewModelFactoryFactory(
            Provider<Map<Class<? extends ViewModel>, ViewModelFactory.Creator>> creatorsProvider,
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
        this.creatorsProvider = creatorsProvider;
        this.providersProvider = providersProvider;
    }

    /**
     * Static entry point for graph code; it does the same as the constructor.
     */
    public static ViewModelFactoryFactory create(
            Provider<Map<Class<? extends ViewModel>, ViewModelFactory.Creator>> creatorsProvider,
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
        return new ViewModelFactoryFactory(creatorsProvider, providersProvider);
    }

    @Override
    public ViewModelFactory get() {
        // Reads the creators map first and then the providers map, since Java evaluates arguments
        // left to right, and wraps them in a new ViewModelFactory on every call.
        return new ViewModelFactory(creatorsProvider.get(), providersProvider.get());
    }
}
