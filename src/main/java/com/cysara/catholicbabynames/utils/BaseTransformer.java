package com.cysara.catholicbabynames.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer that hands each page and its position to onTransform.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		onTransform(page, position);
	}

	protected abstract void onTransform(View view, float position);

}
