/*
 * The two camera lenses the presenter toggles between, starting at BACK.
 */
package hardcode.christmascamera.camera;

enum LensPosition {

    FRONT,
    BACK

}
