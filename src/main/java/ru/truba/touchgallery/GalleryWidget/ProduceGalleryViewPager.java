package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ru.truba.touchgallery.TouchView.ImgTouchImageView;

public class ProduceGalleryViewPager extends ViewPager {
	
	public ImgTouchImageView mCurrentView;
	
	PointF last; // 按下时的触点
	
	public ProduceGalleryViewPager(Context context) {
		super(context);
	}

	public ProduceGalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	/***
	 * 
	 * @param ev
	 * @return 按下或其他事件为null；移动/抬起时为相对按下点的x、y位移
	 */
	private float[] handleMotionEvent(MotionEvent ev){
		// MOVE and UP measure from the last point recorded by an earlier DOWN. Only the first
		// pointer is tracked.
		float[] res = null;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			last = new PointF(ev.getX(0),ev.getY(0));
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			PointF curr = new PointF(ev.getX(0),ev.getY(0));
			res = new float[]{curr.x-last.x,curr.y-last.y};
			break;
		default:
			break;
		}
		return res;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// UP reaches the pager before the checks, so a drag it started can end even when the
		// checks below keep the event.
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onTouchEvent(ev); // 抬起事件总是交给ViewPager
		}
		// 图片不能再向滑动方向移动时才交给ViewPager
		float[] handleRes = handleMotionEvent(ev);
		// The pager takes a drag only if the image allows it, or if the image sits at an edge and
		// the finger moves away from it. That means leftward at the right edge and rightward at
		// the left edge.
		// With no current page image yet, the pager takes the drag as a plain ViewPager would.
		if(mCurrentView == null || mCurrentView.pagerCanScroll()){
			return super.onTouchEvent(ev);
		}else if(handleRes!=null&&mCurrentView.onRightSide&&handleRes[0]<0){
			return super.onTouchEvent(ev);
		}else if(handleRes!=null&&mCurrentView.onLeftSide&&handleRes[0]>0){
			return super.onTouchEvent(ev);
		}else if(handleRes==null&&(mCurrentView.onLeftSide||mCurrentView.onRightSide)){
			return super.onTouchEvent(ev);
		}else{
			return false;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onInterceptTouchEvent(ev); // 抬起事件总是交给ViewPager
		}
		float[] handleRes = handleMotionEvent(ev);
		// handleMotionEvent runs before this check, so DOWN still records its point while no page
		// is current.
		if (mCurrentView == null) {
			return false;
		}else
		if(mCurrentView.pagerCanScroll()){
			return super.onInterceptTouchEvent(ev);
		}else { 
			/**
			 * 方向和位置中有一个不吻合则return false, 
			 * 仅 2个条件都true才交给ViewPager
			 */
			if(handleRes!=null&&mCurrentView.onRightSide&&handleRes[0]<0){
				return super.onInterceptTouchEvent(ev);
			}else if(handleRes!=null&&mCurrentView.onLeftSide&&handleRes[0]>0){
				return super.onInterceptTouchEvent(ev);
			}else if(handleRes==null&&(mCurrentView.onLeftSide||mCurrentView.onRightSide)){
				return super.onInterceptTouchEvent(ev);
			}
			else return false;
		}
	}
}
