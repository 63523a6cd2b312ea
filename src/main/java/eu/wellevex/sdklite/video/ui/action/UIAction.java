package eu.wellevex.sdklite.video.ui.action;

/**
 * And action to run in UI thread, the runnable is canceled once is executed or cancelled
 */
public abstract class UIAction implements Runnable {

    protected volatile boolean consumed = false;

    public void cancel() {
        consumed = true;
    }

    protected abstract void uiRun();

    @Override
    public void run() {
        // uiRun runs at most once. A cancel() before the run skips it.
        if (!consumed) {
            uiRun();
            consumed = true;
        }
    }
}
