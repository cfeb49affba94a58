/*
 * Hosts a NewsListFragment in R.id.mainLayout and adds a title-bar button that opens
 * PublishedActivity for a result, which it then forwards to the fragment.
 */
package com.example.art_android.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.activity.personal.talk.PublishedActivity;

public class PersonalNewsListActivity extends BaseActivity {
    FragmentTransaction fragmentTransaction;
    private NewsListFragment newsListFragment;
    /**
     * Request code used when opening PublishedActivity. The result reaches the fragment with this
     * code unchanged.
     */
    public static final int REQUEST_POST_SHUOSHUO = 2333;
    public static final int RESULT_POST_SHUOSHUO = 2333;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.personal_news_list_activity, true, getString(R.string.personal_news_list_activity_name));
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setEnsureGround(R.drawable.picture_select);
        setEnsureClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalNewsListActivity.this, PublishedActivity.class);
                startActivityForResult(intent, REQUEST_POST_SHUOSHUO);
            }
        });
        // replace puts a fresh NewsListFragment into mainLayout each time onCreate runs.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        newsListFragment = new NewsListFragment();
        fragmentTransaction.replace(R.id.mainLayout, newsListFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The publish screen is started by the activity, not the fragment, so its result arrives
        // here. It has to be passed on by hand for the fragment to see it.
        if (newsListFragment != null)
            newsListFragment.onActivityResult(requestCode, resultCode, data);
    }
}
