/*
 * Orders offer items for display. Items whose package the activity has not recorded come before
 * recorded ones, and within that group a higher rank comes first. Among recorded items,
 * uninstalled packages come before installed ones.
 */
package android.ad.appoffer;

import android.ad.AdItem;

import java.util.Comparator;

final class DownloadItemComparator implements Comparator {
    private AOActivity activity;

    DownloadItemComparator(AOActivity activity) {
        this.activity = activity;
    }

	@Override
	public final int compare(Object lhs, Object rhs) {
		AdItem ad1 = (AdItem) lhs;
		AdItem ad2 = (AdItem) rhs;
		Boolean first = this.activity.isPackageRecorded(ad1.packageName);
		Boolean second = this.activity.isPackageRecorded(ad2.packageName);
		if ((!first) && (!second)) {
			// Arguments are swapped so that a higher rank sorts earlier.
			return ad2.rank.compareTo(ad1.rank);
		}
		if ((first) && (second)) {
			first = this.activity.isInstalled(ad1.packageName);
			second = this.activity.isInstalled(ad2.packageName);
			// Two installed packages compare as equal here, so rank only decides between two
			// uninstalled ones.
			if ((first) || (second)) {
				return first.compareTo(second);
			}
			return ad2.rank.compareTo(ad1.rank);
		}
		return first.compareTo(second);
	}
}
