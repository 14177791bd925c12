package androidx.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lives in the registry's own package because the flag it keeps is package-private there.
 */
public final class RegistryLifecycleObserver implements LifecycleEventObserver {
    public final SavedStateRegistry registry;

    public RegistryLifecycleObserver(SavedStateRegistry registry) {
        super();
        this.registry = registry;
    }

    // Keeps the registry's flag set only while the owner is started.
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Intrinsics.checkNotNull(this.registry, "");
        if(event == Lifecycle.Event.ON_START) {
            this.registry.mAllowingSavingState = true;
            return;
        }

        if(event == Lifecycle.Event.ON_STOP) {
            this.registry.mAllowingSavingState = false;
            return;
        }
    }
}
