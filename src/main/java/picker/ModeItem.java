package picker;

import app.camera.ui.ProcessingMode;

/**
 * One entry of the mode picker: its position in the picker (which is also the mode number that
 * CameraActivity.switchMode takes), its label and the processing mode it opens.
 */
public final class ModeItem {
    /**
     * Must equal the item's index in ModesAdapter.items, since it is used as the scroll target.
     */
    public final int position;
    public final String name;
    public final ProcessingMode mode;

    public ModeItem(int position, String name, ProcessingMode mode) {
        this.position = position;
        this.name = name;
        this.mode = mode;
    }
}
