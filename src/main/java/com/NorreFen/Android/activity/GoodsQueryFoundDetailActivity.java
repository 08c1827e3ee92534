/*
 * Fills the detail screen from the single GoodsQueryData in the "goodsQueryData" extra. Most text
 * fields follow one rule: a null or blank value is shown as "未知". The query count is parsed once,
 * and the result drives two status lines. The productImage string is split on ";" into rows of two
 * image slots. Each non-empty slot is filled later by loadBitmap through ServerClient.loadImage.
 * field_name4 opens RightsWayActivity.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NorreFen.Android.R;
import com.NorreFen.Android.remote.ServerClient;
import com.NorreFen.Android.remote.callback.LoadImageCallback;
import com.NorreFen.Android.remote.entity.GoodsQueryResponse.GoodsQueryData;
import com.NorreFen.Android.remote.entity.LoadImageResponse;

public class GoodsQueryFoundDetailActivity extends Activity {

	private static final String TAG = GoodsQueryFoundDetailActivity.class.getSimpleName();

	/**
	 * Back only finishes this screen; unlike the exit buttons elsewhere it does not call
	 * GoodsActivity.finishActivity, so the screen that opened it is shown again.
	 */
	private OnClickListener getBackListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

    /**
     * RightsWayActivity is started on top, so Back from it returns to this detail screen.
     */
    private OnClickListener rightsWayListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(GoodsQueryFoundDetailActivity.this, RightsWayActivity.class));
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsquery_found_detail);

		View mBtnGetBack = this.findViewById(R.id.btn_get_back);
		mBtnGetBack.setOnClickListener(getBackListener);

		// The extra must be present; loadGoodsQueryData dereferences it on its first field.
		GoodsQueryData goodsQueryData = getIntent().getParcelableExtra("goodsQueryData");
		loadGoodsQueryData(goodsQueryData);
	}
/**
 * Every view is found by id in the layout set in onCreate, so this must run after setContentView.
 */
private void loadGoodsQueryData(GoodsQueryData goodsQueryData) {

        TextView mName = (TextView)this.findViewById(R.id.name);
		String productName = goodsQueryData.getProductName();
		// This defaulted name is reused for product_name further down, so both views show the same
		// text.
		if (productName == null || productName.trim().length() == 0) productName = "未知";
		mName.setText(productName);

		TextView mFieldName2 = (TextView)this.findViewById(R.id.field_name2);
		// -100 marks a count that is null or not an integer. Every Throwable from parsing is
		// swallowed, so field_name2 then reads "验证次数未知".
		int queryCountNum = -100;
		try{ queryCountNum = Integer.parseInt(goodsQueryData.getQueryCount()); }catch(Throwable t){}
		// For example, "3" yields "验证过3次", while null or "abc" leaves -100 and yields "验证次数未知". A
		// real count of -100 would also read as unknown.
		mFieldName2.setText((queryCountNum == -100)? "验证次数未知" : new StringBuilder("验证过").append(queryCountNum).append("次").toString());

		TextView mFieldName3 = (TextView)this.findViewById(R.id.field_name3);
		// This gives three cases: unknown; 1 or less (including 0 and other negatives) reads as
		// the first check; 2 or more adds the counterfeit warning. For example, "2" yields
		// "该商品已验证多次，谨防假冒".
		mFieldName3.setText( (queryCountNum == -100)? "该商品未知验证次数" : ((queryCountNum<=1)? "该商品首次被验证" : "该商品已验证多次，谨防假冒") );

        TextView mFieldName4 = (TextView)this.findViewById(R.id.field_name4);
        // field_name4 serves as a link. Its text is left as the layout sets it.
        mFieldName4.setOnClickListener(rightsWayListener);

        TextView mProduceDate = (TextView) this.findViewById(R.id.produce_date);
		String produceDate = goodsQueryData.getProduceDate();
		if (produceDate == null || produceDate.trim().length() == 0) produceDate = "未知";
		mProduceDate.setText(produceDate);

        TextView mShellLife = (TextView) this.findViewById(R.id.shell_life);
		String shellLife = goodsQueryData.getShellLife();
		if (shellLife == null || shellLife.trim().length() == 0) shellLife = "未知";
		mShellLife.setText(shellLife);

        TextView mCheckoutResult = (TextView) this.findViewById(R.id.checkout_result);
		String checkoutResult = goodsQueryData.getCheckoutResult();
		if (checkoutResult == null || checkoutResult.trim().length() == 0) checkoutResult = "未知";
		mCheckoutResult.setText(checkoutResult);

        TextView mProductSize = (TextView) this.findViewById(R.id.product_size);
		String productSize = goodsQueryData.getProductSize();
		if (productSize == null || productSize.trim().length() == 0) productSize = "未知";
		mProductSize.setText(productSize);

        TextView mEnterpriseName = (TextView) this.findViewById(R.id.enterprise_name);
		String enterpriseName = goodsQueryData.getManufacturingEnterprise();
		if (enterpriseName == null || enterpriseName.trim().length() == 0) enterpriseName = "未知";
		mEnterpriseName.setText(enterpriseName);

        TextView mServiceProvider = (TextView) this.findViewById(R.id.service_provider);
		String serviceProvider = goodsQueryData.getServiceProvider();
		if (serviceProvider == null || serviceProvider.trim().length() == 0) serviceProvider = "未知";
		mServiceProvider.setText(serviceProvider);

        TextView mGoodsCode = (TextView) this.findViewById(R.id.goods_code);
		String goodsCode = goodsQueryData.getGoodsCode();
		if (goodsCode == null || goodsCode.trim().length() == 0) goodsCode = "未知";
		mGoodsCode.setText(goodsCode);

        TextView mQualityCode = (TextView) this.findViewById(R.id.quality_code);
		String qualityCode = goodsQueryData.getQualityCode();
		if (qualityCode == null || qualityCode.trim().length() == 0) qualityCode = "未知";
		mQualityCode.setText(qualityCode);

        TextView mProductName = (TextView) this.findViewById(R.id.product_name);
		// Uses productName, which was already defaulted to "未知" when blank.
		mProductName.setText(productName);

        TextView mCheckoutReportId = (TextView) this.findViewById(R.id.checkout_report_id);
		String checkoutReportId = goodsQueryData.getCheckoutReportId();
		if (checkoutReportId == null || checkoutReportId.trim().length() == 0) checkoutReportId = "未知";
		mCheckoutReportId.setText(checkoutReportId);

        TextView mProductPackageSize = (TextView) this.findViewById(R.id.product_package_size);
		String productPackageSize = goodsQueryData.getProductPackageSize();
		if (productPackageSize == null || productPackageSize.trim().length() == 0) productPackageSize = "未知";
		mProductPackageSize.setText(productPackageSize);

        TextView mProductDescription = (TextView) this.findViewById(R.id.product_description);
		String productDescription = goodsQueryData.getProductDescription();
		if (productDescription == null || productDescription.trim().length() == 0) productDescription = "未知";
		mProductDescription.setText(productDescription);

        TextView mProductCategory = (TextView) this.findViewById(R.id.product_category);
		String productCategory = goodsQueryData.getProductCategory();
		if (productCategory == null || productCategory.trim().length() == 0) productCategory = "未知";
		mProductCategory.setText(productCategory);

        TextView mProductNotes = (TextView) this.findViewById(R.id.product_notes);
		String productNotes = goodsQueryData.getProductNotes();
		if (productNotes == null || productNotes.trim().length() == 0) productNotes = "未知";
		mProductNotes.setText(productNotes);

        TextView mCommodityCode = (TextView) this.findViewById(R.id.commodity_code);
		String commodityCode = goodsQueryData.getCommodityCode();
		if (commodityCode == null || commodityCode.trim().length() == 0) commodityCode = "未知";
		mCommodityCode.setText(commodityCode);


        LinearLayout mProductImages = (LinearLayout) this.findViewById(R.id.product_images);
        // Clearing first means a second call rebuilds the image rows instead of appending to them.
        mProductImages.removeAllViews();
        String productImage = goodsQueryData.getProductImage();
        // Null becomes "", and "".split(";") returns one empty element. That makes one row with
        // both slots marked "no-img" and no loads.
        if(productImage == null) productImage = "";
        // split drops trailing empty strings. So "a;b;c;" gives ["a","b","c"], which becomes rows
        // [a,b] and [c,no-img].
        String[] result = productImage.split(";");

        LayoutInflater li = LayoutInflater.from(this);
        String r1;
        String r2;
        // Image URIs are shown two per row
        if(result != null)
            for(int i=0; i<result.length; i+=2) {
                // When the array has an odd length, reading i+1 on the last row is out of bounds;
                // the exception is caught and the slot becomes null.
                try{ r1 = result[i]; }catch(Exception e){ r1 = null; }
                try{ r2 = result[i+1]; }catch(Exception e){ r2 = null; }
                // Blank entries are replaced by the "no-img" marker. A literal "no-img" in the
                // data is skipped in the same way.
                if(r1 == null || r1.trim().length() == 0) r1 = "no-img";
                if(r2 == null || r2.trim().length() == 0) r2 = "no-img";

                View v = li.inflate(R.layout.detail_image_line, null);

                ImageView mImgR1 = (ImageView)v.findViewById(R.id.img_r1);
                if(!"no-img".equals(r1)){
                    // The load is asynchronous, so the row below is added at once and the image
                    // appears when the callback fires.
                    loadBitmap(mImgR1, r1);
                }

                ImageView mImgR2 = (ImageView)v.findViewById(R.id.img_r2);
                if(!"no-img".equals(r2)){
                    loadBitmap(mImgR2, r2);
                }

                // A row is added even when both slots are empty.
                mProductImages.addView(v);
            }


        TextView mProductComponents = (TextView) this.findViewById(R.id.product_components);
		String productComponents = goodsQueryData.getProductComponents();
		if (productComponents == null || productComponents.trim().length() == 0) productComponents = "未知";
		mProductComponents.setText(productComponents);

        TextView mManufacturingOrigin = (TextView) this.findViewById(R.id.manufacturing_origin);
		String manufacturingOrigin = goodsQueryData.getManufacturingOrigin();
		if (manufacturingOrigin == null || manufacturingOrigin.trim().length() == 0) manufacturingOrigin = "未知";
		mManufacturingOrigin.setText(manufacturingOrigin);

        TextView mInstitutionCode = (TextView) this.findViewById(R.id.institution_code);
		String institutionCode = goodsQueryData.getInstitutionCode();
		if (institutionCode == null || institutionCode.trim().length() == 0) institutionCode = "未知";
		mInstitutionCode.setText(institutionCode);

        TextView mPersonInCharge = (TextView) this.findViewById(R.id.person_in_charge);
		String personInCharge = goodsQueryData.getPersonInCharge();
		if (personInCharge == null || personInCharge.trim().length() == 0) personInCharge = "未知";
		mPersonInCharge.setText(personInCharge);

        TextView mManufacturingContact = (TextView) this.findViewById(R.id.manufacturing_contact);
		String manufacturingContact = goodsQueryData.getManufacturingContact();
		if (manufacturingContact == null || manufacturingContact.trim().length() == 0) manufacturingContact = "未知";
		mManufacturingContact.setText(manufacturingContact);

        TextView mAcTechnology = (TextView) this.findViewById(R.id.ac_technology);
		String acTechnology = goodsQueryData.getAcTechnology();
		if (acTechnology == null || acTechnology.trim().length() == 0) acTechnology = "未知";
		mAcTechnology.setText(acTechnology);
	}


    /**
     * The bitmap is set only when the response carries bytes; null or empty contents leave the
     * ImageView as inflated. BitmapFactory.decodeByteArray returns null for data it cannot decode,
     * and that null is passed to setImageBitmap.
     */
    private void loadBitmap(final ImageView mImg, final String imgUri) {
		ServerClient.loadImage(this, imgUri, new LoadImageCallback() {

			@Override
			public void response(LoadImageResponse response){
				byte[] contents = response.getContents();
				if(contents == null || contents.length == 0){
					return;
				}
				mImg.setImageBitmap(BitmapFactory.decodeByteArray(contents, 0, contents.length));
			}
		});
    }

}
