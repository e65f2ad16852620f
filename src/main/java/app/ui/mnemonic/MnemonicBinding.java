/*
 * Records a mnemonic character together with the target it is bound to and a manager reference.
 */
package app.ui.mnemonic;

public final class MnemonicBinding {
    char mnemonic;
    private MnemonicTarget target;
    private MnemonicManager manager;

    public MnemonicBinding(MnemonicManager mnemonicManager, char c, MnemonicTarget mnemonicTarget) {
        this.manager = mnemonicManager;
        this.mnemonic = c;
        this.target = mnemonicTarget;
    }
}
