/*
 * Holds the decoded result of a goods query: a metadata, status and message string plus an array
 * of per-item records. Each GoodsQueryData record keeps its details as strings and can be
 * flattened into an Android Parcel and rebuilt from one. For that to work, writeToParcel and
 * readFromParcel must list the same fields in the same order. The query history attached to a
 * record lives only in memory and is not part of the parcel form.
 */
package com.NorreFen.Android.remote.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Plain holder with no checks. Every field stays null until its setter is called, so datas can be
 * null as well as empty.
 */
public class GoodsQueryResponse {
	private String metadata;
	private String status;
	private String message;
	private GoodsQueryData[] datas;

	public String getMetadata() {
		return metadata;
	}

	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}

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

	/**
	 * Returns the stored array itself, so changes to its elements are visible to every holder of
	 * this response.
	 */
	public GoodsQueryData[] getDatas() {
		return datas;
	}

	public void setDatas(GoodsQueryData[] datas) {
		this.datas = datas;
	}
	
	/**
	 * Declared without static, so each instance belongs to an enclosing GoodsQueryResponse and
	 * must be created through one, as in response.new GoodsQueryRecordsHistory(). It does not
	 * implement Parcelable, and GoodsQueryData never writes it to a parcel.
	 */
	public class GoodsQueryRecordsHistory {

		private String querySourceDevice;
		
		private String querySourceLocation;

		/**
		 * The only non-string value in these records. A Date is mutable, and the getter and setter
		 * pass the same object in and out.
		 */
		private Date queryDate;
		
		public Date getQueryDate() {
			return queryDate;
		}

		public void setQueryDate(Date queryDate) {
			this.queryDate = queryDate;
		}

		public String getQuerySourceDevice() {
			return querySourceDevice;
		}

		public void setQuerySourceDevice(String querySourceDevice) {
			this.querySourceDevice = querySourceDevice;
		}

		public String getQuerySourceLocation() {
			return querySourceLocation;
		}

		public void setQuerySourceLocation(String querySourceLocation) {
			this.querySourceLocation = querySourceLocation;
		}
	}

	@SuppressLint("ParcelCreator")
	public static class GoodsQueryData implements Parcelable {
		private static final String TAG = GoodsQueryData.class.getSimpleName();

		private String uuid;
		private String orderUuid;
		private String goodsCode;
		private String qualityCode;
		private String productName;
		private String checkoutReportId;
		private String produceDate;
		private String shellLife;
		private String checkoutResult;
		private String productSize;
		private String productPackageSize;
		private String productDescription;
		private String productCategory;
		private String productNotes;
		private String commodityCode;
		private String productImage;
		private String productComponents;
		private String manufacturingOrigin;
		private String manufacturingEnterprise;
		private String personInCharge;
		private String manufacturingContact;

		private String institutionCode;
		private String serviceProvider;
		/**
		 * Kept as text and never parsed, so no numeric range is enforced here.
		 */
		private String queryCount;

		private String acTechnology;

		/**
		 * Starts as an empty array rather than null, so the getter gives a usable array unless a
		 * caller sets null. A record rebuilt from a parcel keeps this empty array, because the
		 * history is neither written nor read.
		 */
		private GoodsQueryRecordsHistory[] queryRecordsHistory = new GoodsQueryRecordsHistory[0];

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

		public String getOrderUuid() {
			return orderUuid;
		}

		public void setOrderUuid(String orderUuid) {
			this.orderUuid = orderUuid;
		}

		public String getGoodsCode() {
			return goodsCode;
		}

		public void setGoodsCode(String goodsCode) {
			this.goodsCode = goodsCode;
		}

		public String getQualityCode() {
			return qualityCode;
		}

		public void setQualityCode(String qualityCode) {
			this.qualityCode = qualityCode;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getCheckoutReportId() {
			return checkoutReportId;
		}

		public void setCheckoutReportId(String checkoutReportId) {
			this.checkoutReportId = checkoutReportId;
		}

		public String getProduceDate() {
			return produceDate;
		}

		public void setProduceDate(String produceDate) {
			this.produceDate = produceDate;
		}

		public String getShellLife() {
			return shellLife;
		}

		public void setShellLife(String shellLife) {
			this.shellLife = shellLife;
		}

		public String getCheckoutResult() {
			return checkoutResult;
		}

		public void setCheckoutResult(String checkoutResult) {
			this.checkoutResult = checkoutResult;
		}

		public String getProductSize() {
			return productSize;
		}

		public void setProductSize(String productSize) {
			this.productSize = productSize;
		}

		public String getProductPackageSize() {
			return productPackageSize;
		}

		public void setProductPackageSize(String productPackageSize) {
			this.productPackageSize = productPackageSize;
		}

		public String getProductDescription() {
			return productDescription;
		}

		public void setProductDescription(String productDescription) {
			this.productDescription = productDescription;
		}

		public String getProductCategory() {
			return productCategory;
		}

		public void setProductCategory(String productCategory) {
			this.productCategory = productCategory;
		}

		public String getProductNotes() {
			return productNotes;
		}

		public void setProductNotes(String productNotes) {
			this.productNotes = productNotes;
		}

		public String getCommodityCode() {
			return commodityCode;
		}

		public void setCommodityCode(String commodityCode) {
			this.commodityCode = commodityCode;
		}

		public String getProductImage() {
			return productImage;
		}

		public void setProductImage(String productImage) {
			this.productImage = productImage;
		}

		public String getProductComponents() {
			return productComponents;
		}

		public void setProductComponents(String productComponents) {
			this.productComponents = productComponents;
		}

		public String getManufacturingOrigin() {
			return manufacturingOrigin;
		}

		public void setManufacturingOrigin(String manufacturingOrigin) {
			this.manufacturingOrigin = manufacturingOrigin;
		}

		public String getManufacturingEnterprise() {
			return manufacturingEnterprise;
		}

		public void setManufacturingEnterprise(String manufacturingEnterprise) {
			this.manufacturingEnterprise = manufacturingEnterprise;
		}

		public String getPersonInCharge() {
			return personInCharge;
		}

		public void setPersonInCharge(String personInCharge) {
			this.personInCharge = personInCharge;
		}

		public String getManufacturingContact() {
			return manufacturingContact;
		}

		public void setManufacturingContact(String manufacturingContact) {
			this.manufacturingContact = manufacturingContact;
		}

		public String getInstitutionCode() {
			return institutionCode;
		}

		public void setInstitutionCode(String institutionCode) {
			this.institutionCode = institutionCode;
		}

		public String getServiceProvider() {
			return serviceProvider;
		}

		public void setServiceProvider(String serviceProvider) {
			this.serviceProvider = serviceProvider;
		}

		public String getQueryCount() {
			return queryCount;
		}

		public void setQueryCount(String queryCount) {
			this.queryCount = queryCount;
		}

		public GoodsQueryRecordsHistory[] getQueryRecordsHistory() {
			return queryRecordsHistory;
		}

		public void setQueryRecordsHistory(GoodsQueryRecordsHistory[] queryRecordsHistory) {
			this.queryRecordsHistory = queryRecordsHistory;
		}

		public String getAcTechnology() {
			return acTechnology;
		}

		public void setAcTechnology(String acTechnology) {
			this.acTechnology = acTechnology;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Parcel data is positional and carries no field names, so this reads the 25 strings in
		 * exactly the order writeToParcel wrote them. Inserting a field after uuid in only one of
		 * the two methods would shift every later value, for example giving orderUuid the
		 * goodsCode string. It overwrites all 25 string fields and leaves queryRecordsHistory
		 * untouched.
		 */
		public void readFromParcel(Parcel source) {
			setUuid(source.readString());
			setOrderUuid(source.readString());
			setGoodsCode(source.readString());
			setQualityCode(source.readString());
			setProductName(source.readString());
			setCheckoutReportId(source.readString());
			setProduceDate(source.readString());
			setShellLife(source.readString());
			setCheckoutResult(source.readString());
			setProductSize(source.readString());
			setProductPackageSize(source.readString());
			setProductDescription(source.readString());
			setProductCategory(source.readString());
			setProductNotes(source.readString());
			setCommodityCode(source.readString());
			setProductImage(source.readString());
			setProductComponents(source.readString());
			setManufacturingOrigin(source.readString());
			setManufacturingEnterprise(source.readString());
			setPersonInCharge(source.readString());
			setManufacturingContact(source.readString());
			setInstitutionCode(source.readString());
			setServiceProvider(source.readString());
			setQueryCount(source.readString());
			// acTechnology is last in both methods, even though its accessors are declared after
			// the history accessors. Only the order inside these two methods matters.
			setAcTechnology(source.readString());
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(uuid);
			dest.writeString(orderUuid);
			dest.writeString(goodsCode);
			dest.writeString(qualityCode);
			dest.writeString(productName);
			dest.writeString(checkoutReportId);
			dest.writeString(produceDate);
			dest.writeString(shellLife);
			dest.writeString(checkoutResult);
			dest.writeString(productSize);
			dest.writeString(productPackageSize);
			dest.writeString(productDescription);
			dest.writeString(productCategory);
			dest.writeString(productNotes);
			dest.writeString(commodityCode);
			dest.writeString(productImage);
			dest.writeString(productComponents);
			dest.writeString(manufacturingOrigin);
			dest.writeString(manufacturingEnterprise);
			dest.writeString(personInCharge);
			dest.writeString(manufacturingContact);
			dest.writeString(institutionCode);
			dest.writeString(serviceProvider);
			dest.writeString(queryCount);
			dest.writeString(acTechnology);
		}

		/**
		 * Android looks up a public static final field named CREATOR by reflection when it
		 * rebuilds the object from a parcel. Renaming or removing it breaks unparceling.
		 */
		public static final Parcelable.Creator<GoodsQueryData> CREATOR = new Parcelable.Creator<GoodsQueryData>() {

			public GoodsQueryData createFromParcel(Parcel source) {
				// Builds an empty record first, then fills every string field from the parcel in
				// write order.
				GoodsQueryData o = new GoodsQueryData();
				o.readFromParcel(source);
				return o;
			}

			// Returns an array of nulls of the requested length, which Parcel fills when it reads
			// a typed array of these records.
			public GoodsQueryData[] newArray(int size) {
				return new GoodsQueryData[size];
			}
		};
	}
}
