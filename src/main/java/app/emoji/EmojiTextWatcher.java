/*
 * Runs EmojiCompat over text as it is typed into an EditText. When the load state is 1,
 * onTextChanged processes only the changed range at once. For states 0 or 3 it registers a single
 * lazily created InitCallback, and once EmojiCompat initializes, reprocessText processes the whole
 * text. The callback holds the EditText only weakly, and reprocessText skips a null or detached
 * view.
 */
package app.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiTextWatcher implements TextWatcher {
  public final EditText editText;
  public InitCallback initCallback;
  public boolean needsCheck;
  public final boolean disabled;

  public EmojiTextWatcher(EditText editText) {
    this.editText = editText;
    disabled = false;
    needsCheck = true;
  }

  @Override
  public final void beforeTextChanged(final CharSequence text, final int start, final int before, final int after) {
  }

  @Override
  public final void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
    final EditText editText = this.editText;
    // Skips the layout editor preview, where the view is in edit mode.
    if (editText.isInEditMode()) {
      return;
    }

    // Processing runs only while needsCheck is set and either disabled is true or EmojiCompat is
    // configured.
    boolean runEmojiProcessing = needsCheck && (disabled || EmojiCompat.isConfigured());
    if (!runEmojiProcessing) {
      return;
    }
    if (before > count) {
      // more characters were removed than inserted, nothing to process
      return;
    }

    // Only a Spannable can receive emoji spans.
    if (!(text instanceof Spannable)) {
      return;
    }
    final int emojiReplaceStrategy = EmojiCompat.get().getLoadState();
    switch (emojiReplaceStrategy) {
      case 1:
        final Spannable spannable = (Spannable) text;
        final EmojiCompat compat = EmojiCompat.get();
        // For example, 3 characters inserted at index 5 process the range 5 to 8.
        compat.process(spannable, start, start + count);
        break;
      case 0:
      case 3:
        // process later, once loading has finished
        final EmojiCompat pending = EmojiCompat.get();
        // One callback is reused, so repeated edits while loading register the same object each
        // time.
        if (initCallback == null) {
          initCallback = new InitCallback(editText);
        }
        pending.registerInitCallback(initCallback);
        break;
      default:
        break;
    }
  }

  @Override
  public final void afterTextChanged(final Editable editable) {
  }

  // Reprocesses the whole text when the load state is 1, keeping the selection
  public static void reprocessText(EditText editText, int action)  {
    // onInitialized always passes 1, so its calls get past this check.
    if (action != 1) return;

      if (editText == null || !editText.isAttachedToWindow()) {
        return;
      }

      final Editable text = editText.getEditableText();
      final int selectionStart = Selection.getSelectionStart(text);
      final int selectionEnd = Selection.getSelectionEnd(text);


      // A null text gives a range of 0 to 0.
      EmojiCompat.get().process(
        text, 0, text == null ? 0 : text.length()
      );

      // The selection is read before processing and restored after it. If only one end is valid, a
      // cursor goes at that end.
      if (selectionStart >= 0 && selectionEnd >= 0) {
        Selection.setSelection(text, selectionStart, selectionEnd);
      }
      else if (selectionStart >= 0) {
        Selection.setSelection(text, selectionStart);
      }
      else if (selectionEnd >= 0) {
        Selection.setSelection(text, selectionEnd);
      }
  }

  public static final class InitCallback extends EmojiCompat.InitCallback {
    /**
     * A weak reference keeps the callback registered with EmojiCompat from holding the EditText
     * alive by itself.
     */
    public final WeakReference editRef;

    public InitCallback(EditText textView) {
      editRef = new WeakReference(textView);
    }

    @Override
    public final void onInitialized() {
      reprocessText((EditText) editRef.get(), 1);
    }
  }
}
