/*
 * Shows a popup whose ListView lists price names. The constructor inflates the price_pop layout,
 * sets the popup up so it can be dismissed and can take focus, then starts a GET for the price
 * list. The parsed list is stored and an adapter attached only when the response reports status 0.
 * Until then the list shows no rows. The adapter reads the shared priceModelList field.
 */
package com.example.art_android.activity.market;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.model.PriceModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Popup listing price names; it inflates price_pop, asks for the price list and fills its ListView
 * once that request succeeds.
 */
public class PricePopWindow extends PopupWindow {

    private Context context;

    View view = null;

    /**
     * Stays null until a successful response. The adapter is created only after this is assigned,
     * so getCount never sees it unset.
     */
    List<PriceModel> priceModelList;

    ListView listView;
    protected LayoutInflater layoutInflater;

    public PricePopWindow(Context context) {
        super(context);
        this.context=context;
        init();
    }

    private void init(){
        layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.price_pop, null);

        listView=(ListView)view.findViewById(R.id.listView);

        // An empty background drawable is set together with the outside-touch and focus flags. On
        // older Android releases, PopupWindow relies on having a background to dismiss on outside
        // touches and the back key.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        this.setContentView(view);
        // The request starts from the constructor, so every new popup fetches the list again.
        getData();
    }


    private void getData(){
        HttpUtil.get(UrlConstant.getPriceList(), new BaseAsyncHttpResponseHandle(context,false, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject jsonObject = JsonUtil.getJsonObject(content);
                try {
                    int status = Integer.parseInt(jsonObject.getString(JsonUtil.STATUS));
                    // Status 0 means success. Any other value leaves the ListView without an
                    // adapter.
                    if (status == 0) {
                        priceModelList=JsonUtil.getPriceListData(context,jsonObject.getJSONArray(JsonUtil.SEARCH_LIST));
                        listView.setAdapter(new priceAdapter());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The base handler is notified after parsing, including when a JSONException was
                // caught.
                super.onSuccess(statusCode, content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }



    /**
     * Adapter over priceModelList. Item ids are just the positions, and each row shows only the
     * price name.
     */
    class priceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return priceModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return priceModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView=layoutInflater.inflate(R.layout.price_item,null);

            TextView priceName=(TextView)convertView.findViewById(R.id.priceName);
            priceName.setText(priceModelList.get(position).getPriceName());
            return convertView;
        }
    }

}
