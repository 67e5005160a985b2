/*
 * Three-page intro pager. While dragging, it scales and fades each page's main image, and the last
 * page reveals a start button. The start button and the back key both write a per-versionCode flag
 * to the "preferences" store, open MainTabActivity and finish. GuideAdapter builds each page from
 * the three parallel drawable arrays, which are indexed by position. It also records each main
 * image in mViews, where the page listener reads it.
 */
package com.lorriza.lorriza.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nineoldandroids.view.ViewHelper;
import com.lorriza.lorriza.R;

import java.util.HashMap;

public class GuideActivity extends BaseTopActivity {

	@Bind(R.id.view_pager)
	ViewPager mViewPager;
	@Bind(R.id.start)
	TextView mStartBtn;

	private View mLeftView;
	private View mRightView;

	private int[] pictures = { R.drawable.guide_one,
			R.drawable.guide_two, R.drawable.guide_three };

	private int[] topPics = {R.drawable.guide_word_one, R.drawable.guide_word_two, R.drawable.guide_word_three};

	private int[] bottomPics = {R.drawable.slider_bar_a, R.drawable.slider_bar_b, R.drawable.slider_bar_c};
	/**
	 * Maps a page position to that page's main ImageView rather than the whole page view.
	 */
	HashMap<Integer, View> mViews = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		setMode(6);

		mViewPager.setAdapter(new GuideAdapter());
		// A limit equal to the page count keeps all three pages instantiated, so the entries in
		// mViews stay attached while animating.
		mViewPager.setOffscreenPageLimit(pictures.length);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

				mLeftView = mViews.get(position);
				mRightView = mViews.get(position + 1);

				// Scale grows from 0.5 to 1 as the drag progresses: offset 0 gives 0.5, 0.5 gives
				// 0.75 and 1 gives 1.0. Meanwhile the right image fades in and the left one fades
				// out.
				float mScale = 0.5f * positionOffset + 0.5f;

				if (mRightView != null) {
					ViewHelper.setScaleX(mRightView, mScale);
					ViewHelper.setScaleY(mRightView, mScale);

					ViewHelper.setAlpha(mRightView, positionOffset);
				}

				if (mLeftView != null) {
					ViewHelper.setAlpha(mLeftView, 1 - positionOffset);
				}
			}

			@Override
			public void onPageSelected(int position) {
				// The start button is visible only on the last page, index 2 of 3.
				if (position == pictures.length - 1) {
					mStartBtn.setVisibility(View.VISIBLE);
				} else {
					mStartBtn.setVisibility(View.GONE);
				}
				// Resets the selected image to full size, so a page reached without a complete
				// drag is not left partly scaled.
				View view = mViews.get(position);
				ViewHelper.setScaleX(view, 1.0f);
				ViewHelper.setScaleY(view, 1.0f);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		mStartBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getSharedPreferences("preferences", MODE_PRIVATE).edit().putBoolean(getKey(), true).commit();
				Intent intent = new Intent(mActivity, MainTabActivity.class);
                // Forwards the incoming "args" bundle to MainTabActivity only when the launching
                // intent carries that key.
                if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("args")) {
                    intent.putExtra("args", getIntent().getBundleExtra("args"));
                }
				startActivity(intent);
				finish();
			}
		});

	}

	/**
	 * Builds the preference key from the app's versionCode, so versionCode 12 gives "version_12".
	 * If the package lookup fails, it returns null.
	 */
	public String getKey() {
		String key = null;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			key = "version_" + pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return key;
	}

	@Override
	public void onBackPressed() {
		// Same exit path as the start button, except the "args" bundle is not forwarded.
		getSharedPreferences("preferences", MODE_PRIVATE).edit().putBoolean(getKey(), true).commit();
		startActivity(new Intent(mActivity, MainTabActivity.class));
		finish();
	}

	class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pictures.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so an identity comparison matches a
			// page to its key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = View.inflate(mActivity, R.layout.guide_item, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv);
			ImageView top =  (ImageView) view.findViewById(R.id.iv_top);
			ImageView bottom = (ImageView) view.findViewById(R.id.iv_bottom);
			iv.setImageResource(pictures[position]);
			top.setImageResource(topPics[position]);
			bottom.setImageResource( bottomPics[position]);
			mViews.put(position, iv);

			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
