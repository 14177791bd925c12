package app.main;

import r0.p_2;
import r0.s_2;

public final class ClearLoadingOnError implements p_2.a_2 {

    @Override public final void b(s_2 error) {
        App.isRecording = false;
        error.printStackTrace();
    }
}
