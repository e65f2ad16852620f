package app.operator.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
     * The Class RClosure10.
     */
    final class RClosure10 implements ActionListener
    {
        /**
         * This is set once in the constructor and is never null-checked, so a null panel fails
         * only when an event arrives.
         */
        private CustomerDefaultsPanel2 panel;
        
        /**
         * Instantiates a new closure.
         *
         * @param customerDefaultsPanel the customer defaults panel
         */
        RClosure10(CustomerDefaultsPanel2 customerDefaultsPanel) {
			panel = customerDefaultsPanel;
		}
        
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public final void actionPerformed(ActionEvent event)
        {
            // The whole reaction lives in the panel's static method. This class only binds that
            // method to one control's action events, passing the event unchanged.
            CustomerDefaultsPanel2.access$400(this.panel, event);
        }
    }
