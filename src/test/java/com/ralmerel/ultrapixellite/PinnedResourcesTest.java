/*
 * Checks that resource ids fixed in advance still resolve to the expected entries. The first test
 * scans public_library_strings.xml with a regular expression. For every name and hex id pair it
 * compares the generated R.string field with the runtime entry name. The second test walks the
 * public int fields of DrawableResources and ColorResources by reflection, checking each id's
 * entry name and type and that it loads.
 */
package com.ralmerel.ultrapixellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera2.ColorResources;
import app.camera2.DrawableResources;

@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
    @Test
    public void libraryStringsKeepTheirPinnedIdsAndText() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Paths.get is relative to the working directory, so the test must run from the module
        // root. The pattern matches only when name comes before id with one space between them.
        // For a match, group 1 is the name and group 2 the hex digits after 0x, such as 7f130437.
        Matcher pin = Pattern.compile("name=\"(\\w+)\" id=\"0x(\\w+)\"").matcher(new String(Files.readAllBytes(
                Paths.get("src/main/res/values/public_library_strings.xml")), StandardCharsets.UTF_8));
        int pinned = 0;
        for (; pin.find(); pinned++) {
            // parseUnsignedInt in base 16 accepts ids whose top bit is set, which parseInt would
            // reject as out of range.
            int id = Integer.parseUnsignedInt(pin.group(2), 16);
            assertEquals(pin.group(1), id, R.string.class.getField(pin.group(1)).getInt(null));
            assertEquals(pin.group(1), app.getResources().getResourceEntryName(id));
        }
        // The exact count makes the test fail if the pattern matches fewer entries than the file
        // pins.
        assertEquals(444, pinned);
        // These raw ids bypass R, so the checks fail if the fixed numbers stop resolving to these
        // strings.
        assertEquals("Preference", app.getString(0x7f130437));
        assertEquals("Emoji Google", app.getString(0x7f1307cd));
        assertEquals("Apache-2.0", app.getString(R.string.library_com_squareup_retrofit2__retrofit_licenseId));
    }

    @Test
    public void cameraDrawablesAndColoursResolveAtTheirFixedIds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        // getFields returns only public fields. Each public constant must therefore be a drawable
        // whose entry name equals the field name and that loads.
        for (Field f : DrawableResources.class.getFields()) {
            int id = f.getInt(null);
            assertEquals(f.getName(), res.getResourceEntryName(id));
            assertEquals("drawable", res.getResourceTypeName(id));
            assertNotNull(f.getName(), app.getDrawable(id));
        }
        for (Field f : ColorResources.class.getFields()) {
            assertEquals(f.getName(), res.getResourceEntryName(f.getInt(null)));
            assertEquals("color", res.getResourceTypeName(f.getInt(null)));
        }
        // The selected colour must resolve to something other than plain white.
        assertNotEquals(Color.WHITE, app.getColor(ColorResources.selected));
        for (int id : new int[] {DrawableResources.avd_anim_take_btn, DrawableResources.pause_play_anim,
                DrawableResources.pause_play_anim_rev}) {
            // AnimatedVectorDrawableCompat.create returns null when it cannot build the drawable,
            // so the non-null check confirms that each of these three parses as an animated
            // vector.
            assertNotNull(AnimatedVectorDrawableCompat.create(app, id));
        }
    }
}
