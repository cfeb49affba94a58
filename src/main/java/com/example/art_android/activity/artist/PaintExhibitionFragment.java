/*
 * Shows a painter's profile as nine labelled rows, each a TextView inside a LinearLayout row.
 * onCreateView inflates the layout, initView binds all eighteen views, and setData copies the
 * fields of the stored PainterModel into them. setArtistData lets the host supply or replace that
 * model later and re-runs setData. A field that StringUtil reports as empty hides its whole row
 * instead of showing a blank value.
 */
package com.example.art_android.activity.artist;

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
import com.example.art_android.model.PainterModel;

/**
 * 画家信息:基本信息
 */
public class PaintExhibitionFragment extends Fragment {
	
	private Context instance;
	
	private View mainView;
	
	String TAG = "PaintExhibitionFragment";
	
	private TextView sexText;
	private TextView birthText;
	private TextView goodText;
	private TextView fromText;
	private TextView masterText;
	private TextView educationText;
	private TextView workText;
	private TextView sectText;
	private TextView infoText;
	
	PainterModel painterModel;
	
	private LinearLayout sexLinear ;
	private LinearLayout birthLinear ;
	private LinearLayout goodLinear ;
	private LinearLayout fromLinear ;
	private LinearLayout masterLinear ;
	private LinearLayout educationLinear ;
	private LinearLayout workLinear ;
	private LinearLayout sectLinear ;
	private LinearLayout  infoLinear;
	
	
	/**
	 * Binds the text and row views by id from mainView, so it must run after the layout is
	 * inflated; setData writes into these fields.
	 */
	private void initView(){
		instance = getActivity();
		sexText = (TextView) mainView.findViewById(R.id.sexText);
		birthText = (TextView) mainView.findViewById(R.id.birthText);
		goodText = (TextView) mainView.findViewById(R.id.goodText);
		fromText = (TextView) mainView.findViewById(R.id.fromText);
		masterText = (TextView) mainView.findViewById(R.id.masterText);
		educationText = (TextView) mainView.findViewById(R.id.educationText);
		workText = (TextView) mainView.findViewById(R.id.workText);
		sectText = (TextView) mainView.findViewById(R.id.sectText);
		infoText = (TextView) mainView.findViewById(R.id.infoText);
		
		sexLinear = (LinearLayout) mainView.findViewById(R.id.sexLinear);
		birthLinear = (LinearLayout) mainView.findViewById(R.id.birthLinear);
		goodLinear = (LinearLayout) mainView.findViewById(R.id.goodLinear);
		fromLinear = (LinearLayout) mainView.findViewById(R.id.fromLinear);
		masterLinear = (LinearLayout) mainView.findViewById(R.id.masterLinear);
		educationLinear = (LinearLayout) mainView.findViewById(R.id.educationLinear);
		workLinear = (LinearLayout) mainView.findViewById(R.id.workLinear);
		sectLinear = (LinearLayout) mainView.findViewById(R.id.sectLinear);
		infoLinear = (LinearLayout) mainView.findViewById(R.id.infoLinear);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		Log.d(TAG,"onCreateView");
        mainView = inflater.inflate(R.layout.paint_exhibition_fragment, container, false);
        // initView has to come before setData, because setData writes into the views initView
        // binds; if no model has been set yet, setData does nothing here.
        initView();
        setData();
        return mainView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Stores the model and redraws at once; setData uses the bound views, so this relies on
	 * onCreateView having already run.
	 */
	public void setArtistData(PainterModel painterModel ){
		this.painterModel = painterModel;
		setData();
	}
	
	/**
	 * Each field is checked with StringUtil.isEmpty: a non-empty value is written into its
	 * TextView, otherwise the matching row is set to GONE so the layout collapses around it. A
	 * null model leaves every view as inflated.
	 */
	public void setData(){
		if(painterModel  != null){
			if (!StringUtil.isEmpty(painterModel.getPainterSummary())) {
				// The summary goes through Html.fromHtml, so markup in it is rendered rather than
				// shown as tags; the other fields are set as plain text.
				infoText.setText(Html.fromHtml(painterModel.getPainterSummary()));
			}else{
				infoLinear.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(painterModel.getPainterMaster())) {
				masterText.setText(painterModel.getPainterMaster());
			}else{
				masterLinear.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(painterModel.getPainterEducation())) {
				educationText.setText(painterModel.getPainterEducation());
			}else{
				educationLinear.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(painterModel.getPainterWorkTitle())) {
				workText.setText(painterModel.getPainterWorkTitle());
			}else{
				workLinear.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(painterModel.getPainterSect())) {
				sectText.setText(painterModel.getPainterSect());
			}else{
				sectLinear.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(painterModel.getPainterSex())) {
				String painterSex = painterModel.getPainterSex();
		 		// The sex field is a code: "0" shows 男, and any other non-empty value, for example
		 		// "1", shows 女.
		 		if(painterSex.equals("0") ){
		 			sexText.setText("男");
		 		}else{
		 			sexText.setText("女");
		 		}
			}else{
				sexLinear.setVisibility(View.GONE);
			}
			
			
			if (!StringUtil.isEmpty(painterModel.getPainterBirth())) {
				birthText.setText(painterModel.getPainterBirth());
			}else{
				birthLinear.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(painterModel.getPainterGoodAt())) {
				goodText.setText(painterModel.getPainterGoodAt());
			}else{
				goodLinear.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(painterModel.getPainterGraduatedfrom())) {
				fromText.setText(painterModel.getPainterGraduatedfrom());
			}else{
				fromLinear.setVisibility(View.GONE);
			}
		}
	}

}
