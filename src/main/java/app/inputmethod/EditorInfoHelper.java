/*
 * Stores the text around the cursor and the selection bounds in an EditorInfo so an input method
 * can read them, either as entries in its extras bundle or, in the nested class, through the
 * platform setter added in API 30.
 */
package app.inputmethod;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

public final class EditorInfoHelper {
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence surroundingText,
            int selectionStart, int selectionEnd) {
        // A new EditorInfo may have no extras, so a bundle is created before any put.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                surroundingText != null ? new SpannableStringBuilder(surroundingText) : null);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionStart);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    public static final class EditorInfoApi30Helper {
        public static void setSurroundingSubText(EditorInfo editorInfo, CharSequence surroundingText) {
            // Offset 0 states that the given text begins at the start of the editor content, and
            // the platform reads the selection from editorInfo's initial selection fields.
            editorInfo.setInitialSurroundingSubText(surroundingText, 0);
        }
    }
}
