package forms.beans;

import java.util.Calendar;

/**
 * Decides which dates a date picker accepts; this one accepts every date.
 */
public class SettingsStore {

    public boolean validate(Calendar date) {
        return true;
    }
}
