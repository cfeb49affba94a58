/*
 * Displays labeled text rows inflated from exhibition_fragment and filled by one of four public
 * setters, each taking a different model. setData fills exhibition fields and hides the whole row
 * of any empty one. setArtistData reuses the same text views for painter fields, while
 * setContentData and setNewData hide listLinear and write into infoText and the work attribute
 * views. onCreateView, through initView, must run before any setter, since the setters write to
 * the views it looks up; ExhibitionActivity calls setData from its handler once the exhibition
 * request succeeds.
 */
package com.example.art_android.activity.art;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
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

/** 展览信息Fragment
 * contentLinear:展览介绍
 * startDateLinear:开始时间
 * endDateLinear: 结束时间
 */
public class ExhibitionFragment extends Fragment{

	/**
	 * Root of the inflated layout; every view lookup in initView goes through it.
	 */
	private View mainView;
	private TextView contentText;
	private TextView startDateText ;
	private TextView endDateText;
	private TextView nameText;
	private TextView addressText;
	private TextView cityText;
	private TextView organizersText;
	private TextView suborganizersText;
	private TextView planText;
	private LinearLayout contentLinear;
	private LinearLayout startDateLinear;
	private LinearLayout endDateLinear;
	private LinearLayout nameLinear;
	private LinearLayout addressLinear;
	private LinearLayout cityLinear;
	private LinearLayout organizersLinear;
	private LinearLayout suborganizersLinear;
	private LinearLayout planLinear;
	private LinearLayout listLinear;
	
	//作品属性
	private TextView metarialText;
	private TextView frameTypeText;
	private TextView sizeText;
	private TextView beianmaText;
	private TextView authorText;
	private TextView yearText;
	private TextView infoText;
	private Context instance;
	
	String TAG = "ExhibitionFragment";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to container itself.
		mainView = inflater.inflate(R.layout.exhibition_fragment,container,false);
		initView();
		Log.d(TAG,"onCreateView");
		return mainView;
	}

	/**
	 * Needs mainView already inflated; it stores every text view and row that the setters use.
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
		//作品属性
		metarialText= (TextView) mainView.findViewById(R.id.metarialText);
		frameTypeText= (TextView) mainView.findViewById(R.id.frameTypeText);
		sizeText= (TextView) mainView.findViewById(R.id.sizeText);
		beianmaText= (TextView) mainView.findViewById(R.id.beianmaText);
		authorText= (TextView) mainView.findViewById(R.id.authorText);
		yearText= (TextView) mainView.findViewById(R.id.yearText);
		infoText= (TextView) mainView.findViewById(R.id.infoText);
		
		// setData hides these rows, not the text views inside them.
		contentLinear = (LinearLayout) mainView.findViewById(R.id.contentLinear);
		startDateLinear = (LinearLayout) mainView.findViewById(R.id.startDateLinear);
		endDateLinear= (LinearLayout) mainView.findViewById(R.id.endDateLinear);
		nameLinear= (LinearLayout) mainView.findViewById(R.id.nameLinear);
		addressLinear= (LinearLayout) mainView.findViewById(R.id.addressLinear);
		cityLinear= (LinearLayout) mainView.findViewById(R.id.cityLinear);
		organizersLinear= (LinearLayout) mainView.findViewById(R.id.organizersLinear);
		suborganizersLinear = (LinearLayout) mainView.findViewById(R.id.suborganizersLinear);
		planLinear= (LinearLayout) mainView.findViewById(R.id.planLinear);
		listLinear= (LinearLayout) mainView.findViewById(R.id.listLinear);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG,"onStart");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Each field is tested with StringUtil.isEmpty: a value is shown, and an empty one sets its
	 * row to GONE. Nothing here sets a row VISIBLE again, so a row hidden by one call stays hidden
	 * even if a later call brings a value.
	 */
	public void setData(ExhibitionModel exhibitionModel){	
		if(!StringUtil.isEmpty(exhibitionModel.getContent())){
			// The content is HTML, so Html.fromHtml turns its tags into styled text.
			contentText.setText(Html.fromHtml(exhibitionModel.getContent()));
		}else{
			contentLinear.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(exhibitionModel.getStartdate())){
			// Both dates pass through TimeUtil.getTime before display, while the other fields are
			// shown as given.
			startDateText.setText(TimeUtil.getTime(exhibitionModel.getStartdate()));
		}else{
			startDateLinear.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(exhibitionModel.getEnddate())){
			endDateText.setText(TimeUtil.getTime(exhibitionModel.getEnddate()));
		}else{
			endDateLinear.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(exhibitionModel.getName())){
			nameText.setText(exhibitionModel.getName());
		}else{
			nameLinear.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(exhibitionModel.getAddress())){
			addressText.setText(exhibitionModel.getAddress());
		}else{
			addressLinear.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(exhibitionModel.getCity())){
			cityText.setText(exhibitionModel.getCity());
		}else{
			cityLinear.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(exhibitionModel.getOrganizers())){
			organizersText.setText(exhibitionModel.getOrganizers());
		}else{
			organizersLinear.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(exhibitionModel.getSuborganizers())){
			suborganizersText.setText(exhibitionModel.getSuborganizers());
		}else{
			suborganizersLinear.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(exhibitionModel.getPlan())){
			planText.setText(exhibitionModel.getPlan());
		}else{
			planLinear.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Hides listLinear and renders the given HTML into infoText.
	 */
	public void setContentData(String content){
		listLinear.setVisibility(View.GONE);
		infoText.setText(Html.fromHtml(content));
	}
	
	/**
	 * Each work attribute is prefixed with its Chinese label and a colon. Values are shown as
	 * given, so an empty one leaves just the label.
	 */
	public void setNewData(ProduceInfoModel produceModel){
		listLinear.setVisibility(View.GONE);
		metarialText.setText("材料： "+produceModel.getProduceInfoMetarial());
		frameTypeText.setText("当前状态： "+produceModel.getProduceInfoFrameType());
		sizeText.setText("尺寸： "+produceModel.getProduceInfoSize());
		beianmaText.setText("备案码： "+produceModel.getProduceInfoBeianma());
		authorText.setText("作者： "+produceModel.getProduceInfoAuthor());
		// A year of "0" is shown as 未知: "0" gives "创作时间： 未知", and "1998" gives "创作时间： 1998".
		yearText.setText("创作时间： "+ ( TextUtils.equals(produceModel.getProduceInfoYear(), "0")?"未知":produceModel.getProduceInfoYear() ) );
		// The description is HTML and is rendered into the same infoText that setContentData uses.
		infoText.setText(Html.fromHtml(produceModel.getProduceInfoContent()));
	}
	
	/**
	 * Maps painter fields onto the exhibition views: summary to contentText, hail to
	 * startDateText, master to endDateText, education to nameText, work title to addressText and
	 * sect to cityText. Unlike setData, an empty field hides only the TextView and leaves its
	 * enclosing row in place.
	 */
	public void setArtistData(PainterModel painterModel){
		if(!StringUtil.isEmpty(painterModel.getPainterSummary())){
			// The summary is HTML, while the other painter fields are plain text.
			contentText.setText(Html.fromHtml(painterModel.getPainterSummary()));
		}
		else{
			contentText.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(painterModel.getPainterHail())){
			startDateText.setText( painterModel.getPainterHail());
		}else{
			startDateText.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(painterModel.getPainterMaster())){
			endDateText.setText(painterModel.getPainterMaster());
		}else{
			endDateText.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(painterModel.getPainterEducation())){
			nameText.setText(painterModel.getPainterEducation());
		}else{
			nameText.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(painterModel.getPainterWorkTitle())){
			addressText.setText(painterModel.getPainterWorkTitle());
		}else{
			addressText.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(painterModel.getPainterSect())){
			cityText.setText(painterModel.getPainterSect());
		}else{
			cityText.setVisibility(View.GONE);
		}
		
		// No painter field maps to these three views, so they are always hidden.
		organizersText.setVisibility(View.GONE);
		suborganizersText.setVisibility(View.GONE);
		planText.setVisibility(View.GONE);
	}
}
