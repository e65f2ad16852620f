/*
 * Plugin manager preset with the operator registry's factory list.
 */
package ds.plugin.operator;

import ds.plugin.PluginManager;

public final class OperatorPluginManager extends PluginManager {

    public OperatorPluginManager() {
        super(OperatorPluginRegistry.factories);
    }
}
