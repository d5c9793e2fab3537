/*
 * Shows a swipeable introduction of four full-screen pages, then leads to the main tab screen.
 * onCreate inflates one page per background drawable, collects the pages in pageViews and hands
 * that list to the pager's adapter. Only the fourth page gets a visible skip button, wired to
 * IntroSkipListener.
 */
package apk.update;

import zalveren.sina.voice.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import voice.activity.BaseActivity;
import voice.activity.Tab;
import voice.adapter.ViewPagerAdapter;

public class Introduce extends BaseActivity{

	ViewPager pager;

	List<View> pageViews = new ArrayList<View>();

	ViewPagerAdapter adapter;

	View skipButton;

	// Leaves the introduction and opens the main tab screen
	static void openMainTab(Introduce introduce) {
		// Calling finish after starting Tab drops the introduction from the back stack, so
		// pressing Back on the tab screen does not return here.
		introduce.startActivity(new Intent(introduce, Tab.class));
		introduce.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduce);
		pager = (ViewPager) findViewById(R.id.pager);
		int[] bgResList = {R.drawable.intro_01,R.drawable.intro_02,
				R.drawable.intro_03,R.drawable.intro_04};
		for(int i=0; i<bgResList.length; i++){
			View view = LayoutInflater.from(this)
					.inflate(R.layout.introduce_item, null);
			view.setBackgroundResource(bgResList[i]);
			pageViews.add(view);
			// Index 3 is the last of the four backgrounds, so only the final page shows the skip
			// button.
			if( i== 3){
				skipButton = view.findViewById(R.id.skip_button);
				skipButton.setVisibility(View.VISIBLE);
				skipButton.setOnClickListener(new IntroSkipListener(this));
			}
		}
		adapter = new ViewPagerAdapter(pageViews);
		pager.setAdapter(adapter);
	}
}
