/*
 * Carries one interval programme across a Binder boundary. writeToParcel and the Parcel
 * constructor handle id, title and repeatCount in the same order, so a change to one must be made
 * to the other.
 */
package com.syrotra.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable interval programme: its interval_list row id, title and repeat count.
 */
public class IntervalList_DataDB implements Parcelable{
	public long id				= 0;
	public String title 		= "";
	public int repeatCount		= 0;
	
	public static final Parcelable.Creator<IntervalList_DataDB> CREATOR = new IntervalListDataDBCreator();

	public IntervalList_DataDB(long _id, String _title, int _repeatCount) {
		super();
		this.id = _id;
		this.title = _title;
		this.repeatCount = _repeatCount;
	}
	
	/**
	 * Used through CREATOR. It reads a long, then a string, then an int, exactly as writeToParcel
	 * writes them.
	 */
	public IntervalList_DataDB(Parcel parcel) {
		id				= parcel.readLong();
		title			= parcel.readString();
		repeatCount		= parcel.readInt();
	}

	public String getTitle() {
		return title;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(id);
		parcel.writeString(title);
		parcel.writeInt(repeatCount);
	}
}
