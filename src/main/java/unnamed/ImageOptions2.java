/*
 * Shared image-loader options that keep loaded images in both the memory and the disk cache.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions2 {

	public static final DisplayImageOptions ICON_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
}
