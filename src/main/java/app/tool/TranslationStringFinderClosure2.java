/*
 * As a thread body, reloads translation data: it clears the finder's entries and maps, then reads
 * the main file named in the file field into entries, pairing it with the language field's text.
 * Next it reads one map per table row into maps. Last, it picks a parser by the main file's
 * suffix. A name matching none of the four suffixes is skipped, and any exception from parsing is
 * printed rather than thrown.
 */
package app.tool;

import java.util.HashMap;

final class TranslationStringFinderClosure2 extends Thread {
    private TranslationStringFinder finder;

    TranslationStringFinderClosure2(TranslationStringFinder finder) {
        this.finder = finder;
    }

    @Override
    public final void run() {
        TranslationStringFinder finder = this.finder;
        finder.entries.clear();
        finder.maps.clear();
        ActivityLogDialog entry = new ActivityLogDialog();
        entry.name = finder.fileField.getText();
        entry.value = finder.languageField.getText();
        finder.log(new StringBuilder("Reading from file:").append(entry.name).toString());
        finder.entries = finder.readMap(entry);
        int i = 0;
        while (i < finder.model.getRowCount()) {
            entry = (ActivityLogDialog) finder.model.rows.get(i);
            finder.log(new StringBuilder("Reading from file:").append(entry.name).toString());
            HashMap map = finder.readMap(entry);
            finder.maps.add(map);
            i++;
        }
        try {
            finder = this.finder;
            String text = finder.fileField.getText();
            if (text.endsWith(".properties")) {
                finder.readProperties();
            } else if (text.endsWith("root.txt")) {
                finder.readRootText();
            } else if (text.endsWith(".rc")) {
                finder.readRc();
            } else if (text.endsWith(".mc")) {
                finder.readMc();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
