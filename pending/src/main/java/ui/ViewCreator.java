package ui;

import Bb.d_2;

public interface ViewCreator {

    /**
     * Returns Object, so callers must cast to the type they expect.
     */
    Object create(d_2 binding);
}
