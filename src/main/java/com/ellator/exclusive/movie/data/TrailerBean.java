/*
 * Trailer video record that Android can pass between components through a Parcel. writeToParcel
 * and the private Parcel constructor handle its five string fields in the same order.
 */
package com.ellator.exclusive.movie.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预告片项
 */
public class TrailerBean implements Parcelable{
	   /** 视频Id */
	   public String videoId;
	   /** 视频格式  */
	   public String format;
	   /** 时长*/
	   public String duration;
	   /**url**/
	   public String url;
	   /** 描述*/
	   public String desc;


	/**
	 * Android needs this static CREATOR field to rebuild instances; newArray returns an array
	 * filled with nulls.
	 */
	public static final Creator<TrailerBean> CREATOR = new Creator<TrailerBean>() {
		public TrailerBean createFromParcel(Parcel source) {
			return new TrailerBean(source);
		}

		public TrailerBean[] newArray(int size) {
			return new TrailerBean[size];
		}
	};

	public TrailerBean() {}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(videoId);
		dest.writeString(format);
		dest.writeString(duration);
		dest.writeString(url);
		dest.writeString(desc);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them, so adding a field means
	 * changing both methods.
	 */
	private TrailerBean(Parcel in) {
		videoId = in.readString();
		format = in.readString();
		duration = in.readString();
		url = in.readString();
		desc = in.readString();
	}
}
