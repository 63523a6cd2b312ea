/*
 * Static entry point that wraps a CreatorSource in a new ViewCreatorImpl on each call.
 */
package ui;

public abstract class ViewCreators {

    public static final ViewCreator of(CreatorSource frameworkView) {
        return new ViewCreatorImpl(frameworkView);
    }

}
