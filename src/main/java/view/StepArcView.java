/*
 * Draws a 270-degree grey ring from 135 degrees, an orange arc along the same path scaled by
 * currentCount / totalStepNum, and the count in the centre. setCurrentCount stores both values and
 * calls invalidate to redraw.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上用橙色画出今天步数占目标的比例，中间写步数
 */
public class StepArcView extends View {
	private static final float START_ANGLE = 135;
	private static final float SWEEP_ANGLE = 270;
	private int totalStepNum;
	private int currentCount;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public StepArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param totalStepNum 目标步数
	 * @param currentCount 今天的步数
	 */
	public void setCurrentCount(int totalStepNum, int currentCount) {
		this.totalStepNum = totalStepNum;
		this.currentCount = currentCount;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is a fifteenth of the width, and the oval is inset by that much so the thick
		// line stays in bounds.
		float stroke = getWidth() / 15f;
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, paint);
		// With target 6000 and count 3000 the ratio is 0.5, giving 135 degrees of orange. Counts
		// above the target are capped at 1, and a target of 0 or less shows none.
		float ratio = totalStepNum > 0 ? Math.min(1f, currentCount / (float) totalStepNum) : 0;
		paint.setColor(0xfffd9c06);
		canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * ratio, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getWidth() / 6f);
		// The y value is the text baseline, so the digits sit just above the centre.
		canvas.drawText(String.valueOf(currentCount), getWidth() / 2f, getHeight() / 2f, paint);
	}
}
