/* Stand-in for the analytics SDK's ModuleRegistry: logs the modules registered. */
package sdk.core.setup;

import android.util.Log;

import sdk.core.option.ContextModule;

public class ModuleRegistry {
    private static final ModuleRegistry INSTANCE = new ModuleRegistry();

    public static ModuleRegistry getInstance() {
        return INSTANCE;
    }

    public void register(ContextModule module) {
        Log.d("Analytics", "register " + module.getClass().getSimpleName());
    }
}
