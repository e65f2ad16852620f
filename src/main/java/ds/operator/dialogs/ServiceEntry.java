package ds.operator.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import ds.util.windows.BaseDialog;

/**
 * First version of the dialog the XClosure listeners belong to: a window-closing handler and
 * twelve button handlers. Nothing opens this dialog and nothing else tells what its buttons do,
 * so closing the window closes it and the button handlers do nothing yet.
 */
public final class ServiceEntry extends BaseDialog
{
    public ServiceEntry()
    {
        super();
    }

    static void access$000(ServiceEntry dialog, WindowEvent event)
    {
        dialog.setVisible(false);
        dialog.dispose();
    }

    static void access$100(ServiceEntry dialog, ActionEvent event) { }

    static void access$200(ServiceEntry dialog, ActionEvent event) { }

    static void access$300(ServiceEntry dialog, ActionEvent event) { }

    static void access$400(ServiceEntry dialog, ActionEvent event) { }

    static void access$500(ServiceEntry dialog, ActionEvent event) { }

    static void access$600(ServiceEntry dialog, ActionEvent event) { }

    static void access$700(ServiceEntry dialog, ActionEvent event) { }

    static void access$800(ServiceEntry dialog, ActionEvent event) { }

    static void access$900(ServiceEntry dialog, ActionEvent event) { }

    static void access$1000(ServiceEntry dialog, ActionEvent event) { }

    static void access$1100(ServiceEntry dialog, ActionEvent event) { }

    static void access$1200(ServiceEntry dialog, ActionEvent event) { }
}
