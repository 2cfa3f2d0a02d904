/*
 * Handles a tap on a list row by taking that row's AdItem and opening its offer by package name
 * through AdUtils.showOffer.
 */
package android.ad.appoffer;

import android.ad.AdItem;
import android.ad.AdUtils;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	//条目点击事件
    private AOActivity activity;

     ItemClickListener(AOActivity activity) {
        this.activity = activity;
    }

     @Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the list's adapter, so the cast requires that adapter to hold AdItem
		// objects.
		AdItem adItem = (AdItem) parent.getItemAtPosition(position);
		AdUtils.showOffer(this.activity, adItem.packageName);
    }
}
