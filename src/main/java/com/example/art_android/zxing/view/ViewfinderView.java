/*
 * Draws a centred square frame whose side is three-fifths of the view's smaller side, darkens the
 * area around it, and dots the latest candidate points from the decoder inside it. Points arrive
 * from the decode thread through addPossibleResultPoint and are read in onDraw on the UI thread,
 * so both lock the shared list. Points are scaled from frame coordinates to the drawn frame using
 * the size given to setPreviewSize.
 */
package com.example.art_android.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 取景框: darkens the screen around a square frame and marks in it the points where the decoder
 * saw a possible code (reported through ViewfinderResultPointCallback).
 */
public final class ViewfinderView extends View {

  private static final int MASK_COLOR = 0x60000000;
  private static final int FRAME_COLOR = 0xFFFFFFFF;
  private static final int POINT_COLOR = 0xC0FFFF00;
  /**
   * Only the newest 20 points are kept; adding a 21st drops the oldest.
   */
  private static final int MAX_RESULT_POINTS = 20;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
  /** Size of the camera frames, to place the points inside the frame. */
  private int previewWidth;
  private int previewHeight;

  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setPreviewSize(int width, int height) {
    previewWidth = width;
    previewHeight = height;
    postInvalidate();
  }

  /** Called from the decode thread. */
  public void addPossibleResultPoint(ResultPoint point) {
    synchronized (possibleResultPoints) {
      possibleResultPoints.add(point);
      if (possibleResultPoints.size() > MAX_RESULT_POINTS) {
        possibleResultPoints.remove(0);
      }
    }
    // postInvalidate, not invalidate, because this runs on the decode thread.
    postInvalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    int width = getWidth();
    int height = getHeight();
    // E.g. a 1080×1920 view gives side 648 and a frame from (216, 636) to (864, 1284).
    int side = Math.min(width, height) * 3 / 5;
    Rect frame = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(MASK_COLOR);
    // Four rectangles cover the areas above, left of, right of and below the frame, leaving the
    // frame itself clear.
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
    canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
    canvas.drawRect(0, frame.bottom, width, height, paint);

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(4);
    paint.setColor(FRAME_COLOR);
    canvas.drawRect(frame, paint);

    // Until setPreviewSize gives a size, no points are drawn, which also avoids dividing by zero.
    if (previewWidth > 0 && previewHeight > 0) {
      // A point (x, y) lands at frame.left + x * frame width / preview width, and the same way for
      // y.
      float scaleX = frame.width() / (float) previewWidth;
      float scaleY = frame.height() / (float) previewHeight;
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(POINT_COLOR);
      synchronized (possibleResultPoints) {
        for (ResultPoint point : possibleResultPoints) {
          canvas.drawCircle(frame.left + point.getX() * scaleX, frame.top + point.getY() * scaleY, 6, paint);
        }
      }
    }
  }

}
