package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner library's Banner view (the library is not served): shows one image
 * through the ImageLoader with its title below it, and turns to the next one every delay while
 * auto play is on.
 */
public class Banner extends FrameLayout {
	private final ImageView imageView;
	private final TextView titleView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ImageLoader imageLoader;
	private List<?> images = new ArrayList<Object>();
	private List<String> titles = new ArrayList<String>();
	private Transformer transformer = Transformer.Default;
	private boolean autoPlay;
	private int delayTime = 2000;
	private int current;
	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			show(current + 1);
			transformer.apply(imageView);
			handler.postDelayed(this, delayTime);
		}
	};

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setBackgroundColor(0x88000000);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/** Style 0 shows the images alone; any other style shows their titles too. */
	public void setBannerStyle(int style) {
		titleView.setVisibility(style == 0 ? GONE : VISIBLE);
	}

	/** This stand-in draws no page indicator, so there is nothing to place. */
	public void setIndicatorGravity(int gravity) {
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setImages(List<?> images) {
		this.images = images;
	}

	public void setBannerTitles(List<String> titles) {
		this.titles = titles;
	}

	public void setBannerAnimation(Transformer transformer) {
		this.transformer = transformer;
	}

	public void isAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public void start() {
		handler.removeCallbacks(turn);
		show(0);
		if (autoPlay && images.size() > 1) {
			handler.postDelayed(turn, delayTime);
		}
	}

	private void show(int index) {
		if (images.isEmpty()) {
			return;
		}
		current = index % images.size();
		imageLoader.displayImage(getContext(), images.get(current), imageView);
		titleView.setText(current < titles.size() ? titles.get(current) : "");
	}
}
