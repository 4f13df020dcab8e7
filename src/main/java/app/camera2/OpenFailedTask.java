package app.camera2;

import listeners.OpenListener;

/**
 * Tells the open listener, on the main thread, that the camera did not open.
 */
public final class OpenFailedTask implements Runnable {
    public final OpenListener listener;
    public final int kind;

    /**
     * kind is not read; run always reports onError.
     */
    public OpenFailedTask(OpenListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onError();
    }
}
