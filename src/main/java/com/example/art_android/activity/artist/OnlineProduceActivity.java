/*
 * Screen that shows one artist's works in a ViewPager holding a single ProduceListFragment. It
 * reads the artist id from the launching intent, sets up the title bar and back button, and
 * configures the fragment with that id and ProduceListFragment.ONLY_TYPE before giving it to the
 * pager adapter.
 */
package com.example.art_android.activity.artist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnlineProduceActivity extends BaseActivity {
	Context instance;
	String TAG = getClass().getSimpleName();
		
	String artistID = "";
	
	private ViewPager fragmentViewPager; 
	
	private List<Fragment> fragmentList;
	
	private ProduceListFragment produceShowFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.online_produce_activity, true,
				getString(R.string.online_produce_activity));
		
		// The id comes from the "intent_artist_id" extra; if the extra is absent this is null and
		// the fragment receives null.
		artistID = getIntent().getStringExtra("intent_artist_id");
		
		seTitleBarWhiteGround();
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The back button closes only this screen.
            	OnlineProduceActivity.this.finish();
            }
        });
        
        instance = this;
        
        fragmentViewPager = (ViewPager) findViewById(R.id.fragmentViewPager);
        
		fragmentList = new ArrayList<Fragment>();
		
		produceShowFragment = new ProduceListFragment();
		// The artist id and type are set on the fragment before it is handed to the pager, so both
		// are in place before the pager creates its view.
		produceShowFragment.setArtistID(artistID);
		produceShowFragment.setType(ProduceListFragment.ONLY_TYPE);
		
		fragmentList.add(produceShowFragment);
		
		fragmentViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList));
		// With only one page, the offscreen limit keeps at most that page alive; it only matters
		// if more fragments are added to fragmentList.
		fragmentViewPager.setOffscreenPageLimit(1);
		fragmentViewPager.setCurrentItem(0);
		
	}

	
}
