package app.ui.listeners;

/**
 * Error callback that only prints the stack trace; nothing is shown to the user.
 */
public final class PrintStackTraceCallback implements r0.p_2.a_2 {
    @Override
    public void b(r0.s_2 error) {
        error.printStackTrace();
    }
}
