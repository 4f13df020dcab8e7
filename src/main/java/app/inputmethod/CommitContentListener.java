package app.inputmethod;

/**
 * The owner of an input connection that takes content committed by the keyboard into its view.
 */
public interface CommitContentListener {
}
