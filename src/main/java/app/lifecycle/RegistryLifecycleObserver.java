package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.h_2;
import androidx.savedstate.SavedStateRegistry;

import runtime.KotlinIntrinsics;

public final class RegistryLifecycleObserver implements h_2 {
    public final SavedStateRegistry registry;

    public RegistryLifecycleObserver(SavedStateRegistry registry) {
        super();
        this.registry = registry;
    }

    // Keeps the registry's flag set only while the owner is started.
    @Override
    public final void c(LifecycleOwner owner, Lifecycle.Event event) {
        KotlinIntrinsics.checkNotNull(this.registry, "");
        if(event == Lifecycle.Event.ON_START) {
            this.registry.f = true;
            return;
        }

        if(event == Lifecycle.Event.ON_STOP) {
            this.registry.f = false;
            return;
        }
    }
}
