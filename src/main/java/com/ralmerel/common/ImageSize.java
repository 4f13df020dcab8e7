/*
 * Holds an image width and height with their aspect ratio reduced by the greatest common divisor,
 * and carries them across Parcels. The reduced ratio is stored both as a "w:h" string and as two
 * ints. Equality and hashing use the width, the height and the string but not the two ints. The
 * parcel constructor reads fields in the order writeToParcel writes them, and CREATOR hands
 * parcels to that constructor.
 */
package com.ralmerel.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigInteger;
import java.util.Objects;

import text.StringBuilders;

public class ImageSize implements Parcelable {
    public final int width;
    public final int height;
    public final String ratio;
    /**
     * ratioWidth and ratioHeight stay 0 when the divisor is 0, which happens only for a 0x0 size.
     */
    public int ratioWidth;
    public int ratioHeight;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;

        BigInteger bigWidth = BigInteger.valueOf(width);
        BigInteger bigHeight = BigInteger.valueOf(height);
        // BigInteger.gcd works on absolute values and gives 0 only when both sides are 0; for
        // example 1920x1080 gives 120, so the ratio becomes 16:9, while 0x0 leaves the ratio
        // empty.
        int gcd = bigWidth.gcd(bigHeight).intValue();

        String ratioStr = "";
        if (gcd > 0) {
            int newRatioWidth = width / gcd;
            int newRatioHeight = height / gcd;
            this.ratioWidth = newRatioWidth;
            this.ratioHeight = newRatioHeight;
            ratioStr = newRatioWidth + ":" + newRatioHeight;
        }
        this.ratio = ratioStr;
    }

    public final String formatResolution() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.width);
        sb.append("x");
        return StringBuilders.appendIntAndBuild(sb, this.height, " px");
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ImageSize that = (ImageSize) obj;
        return this.width == that.width &&
                this.height == that.height &&
                this.ratio.equals(that.ratio);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.width, this.height, this.ratio);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.width);
        sb.append("x");
        sb.append(this.height);
        sb.append(" (");
        return StringBuilders.appendStringAndBuild(sb, this.ratio, ")");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.ratio);
        dest.writeInt(this.ratioWidth);
        dest.writeInt(this.ratioHeight);
    }

    /**
     * Matches the 0x0 case of the main constructor: empty ratio and zero ratio parts.
     */
    public ImageSize() {
        this.width = 0;
        this.height = 0;
        this.ratio = "";
    }

    /**
     * Reads in the same order writeToParcel writes; changing one order without the other shifts
     * every value.
     */
    public ImageSize(Parcel parcel) {
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.ratio = parcel.readString();
        this.ratioWidth = parcel.readInt();
        this.ratioHeight = parcel.readInt();
    }

    public static final Parcelable.Creator<ImageSize> CREATOR = new ImageSizeCreator();
}
