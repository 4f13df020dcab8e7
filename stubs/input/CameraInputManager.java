// Stand-in (with pa/) for CanvasGL's producer view (not served): told the camera textures once the
// view's GL thread made them.
package input;

import java.util.ArrayList;

public interface CameraInputManager {
    interface InputsListener {
        void onInputsReady(ArrayList inputs);
    }
}
