/*
 * A ViewCreator that also exposes an Android View through getView.
 */
package ui;

import android.view.View;

public interface ViewWrapper extends ViewCreator {

    View getView();
}
