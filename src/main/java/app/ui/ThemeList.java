/*
 * Builds, once at class load, an array of theme instances, each created reflectively through its
 * class's public no-argument constructor.
 */
package app.ui;

import java.util.ArrayList;

public final class ThemeList {
    public static Object[] themes;

    static {
        ArrayList arrayList = new ArrayList();
        addTheme(arrayList, "javax.swing.plaf.metal.DefaultMetalTheme");
        addTheme(arrayList, "javax.swing.plaf.metal.OceanTheme");
        addTheme(arrayList, "ds.ui.themes.AquaMetalTheme");
        addTheme(arrayList, "ds.ui.themes.GreenMetalTheme");
        addTheme(arrayList, "ds.ui.themes.KhakiMetalTheme");
        addTheme(arrayList, "ds.ui.themes.CustomTheme");
        // themes holds only the themes that loaded, in listed order, so it may have fewer than six
        // entries.
        themes = arrayList.toArray();
    }

    private static void addTheme(ArrayList arrayList, String string) {
        try {
            arrayList.add(Class.forName(string).getConstructor().newInstance());
        } catch (Exception exception) {
            // themes that cannot be instantiated are skipped
        }
    }
}
