/*
 * Three constants with no fields; callers compare them directly or switch on them.
 */
package constants;

/**
 * Where the single-media viewer goes after an action: close it, or show the next or previous item.
 */
public enum NavigationDirection {
    BACK,
    NEXT,
    PREVIOUS
}
