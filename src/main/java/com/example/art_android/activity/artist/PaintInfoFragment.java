/*
 * Hosts a three-tab area for one artist: a profile tab (PaintExhibitionFragment), a news list tab
 * and a message tab, with the chosen child fragment swapped into R.id.fragment_container. initView
 * binds the tab views, creates the three child fragments, passes artistID to the news and message
 * fragments and selects tab 0. Clicks on the tab rows go through onClick to setCheck, which
 * restyles the tabs and swaps the fragment. setArtistID must come before the view is created and
 * setCurrentArtistInfo after it, because initView reads the ID and creates the profile fragment
 * that setCurrentArtistInfo forwards to.
 */
package com.example.art_android.activity.artist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.model.PainterModel;

import java.util.List;

public class PaintInfoFragment extends Fragment implements OnClickListener {

	String TAG = "PaintInfoFragment";
	
	private Context instance;
	
	private View mainView;	
	
	/**
	 * 用于对Fragment进行管理
	 */
	private PaintExhibitionFragment paintExhibitionFragment;
	/**
	 * The three child fragments are created once in initView and reused; each tab switch puts the
	 * same instance back into the container.
	 */
	private ArtistNewsListFragment artistNewsListFragment;
	private ArtistMessageFragment artistMessageFragment;
	private List<Fragment> fragmentList;
	
	
	private LinearLayout painterInfoLinear;
	private LinearLayout paintDtLinear;
	private LinearLayout paintLyLinear;
	
	private View painterInfoView;
	private View paintDtView;
	private View paintLyView;
	
	private TextView painterInfoText;
	private TextView paintDtText;
	private TextView paintLyText;
	
	private ImageView painterInfoImg;
	private ImageView paintDtImg;
	private ImageView paintLyImg;
	
	private PainterModel currentArtistInfo;
	 
	/**
	 * Defaults to an empty string; only the value held when initView runs is passed to the child
	 * fragments, so later calls to setArtistID do not reach them.
	 */
	private String artistID = "";

	/**
	 * Forwards straight to the profile fragment, which exists only after initView has run; the
	 * model is also kept here for setCheck's fallback creation.
	 */
	public void setCurrentArtistInfo(PainterModel currentArtistInfo) {
		this.currentArtistInfo = currentArtistInfo;
		paintExhibitionFragment.setArtistData(currentArtistInfo);
	}
	
	public void setArtistID(String artistID) {
		this.artistID = artistID;
	}
	
	private void initView(){
		instance = getActivity();
		painterInfoLinear = (LinearLayout) mainView.findViewById(R.id.painterInfoLinear);
		paintDtLinear = (LinearLayout) mainView.findViewById(R.id.paintDtLinear);
		paintLyLinear = (LinearLayout) mainView.findViewById(R.id.paintLyLinear);
		
		paintDtImg = (ImageView) mainView.findViewById(R.id.paintDtImg);
		paintLyImg = (ImageView) mainView.findViewById(R.id.paintLyImg);
		painterInfoImg = (ImageView) mainView.findViewById(R.id.painterInfoImg);
		
		painterInfoText = (TextView) mainView.findViewById(R.id.painterInfoText);
		paintLyText = (TextView) mainView.findViewById(R.id.paintLyText);
		paintDtText = (TextView) mainView.findViewById(R.id.paintDtText);
		
		painterInfoView = mainView.findViewById(R.id.painterInfoView);
		paintDtView = mainView.findViewById(R.id.paintDtView);
		paintLyView = mainView.findViewById(R.id.paintLyView);
		
	     painterInfoLinear.setOnClickListener(this);
	     paintDtLinear.setOnClickListener(this);
	     paintLyLinear.setOnClickListener(this);
	     
	     paintExhibitionFragment = new PaintExhibitionFragment();
	     artistNewsListFragment = new ArtistNewsListFragment();
	     artistMessageFragment = new ArtistMessageFragment();
	     
	     Log.d(TAG, "artistID = " + artistID );
	     // The ID is copied into the news and message fragments here, before either is shown by
	     // setCheck.
	     artistNewsListFragment.setArtistID(artistID);	
	     artistMessageFragment.setArtistID(artistID);
	     // Opens on the profile tab, which also performs the first fragment replacement.
	     setCheck(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        mainView = inflater.inflate(R.layout.painter_info_fragment, container, false);
        initView();
        return mainView;
	}
	
	/**
	 * Positions 0, 1 and 2 select the profile, news and message tabs. The chosen tab gets black
	 * text and a black underline view, and the other two get button_bg_press_color text and a
	 * view_bg underline. The three icons are set to match, and the tab's fragment replaces the
	 * container. Any other position changes nothing.
	 */
	private void setCheck(int position){
		if(position == 0){
			painterInfoText.setTextColor(this.getResources().getColor(R.color.black));
			painterInfoView.setBackgroundColor(this.getResources().getColor(R.color.black));
			
			paintDtText.setTextColor(this.getResources().getColor(R.color.button_bg_press_color));
			paintDtView.setBackgroundColor(this.getResources().getColor(R.color.view_bg));
			paintLyText.setTextColor(this.getResources().getColor(R.color.button_bg_press_color));		
			paintLyView.setBackgroundColor(this.getResources().getColor(R.color.view_bg));
			
			paintDtImg.setImageResource(R.drawable.hjjs_ysjdt_icon);
			painterInfoImg.setImageResource(R.drawable.hjjs_jianjie_icon);		
			// initView creates this fragment before its first setCheck(0), so this branch applies
			// only if the field is null at that point; the new fragment then gets the model kept
			// by setCurrentArtistInfo.
			if (paintExhibitionFragment == null) {
				paintExhibitionFragment = new PaintExhibitionFragment();
				paintExhibitionFragment.setArtistData(currentArtistInfo);
			}
			paintLyImg.setImageResource(R.drawable.message_unchecked);
			
			addFragmentToStack(paintExhibitionFragment);
		}else if(position == 1){
			
			paintDtText.setTextColor(this.getResources().getColor(R.color.black));
			paintDtView.setBackgroundColor(this.getResources().getColor(R.color.black));
			
			painterInfoText.setTextColor(this.getResources().getColor(R.color.button_bg_press_color));
			painterInfoView.setBackgroundColor(this.getResources().getColor(R.color.view_bg));
			
			
			paintLyText.setTextColor(this.getResources().getColor(R.color.button_bg_press_color));
			paintLyView.setBackgroundColor(this.getResources().getColor(R.color.view_bg));
			
			paintDtImg.setImageResource(R.drawable.gm_pd_pl);
			painterInfoImg.setImageResource(R.drawable.jianjie_press);
			
			paintLyImg.setImageResource(R.drawable.message_unchecked);
			addFragmentToStack(artistNewsListFragment);
		}else if(position == 2){
			
			paintLyText.setTextColor(this.getResources().getColor(R.color.black));
			paintLyView.setBackgroundColor(this.getResources().getColor(R.color.black));
			
			painterInfoText.setTextColor(this.getResources().getColor(R.color.button_bg_press_color));
			painterInfoView.setBackgroundColor(this.getResources().getColor(R.color.view_bg));
			
			paintDtText.setTextColor(this.getResources().getColor(R.color.button_bg_press_color));
			paintDtView.setBackgroundColor(this.getResources().getColor(R.color.view_bg));
			
			painterInfoImg.setImageResource(R.drawable.jianjie_press);
			paintDtImg.setImageResource(R.drawable.hjjs_ysjdt_icon);
			paintLyImg.setImageResource(R.drawable.message_checked);
			addFragmentToStack(artistMessageFragment);
		}
	}
	
	/**
	 * 用fragment替换容器中的内容
	 * @param fragment
	 */
	private void addFragmentToStack(Fragment fragment){
		// Uses getFragmentManager, the manager this fragment itself is attached to, and commits a
		// replace without adding it to the back stack, so Back does not step through earlier tabs.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.fragment_container, fragment);
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.painterInfoLinear:
			setCheck(0);
			break;
		case R.id.paintDtLinear:
			setCheck(1);
			break;				

		case R.id.paintLyLinear:
			setCheck(2);			
			break;		
		default:
			break;
		}
	}
}
