package app.ui.mnemonic;

public final class TextMnemonic extends MnemonicTarget {
    String text;

    public TextMnemonic(String string, MnemonicManager mnemonicManager) {
        super(mnemonicManager);
        this.text = string;
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final void setText(String string) {
    }

    @Override
    public final void applyMnemonic(char c) {
    }

    @Override
    public final char getMnemonicChar() {
        return '\u0000';
    }
}
