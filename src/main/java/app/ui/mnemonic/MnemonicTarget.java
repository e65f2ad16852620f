package app.ui.mnemonic;

public abstract class MnemonicTarget {
    private boolean assigned = false;
    private MnemonicManager manager;

    public MnemonicTarget(MnemonicManager mnemonicManager) {
        this.manager = mnemonicManager;
    }

    public abstract char getMnemonicChar();

    public final char pickMnemonic(MnemonicManager mnemonicManager) {
        int n;
        if ((n = MnemonicTarget.findMarkerChar(this.getText())) != 0 && MnemonicManager.isMnemonicChar(n) && !mnemonicManager.hasBinding((char)n)) {
            return (char)n;
        }
        if ((n = this.getMnemonicChar()) != 0 && MnemonicManager.isMnemonicChar(n) && !mnemonicManager.hasBinding((char)n)) {
            return (char)n;
        }
        if (!this.hasMarker()) {
            return '\u0000';
        }
        if (MnemonicManager.isMnemonicChar(n = this.findFallbackChar(this.getText(), mnemonicManager)) && !mnemonicManager.hasBinding((char)n)) {
            return (char)n;
        }
        if ((n = MnemonicTarget.findMarkerChar(this.getText())) != 0 && MnemonicManager.isMnemonicChar(n)) {
            return (char)n;
        }
        return '\u0000';
    }

    public final char getDefaultMnemonic() {
        return this.pickMnemonic(this.manager);
    }

    public final char findMnemonic() {
        return this.getDefaultMnemonic();
    }

    // the character after the first '^', upper-cased
    private static char findMarkerChar(String string) {
        int n;
        if ((n = string.indexOf(94)) == -1) {
            return '\u0000';
        }
        if (n == string.length() - 1) {
            return '\u0000';
        }
        return string.toUpperCase().charAt(n + 1);
    }

    private char findFallbackChar(String string, MnemonicManager mnemonicManager) {
        string = MnemonicTarget.stripMarkers(string);
        int n = 0;
        while (n < string.length()) {
            char c;
            if (MnemonicManager.isMnemonicChar(c = string.toUpperCase().charAt(n)) && !mnemonicManager.hasBinding(c)) {
                return c;
            }
            ++n;
        }
        return '\u0000';
    }

    public abstract void applyMnemonic(char c);

    public abstract String getText();

    public abstract void setText(String text);

    public final boolean hasMarker() {
        if (this.getText().indexOf(94) != -1) {
            return true;
        }
        return false;
    }

    protected static int indexOfChar(String string, char c) {
        string = string.toUpperCase();
        return string.indexOf(c);
    }

    protected static String stripMarkers(String string) {
        char c;
        char[] cArray = new char[string.length()];
        int n = 0;
        int n2 = 0;
        while (n2 < string.length()) {
            if ((c = string.charAt(n2)) != '^') {
                cArray[n++] = c;
            }
            ++n2;
        }
        return new String(cArray, 0, n);
    }
}
