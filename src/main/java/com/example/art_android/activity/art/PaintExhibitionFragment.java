/*
 * Fragment that inflates one detail layout, caches its text views and row containers in
 * onCreateView, and then lets its host fill them through one of four setters: an exhibition, plain
 * HTML content, a product record or an artist profile. All setters write into the same cached
 * views, so they can only be called after onCreateView has run, since every view field is null
 * before that. The exhibition and artist setters hide any field that StringUtil reports as empty.
 * The content and product setters instead hide listLinear and write their text into the info area.
 */
package com.example.art_android.activity.art;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.base.util.StringUtil;
import com.example.art_android.base.util.TimeUtil;
import com.example.art_android.model.ExhibitionModel;
import com.example.art_android.model.PainterModel;
import com.example.art_android.model.ProduceInfoModel;

/**
 * <p/>
 * 作品详细
 */
public class PaintExhibitionFragment extends Fragment {

    /**
     * Root of the inflated layout; initView looks up every child view through it, so it must be
     * assigned before initView runs.
     */
    private View mainView;
    String TAG = "ExhibitionFragment";
    private Context instance;

    /**
     * Value views for the exhibition rows; setArtistData reuses these same views for artist
     * fields.
     */
    private TextView contentText, startDateText, endDateText,
            nameText, addressText, cityText,
            organizersText, suborganizersText, planText;
    /**
     * Row containers matching the text views above; setData hides a whole row when its value is
     * empty.
     */
    private LinearLayout contentLinear, startDateLinear, endDateLinear,
            nameLinear, addressLinear, cityLinear,
            organizersLinear, suborganizersLinear, planLinear;

    /**
     * Container that setContentData and setNewData hide before writing into infoText.
     */
    private LinearLayout listLinear;
    private TextView infoText;//图片详情

    /**
     * Product detail lines, filled only by setNewData, each prefixed with a Chinese label.
     */
    private TextView metarialText;   //材料
    private TextView frameTypeText;    // 当前状态
    private TextView sizeText;    // 尺寸
    private TextView beianmaText;    //备案码
    private TextView authorText; //作者
    private TextView yearText;  // 年份


    /**
     * 初始化控件
     */
    private void initView() {
        instance = getActivity();

        contentText = (TextView) mainView.findViewById(R.id.contentText);
        startDateText = (TextView) mainView.findViewById(R.id.startDateText);

        endDateText = (TextView) mainView.findViewById(R.id.endDateText);
        nameText = (TextView) mainView.findViewById(R.id.nameText);
        addressText = (TextView) mainView.findViewById(R.id.addressText);
        cityText = (TextView) mainView.findViewById(R.id.cityText);
        organizersText = (TextView) mainView.findViewById(R.id.organizersText);
        suborganizersText = (TextView) mainView.findViewById(R.id.suborganizersText);
        planText = (TextView) mainView.findViewById(R.id.planText);

        contentText = (TextView) mainView.findViewById(R.id.contentText);
        startDateText = (TextView) mainView.findViewById(R.id.startDateText);
        endDateText = (TextView) mainView.findViewById(R.id.endDateText);
        nameText = (TextView) mainView.findViewById(R.id.nameText);
        addressText = (TextView) mainView.findViewById(R.id.addressText);
        cityText = (TextView) mainView.findViewById(R.id.cityText);
        organizersText = (TextView) mainView.findViewById(R.id.organizersText);
        suborganizersText = (TextView) mainView.findViewById(R.id.suborganizersText);
        planText = (TextView) mainView.findViewById(R.id.planText);

        metarialText = (TextView) mainView.findViewById(R.id.metarialText);
        frameTypeText = (TextView) mainView.findViewById(R.id.frameTypeText);
        sizeText = (TextView) mainView.findViewById(R.id.sizeText);
        beianmaText = (TextView) mainView.findViewById(R.id.beianmaText);
        authorText = (TextView) mainView.findViewById(R.id.authorText);
        yearText = (TextView) mainView.findViewById(R.id.yearText);

        infoText = (TextView) mainView.findViewById(R.id.infoText);

        contentLinear = (LinearLayout) mainView.findViewById(R.id.contentLinear);
        startDateLinear = (LinearLayout) mainView.findViewById(R.id.startDateLinear);
        endDateLinear = (LinearLayout) mainView.findViewById(R.id.endDateLinear);
        nameLinear = (LinearLayout) mainView.findViewById(R.id.nameLinear);
        addressLinear = (LinearLayout) mainView.findViewById(R.id.addressLinear);
        cityLinear = (LinearLayout) mainView.findViewById(R.id.cityLinear);
        organizersLinear = (LinearLayout) mainView.findViewById(R.id.organizersLinear);
        suborganizersLinear = (LinearLayout) mainView.findViewById(R.id.suborganizersLinear);
        planLinear = (LinearLayout) mainView.findViewById(R.id.planLinear);
        listLinear = (LinearLayout) mainView.findViewById(R.id.listLinear);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        mainView = inflater.inflate(R.layout.paint_exhibition_fragment1, container, false);
        //初始化控件
        initView();
        Log.d(TAG, "onCreateView");
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills the exhibition rows from the model. Each field is tested with StringUtil.isEmpty: a
     * non-empty value is written into its text view, and an empty one hides that row's
     * LinearLayout. Nothing here sets a row back to VISIBLE, so a row hidden by one call stays
     * hidden if this method is called again with a value.
     */
    public void setData(ExhibitionModel model) {
        // 内容信息 内容无信息则隐藏
        if (!StringUtil.isEmpty(model.getContent())) {
            // Content is HTML, so Html.fromHtml turns its tags into styled text instead of showing
            // them literally.
            contentText.setText(Html.fromHtml(model.getContent()));
        } else {
            contentLinear.setVisibility(View.GONE);
        }

        // 开始日期 无信息则隐藏
        if (!StringUtil.isEmpty(model.getStartdate())) {
            // Dates pass through TimeUtil.getTime before display instead of being shown as stored.
            startDateText.setText(TimeUtil.getTime(model.getStartdate()));
        } else {
            startDateLinear.setVisibility(View.GONE);
        }

        // 结束日期 无信息则隐藏
        if (!StringUtil.isEmpty(model.getEnddate())) {
            endDateText.setText(TimeUtil.getTime(model.getEnddate()));
        } else {
            endDateLinear.setVisibility(View.GONE);
        }

        // 名称 无信息则隐藏
        if (!StringUtil.isEmpty(model.getName())) {
            nameText.setText(model.getName());
        } else {
            nameLinear.setVisibility(View.GONE);
        }

        // 展览地址 无信息则隐藏
        if (!StringUtil.isEmpty(model.getAddress())) {
            addressText.setText(model.getAddress());
        } else {
            addressLinear.setVisibility(View.GONE);
        }

        // 城市 无信息则隐藏
        if (!StringUtil.isEmpty(model.getTitle())) {
            // The city row is filled from the model's title field.
            cityText.setText(model.getTitle());
        } else {
            cityLinear.setVisibility(View.GONE);
        }

        // 主办单位 无信息则隐藏
        if (!StringUtil.isEmpty(model.getOrganizers())) {
            organizersText.setText(model.getOrganizers());
        } else {
            organizersLinear.setVisibility(View.GONE);
        }

        // 承办单位 无信息则隐藏
        if (!StringUtil.isEmpty(model.getSuborganizers())) {
            suborganizersText.setText(model.getSuborganizers());
        } else {
            suborganizersLinear.setVisibility(View.GONE);
        }

        // 活动安排 无信息则隐藏
        if (!StringUtil.isEmpty(model.getPlan())) {
            planText.setText(model.getPlan());
        } else {
            planLinear.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a single block of HTML text in infoText and hides listLinear, for callers that have
     * only a description to show.
     */
    public void setContentData(String content) {

        listLinear.setVisibility(View.GONE);
        infoText.setText(Html.fromHtml(content));
    }

    /**
     * Hides listLinear and writes each product field as a label plus its value. Java string
     * concatenation turns a null value into the text null, so missing fields are not hidden here
     * the way setData hides them.
     */
    public void setNewData(ProduceInfoModel model) {
        listLinear.setVisibility(View.GONE);
        metarialText.setText("材料： " + model.getProduceInfoMetarial());
        frameTypeText.setText("当前状态： " + model.getProduceInfoFrameType());
        sizeText.setText("尺寸： " + model.getProduceInfoSize());
        beianmaText.setText("备案码： " + model.getProduceInfoBeianma());
        authorText.setText("作者： " + model.getProduceInfoAuthor());
        yearText.setText("创作时间： " + model.getProduceInfoYear());
        // Product content is rendered as HTML, like the other long-text fields.
        infoText.setText(Html.fromHtml(model.getProduceInfoContent()));
    }


    /**
     * 设置艺术家资料
     *
     * @param model
     */
    public void setArtistData(PainterModel model) {


        // 简介 无信息则隐藏
        if (!StringUtil.isEmpty(model.getPainterSummary())) {
            // Artist fields reuse the exhibition text views. Unlike setData, an empty value here
            // hides only the text view itself, so the row's LinearLayout stays visible.
            contentText.setText(Html.fromHtml(model.getPainterSummary()));
        } else {
            contentText.setVisibility(View.GONE);
        }

        // 籍贯 无信息则隐藏
        if (!StringUtil.isEmpty(model.getPainterHail())) {
            // Native place goes into startDateText, teacher into endDateText, education into
            // nameText, work title into addressText and genre into cityText.
            startDateText.setText(model.getPainterHail());
        } else {
            startDateText.setVisibility(View.GONE);
        }

        // 师承 无信息则隐藏
        if (!StringUtil.isEmpty(model.getPainterMaster())) {
            endDateText.setText(model.getPainterMaster());
        } else {
            endDateText.setVisibility(View.GONE);
        }

        // 学历 无信息则隐藏
        if (!StringUtil.isEmpty(model.getPainterEducation())) {
            nameText.setText(model.getPainterEducation());
        } else {
            nameText.setVisibility(View.GONE);
        }

        // 职称 无信息则隐藏
        if (!StringUtil.isEmpty(model.getPainterWorkTitle())) {
            addressText.setText(model.getPainterWorkTitle());
        } else {
            addressText.setVisibility(View.GONE);
        }

        // 流派 无信息则隐藏
        if (!StringUtil.isEmpty(model.getPainterSect())) {
            cityText.setText(model.getPainterSect());
        } else {
            cityText.setVisibility(View.GONE);
        }

        // 主办单位 隐藏
        organizersText.setVisibility(View.GONE);

        // 承办单位 隐藏
        suborganizersText.setVisibility(View.GONE);

        // 活动安排 隐藏
        planText.setVisibility(View.GONE);

    }
}
