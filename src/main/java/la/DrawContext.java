package la;

/**
 * What a filter is handed to draw with; TextureBindingContext is the one implementation.
 */
public interface DrawContext {
}
