package signal;

/**
 * A shared marker object that AppUtils keeps as SHARED_SIGNAL. It carries no state.
 */
public final class SharedSignal {
}
