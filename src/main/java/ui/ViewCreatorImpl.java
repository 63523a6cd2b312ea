package ui;

import kotlin.coroutines.Continuation;

/**
 * A ViewCreator whose create() answers at once with the source it was made with.
 */
final class ViewCreatorImpl implements ViewCreator {
    private final CreatorSource source;

    ViewCreatorImpl(CreatorSource source) {
        this.source = source;
    }

    @Override
    public Object create(Continuation binding) {
        return source;
    }
}
