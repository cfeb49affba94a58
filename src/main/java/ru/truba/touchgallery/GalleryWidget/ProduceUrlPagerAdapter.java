/*
 * Builds one image page per list item for a pager: an AdModel item shows its image path, and a
 * String item is used as the URL itself. Click and long-click listeners stored through the setters
 * are attached as pages are created. The primary page's image view is stored on the pager as its
 * current view.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.art_android.model.AdModel;

import java.util.List;

import ru.truba.touchgallery.TouchView.ProduceUrlTouchImageView;

public abstract class ProduceUrlPagerAdapter<T> extends BasePagerAdapter<T> {
	
	public ProduceUrlPagerAdapter(Context context, List<T> resources) {
		super(context, resources);
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The casts assume the container is a GalleryViewPager and the item came from
		// instantiateItem; anything else throws ClassCastException.
		super.setPrimaryItem(container, position, object);
		((GalleryViewPager) container).mCurrentView = ((ProduceUrlTouchImageView) object).getImageView();
	}
	
	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		
		final ProduceUrlTouchImageView iv = new ProduceUrlTouchImageView(mContext);

		T t = mResources.get(position);
		if(t instanceof AdModel){
			iv.setUrl(((AdModel)t).getImgPath());
		}else if(t instanceof String){
			iv.setUrl((String)t);
		}
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		iv.setOnPlayBtnClickListener(playBtnClickListener);
		// Listeners are read when a page is built, so a setter called later reaches only pages
		// created after it.
		if(mOnClickListener!=null)
			iv.setOnClickListener(mOnClickListener);
		if(mOnLongClickListener!=null)
			iv.setOnLongClickListener(mOnLongClickListener);
		collection.addView(iv, 0);
		return iv;
	}
	
	
	private View.OnClickListener mOnClickListener;
	private View.OnLongClickListener mOnLongClickListener;
	/**
	 * 设置每页图片的点击监听
	 * @param onClickListener
	 */
	public void setOnItemClickListener(View.OnClickListener onClickListener){mOnClickListener=onClickListener;}
	public void setOnItemLongClickListener(View.OnLongClickListener onLongClickListener){mOnLongClickListener=onLongClickListener;}
}
