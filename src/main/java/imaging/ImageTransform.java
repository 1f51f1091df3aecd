package imaging;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

/**
 * The picture transformation of the prize list; Glide's FitCenter does the work.
 */
public class ImageTransform extends FitCenter {
}
