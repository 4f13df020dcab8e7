/*
 * Tests stream items with one class that serves two checks chosen by kind. Kind 0 asks whether a
 * set of camera ids holds both given ids. Any other kind asks whether a CameraInfo matches a
 * factory's lens facing and a camera type.
 */
package app.camera2;

import com.ralmerel.camera.constants.CameraConstants;

import java.util.Set;
import java.util.function.Predicate;

/**
 * Implements the raw Predicate type, so test takes Object and casts it by kind; an item of the
 * wrong type throws ClassCastException.
 */
public final class FilterPredicate implements Predicate{
    public final Object first,second;
    public final int kind;

    public FilterPredicate(int kind, Object first, Object second){
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean test(Object item){
        switch(kind){
            // first and second must be the two id strings, and item must be a Set of strings; both
            // ids must be present, in any order.
            case 0:
                String firstId = (String)first;
                String secondId = (String)second;
                Set<String> cameraIds =
                        (Set<String>) item;
                if(cameraIds.contains(firstId) &&
                        cameraIds.contains(secondId)){
                    return true;
                }
                return false;
            // first must be a CameraFactory and second a CAMERA_TYPE; both comparisons use equals,
            // so a null lensFacing or cameraType on the item throws.
            default:
                CameraFactory factory = (CameraFactory) first;
                CameraConstants.CAMERA_TYPE cameraType = (CameraConstants.CAMERA_TYPE) second;
                CameraInfo camera
                        = (CameraInfo) item;
                // Other kinds need lens facing and camera type to both match the CameraFactory and the type
                // given.
                if(camera.lensFacing.equals(factory.lensFacing)&&
                        camera.cameraType.equals(cameraType)){
                    return true;
                }
                return false;
        }
    }
}
