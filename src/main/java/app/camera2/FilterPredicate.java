package app.camera2;

import com.ralmerel.camera.constants.CameraConstants;

import java.util.Set;
import java.util.function.Predicate;

/**
 * One predicate class with two behaviours chosen by kind: kind 0 checks a string set, any other
 * kind matches a CameraInfo.
 */
public final class FilterPredicate implements Predicate{
    public final Object first,second;
    public final int kind;

    public FilterPredicate(int kind, Object filterType, Object cameraType){
        this.kind = kind;
        first = filterType;
        second = cameraType;
    }

    @Override
    public final boolean test(Object cameraFilterInfo){
        switch(kind){
            case 0:
                String str1 = (String)first;
                String str2 = (String)second;
                Set<String> cameraFilters =
                        (Set<String>) cameraFilterInfo;
                // Kind 0 is true only when the set holds both strings.
                if(cameraFilters.contains(str1) &&
                        cameraFilters.contains(str2)){
                    return true;
                }
                return false;
            default:
                CameraFactory factory = (CameraFactory) first;
                CameraConstants.CAMERA_TYPE cameraType = (CameraConstants.CAMERA_TYPE) second;
                CameraInfo currentCameraFilterInfo
                        = (CameraInfo) cameraFilterInfo;
                // Other kinds need lens facing and camera type to both match the CameraFactory and the type
                // given.
                if(currentCameraFilterInfo.lensFacing.equals(factory.lensFacing)&&
                        currentCameraFilterInfo.cameraType.equals(cameraType)){
                    return true;
                }
                return false;
        }
    }
}
