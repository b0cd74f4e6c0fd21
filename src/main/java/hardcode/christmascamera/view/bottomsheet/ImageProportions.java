/*
 * Height-to-width ratios that the adapter cycles through by position.
 */
package hardcode.christmascamera.view.bottomsheet;

class ImageProportions {
	static double
		RATIO_SMALL = 0.8,
		RATIO_LARGE = 1.2,
		RATIO_SQUARE = 1;
}
