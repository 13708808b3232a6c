/*
 * Describes one interval item (id, kind, name, and work and rest durations in seconds) and carries
 * it across a binder as a Parcelable, writing and reading the five fields in the same order.
 */
package com.syrotra.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class IntervalItem_Data implements Parcelable{
	public long id				= 0;
	public int kind 			= 0;
	public String name 			= "";
	/**
	 * These defaults of 63 and 30 survive only through the name-only constructor; the other two
	 * constructors overwrite them.
	 */
	public int workSeconds		= 63;
	public int restSeconds		= 30;
	
	public static final Parcelable.Creator<IntervalItem_Data> CREATOR = new IntervalItemDataCreator();

	public IntervalItem_Data(long _id, int _kind,
			String _name, int _workSeconds, int _restSeconds) {
		super();
		this.id = _id;
		this.kind = _kind;
		this.name = _name;
		this.workSeconds = _workSeconds;
		this.restSeconds = _restSeconds;
	}

	/**
	 * Sets only the name; id and kind stay 0.
	 */
	public IntervalItem_Data(String _name) {
		setName(_name);
	}
	
	/**
	 * The field order here must match writeToParcel: long, int, string, int, int.
	 */
	public IntervalItem_Data(Parcel parcel) {
		id				= parcel.readLong();
		kind			= parcel.readInt();
		name			= parcel.readString();
		workSeconds 	= parcel.readInt();
		restSeconds 	= parcel.readInt();
	}
	
	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setWorkSeconds(int workSeconds) {
		this.workSeconds = workSeconds;
	}

	public int getWorkSeconds() {
		return workSeconds;
	}

	public void setRestSeconds(int restSeconds) {
		this.restSeconds = restSeconds;
	}

	public int getRestSeconds() {
		return restSeconds;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(id);
		parcel.writeInt(kind);
		parcel.writeString(name);
		parcel.writeInt(workSeconds);
		parcel.writeInt(restSeconds);
	}
}
