package ru.truba.touchgallery.GalleryWidget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.StringUtil;
import com.example.art_android.model.AdModel;
import com.example.art_android.model.ArtModel;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ru.truba.touchgallery.TouchView.UrlTouchImageView;

/**
 * Адаптер может работать с элементами строкового значения (путь к файлу)
 * и класса AdModel
 */
public abstract class PaintAdUrlPagerAdapter<T> extends BasePagerAdapter<T> {
    GalleryViewPager viewPager;
    Context instance;
    private int pageNum = 0;
    /** Changed on the timer's thread and read on the main thread. */
    private volatile int currentPage = 0;
    long period = 2500;
    private final Timer timer = new Timer();

    public PaintAdUrlPagerAdapter(Context context, List<T> resources,GalleryViewPager viewPager) {
        super(context, resources);
        // pageNum is read only once, so auto-advance wraps at the size the list had when the
        // adapter was built.
        this.pageNum = resources.size();
        this.viewPager = viewPager;
        this.instance = context;
        // The first tick comes after 1000 ms, then one every period (2500 ms). Changing period
        // after construction has no effect.
        // 定时自动翻页，到末页后回到第一页
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so it only posts a message, once the next page
                // is set. The handler is bound to the looper of the thread that built the adapter,
                // and that is where the pager is moved.
                currentPage++;
                // With 3 pages, currentPage cycles 1, 2, 0, 1, and so on. With an empty list it
                // stays 0.
                if(currentPage >= pageNum){
                    currentPage = 0;
                }
                handler.sendEmptyMessage(0);
            }
        }, 1000, period);
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The timer sends only what 0. It stops once the pager shows another adapter or its
            // screen is closing or being rebuilt, so it keeps neither alive.
            if(msg.what == 0){
                Activity screen = instance instanceof Activity ? (Activity) instance : null;
                if (viewPager.getAdapter() != PaintAdUrlPagerAdapter.this
                        || (screen != null && (screen.isFinishing() || screen.isChangingConfigurations()))) {
                    timer.cancel();
                } else {
                    viewPager.setCurrentItem(currentPage);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Hands the shown page's image view to the pager. The container must be a GalleryViewPager and
     * each page a UrlTouchImageView, or the casts throw.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).mCurrentView = ((UrlTouchImageView) object).getImageView();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        final UrlTouchImageView iv = new UrlTouchImageView(mContext);

        T t = mResources.get(position);
        if(t instanceof AdModel){
            final AdModel admodel = (AdModel)t;
            iv.setUrl(admodel.getImgPath());
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (admodel != null) {
                        // An article id that is neither empty nor "0" opens that article's
                        // exhibition view. Otherwise the ad's URL is opened.
                        if (!StringUtil.isEmpty(admodel.getArticleId()) && !admodel.getArticleId().equals("0")) {
                            ArtModel artModel = new ArtModel();
                            artModel.setArt_id(admodel.getArticleId());
                            IntentUtil.showExhibitionView(instance, artModel);
                        } else {
                            IntentUtil.startUrl(instance, admodel.getUrl());
                        }
                    }
                }
            });
        }else if(t instanceof String){
            // A String is used directly as the image path, and its page gets no click handler.
            iv.setUrl((String)t);
        }
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setOnPlayBtnClickListener(playBtnClickListener);
        collection.addView(iv, 0);
        return iv;
    }


    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;

    /**
     * Stores the listener; the pages of this adapter don't use it.
     *
     * @param onClickListener
     */
    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }
}
