package app.ui.mnemonic;

import javax.swing.JLabel;

public final class LabelMnemonic extends MnemonicTarget {
    private JLabel label;

    public LabelMnemonic(JLabel jLabel, MnemonicManager mnemonicManager) {
        super(mnemonicManager);
        this.label = jLabel;
    }

    @Override
    public final String getText() {
        return this.label.getText();
    }

    @Override
    public final void applyMnemonic(char c) {
        if (c == '\u0000') {
            this.label.setDisplayedMnemonicIndex(-1);
            this.label.setDisplayedMnemonic(0);
        } else {
            int n = LabelMnemonic.indexOfChar(this.label.getText(), c);
            if (n != -1) {
                this.label.setDisplayedMnemonicIndex(n);
                this.label.setDisplayedMnemonic(c);
                String string = LabelMnemonic.stripMarkers(this.label.getText());
                this.label.setText(string);
            }
        }
    }

    @Override
    public final char getMnemonicChar() {
        return (char)this.label.getDisplayedMnemonic();
    }

    @Override
    public final void setText(String string) {
        this.label.setText(string);
    }
}
