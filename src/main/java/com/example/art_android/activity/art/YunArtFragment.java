/*
 * Shows a paged list of art items under a swipeable ad header, filling both from the server when a
 * network is available and from local tables otherwise. onCreateView builds the views, then starts
 * the list request and the ad request. Their HTTP callbacks mostly store results in shared fields
 * (artModels, adList, currentPage, isLoadMore) and post a message, and the Handler does most of
 * the view work. Each pull-up at the list's end calls loadData again for the next page, until a
 * short page turns isLoadMore off. Tapping a row opens that item's exhibition view, but only while
 * online.
 */
package com.example.art_android.activity.art;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.adapter.YunArtAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.db.AD_Operation;
import com.example.art_android.base.db.Art_Operation;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.NetworkUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.AdModel;
import com.example.art_android.model.ArtModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.GalleryWidget.AdUrlPagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class YunArtFragment extends Fragment implements AdapterView.OnItemClickListener{

    String TAG = getClass().getSimpleName();
    private View mainView;
    private ListView yunListView;
    private PullToRefreshListView pullToRefreshListView;
    YunArtAdapter yunArtAdapter;
    Context instance;

    /**
     * adList is replaced wholesale by each ad response. artModels holds the latest fetched page
     * only until the Handler hands it to the adapter. yunArtList is filled only by the offline
     * branch of loadData.
     */
    List<AdModel> adList ;
    List<ArtModel> artModels ;
    List<ArtModel> yunArtList ;

    ImageView imageView;
    /**
     * One dot indicator per ad, indexed like adList, so onPageSelected can recolor them by page
     * position.
     */
    ImageView[] imageViews;
    GalleryViewPager viewpage;
    ViewGroup group;
    TextView adTitle;
    private View adView;
    private  LayoutInflater layoutInflater;
    AdUrlPagerAdapter<AdModel> pagerAdapter;

    /**
     * Next page to request. It starts at 1 and advances only when a full page (at least
     * Constant.MAX_LIST_NUM rows) arrives.
     */
    int currentPage = 1 ;
    /** True until a short page arrives, so a first page that failed or was offline is asked again. */
    boolean isLoadMore = true;

    /**
     * Every message, whatever its what value, first ends the pull-to-refresh animation.
     * Constant.LOAD_FAILURE has no case of its own, so that is all a failure does here.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            pullToRefreshListView.onRefreshComplete();
            switch (msg.what){

                case 0:// ad view page
                    // An empty ad list leaves the header with no pages or dots. For three ads,
                    // three dots are added in adList order: the first is white and shows ad 0's
                    // title, and the other two are black.
                    if(adList.size() > 0){
                        imageViews = new ImageView[adList.size()];
                        for (int i = 0; i<adList.size(); i++) {
                            imageView = new ImageView(instance);
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
                            imageView.setPadding(10, 0, 10, 0);
                            imageViews[i] = imageView;
                            if (i == 0) {
                                imageViews[i].setBackgroundResource(R.drawable.guide_dot_white);
                                adTitle.setText(adList.get(0).getTitle());
                            } else {
                                imageViews[i].setBackgroundResource(R.drawable.guide_dot_black);
                            }
                            group.addView(imageView);
                        }
                        // The pager adapter uses each ad's image path as its media location and
                        // reports the same media type, 1, for every ad.
                        pagerAdapter = new AdUrlPagerAdapter<AdModel>(instance, adList, viewpage) {
                            @Override
                            public String getMediaPathOrUrl(AdModel item) {
                                return item.getImgPath();
                            }
                            @Override
                            public int getMediaType(AdModel item) {
                                return 1; }
                        };

                       viewpage.setAdapter(pagerAdapter);
                       viewpage.setCurrentItem(0);
                       viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                       @Override
                       public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                       }
                       @Override
                       public void onPageSelected(int position) {
                           // The title follows the ad at the selected position, the selected dot
                           // turns white and every other dot black, so adList and imageViews must
                           // keep the same length and order.
                           adTitle.setText(adList.get(position).getTitle());
                           for (int i = 0; i < imageViews.length; i++) {
                               imageViews[position].setBackgroundResource(R.drawable.guide_dot_white);
                               if (position != i) {
                                   imageViews[i].setBackgroundResource(R.drawable.guide_dot_black);
                               }
                           }
                       }
                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }});

                        Log.d(TAG,"data size: "+adList.size());
                    }
                    break;

                case Constant.LOAD_SUCCESS:
                    // An empty artModels with currentPage past 1 means paging has run out. For
                    // example, a full first page moves currentPage to 2 and a short second page
                    // turns isLoadMore off. The next pull-up then sends this message with
                    // artModels already cleared, so the no-more-data toast appears.
                    if(artModels.size() == 0 && currentPage > 1){
                        PromptUtil.showToastMessage(instance.getString(R.string.refresh_no_more_data),instance,false);
                    }else {
                        // Otherwise the page is appended and artModels is cleared, so a later
                        // LOAD_SUCCESS that carries no new fetch finds it empty instead of adding
                        // the same rows again.
                        yunArtAdapter.addPageData(artModels);
                        artModels.clear();
                    }
                    break;
            }
        }
    };


    /**
     * Must run before loadData and getAdData, which use instance, the lists and the adapter
     * created here. The lists exist before any request can post to the Handler.
     */
    private void initView() {

        instance = getActivity();
        layoutInflater = LayoutInflater.from(instance);
        adList = new ArrayList<AdModel>();
        artModels = new ArrayList<ArtModel>();
        yunArtList = new ArrayList<ArtModel>();

        pullToRefreshListView = (PullToRefreshListView)mainView. findViewById(R.id.yunListView);
        yunListView = pullToRefreshListView.getRefreshableView();
        yunArtAdapter = new YunArtAdapter(instance);
        yunListView.setAdapter(yunArtAdapter);
        // Only pulling up from the list's end triggers a refresh, which is why onPullDownToRefresh
        // is empty.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With isLoadMore off, no request is made. The message still ends the pull and,
                // with artModels empty, shows the no-more-data toast once currentPage is above 1.
                if (isLoadMore) {
                    loadData();
                } else {
                    handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                }
            }
        });
        yunListView.setOnItemClickListener(this);

        // The ad header is inflated without a parent, so its height is set explicitly from the
        // ad_view_page_height dimension, using AbsListView.LayoutParams, the type a list row
        // needs.
        adView = layoutInflater.inflate(R.layout.view_page, null);
        viewpage = (GalleryViewPager) adView.findViewById(R.id.viewpage);
        group = (ViewGroup) adView.findViewById(R.id.viewGroup);
        adTitle = (TextView) adView.findViewById(R.id.adTitle);
        adView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.ad_view_page_height)));
        yunListView.addHeaderView(adView);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView needs mainView for findViewById, so it runs after inflation. The list and ad
        // requests then start independently and may finish in either order.
        mainView = inflater.inflate(R.layout.yun_art_fragment, container, false);
        initView();
        loadData();
        getAdData();
        return mainView;
    }


    /**
     * On status 0 or on a network failure, adList is taken from AD_Operation's stored rows, and
     * message 0 builds the header. A non-zero status only shows the server's info text, and a
     * JSONException only prints the stack trace, so in those cases the header stays empty.
     */
    private void getAdData(){

        String adUrl = UrlConstant.getYunArtAdUrl();
        Log.d(TAG, "URL== "+adUrl);
        HttpUtil.get(adUrl, new BaseAsyncHttpResponseHandle(instance,false, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject mJsonObject = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(mJsonObject.getString(JsonUtil.STATUS));
                    if(status == 0){
                        JsonUtil.getAdJsonData(instance, mJsonObject.getString(JsonUtil.AD_DATA));
                        // The old list is cleared and the reference replaced by the table's rows,
                        // so the Handler reads the rows taken here.
                        adList.clear();
                        adList = AD_Operation.getInstance(instance).selectADData();
                        handler.sendEmptyMessage(0);
                    }else{
                        String info = mJsonObject.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(info,instance,false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // use local data to initialize adView page
                adList.clear();
                adList = AD_Operation.getInstance(instance).selectADData();
                handler.sendEmptyMessage(0);
            }
        });
    }


    /**
     * get  data from server
     */
    private  void getListViewData(int page){
        // artModels is replaced by the parsed rows before LOAD_SUCCESS is posted, and the Handler
        // then appends them to the adapter.
        String displayListUrl = UrlConstant.getDisplayListUrl(page,"art");
        Log.d(TAG, "DisplayListUrl== "+displayListUrl);
        HttpUtil.get(displayListUrl, new BaseAsyncHttpResponseHandle(instance,false, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject mJsonObject = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(mJsonObject.getString(JsonUtil.STATUS));
                    if(status == 0){
                        artModels = JsonUtil.getYunArtData(instance, mJsonObject.getString(JsonUtil.YUN_ART_DATA));
                        if (page == 1) {
                            // Page 1 replaces the stored rows an offline start showed.
                            yunArtAdapter.addAllData(new ArrayList<ArtModel>());
                        }
                        // A page of at least Constant.MAX_LIST_NUM rows means more may follow, so
                        // currentPage moves on (1 to 2) for the next pull. A shorter page stops
                        // network paging and leaves currentPage where it is.
                        if(artModels.size() >= Constant.MAX_LIST_NUM){
                            currentPage ++;
                            isLoadMore = true;
                        }else{
                            isLoadMore = false;
                        }
                        handler.sendEmptyMessage(Constant.LOAD_SUCCESS);
                    }else{
                        String info = mJsonObject.getString(JsonUtil.INFO);
                        PromptUtil.showToastMessage(info,instance,false);
                        // A non-zero status or an unparsable response only ends the pull.
                        // currentPage and isLoadMore are unchanged, so the next pull asks for the
                        // same page again.
                        handler.sendEmptyMessage(Constant.LOAD_FAILURE);
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(Constant.LOAD_FAILURE);
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure likewise only ends the pull, leaving the same page to be
                // retried.
                handler.sendEmptyMessage(Constant.LOAD_FAILURE);
            }
        });

    }


    private void loadData(){
        // Online, the page numbered by currentPage is requested. Offline, isLoadMore is left as it
        // is, so each pull-up rereads the local table and replaces the adapter's rows again.
        if(NetworkUtil.isNetworkAvailable(instance)) {
            Log.d(TAG, "currentPage: "+currentPage);
            getListViewData(currentPage);
        }else{

            yunArtList.clear();
            // Offline, the whole list comes from the local table and goes to the adapter in one
            // call; currentPage is not advanced. Message 2 ends a pull.
            yunArtList = Art_Operation.getInstance(instance).selectYunArtData();
            yunArtAdapter.addAllData(yunArtList);
            handler.sendEmptyMessage(Constant.LOAD_FAILURE);

        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps do nothing offline. The list position is reduced by two to get the adapter index,
        // skipping the rows above the first item; one of these is the ad header added in initView.
        if (NetworkUtil.isNetworkAvailable(instance)) {
            ArtModel artModel = yunArtAdapter.getCurrentData(position-2);
            IntentUtil.showExhibitionView(instance,artModel , Constant.INTENT_ART_TYPE_YUN);

        }
    }
}
