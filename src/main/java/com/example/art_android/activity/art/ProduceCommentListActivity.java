/*
 * Screen for the comments on one production. It reads the ProduceModel passed under
 * "intent_produce", makes the back control close the activity, and places a
 * ProductionCommentFragment holding that model in mainLayout.
 */
package com.example.art_android.activity.art;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.model.ProduceModel;

public class ProduceCommentListActivity extends BaseActivity {

    private ProduceModel currentProduce;
    private ProductionCommentFragment productionCommentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.produce_comment_list_activity,true,getString(R.string.produce_comment_list_activity));
        // Null if the intent carries no such extra. The value goes to the fragment unchecked.
        this.currentProduce = (ProduceModel) getIntent().getSerializableExtra("intent_produce");

        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        productionCommentFragment = new ProductionCommentFragment();
        productionCommentFragment.setProduceModel(currentProduce);
        // replace rather than add, so a recreated activity swaps out any restored fragment in
        // mainLayout instead of stacking a second one on top.
        fragmentTransaction.replace(R.id.mainLayout,productionCommentFragment);
        fragmentTransaction.commit();
    }


}
