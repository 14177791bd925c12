package app.main;

import r0.p_2;

public final class ClearLoadingOnSuccess implements p_2.b_2 {

    @Override public final void a(Object response) {
        Boolean result = (Boolean) response;
        App.isRecording = false;
    }
}
