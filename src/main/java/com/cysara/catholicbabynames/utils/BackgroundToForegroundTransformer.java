/*
 * Scales and shifts a page view by its position: negative positions stay full size, while positive
 * ones shrink and move only a quarter as far.
 */
package com.cysara.catholicbabynames.utils;

import android.view.View;

public class BackgroundToForegroundTransformer extends BaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		final float height = view.getHeight();
		final float width = view.getWidth();
		// The helper sets a floor: position 0.3 scales to 0.7, while 0.8 gives 0.2, which is
		// raised to 0.5.
		final float scale = min(position < 0 ? 1f : Math.abs(1f - position),
				0.5f);

		view.setScaleX(scale);
		view.setScaleY(scale);
		view.setPivotX(width * 0.5f);
		view.setPivotY(height * 0.5f);
		view.setTranslationX(position < 0 ? width * position : -width
				* position * 0.25f);
	}

	private static final float min(float val, float min) {
		return val < min ? min : val;
	}

}
