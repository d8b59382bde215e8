/*
 * Draws a crop frame over the drawable's bounds: a thin grey rectangle along the edges, then thick
 * green L-shaped marks at the four corners. The arm length of each mark is 25 dp turned into
 * pixels for the current screen density by dipTopx, through getCornerSize. The arms are pushed out
 * or pulled in by half the stroke width so the two arms of each corner meet cleanly.
 */
package com.sdk.commplatform.dynamic.android.ui.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class FloatDrawable extends Drawable {
	private static final String TAG = "FloatDrawable";
	/**
	 * Stroke width of the corner marks in pixels. Half of it (3) is the offset the corner arms use
	 * in draw.
	 */
	public static final float STROKE_WIDTH = 6.0f;
	/**
	 * Corner arm length in dp, not pixels; getCornerSize converts it.
	 */
	public static final float CORNER_SIZE = 25;
	private Paint strokePaint = new Paint();
	private Paint cornerPaint = new Paint();
	private Context context;
	
	public FloatDrawable(Context context) {
		strokePaint.setStrokeWidth(1);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.parseColor("#A0ACB3"));
		
		cornerPaint.setStrokeWidth(STROKE_WIDTH);
		cornerPaint.setStyle(Paint.Style.STROKE);
		cornerPaint.setAntiAlias(true);
		cornerPaint.setColor(Color.parseColor("#74C357"));
		this.context = context;
	}
	
	/**
	 * 根据不同手机的分辨率从dp的单位转成为px(像素)
	 */
	public  int dipTopx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive values: at
		// density 2.0, 25 dp gives 50.5 and becomes 50; at density 1.5 it gives 38.
		return (int) (dpValue * scale + 0.5f);
	}
	
	@Override
	public void draw(Canvas paramCanvas) {
		int left = getBounds().left;// 裁切框左上角x
        int top = getBounds().top;// 裁切框左上角y
        int right = getBounds().right;// 裁切框右下角x
        int bottom = getBounds().bottom;// 裁切框右下角y
        Log.i(TAG, "draw | getBounds().left="+left);
        Log.i(TAG, "draw | getBounds().top="+top);
        Log.i(TAG, "draw | getBounds().right="+right);
        Log.i(TAG, "draw | getBounds().bottom="+bottom);
        Rect rect = new Rect(left, top, right, bottom);
        // The 1 px frame is drawn first so the thick corner marks paint over it.
        paramCanvas.drawRect(rect, strokePaint);

        // The vertical arm reaches STROKE_WIDTH/2 past the corner, while the horizontal arm starts
        // STROKE_WIDTH/2 inside it. With left = 100, the vertical stroke covers x 97 to 103 and
        // the horizontal arm starts at 103, so the two join without a gap.
        paramCanvas.drawLine(left, top - (STROKE_WIDTH / 2), left,
                top + getCornerSize(), cornerPaint);
        paramCanvas.drawLine(left + (STROKE_WIDTH / 2), top, left
                + getCornerSize(), top, cornerPaint);

        paramCanvas.drawLine(right - getCornerSize(), top, right
                + (STROKE_WIDTH / 2), top, cornerPaint);
        paramCanvas.drawLine(right, top + (STROKE_WIDTH / 2), right, top
                + getCornerSize(), cornerPaint);

        paramCanvas.drawLine(left, bottom - getCornerSize(), left, bottom
                + (STROKE_WIDTH / 2), cornerPaint);
        paramCanvas.drawLine(left + (STROKE_WIDTH / 2), bottom, left
                + getCornerSize(), bottom, cornerPaint);

        paramCanvas.drawLine(right, bottom - getCornerSize(), right, bottom
                + (STROKE_WIDTH / 2), cornerPaint);
        paramCanvas.drawLine(right - getCornerSize(), bottom, right
                - (STROKE_WIDTH / 2), bottom, cornerPaint);
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter paramColorFilter) {

	}

	/**
	 * The result depends on the context's current display density and is recomputed on every call;
	 * draw makes eight calls.
	 */
	public int getCornerSize() //FIXME 这里求角线长度，是否可以一次性设置，不用每次都计算
	{
		return dipTopx(context, CORNER_SIZE);
	}
}
