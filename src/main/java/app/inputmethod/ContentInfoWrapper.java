/*
 * Holds the committed InputContentInfo inside Impl.
 */
package app.inputmethod;

import android.view.inputmethod.InputContentInfo;

/**
 * Content that the keyboard commits, with its platform description.
 */
public final class ContentInfoWrapper {
    /**
     * Typed Object though it always holds an Impl, so reaching the info takes a cast.
     */
    public final Object impl;

    public ContentInfoWrapper(Impl impl) {
        this.impl = impl;
    }

    public static final class Impl {
        public final InputContentInfo info;

        public Impl(InputContentInfo info) {
            this.info = info;
        }

        /**
         * Asks the platform for temporary read access to the content's Uri.
         */
        public void requestPermission() {
            info.requestPermission();
        }

        public Object getInfo() {
            return info;
        }
    }
}
