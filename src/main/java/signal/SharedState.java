package signal;

/**
 * A shared marker object that AppUtils keeps as SHARED_STATE. It carries no state.
 */
public final class SharedState {
}
