/*
 * Wraps an input connection so that rich content an input method commits as an InputContentInfo is
 * first offered to the editor view through ViewCompat.performReceiveContent. It reaches the
 * wrapped connection only when the view leaves it unhandled or the permission request fails. The
 * editor view is the payload of the host callback. When bit 1 of flags is set, read permission is
 * requested first, and the original InputContentInfo is added to the extras so the receiver can
 * reach it.
 */
package app.inputmethod;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class ContentCommitConnection extends InputConnectionWrapper {
    /**
     * The host's payload must be the editor View; commitContent casts the host to WrappedCallback
     * to read it.
     */
    public final CommitContentListener host;

    public ContentCommitConnection(InputConnection target,
            WrappedCallback host) {
        // Passing false makes the wrapper immutable, so its target cannot be replaced after
        // construction.
        super(target, false);
        this.host = host;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo,
            int flags, Bundle opts) {
        ContentInfoWrapper compat = inputContentInfo == null
                ? null
                : new ContentInfoWrapper(new ContentInfoWrapper.Impl(inputContentInfo));
        // The view that receives the content; a payload of any other type fails this cast.
        View editor = (View) ((WrappedCallback) host).payload;

        boolean handled = false;
        Bundle contentOpts = opts;
        if ((flags
                & 1) != 0) {
            /**
             * If we couldn't force permissions with
             * {@link InputContentInfo#requestPermission()},
             * regards as not handled
             */
            try {
                ((ContentInfoWrapper.Impl) compat.impl)
                        .requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // Falls back with the caller's original arguments, leaving the decision to the
                // wrapped connection.
                return super.commitContent(inputContentInfo, flags, opts);
            }

            // Copies the caller's bundle instead of writing into it, so the opts passed to super
            // on fallback stay unchanged.
            contentOpts = opts == null ? new Bundle() : new Bundle(opts);

            contentOpts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", ((InputContentInfo) ((ContentInfoWrapper.Impl) compat.impl)
                    .getInfo()));
        }
        // The clip holds the content's description and one item with its content URI; the link URI
        // is set separately on the builder.
        ClipData clip = new ClipData(((ContentInfoWrapper.Impl) compat.impl)
                .info
                .getDescription(), new ClipData.Item(((ContentInfoWrapper.Impl) compat.impl)
                .info
                .getContentUri()));

        // Source value handed to the ContentInfoCompat builder.
        int flag
                = 2;
        ContentInfoCompat.Builder clipBuilder;
        if (Build.VERSION.SDK_INT >= 31) {
            clipBuilder = new ContentInfoCompat.Builder(clip, flag);
        } else {
            clipBuilder = new ContentInfoCompat.Builder(clip, flag);
        }

        clipBuilder.setLinkUri(((ContentInfoWrapper.Impl) compat.impl)
                .info.getLinkUri());

        clipBuilder.setExtras(contentOpts);
        // performReceiveContent returns the part of the payload the view did not consume; null
        // means the view took all of it, so the commit counts as handled and the target is not
        // called.
        if (ViewCompat.performReceiveContent(editor, clipBuilder.build()) == null) {
            handled = true;
        }
        if (handled) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
