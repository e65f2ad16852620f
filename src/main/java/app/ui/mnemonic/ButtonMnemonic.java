package app.ui.mnemonic;

import javax.swing.AbstractButton;

public final class ButtonMnemonic extends MnemonicTarget {
    private AbstractButton button;

    public ButtonMnemonic(AbstractButton button, MnemonicManager mnemonicManager) {
        super(mnemonicManager);
        this.button = button;
    }

    @Override
    public final String getText() {
        return this.button.getText();
    }

    @Override
    public final void applyMnemonic(char c) {
        if (c == '\u0000') {
            this.button.setDisplayedMnemonicIndex(-1);
            this.button.setMnemonic(0);
        } else {
            String string = stripMarkers(this.button.getText());
            int n = indexOfChar(string, c);
            if (n != -1) {
                this.button.setDisplayedMnemonicIndex(n);
                this.button.setMnemonic(c);
                this.button.setText(string);
            }
        }
    }

    @Override
    public final char getMnemonicChar() {
        return (char)this.button.getMnemonic();
    }

    @Override
    public final void setText(String string) {
        this.button.setText(string);
    }
}
