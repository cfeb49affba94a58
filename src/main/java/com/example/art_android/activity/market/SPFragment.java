/*
 * Fragment that shows HTML-formatted text: onCreateView inflates sp_fragment and finds the content
 * TextView, and setContentData renders a string into it through Html.fromHtml.
 */
package com.example.art_android.activity.market;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.art_android.R;

public class SPFragment extends Fragment {

    String TAG = "ExhibitionFragment";
    private View mainView;
    private Context instance;

    private TextView contentText;

    private void initView() {
        instance = getActivity();

        contentText=(TextView)mainView.findViewById(R.id.contentText);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.sp_fragment, container, false);
        initView();
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Must be called after onCreateView, because contentText is assigned only in initView. The
     * string is read as HTML markup, not plain text.
     */
    public void setContentData(String data){
        contentText.setText(Html.fromHtml(data));
    }

}
