package controls;

/**
 * A filter's on-screen control; fields of this type stay out of the filters sent to background
 * jobs.
 */
public class FilterControl {
}
