/*
 * Holds a fixed table of three style resource identifiers in one static array.
 */
package app.camera;

public  abstract class CameraStyles {
    public static final int[] styleIds = new int[]{2130969121, 2130969122, 2130969123};
}
