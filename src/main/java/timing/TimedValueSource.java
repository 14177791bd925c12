/*
 * No arguments and no result, so a call reports nothing back.
 */
package timing;

/**
 * Implemented by AppUtils, which holds nothing to free; kept so that its override still has a contract.
 */
public interface TimedValueSource {
    void release();
}
