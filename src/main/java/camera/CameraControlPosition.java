/*
 * Two-value enum whose ordinals serve as the stored preference value.
 */
package camera;

/**
 * Side of the capture screens on which the camera controls sit. The preference
 * selected_camera_control_position stores the int form, and its default 0 must mean RIGHT.
 */
public enum CameraControlPosition {
    RIGHT,
    LEFT;

    /**
     * The declaration order gives the stored value: RIGHT is 0, LEFT is 1.
     */
    public static int toInt(CameraControlPosition position) {
        return position.ordinal();
    }

    /**
     * Array lookup by ordinal: 0 gives RIGHT, 1 gives LEFT, and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static CameraControlPosition fromInt(int value) {
        return values()[value];
    }
}
