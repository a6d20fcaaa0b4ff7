/*
 * Dispatches process lifecycle events to OpenJahertClass, calling its onStart only for ON_START
 * and ignoring the onAny pass.
 */
package veldelix.nearchat.meet.uDattil;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class OpenJahertClass_LifecycleAdapter implements GeneratedAdapter {
    final OpenJahertClass owner;

    OpenJahertClass_LifecycleAdapter(OpenJahertClass owner) {
        this.owner = owner;
    }


    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) return;
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is present, onStart runs only if the logger approves it, which keeps
            // it from running twice for one event.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.owner.onStart();
            }
        }
    }


}
