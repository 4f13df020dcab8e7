/*
 * Lets Gson rebuild a CameraParameters value as the matching concrete class by first reading a
 * type tag from the JSON object.
 */
package com.ralmerel.camera;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.ralmerel.camera.model.Camera1Parameters;
import com.ralmerel.camera.model.Camera2Parameters;
import com.ralmerel.camera.model.CameraParameters;

import java.lang.reflect.Type;

import com.google.gson.JsonParseException;

public class CameraParametersDeserializer implements JsonDeserializer<CameraParameters> {

    @Override
    public final CameraParameters deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The "type" member holds the simple name of the parameters class that was written.
        String type = json.getAsJsonObject().get("type").getAsString();
        // Only an exact match with the simple name of Camera1Parameters selects that class, and
        // any other value falls through to Camera2Parameters. The same JSON object is then handed
        // back to the context to be read as the chosen class.
        return context.deserialize(json, type.equals(Camera1Parameters.class.getSimpleName()) ? Camera1Parameters.class : Camera2Parameters.class);
    }

}
