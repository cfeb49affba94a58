/*
 * Click handler for a produce row that opens PaintIntroduceActivity, putting the row's produce
 * name into the "intent_painter_name" extra.
 */
package com.example.art_android.adapter;

import android.content.Intent;
import android.view.View;

import com.example.art_android.activity.art.PaintIntroduceActivity;
import com.example.art_android.base.util.NetworkUtil;

class ProduceItemClickListener implements View.OnClickListener {

    final ProduceAdapter adapter;
    final int position;

    ProduceItemClickListener(ProduceAdapter produceAdapter, int position) {
        this.adapter = produceAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Acts only when the adapter's type is 1 and the network is available; in any other case
        // the click does nothing. The item is read from the adapter's list at click time using the
        // stored position.
        if (adapter.type == 1 && NetworkUtil.isNetworkAvailable(adapter.context)) {
            Intent intent = new Intent(adapter.context, PaintIntroduceActivity.class);
            intent.putExtra("intent_painter_name", adapter.produceModelList.get(position).getProduceName());
            adapter.context.startActivity(intent);
        }
    }
}
