/*
 * Names five machine-learning features as enum constants.
 */
package mlkit.detect;

public enum MlFeature {
    FACE_DETECTION,
    SMART_REPLY,
    TRANSLATE,
    ENTITY_EXTRACTION,
    TOXICITY_DETECTION,
}
