package app.ui.mnemonic;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import ds.util.dialog.DialogPage;

public final class MnemonicManager {
    private static final char[] mnemonicChars = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    private List targets = new ArrayList();
    public List bindings = new ArrayList();
    public JTabbedPane tabPane = null;
    private List components;

    public MnemonicManager() {
    }

    public MnemonicManager(List list) {
        this();
        this.components = list;
        this.registerEntries(list);
    }

    private void registerEntries(List list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            MnemonicTarget mnemonicTarget = null;
            if (object instanceof AbstractButton) {
                mnemonicTarget = new ButtonMnemonic((AbstractButton)object, this);
            } else if (object instanceof JLabel) {
                mnemonicTarget = new LabelMnemonic((JLabel)object, this);
            }
            char c = '\u0000';
            if (mnemonicTarget != null && !mnemonicTarget.getText().equals("")) {
                c = mnemonicTarget.getDefaultMnemonic();
            }
            if (c != '\u0000') {
                this.targets.add(mnemonicTarget);
                MnemonicBinding mnemonicBinding = new MnemonicBinding(this, mnemonicTarget.getDefaultMnemonic(), mnemonicTarget);
                this.bindings.add(mnemonicBinding);
                mnemonicTarget.applyMnemonic(c);
            }
        }
    }

    public final void addEntries(List list) {
        this.registerEntries(list);
    }

    private void addTarget(MnemonicTarget mnemonicTarget) {
        this.targets.add(mnemonicTarget);
    }

    public final void assignMnemonics(List list) {
        addEntries(list);
    }

    public static boolean isMnemonicChar(int n) {
        char c = (char)n;
        char[] cArray = mnemonicChars;
        int n2 = 0;
        while (n2 < 36) {
            if (cArray[n2] == c) {
                return true;
            }
            ++n2;
        }
        return false;
    }

    public final boolean hasBinding(char c) {
        Iterator iterator = this.bindings.iterator();
        while (iterator.hasNext()) {
            MnemonicBinding mnemonicBinding = (MnemonicBinding)iterator.next();
            if (mnemonicBinding.mnemonic != c) continue;
            return true;
        }
        return false;
    }

    private boolean containsTarget(MnemonicTarget mnemonicTarget) {
        Iterator iterator = this.targets.iterator();
        while (iterator.hasNext()) {
            MnemonicTarget mnemonicTarget2 = (MnemonicTarget)iterator.next();
            if (mnemonicTarget != mnemonicTarget2) continue;
            return true;
        }
        return false;
    }

    private void addBinding(MnemonicBinding mnemonicBinding) {
        this.bindings.add(mnemonicBinding);
    }

    // removes the '^' markers that flag a mnemonic character
    public static String stripMarkers(String string) {
        char c;
        char[] cArray = new char[string.length()];
        int n2 = 0;
        int n3 = 0;
        while (n3 < string.length()) {
            if ((c = string.charAt(n3)) != '^') {
                cArray[n2++] = c;
            }
            ++n3;
        }
        return new String(cArray, 0, n2);
    }

    private List collectTargets(Container container) {
        List list = new ArrayList();
        if (container instanceof AbstractButton) {
            list.add(new ButtonMnemonic((AbstractButton)container, this));
        } else if (container instanceof JLabel) {
            list.add(new LabelMnemonic((JLabel)container, this));
        } else if (container instanceof Container) {
            Component[] componentArray = container.getComponents();
            int n = componentArray.length;
            int n2 = 0;
            while (n2 < n) {
                Component component = componentArray[n2];
                if (component instanceof Container) {
                    list.addAll(this.collectTargets((Container)component));
                }
                ++n2;
            }
        }
        return list;
    }

    public final void assignDialogMnemonics(DialogPage dialogPage, String string) {
        Container container = (Container)dialogPage;
        ArrayList arrayList = new ArrayList();
        MnemonicManager mnemonicManager = new MnemonicManager();
        Iterator iterator2 = this.bindings.iterator();
        while (iterator2.hasNext()) {
            MnemonicBinding mnemonicBinding2 = (MnemonicBinding)iterator2.next();
            mnemonicManager.addBinding(mnemonicBinding2);
        }
        // a '^' in the title marks the mnemonic of the last tab
        if (string.indexOf('^') != -1) {
            TextMnemonic textMnemonic = new TextMnemonic(string, this);
            int n = this.tabPane.getTabCount() - 1;
            char c;
            if ((c = textMnemonic.getDefaultMnemonic()) != '\u0000') {
                stripMarkers(textMnemonic.text);
                this.tabPane.setMnemonicAt(n, c);
                mnemonicManager.addTarget(textMnemonic);
                MnemonicBinding mnemonicBinding3 = new MnemonicBinding(this, c, textMnemonic);
                mnemonicManager.addBinding(mnemonicBinding3);
            }
        }
        Iterator iterator3 = this.collectTargets(container).iterator();
        while (iterator3.hasNext()) {
            MnemonicTarget mnemonicTarget;
            if ((mnemonicTarget = (MnemonicTarget)iterator3.next()) == null || mnemonicTarget.getText().equals("")) continue;
            char c = mnemonicTarget.pickMnemonic(mnemonicManager);
            if (c == '\u0000') {
                if (mnemonicTarget.hasMarker()) {
                    arrayList.add(mnemonicTarget);
                    continue;
                }
                char current;
                if ((current = mnemonicTarget.getMnemonicChar()) != '\u0000') {
                    if (mnemonicManager.hasBinding(current) && MnemonicManager.isMnemonicChar(current)) {
                        arrayList.add(mnemonicTarget);
                        continue;
                    }
                    mnemonicManager.addTarget(mnemonicTarget);
                    mnemonicManager.addBinding(new MnemonicBinding(this, c, mnemonicTarget));
                }
                continue;
            }
            mnemonicManager.addTarget(mnemonicTarget);
            MnemonicBinding mnemonicBinding4 = new MnemonicBinding(this, c, mnemonicTarget);
            mnemonicTarget.applyMnemonic(c);
            mnemonicManager.addBinding(mnemonicBinding4);
        }
        Iterator iterator4 = arrayList.iterator();
        while (iterator4.hasNext()) {
            MnemonicTarget mnemonicTarget2 = (MnemonicTarget)iterator4.next();
            String string3 = mnemonicTarget2.getText();
            mnemonicTarget2.setText(MnemonicManager.stripMarkers(string3));
            mnemonicTarget2.applyMnemonic('\u0000');
        }
    }

    public final MnemonicManager deriveFor(Container container) {
        List list = new ArrayList();
        MnemonicManager mnemonicManager = new MnemonicManager();
        Iterator iterator = this.bindings.iterator();
        while (iterator.hasNext()) {
            MnemonicBinding mnemonicBinding = (MnemonicBinding)iterator.next();
            mnemonicManager.addBinding(mnemonicBinding);
        }
        Iterator iterator2 = this.collectTargets(container).iterator();
        while (iterator2.hasNext()) {
            MnemonicTarget mnemonicTarget;
            if ((mnemonicTarget = (MnemonicTarget)iterator2.next()) == null || mnemonicTarget.getText().equals("") || this.containsTarget(mnemonicTarget)) continue;
            char c = mnemonicTarget.pickMnemonic(mnemonicManager);
            if (c == '\u0000') {
                if (mnemonicTarget.hasMarker()) {
                    list.add(mnemonicTarget);
                    mnemonicTarget.setText(MnemonicManager.stripMarkers(mnemonicTarget.getText()));
                    continue;
                }
                char current;
                if ((current = mnemonicTarget.getMnemonicChar()) != '\u0000') {
                    if (mnemonicManager.hasBinding(current) && MnemonicManager.isMnemonicChar(current)) {
                        list.add(mnemonicTarget);
                        continue;
                    }
                    mnemonicManager.addTarget(mnemonicTarget);
                    mnemonicManager.addBinding(new MnemonicBinding(this, c, mnemonicTarget));
                }
                continue;
            }
            mnemonicManager.addTarget(mnemonicTarget);
            MnemonicBinding mnemonicBinding = new MnemonicBinding(this, c, mnemonicTarget);
            mnemonicTarget.applyMnemonic(c);
            mnemonicManager.addBinding(mnemonicBinding);
        }
        return mnemonicManager;
    }

    @Override
    public final Object clone() {
        MnemonicManager mnemonicManager = this;
        MnemonicManager mnemonicManager2 = new MnemonicManager();
        Iterator iterator = mnemonicManager.bindings.iterator();
        while (iterator.hasNext()) {
            MnemonicBinding mnemonicBinding = (MnemonicBinding)iterator.next();
            mnemonicManager2.addBinding(mnemonicBinding);
        }
        return mnemonicManager2;
    }
}
