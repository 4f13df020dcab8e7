/*
 * Extends ImageSize with a frame-rate pair held as a two-element array, minimum first, and names
 * common resolutions. Equality, hashing and parcels add the fps pair after the inherited fields.
 * getPresetName looks up a plain ImageSize of the same width and height in the static presets map,
 * so frame rates never affect the name.
 */
package com.ralmerel.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RecordSize extends ImageSize {

    public RecordSize(int width, int height, int minFps, int maxFps) {

        super(width, height);
        this.fps = new int[2];
        this.fps[0] = minFps;
        this.fps[1] = maxFps;
    }

    public final String getPresetName() {
        // A plain ImageSize is built because equality demands the same class, so a RecordSize key
        // would never match; 1280x720 at 30 to 60 fps gives "HD", and 1366x768 gives null.
        return presets.get(new ImageSize(this.width, this.height));
    }

    public final int[] fps;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class check means a RecordSize never equals a plain ImageSize, even one of the same
        // size.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        RecordSize that = (RecordSize) obj;
        return Arrays.equals(this.fps, that.fps);
    }

    @Override
    public final int hashCode() {
        return (super.hashCode() * 31) + Arrays.hashCode(this.fps);
    }

    @Override
    public final String toString() {
        return super.toString() + " RecordSize{fps=" + Arrays.toString(this.fps) + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The fps pair goes after every inherited field, so the parcel constructor reads the super
        // fields first and the array last.
        dest.writeIntArray(this.fps);
    }

    public RecordSize(Parcel parcel) {
        super(parcel);
        // Parcel.readIntArray needs an array whose length matches the written one, which
        // writeToParcel makes two here.
        this.fps = new int[2];
        parcel.readIntArray(this.fps);
    }

    public static final Parcelable.Creator<ImageSize> CREATOR;
    public static final Map<ImageSize, String> presets;
    
    static {
        // Keys compare by width, height and ratio string; for example 1920x1080 and 2048x1080
        // differ, so both presets coexist.
        Map.Entry[] entryArr = new Map.Entry[7];
        entryArr[0] = new AbstractMap.SimpleImmutableEntry(new ImageSize(1920, 1080), "FHD");
        entryArr[1] = new AbstractMap.SimpleImmutableEntry(new ImageSize(1280, 720), "HD");
        entryArr[2] = new AbstractMap.SimpleImmutableEntry(new ImageSize(720, 480), "SD");
        entryArr[3] = new AbstractMap.SimpleImmutableEntry(new ImageSize(640, 480), "VGA");
        entryArr[4] = new AbstractMap.SimpleImmutableEntry(new ImageSize(3840, 2160), "4K");
        entryArr[5] = new AbstractMap.SimpleImmutableEntry(new ImageSize(2048, 1080), "2K");
        entryArr[6] = new AbstractMap.SimpleImmutableEntry(new ImageSize(7680, 4320), "8K");
        HashMap hashMap = new HashMap(7);
        for (int i = 0; i < 7; i++) {
            Map.Entry entry = entryArr[i];
            Object key = entry.getKey();
            Objects.requireNonNull(key);
            Object value = entry.getValue();
            Objects.requireNonNull(value);
            // put returns the previous value, so a non-null result marks a repeated size and fails
            // class initialisation.
            if (hashMap.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        presets = Collections.unmodifiableMap(hashMap);
        
        // CREATOR is assigned in the same static block, after the presets table is built.
        CREATOR = new RecordSizeCreator();
    }
}
