/*
 * Shows a fixed block of introductory text with two character ranges drawn in bold, plus a back
 * button that finishes the activity. The bold ranges use MyStyleSpan, which keeps the normal
 * typeface style but turns on fake bold for both measuring and drawing.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.NorreFen.Android.R;

public class FwptjsActivity extends Activity {

	private static final String TAG = FwptjsActivity.class.getSimpleName();

	private OnClickListener getBackListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fwptjs);

		View btnGetBack = findViewById(R.id.btn_get_back);
		btnGetBack.setOnClickListener(getBackListener);

		TextView mainText = (TextView) findViewById(R.id.main_text);
		final SpannableStringBuilder ssb = new SpannableStringBuilder(
				"\r\n　　全国产品防伪溯源验证公共平台，是在全国双打办和国家质检总局指导下，由中国防伪行业协会和中国反侵权假冒创新战略联盟共同发起，联合相关行业商、协会和联盟，以及知名企业共同搭建的第三方权威、公正、具有公信力的信息服务平台。\r\n"
						+ "　　平台利用互联网+、大数据、先进的防伪溯源验证等信息技术手段，将分散在各防伪企业的信息进行整合，统一防伪溯源查验入口，提高社会公信力，为消费者提供便捷权威的验证服务，为品牌企业提供有效的保护手段，为政府部门提供假冒情况监测、假冒态势分析等数据信息服务，同时也为电商平台防伪追溯提供有力支撑。\r\n"
						+ "　　现已接入平台企业，预计实现每年新增500亿件名优产品查验服务，覆盖食品、婴幼儿产品、保健品、医疗器械、化妆品、日用品、服装鞋帽箱包、电子电器、办公用品、票证、建材、机械配件等众多领域。用户可以通过PC和手机APP快速便捷的进行产品真伪查验。合作支持包括杭州甲骨文、浙江维融、上海中商、山东泰宝、上海驰亚等防伪企业。\r\n"
						+ "　　“平台”纳入全国双打办“两法衔接”平台；“平台”纳入国家质检总局“质量信用平台”，并作为一项重点内容列入国家质检总局2016年质量监督检验检疫工作要点和国家质检“十三五”规划。\r\n"
						+ "\r\n"
						+ "平台大事件：\r\n　　2015年，“中国防伪二十年”活动上举办启动仪式，并通过金融时报、中国质量报、“中国信息安全”杂志、“中国品牌与防伪”杂志、新华网等媒体进行报道宣传。\r\n　　2016年，在央视10频道“科技之光”栏目两期亮相。\r\n　　2016年，平台建设得到国家质检总局高度重视，将其作为实施“互联网+质检”行动计划重要内容列入2016年质量监督检验检疫工作要点。\r\n");
		// Span offsets are character positions in the builder's text; this span covers 390 up to,
		// but not including, 415. If the text were shorter than an end offset, setSpan would
		// throw. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
		ssb.setSpan(new MyStyleSpan(Typeface.NORMAL), 390, 415,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new MyStyleSpan(Typeface.NORMAL), 517, 523,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mainText.setText(ssb);
		// LinkMovementMethod lets the text view scroll through the long text and handle any
		// clickable spans.
		mainText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Applies fake bold in both the measure and draw passes, so the laid-out width matches the
	 * bolder glyphs that are painted.
	 */
	public class MyStyleSpan extends StyleSpan {

		public MyStyleSpan(int style) {
			super(style);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setFakeBoldText(true);
			super.updateDrawState(ds);
		}

		@Override
		public void updateMeasureState(TextPaint paint) {
			paint.setFakeBoldText(true);
			super.updateMeasureState(paint);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
		}
	}

}
