/*
 * Root layout of the offer screen. A HeaderBar is pinned to the top; below it, a ListView and a
 * retry button share the same spot, and a progress bar is centred over everything. The retry
 * button and progress bar start hidden. The fields are public so the activity can switch between
 * the list, loading and retry states.
 */
package android.ad.appoffer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

final class ContentLayout extends RelativeLayout {
	private AOActivity activity;
	public HeaderBar header;
	public ListView listView;
	public ProgressBar progressBar;
	public Button retryButton;
	
	public ContentLayout(AOActivity activity, Context context) {
		super(context);
		this.activity = activity;
		header = new HeaderBar(activity, context);
		
		// Id 1 lets the list and the retry button be placed BELOW the header.
		header.setId(1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(header, lp);
		
		listView = new ListView(context);
		// A transparent cache colour hint keeps scrolling from flashing a solid colour over the
		// background.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDividerHeight(1);
		listView.setDivider(new ColorDrawable(Color.rgb(0xbf, 0xbf, 0xbf)));
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, header.getId());
		addView(listView, lp);
		
		retryButton = new Button(context);
		retryButton.setVisibility(View.GONE);
		retryButton.setText("网络连接失败，点击重试");
		// The retry button is 40dp high and is added after the list in the same position, so when
		// visible it draws over the top of the list.
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AOActivity.dpToPx(40));
		lp.addRule(RelativeLayout.BELOW, header.getId());
		addView(retryButton, lp);
		
		// Added last, so the centred spinner draws above both the list and the retry button.
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(progressBar, lp);
	}

}
