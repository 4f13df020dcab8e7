package controller;

/**
 * Makes the preset colour filter of an id (see FilterGroupFactory).
 */
public interface CaptureController {
    /**
     * The result is Object because its type depends on the implementation; callers cast it.
     */
    Object create(int id);
}
