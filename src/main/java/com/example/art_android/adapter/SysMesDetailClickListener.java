/*
 * Click handler that opens a system message's detail by passing the whole captured NewsMedel, not
 * just an ID, to IntentUtil.showSystemMesDetail with the adapter's context.
 */
package com.example.art_android.adapter;

import android.view.View;

import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.model.NewsMedel;

class SysMesDetailClickListener implements View.OnClickListener {

    final SysMesListAdapter adapter;
    final NewsMedel newsMedel;

    SysMesDetailClickListener(SysMesListAdapter sysMesListAdapter, final NewsMedel newsMedel) {
        this.adapter = sysMesListAdapter;
        this.newsMedel = newsMedel;
    }

    @Override
    public void onClick(View view) {
        IntentUtil.showSystemMesDetail(adapter.context, newsMedel);
    }
}
