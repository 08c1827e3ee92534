/*
 * Holds the decoded result of a money query: a status, a message and one MoneyQueryData record.
 * Both nested record types can be written to an Android Parcel and rebuilt from one.
 * MoneyQueryData writes its four strings and then its check history as a nested parcelable array,
 * and reading must follow that same order.
 */
package com.NorreFen.Android.remote.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class MoneyQueryResponse {
	private String status;
	private String message;
	/**
	 * Stays null until setData is called. Callers reading a response should handle a missing
	 * record.
	 */
	private MoneyQueryData data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public MoneyQueryData getData() {
		return data;
	}

	public void setData(MoneyQueryData data) {
		this.data = data;
	}

	@SuppressLint("ParcelCreator")
	public static class MoneyCheckHistory implements Parcelable {
		private String checkDate;
		private String checkDevice;
		private String checkDeviceLocation;

		public String getCheckDate() {
			return checkDate;
		}

		public void setCheckDate(String checkDate) {
			this.checkDate = checkDate;
		}

		public String getCheckDevice() {
			return checkDevice;
		}

		public void setCheckDevice(String checkDevice) {
			this.checkDevice = checkDevice;
		}

		public String getCheckDeviceLocation() {
			return checkDeviceLocation;
		}

		public void setCheckDeviceLocation(String checkDeviceLocation) {
			this.checkDeviceLocation = checkDeviceLocation;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Reads the three strings in the same order writeToParcel writes them. Moving one line in
		 * only one method swaps values, for example the date and the device.
		 */
		public void readFromParcel(Parcel source) {
			setCheckDate(source.readString());
			setCheckDevice(source.readString());
			setCheckDeviceLocation(source.readString());
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(checkDate);
			dest.writeString(checkDevice);
			dest.writeString(checkDeviceLocation);
		}

		public static final Parcelable.Creator<MoneyCheckHistory> CREATOR = new Parcelable.Creator<MoneyCheckHistory>() {

			public MoneyCheckHistory createFromParcel(Parcel source) {
				MoneyCheckHistory o = new MoneyCheckHistory();
				o.readFromParcel(source);
				return o;
			}

			public MoneyCheckHistory[] newArray(int size) {
				return new MoneyCheckHistory[size];
			}
		};
	}

	@SuppressLint("ParcelCreator")
	public static class MoneyQueryData implements Parcelable {
		private String orderUuid;
		private String moneyCode;
		private String moneyValue;
		private String publishDate;
		/**
		 * Defaults to an empty array, so the history getter is non-null unless a caller sets null.
		 */
		private MoneyCheckHistory[] moneyCheckHistory = new MoneyCheckHistory[0];

		public String getOrderUuid() {
			return orderUuid;
		}

		public void setOrderUuid(String orderUuid) {
			this.orderUuid = orderUuid;
		}

		public String getMoneyCode() {
			return moneyCode;
		}

		public void setMoneyCode(String moneyCode) {
			this.moneyCode = moneyCode;
		}

		public String getMoneyValue() {
			return moneyValue;
		}

		public void setMoneyValue(String moneyValue) {
			this.moneyValue = moneyValue;
		}

		public String getPublishDate() {
			return publishDate;
		}

		public void setPublishDate(String publishDate) {
			this.publishDate = publishDate;
		}

		public MoneyCheckHistory[] getMoneyCheckHistory() {
			return moneyCheckHistory;
		}

		public void setMoneyCheckHistory(MoneyCheckHistory[] moneyCheckHistory) {
			this.moneyCheckHistory = moneyCheckHistory;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public void readFromParcel(Parcel source) {
			setOrderUuid(source.readString());
			setMoneyCode(source.readString());
			setMoneyValue(source.readString());
			setPublishDate(source.readString());
			// Needs a class loader that can resolve MoneyCheckHistory to find its CREATOR. The
			// call returns a plain Parcelable[], not a typed array.
			Parcelable[] parcelables = source.readParcelableArray(MoneyCheckHistory.class.getClassLoader());
			// A null array on the writing side reads back as null here. The field then keeps its
			// empty default, so a null history comes back as an empty one.
			if (parcelables != null) {
				// Copies into a properly typed array. For example, two entries become a new
				// MoneyCheckHistory[2] holding the same two objects, and an element of another
				// type would raise ArrayStoreException.
				setMoneyCheckHistory(Arrays.copyOf(parcelables, parcelables.length, MoneyCheckHistory[].class));
			}
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(orderUuid);
			dest.writeString(moneyCode);
			dest.writeString(moneyValue);
			dest.writeString(publishDate);
			// Writes each element's class name along with its contents, which is what lets the
			// reader choose the right CREATOR. It must stay after the four strings to match
			// readFromParcel.
			dest.writeParcelableArray(moneyCheckHistory, flags);
		}

		public static final Parcelable.Creator<MoneyQueryData> CREATOR = new Parcelable.Creator<MoneyQueryData>() {

			public MoneyQueryData createFromParcel(Parcel source) {
				MoneyQueryData o = new MoneyQueryData();
				o.readFromParcel(source);
				return o;
			}

			public MoneyQueryData[] newArray(int size) {
				return new MoneyQueryData[size];
			}
		};
	}
}
