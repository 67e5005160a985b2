/*
 * Feeds a list of dynamic items into list rows. getView reuses rows through ViewHolder and fills
 * in the author, time and title line, a body that collapses after six lines, the pictures and the
 * share, like and comment counts. Most taps are not handled here but are passed to the caller's
 * Handler as Messages: what is the row position, and arg1 is an action code (1 deleted, 3 share, 4
 * like, 5 open, 6 user). For arg1 5, arg2 picks comment (1) or detail (2). Picture and profile
 * taps start activities directly. The delete popup calls AccountTask and reports success with arg1
 * 1.
 */
package com.lorriza.docchat.c.ui.dynamic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.ListenDynamicDetail;
import com.lorriza.docchat.c.bean.ListenDynamicMoment;
import com.lorriza.docchat.c.bean.RecommendedUser;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.BrowsePicturesActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.ui.voip.DocCirImgsAdapter;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.MomentUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.ScrollGridView;

import java.util.List;

public class dynamicAdapter extends BaseAdapter {
	Context mContext;
	List<ListenDynamicDetail> mList;
	LayoutInflater mInflater;
	int screenWidth;
	int screenHeight;
	Handler handler;
	/**
	 * Placeholder options for the single large picture. Avatars use the circular options that the
	 * constructor sets up.
	 */
	private DisplayImageOptions mLoadingDisplayImageOptions = ImageLoaderHelper
			.getInstance().getDisplayOptions(R.drawable.none_img);
	/**
	 * showDelete decides whether the arrow that opens the delete popup is shown. needHeader picks
	 * the delete endpoint and turns on the popup label and the success toast.
	 */
	boolean showDelete;
	boolean needHeader;
	/**
	 * Holds the popup most recently opened by showDeletePopupWindow. The success callback
	 * dismisses it through this field.
	 */
	private PopupWindow mPopupWindow;
	private DisplayImageOptions mManDisplayImageOptions;

	/**
	 * The list is stored as given, so the caller's later changes show up after
	 * notifyDataSetChanged. The screen size is used only by initsingleImg to size the single
	 * picture.
	 */
	public dynamicAdapter(Context context, List<ListenDynamicDetail> list,
			Handler handler, int screenWidth, int screenHeight,
			boolean showDelete, boolean needHeader) {
		this.mContext = context;
		this.needHeader = needHeader;
		this.showDelete = showDelete;
		this.handler = handler;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		mManDisplayImageOptions = ImageLoaderHelper.getInstance()
				.getCircleImageOptions(R.drawable.circle_avatar);
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Uses the row position as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and tagged with its holder only when there is no view to recycle.
		// Otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dynamic_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility is set on every bind because a recycled row keeps whatever state the last
		// item gave it.
		if (showDelete)
			holder.mArrow.setVisibility(View.VISIBLE);
		else
			holder.mArrow.setVisibility(View.GONE);
		final ListenDynamicDetail items = mList.get(position);
		// The row's views are filled only when both the item and its moment are present.
		if (items != null) {
			final ListenDynamicMoment moment = items.getMoment();
			if (moment != null) {
				final ListenDynamicDetail.momentUser momentUser1 = items.getMomentUser();
				// Avatar, name, time and title are filled only when a moment user exists.
				if (momentUser1 != null) {
					ImageLoaderHelper.getInstance().displayImage(
							ImageLoaderHelper.addCDN(mContext,
									momentUser1.getAvatar()),
							holder.mImageHead, mManDisplayImageOptions);
					holder.mName.setText(momentUser1.getName());
					holder.mTime.setText(DateUtils
							.getDocTimeFormatText(Long.valueOf(items
									.getMsgCreatedAt())));

					// LinkMovementMethod lets the ClickableSpan added by setTitleSpan receive
					// taps.
					holder.mFirstTitleTv.setMovementMethod(LinkMovementMethod
							.getInstance());
					// For an original moment, the title line appears only when the recommended
					// user has a non-empty name.
					if (moment.isOriginal()) {
						if (moment.getRecommendedUser() != null
								&& !StringUtil.isNullOrEmpty(moment
										.getRecommendedUser().getUserName())) {
							RecommendedUser recommendedUser = moment
									.getRecommendedUser();
							holder.mFirstTitleTv.setVisibility(View.VISIBLE);
							String beginText = "为你推荐";
							// A name longer than 10 characters is cut to its first 10 plus "...".
							// A 12-character name becomes its first 10 characters and "...", then
							// a space and the formatted number.
							String nameAndNum = "@"
									+ (recommendedUser.getUserName().length() > 10 ? (recommendedUser
											.getUserName().substring(0, 10) + "...")
											: recommendedUser.getUserName()) + " "
									+ StringUtil.formatNum(recommendedUser.getDocChatNum());
							holder.mFirstTitleTv
									.setText(setTitleSpan(moment, beginText,
											nameAndNum));
						} else {
							holder.mFirstTitleTv.setVisibility(View.GONE);
						}
					} else if (moment.getOriginalUser() != null) {
						// A forwarded moment with author data shows the title pointing at the
						// author who first published it.
						ListenDynamicMoment.originalUserDynamic originalUser = moment
								.getOriginalUser();
						holder.mFirstTitleTv.setVisibility(View.VISIBLE);
						String beginText = "首发于";
						String nameAndNum = "@"
								+ (originalUser.getUserName().length() > 10 ? (originalUser
										.getUserName().substring(0, 10) + "...")
										: originalUser.getUserName()) + " "
								+ StringUtil.formatNum(originalUser.getDocChatNum());
						holder.mFirstTitleTv.setText(setTitleSpan(moment,
								beginText, nameAndNum));
					} else {
						holder.mFirstTitleTv.setVisibility(View.GONE);
					}
				}
				// Location is shown only for an array of exactly two entries. The location tap
				// checks the same condition.
				if (moment.getLocation() != null
						&& moment.getLocation().length == 2)
					holder.mLocationTv.setVisibility(View.VISIBLE);
				else
					holder.mLocationTv.setVisibility(View.GONE);
				// The share icon switches to the red-money logo when the moment's hongbao total
				// count is above zero.
				Drawable drawable = mContext.getResources()
						.getDrawable(
								moment.getHongbaoTotalCount() > 0 ? R.drawable.red_money_logo
										: R.drawable.dynamic_forwarding);
				holder.mShareTv.setCompoundDrawablesWithIntrinsicBounds(
						drawable, null, null, null);
				setSendTv(holder.mShareTv, moment.getSharedCount());
				setZanTv(holder.mZanTv, moment.getZanCount(), moment.isZan());
				setCommentTv(holder.mCommentTv, moment.getCommentCount());
				holder.mBodyTv.setMovementMethod(LinkMovementMethod
						.getInstance());
				// The body is parsed again below just to decide whether it is empty.
				holder.mBodyTv.setText(new MomentUtils().parseTextInList(
						mContext, moment.getDisplayURL(), false));
				final ViewHolder holder1 = holder;
				// Clear a cap left by a recycled row so the full line count is measured.
				holder.mBodyTv.setMaxLines(Integer.MAX_VALUE);
				// Line count is only known after layout, so check it once the view is drawn
				holder.mBodyTv.post(new Runnable() {

					@Override
					public void run() {
						holder1.mShowAllTv
								.setVisibility(holder1.mBodyTv.getLineCount() > 6 ? View.VISIBLE
										: View.GONE);
						// The six-line cap is set only after the full count has been read, so
						// "show all" appears exactly when the text runs past six lines.
						holder1.mBodyTv.setMaxLines(6);
					}
				});

				holder.mBodyTv
						.setVisibility(StringUtil.isNullOrEmpty(
								new MomentUtils().parseTextInList(mContext,
										moment.getDisplayURL(), false)
										.toString()) ? View.GONE
								: View.VISIBLE);
				// With more than one picture the grid is shown, with exactly one the single image
				// view is shown, and with none both are hidden. getPics() must not return null.
				if (moment.getPics().size() > 1) {
					holder.mGridView.setVisibility(View.VISIBLE);
					holder.mGridView.setAdapter(new DocCirImgsAdapter(
							mContext, moment.getPics(), false));

				} else {
					holder.mGridView.setVisibility(View.GONE);
				}
				if (moment.getPics().size() == 1) {
					float width = moment.getSinglePicWidth();
					float height = moment.getSinglePicHeight();
					initsingleImg(moment, width, height, holder.mSingleIv);

				} else
					holder.mSingleIv.setVisibility(View.GONE);
				// One listener is shared by all tappable views in the row and picks its action by
				// view id. Handler messages carry the position in what and the action in arg1.
				OnClickListener onClickListener = new OnClickListener() {

					@Override
					public void onClick(View v) {
						Message msg;
						switch (v.getId()) {
						case R.id.iv_dynamic_arrow:
							showDeletePopupWindow(v, position);
							break;
						case R.id.share:
							msg = Message.obtain();
							msg.what = position;
							msg.arg1 = 3;
							handler.sendMessage(msg);
							break;
						// comment_tv falls through to comment, so both send arg1 5 with arg2 1.
						case R.id.comment_tv:

						case R.id.comment:
							msg = Message.obtain();
							msg.what = position;
							msg.arg1 = 5;
							msg.arg2 = 1;
							handler.sendMessage(msg);
							break;
						// Only the message and the animation happen here. The like state and count
						// change when the row is bound again.
						case R.id.zan:
							msg = Message.obtain();
							msg.what = position;
							msg.arg1 = 4;
							handler.sendMessage(msg);
							holder1.mZanTv.startAnimation(AnimationUtils
									.loadAnimation(mContext,
											R.anim.dianzan_anim));
							break;
						// Body, "show all" and text-area taps all send arg1 5 with arg2 2, the
						// same as a tap on the grid's empty area.
						case R.id.body_text:
						case R.id.show_all:
						case R.id.text_layout:
							msg = Message.obtain();
							msg.what = position;
							msg.arg1 = 5;
							msg.arg2 = 2;
							handler.sendMessage(msg);
							break;
						// The listener set at the end of getView replaces the one set inside
						// initsingleImg. Both open the picture browser at index 0.
						case R.id.single_iv:
							mContext.startActivity(BrowsePicturesActivity
									.getStartActivity(mContext,
											moment.getPics(), 0, false, true));
							break;
						case R.id.tv_dynamic_name:
						case R.id.iv_dynamic_image:
							if(momentUser1!=null){
								msg = Message.obtain();
								msg.what = position;
								msg.arg1 = 6;
								msg.obj = momentUser1.getUserId();
								handler.sendMessage(msg);
							}
							break;
						case R.id.first_title:
							// A tap on the clickable name is already handled by its span.
							if (holder1.mFirstTitleTv.getSelectionStart() != -1)
								break;
							// A tap outside the span opens the same profile the span would: the
							// original author for a forwarded moment, or the recommended user for
							// an original one.
							if (!moment.isOriginal()
									&& moment.getOriginalUser() != null
									&& !StringUtil.isNullOrEmpty(moment
											.getOriginalUser().getUserId()))
								mContext.startActivity(DoctorInfoActivity
										.getStartIntent(
												mContext,
												moment.getOriginalUser()
														.getUserId()));
							else if (moment.isOriginal()
									&& moment.getRecommendedUser() != null
									&& !StringUtil.isNullOrEmpty(moment
											.getRecommendedUser().getId()))
								mContext.startActivity(DoctorInfoActivity
										.getStartIntent(mContext, moment
												.getRecommendedUser().getId()));
							break;
						// Opens the location screen with the two location entries as its two
						// arguments.
						case R.id.location:
							if (moment.getLocation() != null
									&& moment.getLocation().length == 2)
								mContext.startActivity(LocationActivity
										.getStartIntent(mContext,
												moment.getLocation()[0], moment
														.getLocation()[1]));
						default:
							break;
						}

					}
				};
				holder.mClickLayout.setOnClickListener(onClickListener);
				holder.mCommentTv.setOnClickListener(onClickListener);
				holder.mFirstTitleTv.setOnClickListener(onClickListener);
				holder.mSingleIv.setOnClickListener(onClickListener);
				holder.mImageHead.setOnClickListener(onClickListener);
				holder.mName.setOnClickListener(onClickListener);
				holder.mShowAllTv.setOnClickListener(onClickListener);
				holder.zan.setOnClickListener(onClickListener);
				holder.comment.setOnClickListener(onClickListener);
				holder.share.setOnClickListener(onClickListener);
				holder.mBodyTv.setOnClickListener(onClickListener);
				holder.mArrow.setOnClickListener(onClickListener);
				holder.mLocationTv.setOnClickListener(onClickListener);
				// A touch on the grid outside any cell sends the same detail message as a body
				// tap.
				holder.mGridView
						.setOnTouchInvalidPositionListener(new ScrollGridView.OnTouchInvalidPositionListener() {

							@Override
							public boolean onTouchInvalidPosition(
									int motionEvent) {
								Message msg = Message.obtain();
								msg.what = position;
								msg.arg1 = 5;
								msg.arg2 = 2;
								handler.sendMessage(msg);
								return true;
							}
						});
				// Opens the picture browser at the tapped picture's index.
				holder.mGridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int itemPosition, long id) {
								mContext.startActivity(BrowsePicturesActivity
										.getStartActivity(mContext,
												moment.getPics(), itemPosition, false,
												true));
							}
						});
			}
		}
		return convertView;
	}

	/**
	 * Picks a size from the aspect ratio width/height. Above 3 the size comes from screenHeight:
	 * height is a sixth and width is a half. From 1 to 3 the width is half the screen width and
	 * the height keeps the ratio. Between 0.33 and 1 the height is half the screen width and the
	 * width keeps the ratio. Below 0.33 the picture is a sixth of the screen width wide and half
	 * of it tall. A zero width or height gives a square a third of the screen width.
	 */
	private void initsingleImg(final ListenDynamicMoment moment, float width,
			float height, ImageView iv) {
		int type = -1;
		if (width != 0 && height != 0) {
			if (width / height > 3)
				type = 1;
			if (width / height <= 3 && width / height >= 1)
				type = 2;
			if (width / height < 1 && width / height > 0.33)
				type = 3;
			if (width / height < 0.33)
				type = 4;
		}
		int pixWidth = 0;
		int pixHeight = 0;

		float scale = height / width;
		switch (type) {
		case 1:
			pixHeight = screenHeight / 6;
			pixWidth = screenHeight / 2;
			break;
		case 2:
			pixWidth = screenWidth / 2;
			// With a screen 1080 wide and an 800x600 picture, the ratio is 1.33, so this is type
			// 2: the width is 540, scale is 0.75 and the height is 405.
			pixHeight = (int) (pixWidth * scale);
			break;
		case 3:
			pixHeight = screenWidth / 2;
			// With a screen 1080 wide and a 600x800 picture, the ratio is 0.75 and scale is about
			// 1.333, so the height is 540 and the width is 405.
			pixWidth = (int) (pixHeight / scale);
			break;
		case 4:
			pixWidth = screenWidth / 6;
			pixHeight = screenWidth / 2;
			break;
		default:
			pixWidth = screenWidth / 3;
			pixHeight = screenWidth / 3;
			break;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				pixWidth, pixHeight);
		// 8dp margins above and below keep the picture apart from the body text and the action
		// bar.
		layoutParams.setMargins(0, LayoutUtil.GetPixelByDIP(mContext, 8), 0,
				LayoutUtil.GetPixelByDIP(mContext, 8));
		iv.setLayoutParams(layoutParams);
		ImageLoaderHelper.getInstance().displayImage(
				ImageLoaderHelper.addCDN(mContext, moment.getPics().get(0),
						true), iv, mLoadingDisplayImageOptions);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mContext.startActivity(BrowsePicturesActivity
						.getStartActivity(mContext, moment.getPics(), 0, false,
								true));
			}
		});
	}

	/**
	 * Builds the prefix followed by the name and number, and makes only the name-and-number part
	 * clickable. The click chooses a profile the same way as the first_title tap.
	 */
	private SpannableStringBuilder setTitleSpan(final ListenDynamicMoment moment,
			String beginText, String nameAndNum) {
		SpannableStringBuilder builder = new SpannableStringBuilder(beginText
				+ nameAndNum);
		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (!moment.isOriginal() && moment.getOriginalUser() != null
						&& !StringUtil.isNullOrEmpty(moment.getOriginalUser()
								.getUserId()))
					mContext.startActivity(DoctorInfoActivity
							.getStartIntent(
									mContext,
									moment.getOriginalUser()
											.getUserId()));
				else if (moment.isOriginal()
						&& moment.getRecommendedUser() != null
						&& !StringUtil.isNullOrEmpty(moment
								.getRecommendedUser().getId()))
					mContext.startActivity(DoctorInfoActivity
							.getStartIntent(mContext,
									moment.getRecommendedUser().getId()));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Draws the clickable name in the app color with no underline.
				ds.setColor(mContext.getResources().getColor(
						R.color.all_color));
				ds.setUnderlineText(false);
			}

		}, beginText.length(), beginText.length() + nameAndNum.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * ButterKnife.bind fills these fields through the generated
	 * dynamicAdapter$ViewHolder$$ViewBinder.
	 */
	class ViewHolder {

		@Bind(R.id.iv_dynamic_image)
		ImageView mImageHead;
		@Bind(R.id.tv_dynamic_name)
		TextView mName;
		@Bind(R.id.tv_dynamic_time)
		TextView mTime;
		@Bind(R.id.first_title)
		TextView mFirstTitleTv;
		@Bind(R.id.body_text)
		TextView mBodyTv;
		@Bind(R.id.single_iv)
		ImageView mSingleIv;
		@Bind(R.id.gv_dynamic)
		ScrollGridView mGridView;
		@Bind(R.id.show_all)
		TextView mShowAllTv;
		@Bind(R.id.location)
		TextView mLocationTv;
		@Bind(R.id.zan)
		View zan;
		@Bind(R.id.share)
		View share;
		@Bind(R.id.comment)
		View comment;
		@Bind(R.id.share_tv)
		TextView mShareTv;
		@Bind(R.id.zan_tv)
		TextView mZanTv;
		@Bind(R.id.comment_tv)
		TextView mCommentTv;
		@Bind(R.id.iv_dynamic_arrow)
		ImageView mArrow;
		@Bind(R.id.text_layout)
		View mClickLayout;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * A liked item gets the orange color and the pressed thumb icon. A count of zero or less shows
	 * the label string instead of a number, and counts above 999 show "999+": 1000 becomes "999+"
	 * and 42 stays "42".
	 */
	public void setZanTv(TextView mZanTv, long zanCount, boolean isZan) {
		mZanTv.setTextColor(mContext.getResources().getColor(
				isZan ? R.color.orange_get : R.color.off_line_gray));
		Drawable drawable = mContext.getResources().getDrawable(
				isZan ? R.drawable.dynamic_thumb_pre
						: R.drawable.dynamic_thumb);
		mZanTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
				null);
		if (zanCount <= 0)
			mZanTv.setText(mContext.getResources().getString(R.string.zan_tv));
		else {
			if (zanCount > 999)
				mZanTv.setText("999+");
			else
				mZanTv.setText(zanCount + "");
		}

	}

	/**
	 * Uses the same rule as the like count: zero or less shows the comment label, and above 999
	 * shows "999+".
	 */
	public void setCommentTv(TextView mCommentTv, long commontCount) {
		if (commontCount <= 0)
			mCommentTv.setText(mContext.getResources().getString(
					R.string.comment_tv));
		else {
			if (commontCount > 999)
				mCommentTv.setText("999+");
			else
				mCommentTv.setText(commontCount + "");
		}
	}

	/**
	 * Uses the same rule for shares: zero or less shows the share label, and above 999 shows
	 * "999+".
	 */
	public void setSendTv(TextView mSendTv, long sharedCount) {
		if (sharedCount <= 0)
			mSendTv.setText(mContext.getResources().getString(R.string.share_tv));
		else {
			if (sharedCount > 999)
				mSendTv.setText("999+");
			else
				mSendTv.setText(sharedCount + "");
		}
	}

	/**
	 * Opens a 100dp-wide focusable popup next to the arrow. When needHeader is set, deletion goes
	 * through deleteMyDynamic and shows a toast. Otherwise it goes through deleteListenDynamic. On
	 * success the popup is dismissed and the Handler gets arg1 1 with the position. On failure the
	 * server message is shown and the popup stays open.
	 */
	public void showDeletePopupWindow(View view, final int position) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		View popView = View.inflate(mContext, R.layout.pop_windows_dynamic,
				null);
		mPopupWindow = new PopupWindow(popView,
				LayoutUtil.GetPixelByDIP(mContext, 100),
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.pop_windows_dynamic));
		TextView delete = (TextView) popView
				.findViewById(R.id.tv_dynamic_delete);
		if (needHeader)
			delete.setText("删除");
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AsyncTaskListener<JsonElement> listener = new AsyncTaskListener<JsonElement>() {

					@Override
					public void onSuccess(JsonElement element) {
						if (needHeader)
							ToastUtil.showToast(mContext, "删除成功");
						mPopupWindow.dismiss();
						Message message = Message.obtain();
						message.what = position;
						message.arg1 = 1;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(FailureBean failureBean) {
						super.onFailure(failureBean);
						ToastUtil.showToast(mContext, failureBean.getMsg());
					}

				};
				if (needHeader) {
					// The position is checked against the current list size before the moment id
					// is read.
					if (position >= 0 && position < mList.size())
						new AccountTask().deleteMyDynamic(mContext, mList.get(
								position).getMoment().getId(), listener);
				} else {
					new AccountTask().deleteListenDynamic(mContext, mList.get(
							position).getMoment().getId(), listener);
				}
			}
		});
		// PopupWindow.getWidth returns the 100dp width passed in, and getHeight returns the
		// WRAP_CONTENT constant rather than a measured height. So x is the arrow's left edge minus
		// 100dp plus 94px, and y follows from the arrow's top and height.
		mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (location[0]
				- mPopupWindow.getWidth() + 94), (location[1]
				- mPopupWindow.getHeight() + view.getHeight()));
	}
}
