/*
 * A View that draws an orange bar across the share of its width given by the progress percentage.
 * setRegion places it inside a FrameLayout, start resets the progress to 0 and shows the bar, and
 * setProgress hides it at 100.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import com.android.dazhihui.Region;

/** The loading strip of a page: filled as far as the page has loaded, gone once it has. */
public class ProgressIndicator extends View {

	private final Paint paint = new Paint();
	private int progress;

	public ProgressIndicator(Context context) {
		super(context);
		paint.setColor(Color.rgb(255, 160, 0));
	}

	/** Places the strip at the region (in its parent FrameLayout). */
	public void setRegion(Region region) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(region.width, region.height);
		params.setMargins(region.x, region.y, 0, 0);
		// The parent must be a FrameLayout, since these are FrameLayout's layout params.
		setLayoutParams(params);
	}

	public void start() {
		setProgress(0);
	}

	/** Progress in percent; at 100 the strip goes. */
	public void setProgress(int progress) {
		this.progress = progress;
		// Any value of 100 or more hides the view; lower values keep it shown.
		setVisibility(progress < 100 ? VISIBLE : GONE);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The math is integer: a width of 480 at progress 25 fills 480*25/100 = 120 pixels.
		canvas.drawRect(0, 0, getWidth() * progress / 100, getHeight(), paint);
	}
}
