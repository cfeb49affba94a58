/*
 * Mirrors a checkbox's state into the adapter's shared checkMap, keyed by the produce ID of the
 * item this listener was built for.
 */
package com.example.art_android.adapter;

import android.widget.CompoundButton;

import com.example.art_android.model.ProduceModel;

class CollectionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final CollectionAdapter adapter;
    final ProduceModel collectionModel;

    CollectionCheckedChangeListener(CollectionAdapter adapter, ProduceModel currentCollectionModel) {
        this.adapter = adapter;
        this.collectionModel = currentCollectionModel;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean is_checked) {
        if (is_checked) {
            // Both branches write the key, so an unchecked item keeps an entry mapped to false
            // instead of losing its entry.
            adapter.checkMap.put(collectionModel.getProduceId(), true);
        } else {
            adapter.checkMap.put(collectionModel.getProduceId(), false);
        }
    }
}
