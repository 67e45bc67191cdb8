/*
 * Checks by reflection that each public field of CompatDrawableIds has a same-named field in
 * DrawableIds holding the same int. It also checks that DrawableIds has exactly nine fields beyond
 * those, with the listed names.
 */
package app.res;

import static org.junit.Assert.assertEquals;

import app.res.compat.CompatDrawableIds;
import app.res.drawable.DrawableIds;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class DrawableIdsTest {

    @Test
    public void compatIdsMatchAndDrawableIdsAddOnlyTheNamedNine() throws ReflectiveOperationException {
        Set<String> onlyInDrawableIds = new TreeSet<>();
        for (Field field : DrawableIds.class.getFields()) {
            onlyInDrawableIds.add(field.getName());
        }
        for (Field field : CompatDrawableIds.class.getFields()) {
            // getField throws, and so fails the test, when a compat name is missing from
            // DrawableIds. getInt(null) works only on static fields, and the field name serves as
            // the failure message.
            assertEquals(field.getName(), DrawableIds.class.getField(field.getName()).getInt(null), field.getInt(null));
            onlyInDrawableIds.remove(field.getName());
        }
        assertEquals(new TreeSet<>(Arrays.asList("avd_hide_password", "avd_show_password",
                "design_bottom_navigation_item_background", "design_fab_background", "design_ic_visibility",
                "design_ic_visibility_off", "design_password_eye", "design_snackbar_background",
                "navigation_empty_icon")), onlyInDrawableIds);
    }
}
