package app.inputmethod;

import android.view.inputmethod.InputContentInfo;

/**
 * Content that the keyboard commits, with its platform description.
 */
public final class ContentInfoWrapper {
    public final Object impl;

    public ContentInfoWrapper(Impl impl) {
        this.impl = impl;
    }

    public static final class Impl {
        public final InputContentInfo mDescriptionFrom;

        public Impl(InputContentInfo info) {
            mDescriptionFrom = info;
        }

        public void requestPermission() {
            mDescriptionFrom.requestPermission();
        }

        public Object getInfo() {
            return mDescriptionFrom;
        }
    }
}
