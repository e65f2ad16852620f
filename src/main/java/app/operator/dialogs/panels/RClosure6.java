package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
     * The Class RClosure6.
     */
    final class RClosure6 implements ActionListener
    {
        /**
         * This holds the panel whose static handler is called. It is assigned once in the
         * constructor and never checked for null.
         */
        private CustomerDefaultsPanel2 panel;
        
        /**
         * Instantiates a new closure.
         *
         * @param customerDefaultsPanel the customer defaults panel
         */
        RClosure6(CustomerDefaultsPanel2 customerDefaultsPanel) {
			panel = customerDefaultsPanel;
		}
        
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public final void actionPerformed(ActionEvent event)
        {
            // This forwards the event unchanged to the panel's static method, which holds the
            // logic. Keep this pairing if handlers are renumbered, or the control triggers the
            // wrong action.
            CustomerDefaultsPanel2.access$1400(this.panel, event);
        }
    }
