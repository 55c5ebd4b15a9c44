package com.youth.banner;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Stand-in for the banner library's page transformers (the library is not served): the
 * animation a Banner plays when it turns to the next image.
 */
public class Transformer {
	public static final Transformer Default = new Transformer();

	void apply(View page) {
		AlphaAnimation fade = new AlphaAnimation(0.3f, 1f);
		fade.setDuration(300);
		page.startAnimation(fade);
	}
}
