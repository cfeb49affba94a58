/*
 * Shows one system message passed in through the intent extra "intent_system_detail", putting a
 * label string in front of its title and of its content.
 */
package com.example.art_android.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.base.util.StringUtil;
import com.example.art_android.model.NewsMedel;

public class SystemMessageDetailActivity extends BaseActivity {
    private TextView mesTitle;
    private TextView mesContent;
    private NewsMedel currentNews;
    private Context instance;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.system_message_detail_activity, true, getString(R.string.personal_system_mes_detail));
        seTitleBarWhiteGround();

        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mesTitle = (TextView) findViewById(R.id.mesTitle);
        mesContent = (TextView) findViewById(R.id.mesContent);
        // With no such extra the cast yields null, and both text views keep what the layout gave
        // them.
        currentNews = (NewsMedel) getIntent().getSerializableExtra("intent_system_detail");
        if (currentNews != null) {

            // Each field is set only when it is not empty, so a missing title still lets the
            // content show.
            if (!StringUtil.isEmpty(currentNews.getNewsTitle())) {
                mesTitle.setText(getString(R.string.system_title) + currentNews.getNewsTitle());
            }
            if (!StringUtil.isEmpty(currentNews.getNewsContent())) {
                mesContent.setText(getString(R.string.system_content) + currentNews.getNewsContent());
            }
        }
    }
}
