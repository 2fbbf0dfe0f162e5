/*
 * Lists related apps. Each row shows the name, the version, a description clipped to 20
 * characters, the formatted size, an icon loaded over the network and a five-star rating taken
 * from the app's hot value. getView reuses rows through a ViewHolder kept in the view tag and
 * starts the icon download with the url set as the ImageView tag, so a late callback for a
 * recycled row is ignored; it then calls setStarLevel. Tapping a row opens the app's download url
 * with an ACTION_VIEW intent sent from the activity given to the constructor. The adapter reads
 * the caller's list directly and never changes it.
 */
package com.ellator.exclusive.movie.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.data.AppBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;
import com.ellator.exclusive.movie.util.FileUtil;

import java.util.List;

public class RelevanceAppListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference, so getCount, getView and the click handler all see the caller's current
	 * list contents.
	 */
	private List<AppBean> apps;
	private Activity theAct;
	/**
	 * Each adapter instance owns its own downloader, which serves every row's icon.
	 */
	private NetImageDownLoader netImageDownLoader = new NetImageDownLoader();

	private static class ViewHolder {
		public TextView titleTx;
		public TextView versionTx;
		public TextView briefTx;
		public TextView fileSizeTx;
		public ImageView app_icon;
		public ImageView star01;
		public ImageView star02;
		public ImageView star03;
		public ImageView star04;
		public ImageView star05;
	}

	/**
	 * The inflater is built once from the activity and reused for every new row.
	 */
	public RelevanceAppListAdapter(Activity theAct, List<AppBean> apps) {
		this.apps = apps;
		this.theAct = theAct;
		layoutInflater = LayoutInflater.from(this.theAct);
	}

	/**
	 * Maps hot onto five star images: each full unit gives a full star, and any fraction adds one
	 * half star. For example, 2.5 gives star, star, half, none, none, while exactly 3 gives three
	 * full stars and two empty ones. Values below 0 or above 5 match no branch and change no star,
	 * so the stars keep whatever a recycled row last showed.
	 */
	private void setStarLevel(double appHot, ViewHolder viewHolder) {
		if (appHot == 0) {
			viewHolder.star01.setBackgroundResource(R.drawable.none_star);
			viewHolder.star02.setBackgroundResource(R.drawable.none_star);
			viewHolder.star03.setBackgroundResource(R.drawable.none_star);
			viewHolder.star04.setBackgroundResource(R.drawable.none_star);
			viewHolder.star05.setBackgroundResource(R.drawable.none_star);
		} else if (appHot > 0 && appHot < 1) {
			viewHolder.star01.setBackgroundResource(R.drawable.half_star);
			viewHolder.star02.setBackgroundResource(R.drawable.none_star);
			viewHolder.star03.setBackgroundResource(R.drawable.none_star);
			viewHolder.star04.setBackgroundResource(R.drawable.none_star);
			viewHolder.star05.setBackgroundResource(R.drawable.none_star);
		} else if (appHot == 1) {
			viewHolder.star01.setBackgroundResource(R.drawable.star);
			viewHolder.star02.setBackgroundResource(R.drawable.none_star);
			viewHolder.star03.setBackgroundResource(R.drawable.none_star);
			viewHolder.star04.setBackgroundResource(R.drawable.none_star);
			viewHolder.star05.setBackgroundResource(R.drawable.none_star);
		} else if (appHot > 1 && appHot < 2) {
			viewHolder.star01.setBackgroundResource(R.drawable.star);
			viewHolder.star02.setBackgroundResource(R.drawable.half_star);
			viewHolder.star03.setBackgroundResource(R.drawable.none_star);
			viewHolder.star04.setBackgroundResource(R.drawable.none_star);
			viewHolder.star05.setBackgroundResource(R.drawable.none_star);
		} else if (appHot == 2) {
			viewHolder.star01.setBackgroundResource(R.drawable.star);
			viewHolder.star02.setBackgroundResource(R.drawable.star);
			viewHolder.star03.setBackgroundResource(R.drawable.none_star);
			viewHolder.star04.setBackgroundResource(R.drawable.none_star);
			viewHolder.star05.setBackgroundResource(R.drawable.none_star);
		} else if (appHot > 2 && appHot < 3) {
			viewHolder.star01.setBackgroundResource(R.drawable.star);
			viewHolder.star02.setBackgroundResource(R.drawable.star);
			viewHolder.star03.setBackgroundResource(R.drawable.half_star);
			viewHolder.star04.setBackgroundResource(R.drawable.none_star);
			viewHolder.star05.setBackgroundResource(R.drawable.none_star);
		} else if (appHot == 3) {
			viewHolder.star01.setBackgroundResource(R.drawable.star);
			viewHolder.star02.setBackgroundResource(R.drawable.star);
			viewHolder.star03.setBackgroundResource(R.drawable.star);
			viewHolder.star04.setBackgroundResource(R.drawable.none_star);
			viewHolder.star05.setBackgroundResource(R.drawable.none_star);
		} else if (appHot > 3 && appHot < 4) {
			viewHolder.star01.setBackgroundResource(R.drawable.star);
			viewHolder.star02.setBackgroundResource(R.drawable.star);
			viewHolder.star03.setBackgroundResource(R.drawable.star);
			viewHolder.star04.setBackgroundResource(R.drawable.half_star);
			viewHolder.star05.setBackgroundResource(R.drawable.none_star);
		} else if (appHot == 4) {
			viewHolder.star01.setBackgroundResource(R.drawable.star);
			viewHolder.star02.setBackgroundResource(R.drawable.star);
			viewHolder.star03.setBackgroundResource(R.drawable.star);
			viewHolder.star04.setBackgroundResource(R.drawable.star);
			viewHolder.star05.setBackgroundResource(R.drawable.none_star);
		} else if (appHot > 4 && appHot < 5) {
			viewHolder.star01.setBackgroundResource(R.drawable.star);
			viewHolder.star02.setBackgroundResource(R.drawable.star);
			viewHolder.star03.setBackgroundResource(R.drawable.star);
			viewHolder.star04.setBackgroundResource(R.drawable.star);
			viewHolder.star05.setBackgroundResource(R.drawable.half_star);
		} else if (appHot == 5) {
			viewHolder.star01.setBackgroundResource(R.drawable.star);
			viewHolder.star02.setBackgroundResource(R.drawable.star);
			viewHolder.star03.setBackgroundResource(R.drawable.star);
			viewHolder.star04.setBackgroundResource(R.drawable.star);
			viewHolder.star05.setBackgroundResource(R.drawable.star);
		}
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position; it does not follow an item when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows look up every child once and store the holder in the tag; recycled rows take
		// the holder from the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.act_relevance_app_list_item, null);
			holder = new ViewHolder();
			holder.titleTx = (TextView) convertView.findViewById(R.id.title_id);
			holder.versionTx = (TextView) convertView.findViewById(R.id.version);
			holder.briefTx = (TextView) convertView.findViewById(R.id.bref_id);
			holder.fileSizeTx = (TextView) convertView.findViewById(R.id.file_size_tx);
			holder.app_icon = (ImageView) convertView.findViewById(R.id.left_pic);
			holder.star01 = (ImageView) convertView.findViewById(R.id.star1);
			holder.star02 = (ImageView) convertView.findViewById(R.id.star2);
			holder.star03 = (ImageView) convertView.findViewById(R.id.star3);
			holder.star04 = (ImageView) convertView.findViewById(R.id.star4);
			holder.star05 = (ImageView) convertView.findViewById(R.id.star5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.titleTx.setText(apps.get(position).appName);
		holder.versionTx.setText(apps.get(position).version);
		// Only descriptions longer than 20 characters are cut: a 25-character one shows its first
		// 20 characters plus "...", 23 in all. Shorter ones are shown whole.
		if (apps.get(position).desc != null && apps.get(position).desc.length() > 20) {
			String briefText = apps.get(position).desc.substring(0, 20);
			holder.briefTx.setText(briefText + "...");
		} else {
			holder.briefTx.setText("" + apps.get(position).desc);
		}
		holder.fileSizeTx.setText("" + FileUtil.formatFileSize(apps.get(position).appSize));

		// 搞图标
		// The tag names the icon the row wants; a late download for its earlier app is dropped.
		holder.app_icon.setTag(apps.get(position).iconUrl);
		// The callback may arrive after this row has been recycled, which is why it checks the tag
		// before touching the icon.
		Bitmap bitmap = netImageDownLoader.startLoadNetImage(apps.get(position).iconUrl, 1, new NetImageDownLoader.ImageCallBack() {
			@Override
			public void ImageLoaded(Bitmap bitmap, String imageUrl) {
				if (!imageUrl.equals(holder.app_icon.getTag()))
					return;
				if (bitmap != null) {
					holder.app_icon.setImageBitmap(bitmap);
				} else {
					// A failed download sets only the placeholder background and leaves the
					// foreground as it was.
					holder.app_icon.setBackgroundResource(R.drawable.list_small_defalut);
				}
			}
		});
		// A cached icon is set as the background, while the callback sets the foreground image;
		// both paths use the background for the placeholder. The foreground left by the row's
		// earlier app is cleared first.
		holder.app_icon.setImageDrawable(null);
		if (bitmap != null) {
			holder.app_icon.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			holder.app_icon.setBackgroundResource(R.drawable.list_small_defalut);
		}

		// 搞星级
		setStarLevel(apps.get(position).hot, holder);

		// The listener is replaced on every bind and captures this position. The url is read at
		// click time, so if the list changed since the bind, the tap uses whatever item now sits
		// at that position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = apps.get(position).downloadUrl;
				if (url != null) {
					if (!url.startsWith("http://") && !url.startsWith("https://"))
						url = "http://" + url;
					Uri uri = Uri.parse(url);
					// This logs the url as stored, before any prefix is added.
					Log.e("URL", apps.get(position).downloadUrl);
					// ACTION_VIEW hands the uri to whichever installed app handles it, usually a
					// browser.
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					theAct.startActivity(intent);
				}
			}
		});

		return convertView;
	}
}
