/*
 * Sends requests to a remote service and turns the JSON replies into response entities that are
 * handed to caller callbacks. Each public method builds a header list and passes it to HttpUtils
 * together with a JSON body or an empty parameter list and an anonymous ObserverCallBack. Where a
 * loading dialog is used, the observer keeps it in its own field: beforeExecute shows it and
 * afterExecute dismisses it, and only once it is dismissed does the matching static pack method
 * run and callback.response receive its result. The pack methods decode the bytes as UTF-8 JSON
 * and copy each expected key that is present, logging and skipping any that fail, so a malformed
 * reply gives a partly filled or empty entity instead of an exception. loadImage is the exception:
 * it forwards the raw bytes unparsed.
 */
package com.NorreFen.Android.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;

import com.NorreFen.Android.activity.NetworkNotConnectedActivity;
import com.NorreFen.Android.dialog.LoadingDialog;
import com.NorreFen.Android.remote.callback.CheckUpdateCallback;
import com.NorreFen.Android.remote.callback.ClientStringCallback;
import com.NorreFen.Android.remote.callback.GoodsQueryCallback;
import com.NorreFen.Android.remote.callback.LoadImageCallback;
import com.NorreFen.Android.remote.callback.LoginCallback;
import com.NorreFen.Android.remote.callback.MoneyQueryCallback;
import com.NorreFen.Android.remote.entity.CheckUpdateResponse;
import com.NorreFen.Android.remote.entity.ClientStringResponse;
import com.NorreFen.Android.remote.entity.GoodsQueryResponse;
import com.NorreFen.Android.remote.entity.LoadImageResponse;
import com.NorreFen.Android.remote.entity.LoginResponse;
import com.NorreFen.Android.remote.entity.MoneyQueryResponse;
import com.NorreFen.Android.utils.HttpUtils;
import com.NorreFen.Android.utils.ObserverCallBack;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

public class ServerClient {

	/**
	 * Log tag shared by every method here; getSimpleName gives "ServerClient".
	 */
	private static final String TAG = ServerClient.class.getSimpleName();

	/**
	 * 将响应数据封装为Java实体
	 */
	static LoginResponse packLoginResponse(byte[] contents) {
		// The entity is created before parsing, so callers always get a non-null LoginResponse
		// even when the body cannot be parsed. In that case status, message and data are simply
		// never set.
		LoginResponse response = new LoginResponse();

		JSONObject jResponse = null;
		try {
			// Catching Throwable also covers a null contents array, because new String(null,
			// "UTF-8") throws a NullPointerException. Bad UTF-8 or non-JSON text fails the same
			// way and leaves jResponse null.
			jResponse = new JSONObject(new String(contents, "UTF-8"));
		} catch (Throwable ex) {
			Log.w(TAG, "【login】无法转换为JSON。原因：" + ex.getMessage(), ex);
		}

		if (jResponse != null) {
			// loginData is created up front and always passed to setData once the JSON parses. So
			// a reply without "data", or whose "data" is not an object, still yields a non-null
			// data holder with no acTokenId.
			LoginResponse.LoginData loginData = new LoginResponse.LoginData();

			// 获取status
			if (jResponse.has("status")) {
				try {
					// Android's JSONObject.getString coerces numbers and booleans to text, so a
					// numeric status such as 200 arrives as "200".
					response.setStatus(jResponse.getString("status"));
				} catch (Throwable ex) {
					Log.w(TAG, "【login】无法获得status", ex);
				}
			}

			// 获取message
			if (jResponse.has("message")) {
				try {
					response.setMessage(jResponse.getString("message"));
				} catch (Throwable ex) {
					Log.w(TAG, "【login】无法获得message", ex);
				}
			}

			// 获取data
			if (jResponse.has("data")) {
				try {
					// getJSONObject throws when "data" holds a string or an array; the outer catch
					// logs it, and loginData stays empty but is still set below.
					JSONObject jData = jResponse.getJSONObject("data");
					if (jData != null) {
						// 获取data.acTokenId
						if (jData.has("acTokenId")) {
							try {
								// Only a present key is copied; has() is case-sensitive, so
								// "actokenid" would be ignored and acTokenId left unset.
								loginData.setAcTokenId(jData.getString("acTokenId"));
							} catch (Throwable ex) {
								Log.w(TAG, "【login】无法获得data.acTokenId", ex);
							}
						}
					}
				} catch (Throwable ex) {
					Log.w(TAG, "【login】无法获得data", ex);
				}
			}

			// 设置data
			response.setData(loginData);
		}

		// Reached on every path; a parse failure returns the bare entity instead of throwing.
		return response;
	}

	static GoodsQueryResponse packGoodsQueryResponse(byte[] contents) {
		// Same contract as packLoginResponse: a non-null entity is returned even for unparseable
		// bytes.
		GoodsQueryResponse response = new GoodsQueryResponse();

		JSONObject jResponse = null;
		try {
			// A null or non-JSON body makes this throw; it is caught and logged, and the entity
			// returned below has no status, message, metadata or datas.
			jResponse = new JSONObject(new String(contents, "UTF-8"));
		} catch (Throwable ex) {
			Log.w(TAG, "【goodsQuery】无法转换为JSON。原因：" + ex.getMessage(), ex);
		}

		// After a successful parse the whole reply is kept as metadata via toString. That text is
		// compact re-serialized JSON, not the original bytes, so whitespace from the server is not
		// preserved.
		if (jResponse != null) {
			//设置Metadata
			response.setMetadata(jResponse.toString());
			
			// 获取status
			if (jResponse.has("status")) {
				try {
					response.setStatus(jResponse.getString("status"));
				} catch (Throwable ex) {
					Log.w(TAG, "【goodsQuery】无法获得status", ex);
				}
			}

			// 获取message
			if (jResponse.has("message")) {
				try {
					response.setMessage(jResponse.getString("message"));
				} catch (Throwable ex) {
					Log.w(TAG, "【goodsQuery】无法获得message", ex);
				}
			}

			// 待填充的data
			List<GoodsQueryResponse.GoodsQueryData> goodsQueryDatas = new ArrayList<>();
			// 获取data
			if (jResponse.has("data")) {
				try {
					// A "data" value that is not an object throws here and is logged by the outer
					// catch; datas is still set below, as an empty array.
					JSONObject jData = jResponse.getJSONObject("data");
					if (jData != null) {
						// 获取data.queryResponses
						if (jData.has("queryResponses")) {
							try {
								// If "queryResponses" is not an array, the exception ends this
								// block. The list lives outside the try, so entries already added
								// would remain and are still converted below.
								JSONArray jQueryResponses = jData.getJSONArray("queryResponses");
								int len = jQueryResponses.length();
								// len is read once, and each index is visited in order; output
								// order follows array order for the entries that are objects.
								for (int i = 0; i < len; i++) {
									JSONObject jQueryResponse = null;
									try {
										// A non-object element, such as a number or string, throws
										// here. continue then skips it, so the output can be
										// shorter than the input: [{…}, 5, {…}] yields two items,
										// while the log still names the input index 1.
										jQueryResponse = jQueryResponses.getJSONObject(i);
									} catch (Throwable ex) {
										Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "]", ex);
										continue;
									}
									// A fresh holder per element; every key below is read
									// independently, so one bad field is logged and skipped while
									// the others on the same item are still filled.
									GoodsQueryResponse.GoodsQueryData goodsQueryData = new GoodsQueryResponse.GoodsQueryData();
									
									//获取data.queryResponses[i].orderUuid
									if (jQueryResponse.has("orderUuid")) {
										try {
											goodsQueryData.setOrderUuid(jQueryResponse.getString("orderUuid"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].orderUuid", ex);
										}
									}
									//获取data.queryResponses[i].goodsCode
									if (jQueryResponse.has("goodsCode")) {
										try {
											goodsQueryData.setGoodsCode(jQueryResponse.getString("goodsCode"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].goodsCode", ex);
										}
									}
									//获取data.queryResponses[i].qualityCode
									if (jQueryResponse.has("qualityCode")) {
										try {
											goodsQueryData.setQualityCode(jQueryResponse.getString("qualityCode"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].qualityCode", ex);
										}
									}
									//获取data.queryResponses[i].productName
									if (jQueryResponse.has("productName")) {
										try {
											goodsQueryData.setProductName(jQueryResponse.getString("productName"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].productName", ex);
										}
									}
									//获取data.queryResponses[i].checkoutReportId
									if (jQueryResponse.has("checkoutReportId")) {
										try {
											goodsQueryData.setCheckoutReportId(jQueryResponse.getString("checkoutReportId"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].checkoutReportId", ex);
										}
									}
									//获取data.queryResponses[i].produceDate
									if (jQueryResponse.has("produceDate")) {
										try {
											goodsQueryData.setProduceDate(jQueryResponse.getString("produceDate"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].produceDate", ex);
										}
									}
									//获取data.queryResponses[i].shellLife
									if (jQueryResponse.has("shellLife")) {
										try {
											// The key must match the server's JSON spelling
											// exactly, because has() compares names
											// case-sensitively and literally.
											goodsQueryData.setShellLife(jQueryResponse.getString("shellLife"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].shellLife", ex);
										}
									}
									//获取data.queryResponses[i].checkoutResult
									if (jQueryResponse.has("checkoutResult")) {
										try {
											goodsQueryData.setCheckoutResult(jQueryResponse.getString("checkoutResult"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].checkoutResult", ex);
										}
									}
									//获取data.queryResponses[i].productSize
									if (jQueryResponse.has("productSize")) {
										try {
											goodsQueryData.setProductSize(jQueryResponse.getString("productSize"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].productSize", ex);
										}
									}
									//获取data.queryResponses[i].productPackageSize
									if (jQueryResponse.has("productPackageSize")) {
										try {
											goodsQueryData.setProductPackageSize(jQueryResponse.getString("productPackageSize"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].productPackageSize", ex);
										}
									}
									//获取data.queryResponses[i].productDescription
									if (jQueryResponse.has("productDescription")) {
										try {
											goodsQueryData.setProductDescription(jQueryResponse.getString("productDescription"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].productDescription", ex);
										}
									}
									//获取data.queryResponses[i].productCategory
									if (jQueryResponse.has("productCategory")) {
										try {
											goodsQueryData.setProductCategory(jQueryResponse.getString("productCategory"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].productCategory", ex);
										}
									}
									//获取data.queryResponses[i].productNotes
									if (jQueryResponse.has("productNotes")) {
										try {
											goodsQueryData.setProductNotes(jQueryResponse.getString("productNotes"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].productNotes", ex);
										}
									}
									//获取data.queryResponses[i].commodityCode
									if (jQueryResponse.has("commodityCode")) {
										try {
											goodsQueryData.setCommodityCode(jQueryResponse.getString("commodityCode"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].commodityCode", ex);
										}
									}
									//获取data.queryResponses[i].productImage
									if (jQueryResponse.has("productImage")) {
										try {
											goodsQueryData.setProductImage(jQueryResponse.getString("productImage"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].productImage", ex);
										}
									}
									//获取data.queryResponses[i].productComponents
									if (jQueryResponse.has("productComponents")) {
										try {
											goodsQueryData.setProductComponents(jQueryResponse.getString("productComponents"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].productComponents", ex);
										}
									}
									//获取data.queryResponses[i].manufacturingOrigin
									if (jQueryResponse.has("manufacturingOrigin")) {
										try {
											goodsQueryData.setManufacturingOrigin(jQueryResponse.getString("manufacturingOrigin"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].manufacturingOrigin", ex);
										}
									}
									//获取data.queryResponses[i].manufacturingEnterprise
									if (jQueryResponse.has("manufacturingEnterprise")) {
										try {
											goodsQueryData.setManufacturingEnterprise(jQueryResponse.getString("manufacturingEnterprise"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].manufacturingEnterprise", ex);
										}
									}
									//获取data.queryResponses[i].personInCharge
									if (jQueryResponse.has("personInCharge")) {
										try {
											goodsQueryData.setPersonInCharge(jQueryResponse.getString("personInCharge"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].personInCharge", ex);
										}
									}
									//获取data.queryResponses[i].manufacturingContact
									if (jQueryResponse.has("manufacturingContact")) {
										try {
											goodsQueryData.setManufacturingContact(jQueryResponse.getString("manufacturingContact"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].manufacturingContact", ex);
										}
									}
									//获取data.queryResponses[i].institutionCode
									if (jQueryResponse.has("institutionCode")) {
										try {
											goodsQueryData.setInstitutionCode(jQueryResponse.getString("institutionCode"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].institutionCode", ex);
										}
									}
									//获取data.queryResponses[i].serviceProvider
									if (jQueryResponse.has("serviceProvider")) {
										try {
											goodsQueryData.setServiceProvider(jQueryResponse.getString("serviceProvider"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].serviceProvider", ex);
										}
									}
									//获取data.queryResponses[i].queryCount
									if (jQueryResponse.has("queryCount")) {
										try {
											// Read as text even though it is a count; Android's
											// getString turns a numeric 7 into "7", so callers
											// must parse it themselves.
											goodsQueryData.setQueryCount(jQueryResponse.getString("queryCount"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].queryCount", ex);
										}
									}
									//获取data.queryResponses[i].acTechnology
									if (jQueryResponse.has("acTechnology")) {
										try {
											// Last key copied; any key not listed in this loop is
											// dropped from GoodsQueryData and survives only in the
											// metadata string.
											goodsQueryData.setAcTechnology(jQueryResponse.getString("acTechnology"));
										} catch (Throwable ex) {
											Log.w(TAG, "【goodsQuery】无法获得data.queryResponses[" + i + "].acTechnology", ex);
										}
									}
									
									//将单个goodsQueryData填充至goodsQueryDatas
									goodsQueryDatas.add(goodsQueryData);
								}
							} catch (Throwable ex) {
								Log.w(TAG, "【goodsQuery】无法获得data.queryResponses", ex);
							}
						}
					}
				} catch (Throwable ex) {
					// Logged only; the partly built goodsQueryDatas list is still used below.
					Log.w(TAG, "【goodsQuery】无法获得data", ex);
				}
			}

			// 设置data
			response.setDatas(goodsQueryDatas.toArray(new GoodsQueryResponse.GoodsQueryData[0]));
		}

		// Whenever the JSON parsed, datas is an array, possibly empty. It is left unset only when
		// the bytes could not be parsed at all.
		return response;
	}

	static MoneyQueryResponse packMoneyQueryResponse(byte[] contents) {
		// Like the other pack methods, this never throws and always returns a non-null entity.
		MoneyQueryResponse response = new MoneyQueryResponse();

		JSONObject jResponse = null;
		try {
			jResponse = new JSONObject(new String(contents, "UTF-8"));
		} catch (Throwable ex) {
			Log.w(TAG, "【moneyQuery】无法转换为JSON。原因：" + ex.getMessage(), ex);
		}

		if (jResponse != null) {
			// 获取status
			if (jResponse.has("status")) {
				try {
					response.setStatus(jResponse.getString("status"));
				} catch (Throwable ex) {
					Log.w(TAG, "【moneyQuery】无法获得status", ex);
				}
			}

			// 获取message
			if (jResponse.has("message")) {
				try {
					response.setMessage(jResponse.getString("message"));
				} catch (Throwable ex) {
					Log.w(TAG, "【moneyQuery】无法获得message", ex);
				}
			}

			// 获取data
			if (jResponse.has("data")) {
				// Unlike packLoginResponse, the data holder here is created and set only when
				// "data" is a JSON object. A missing or non-object "data" leaves the response's
				// data unset, so callers must handle that case.
				JSONObject jData = null;
				try {
					jData = jResponse.getJSONObject("data");
				} catch (Throwable ex) {
					Log.w(TAG, "【moneyQuery】无法获得data", ex);
				}
				if (jData != null) {
					MoneyQueryResponse.MoneyQueryData moneyQueryData = new MoneyQueryResponse.MoneyQueryData();
					// 获取data.orderUuid
					if (jData.has("orderUuid")) {
						try {
							// Each key is copied only if present; failures are logged and the
							// remaining keys are still tried.
							moneyQueryData.setOrderUuid(jData.getString("orderUuid"));
						} catch (Throwable ex) {
							Log.w(TAG, "【moneyQuery】无法获得data.orderUuid", ex);
						}
					}
					// 获取data.moneyCode
					if (jData.has("moneyCode")) {
						try {
							moneyQueryData.setMoneyCode(jData.getString("moneyCode"));
						} catch (Throwable ex) {
							Log.w(TAG, "【moneyQuery】无法获得data.moneyCode", ex);
						}
					}
					// 获取data.moneyValue
					if (jData.has("moneyValue")) {
						try {
							moneyQueryData.setMoneyValue(jData.getString("moneyValue"));
						} catch (Throwable ex) {
							Log.w(TAG, "【moneyQuery】无法获得data.moneyValue", ex);
						}
					}
					// 获取data.publishDate
					if (jData.has("publishDate")) {
						try {
							moneyQueryData.setPublishDate(jData.getString("publishDate"));
						} catch (Throwable ex) {
							Log.w(TAG, "【moneyQuery】无法获得data.publishDate", ex);
						}
					}
					
					// 获取data.moneyCheckHistory
					if (jData.has("moneyCheckHistory")) {
						JSONArray jMoneyCheckHistory = null;
						try {
							// A "moneyCheckHistory" that is not an array is only logged; the
							// history then stays unset, while the rest of the data is still
							// delivered.
							jMoneyCheckHistory = jData.getJSONArray("moneyCheckHistory");
						} catch (Throwable ex) {
							Log.w(TAG, "【moneyQuery】无法转换为JSONArray。原因：" + ex.getMessage(), ex);
						}
						if (jMoneyCheckHistory != null) {
							// When the array exists, the history is always set, even if it ends up
							// empty, for example when every element fails to be an object.
							List<MoneyQueryResponse.MoneyCheckHistory> moneyCheckHistory = new ArrayList<>();
							int len = jMoneyCheckHistory.length();
							for (int i = 0; i < len; i++) {
								JSONObject jMoneyCheckHistoryItem = null;
								try {
									// Non-object entries are skipped with continue, so the
									// resulting history can have fewer items than the JSON array;
									// the logged index refers to the input position.
									jMoneyCheckHistoryItem = jMoneyCheckHistory.getJSONObject(i);
								} catch (Throwable ex) {
									Log.w(TAG, "【moneyQuery】无法获得data.moneyCheckHistory[" + i + "]", ex);
									continue;
								}
								MoneyQueryResponse.MoneyCheckHistory moneyCheckHistoryItem = new MoneyQueryResponse.MoneyCheckHistory();
								// 获取data.moneyCheckHistory[i].checkDate
								if (jMoneyCheckHistoryItem.has("checkDate")) {
									try {
										// Dates and device fields are copied as strings without
										// any parsing or validation.
										moneyCheckHistoryItem.setCheckDate(jMoneyCheckHistoryItem.getString("checkDate"));
									} catch (Throwable ex) {
										Log.w(TAG, "【moneyQuery】无法获得data.moneyCheckHistory[" + i + "].checkDate", ex);
									}
								}
								// 获取data.moneyCheckHistory[i].checkDevice
								if (jMoneyCheckHistoryItem.has("checkDevice")) {
									try {
										moneyCheckHistoryItem.setCheckDevice(jMoneyCheckHistoryItem.getString("checkDevice"));
									} catch (Throwable ex) {
										Log.w(TAG, "【moneyQuery】无法获得data.moneyCheckHistory[" + i + "].checkDevice", ex);
									}
								}
								// 获取data.moneyCheckHistory[i].checkDeviceLocation
								if (jMoneyCheckHistoryItem.has("checkDeviceLocation")) {
									try {
										moneyCheckHistoryItem.setCheckDeviceLocation(jMoneyCheckHistoryItem.getString("checkDeviceLocation"));
									} catch (Throwable ex) {
										Log.w(TAG, "【moneyQuery】无法获得data.moneyCheckHistory[" + i + "].checkDeviceLocation", ex);
									}
								}
								//填充moneyCheckHistoryItem
								moneyCheckHistory.add(moneyCheckHistoryItem);
							}
							//设置data.moneyCheckHistory
							moneyQueryData.setMoneyCheckHistory(moneyCheckHistory.toArray(new MoneyQueryResponse.MoneyCheckHistory[0]));
						}
					}
					
					// 设置data
					response.setData(moneyQueryData);
				}
			}
		}

		// Status and message may be set even when data is absent, so a failed query can still
		// carry the server's message.
		return response;
	}

	static CheckUpdateResponse packCheckUpdateResponse(byte[] contents) {
		// The keys read here (versionName, versionCode, url, updateDesc) sit at the top level of
		// the reply, with no status/message/data envelope.
		CheckUpdateResponse response = new CheckUpdateResponse();

		JSONObject jResponse = null;
		try {
			jResponse = new JSONObject(new String(contents, "UTF-8"));
		} catch (Throwable ex) {
			Log.w(TAG, "【checkUpdate】无法转换为JSON。原因：" + ex.getMessage(), ex);
		}

		if (jResponse != null) {
			// The whole parsed response is logged at debug level.
			Log.d(TAG, "【checkUpdate】jResponse=" + jResponse);

			// 获取versionName
			if (jResponse.has("versionName")) {
				try {
					response.setVersionName(jResponse.getString("versionName"));
				} catch (Throwable ex) {
					Log.w(TAG, "【checkUpdate】无法获得versionName", ex);
				}
			}

			// 获取versionCode
			if (jResponse.has("versionCode")) {
				try {
					// Android's getInt accepts a number or a numeric string ("12" gives 12). Any
					// other value throws; the exception is logged and versionCode keeps whatever
					// default the entity has.
					response.setVersionCode(jResponse.getInt("versionCode"));
				} catch (Throwable ex) {
					Log.w(TAG, "【checkUpdate】无法获得versionCode", ex);
				}
			}

			// 获取url
			if (jResponse.has("url")) {
				try {
					// The JSON key is "url" but it is stored through setAppUrl.
					response.setAppUrl(jResponse.getString("url"));
				} catch (Throwable ex) {
					Log.w(TAG, "【checkUpdate】无法获得url", ex);
				}
			}

			// 获取updateDesc
			if (jResponse.has("updateDesc")) {
				try {
					response.setUpdateDesc(jResponse.getString("updateDesc"));
				} catch (Throwable ex) {
					Log.w(TAG, "【checkUpdate】无法获得updateDesc", ex);
				}
			}
		}

		// If the bytes do not parse, every field stays at its default.
		return response;
	}

	static ClientStringResponse packClientStringResponse(byte[] contents) {
		// Reads a single top-level text value; the reply has no envelope.
		ClientStringResponse response = new ClientStringResponse();

		JSONObject jResponse = null;
		try {
			jResponse = new JSONObject(new String(contents, "UTF-8"));
		} catch (Throwable ex) {
			Log.w(TAG, "【clientString】无法转换为JSON。原因：" + ex.getMessage(), ex);
		}

		if (jResponse != null) {
			Log.d(TAG, "【clientString】jResponse=" + jResponse);

			// 获取Disclaimer
			if (jResponse.has("Disclaimer")) {
				// The key is capitalised; has() is case-sensitive, so a lowercase "disclaimer"
				// would be ignored and the field left unset.
				try {
					response.setDisclaimer(jResponse.getString("Disclaimer"));
				} catch (Throwable ex) {
					Log.w(TAG, "【clientString】无法获得Disclaimer", ex);
				}
			}
		}

		return response;
	}

	/**
	 * 登录
	 * 
	 * @param uri
	 *            URL
	 * @param username
	 *            用户名 *
	 * @param password
	 *            密码 *
	 * @param apiVersion
	 *            API版本
	 * @param callback
	 *            回调处理器 *
	 */
	public static void login(final Context context, String uri, String username, String password, String apiVersion, final LoginCallback callback) {
		// login takes a plain Context rather than an Activity, which limits what its observer can
		// do below.
		Log.d(TAG, "【login】正在登录...");

		List<Header> headers = new ArrayList<Header>();
		// Builds HTTP Basic credentials: "user:pass" is encoded to UTF-8 bytes and then Base64.
		// NO_WRAP keeps the value free of line breaks that would break the header. For example,
		// "ab" and "cd" give "ab:cd", which is sent as "Basic YWI6Y2Q=".
		headers.add(new BasicHeader("Authorization", "Basic " + new String(Base64.encode((username + ':' + password).getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP),
				Charset.forName("UTF-8"))));
		headers.add(new BasicHeader("Accept", "application/json"));
		headers.add(new BasicHeader("Api-Version", apiVersion));
		// The POST body is an empty JSON object; the credentials travel only in the Authorization
		// header.
		JSONObject parameters = new JSONObject();

		// The observer's callbacks drive the dialog and the reply, with the order beforeExecute,
		// then afterExecute, and the result is built only in afterExecute.
		HttpUtils.doPostJSON(context, uri, headers, parameters, new ObserverCallBack() {
			private LoadingDialog ld;

			// Does nothing here: only a Context is available, and startActivityForResult is an
			// Activity method.
			@Override
			public void networkNotConnected() {
			}

			@Override
			public void beforeExecute() {
				// showLoading is asked again in afterExecute. ld exists only when it returned true
				// here, so both calls must give the same answer for dismiss to find a dialog.
				if (callback.showLoading()) {
					ld = new LoadingDialog(context, "正在登录");
					ld.show();
				}
			}

			@Override
			public void executing(int value) {
			}

			@Override
			public void afterExecute(final byte[] contents, int responseCode, String responseMessage) {
				if (callback.showLoading()) {
					// The reply is parsed only inside onDismissed, so the callback runs after the
					// dialog has gone. contents is declared final so the inner listener can
					// capture it.
					ld.dismiss(1000, new LoadingDialog.OnDismissedListener() {

						@Override
						public void onDismissed() {
							callback.response(packLoginResponse(contents));
						}
					});
				} else {
					// With no dialog, the reply is parsed and delivered at once.
					callback.response(packLoginResponse(contents));
				}
			}
		});
	}

	/**
	 * 商品查验
	 * 
	 * @param activity
	 *            Activity *
	 * @param uri
	 *            URL
	 * @param acTokenId
	 *            访问凭证 *
	 * @param goodsCode
	 *            商品码 *
	 * @param apiVersion
	 *            API版本
	 * @param callback
	 *            回调处理器 *
	 */
	public static void goodsQuery(final Activity activity, String uri, String acTokenId, String goodsCode, String apiVersion, final GoodsQueryCallback callback) {
		// Both goodsQuery overloads send the same request and differ only in where the offline
		// screen is launched from.
		Log.d(TAG, "【goodsQuery】正在验证...");

		List<Header> headers = new ArrayList<Header>();
		// The caller's access token goes in a custom header rather than in the body.
		headers.add(new BasicHeader("Ac-Token-Id", acTokenId));
		headers.add(new BasicHeader("Accept", "application/json"));
		headers.add(new BasicHeader("Api-Version", apiVersion));
		JSONObject parameters = new JSONObject();
		// On Android, putting a null value removes the key, so a null goodsCode sends an empty {}
		// body. The catch only logs and the request is still made.
		try {
			parameters.put("goodsCode", goodsCode);
		} catch (Throwable ex) {
			Log.w(TAG, ex);
		}

		HttpUtils.doPostJSON(activity, uri, headers, parameters, new ObserverCallBack() {
			private LoadingDialog ld;

			@Override
			public void networkNotConnected() {
				// The offline screen is tied to showLoading, so a silent caller gets no UI when
				// the network is down.
				if (callback.showLoading()) {
					// Request code 1 is what the activity's onActivityResult will see when that
					// screen finishes.
					activity.startActivityForResult(new Intent(activity, NetworkNotConnectedActivity.class), 1);
				}
			}

			@Override
			public void beforeExecute() {
				if (callback.showLoading()) {
					ld = new LoadingDialog(activity, "正在验证");
					ld.show();
				}
			}

			@Override
			public void executing(int value) {
			}

			@Override
			public void afterExecute(final byte[] contents, final int responseCode, final String responseMessage) {
				// responseCode and responseMessage are final so the dismiss listener can pass them
				// on; goodsQuery is the only call here that forwards them.
				if (callback.showLoading()) {
					ld.dismiss(1000, new LoadingDialog.OnDismissedListener() {

						@Override
						public void onDismissed() {
							// Parsing happens after dismissal, on the same path as the response
							// delivery.
							callback.response(packGoodsQueryResponse(contents), responseCode, responseMessage);
						}
					});
				} else {
					callback.response(packGoodsQueryResponse(contents), responseCode, responseMessage);
				}
			}
		});
	}

	/**
	 * 商品查验
	 * 
	 * @param fragment
	 *            Fragment *
	 * @param uri
	 *            URL
	 * @param acTokenId
	 *            访问凭证 *
	 * @param goodsCode
	 *            商品码 *
	 * @param apiVersion
	 *            API版本
	 * @param callback
	 *            回调处理器 *
	 */
	public static void goodsQuery(final Fragment fragment, String uri, String acTokenId, String goodsCode, String apiVersion, final GoodsQueryCallback callback) {
		Log.d(TAG, "【goodsQuery】正在验证...");

		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("Ac-Token-Id", acTokenId));
		headers.add(new BasicHeader("Accept", "application/json"));
		headers.add(new BasicHeader("Api-Version", apiVersion));
		JSONObject parameters = new JSONObject();
		try {
			parameters.put("goodsCode", goodsCode);
		} catch (Throwable ex) {
			Log.w(TAG, ex);
		}

		// Must be called while the fragment is attached: getActivity returns null otherwise, and
		// this activity serves as the Context for both the request and the dialog.
		final Activity activity = fragment.getActivity();
		HttpUtils.doPostJSON(activity, uri, headers, parameters, new ObserverCallBack() {
			private LoadingDialog ld;

			@Override
			public void networkNotConnected() {
				if (callback.showLoading()) {
					// Started through the fragment, so the result with request code 1 goes to the
					// fragment's onActivityResult rather than the activity's.
					fragment.startActivityForResult(new Intent(activity, NetworkNotConnectedActivity.class), 1);
				}
			}

			@Override
			public void beforeExecute() {
				if (callback.showLoading()) {
					ld = new LoadingDialog(activity, "正在验证");
					ld.show();
				}
			}

			@Override
			public void executing(int value) {
			}

			@Override
			public void afterExecute(final byte[] contents, final int responseCode, final String responseMessage) {
				if (callback.showLoading()) {
					ld.dismiss(1000, new LoadingDialog.OnDismissedListener() {

						@Override
						public void onDismissed() {
							// Same delivery as the Activity overload: status, code and message
							// reach the callback together after dismissal.
							callback.response(packGoodsQueryResponse(contents), responseCode, responseMessage);
						}
					});
				} else {
					callback.response(packGoodsQueryResponse(contents), responseCode, responseMessage);
				}
			}
		});
	}

	/**
	 * 货币查验
	 * 
	 * @param activity
	 *            Activity *
	 * @param uri
	 *            URL
	 * @param acTokenId
	 *            访问凭证 *
	 * @param moneyCode
	 *            货币码 *
	 * @param apiVersion
	 *            API版本
	 * @param callback
	 *            回调处理器 *
	 */
	public static void moneyQuery(final Activity activity, String uri, String acTokenId, String moneyCode, String apiVersion, final MoneyQueryCallback callback) {
		// Mirrors the Activity goodsQuery request, but sends moneyCode and uses its own parser.
		Log.d(TAG, "【moneyQuery】正在验证...");

		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("Ac-Token-Id", acTokenId));
		headers.add(new BasicHeader("Accept", "application/json"));
		headers.add(new BasicHeader("Api-Version", apiVersion));
		JSONObject parameters = new JSONObject();
		try {
			// As with goodsCode, a null moneyCode drops the key, leaving an empty JSON body.
			parameters.put("moneyCode", moneyCode);
		} catch (Throwable ex) {
			Log.w(TAG, ex);
		}

		HttpUtils.doPostJSON(activity, uri, headers, parameters, new ObserverCallBack() {
			private LoadingDialog ld;

			@Override
			public void networkNotConnected() {
				if (callback.showLoading()) {
					activity.startActivityForResult(new Intent(activity, NetworkNotConnectedActivity.class), 1);
				}
			}

			@Override
			public void beforeExecute() {
				if (callback.showLoading()) {
					ld = new LoadingDialog(activity, "正在验证");
					ld.show();
				}
			}

			@Override
			public void executing(int value) {
			}

			@Override
			public void afterExecute(final byte[] contents, int responseCode, String responseMessage) {
				if (callback.showLoading()) {
					ld.dismiss(1000, new LoadingDialog.OnDismissedListener() {

						@Override
						public void onDismissed() {
							// Parsing runs after the dialog is dismissed, so a slow parse cannot
							// overlap the dialog.
							callback.response(packMoneyQueryResponse(contents));
						}
					});
				} else {
					callback.response(packMoneyQueryResponse(contents));
				}
			}
		});
	}

	/**
	 * 检查更新
	 * 
	 * @param activity
	 *            Activity *
	 * @param uri
	 *            URL
	 * @param apiVersion
	 *            API版本
	 * @param callback
	 *            回调处理器 *
	 */
	public static void checkUpdate(final Activity activity, String uri, String apiVersion, final CheckUpdateCallback callback) {
		// Unlike the POST calls, the update check is a GET request and sends no token.
		Log.d(TAG, "【checkUpdate】正在检查更新...");

		List<Header> headers = new ArrayList<Header>();
		// Only the API version header is sent, with no Accept or token header.
		headers.add(new BasicHeader("Api-Version", apiVersion));
		// Empty parameter list: the request carries nothing beyond the uri itself.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		HttpUtils.doGetParams(activity, uri, headers, parameters, new ObserverCallBack() {
			private LoadingDialog ld;

			@Override
			public void networkNotConnected() {
				// The offline screen is shown only when the caller wants visible loading, so a
				// background update check stays quiet.
				if (callback.showLoading()) {
					activity.startActivityForResult(new Intent(activity, NetworkNotConnectedActivity.class), 1);
				}
			}

			@Override
			public void beforeExecute() {
				if (callback.showLoading()) {
					ld = new LoadingDialog(activity, "正在检查更新");
					ld.show();
				}
			}

			@Override
			public void executing(int value) {
			}

			@Override
			public void afterExecute(final byte[] contents, int responseCode, String responseMessage) {
				if (callback.showLoading()) {
					ld.dismiss(1000, new LoadingDialog.OnDismissedListener() {

						@Override
						public void onDismissed() {
							// The update fields reach the caller only after the dialog is
							// dismissed.
							callback.response(packCheckUpdateResponse(contents));
						}
					});
				} else {
					callback.response(packCheckUpdateResponse(contents));
				}
			}
		});
	}

	/**
	 * 客户端文本内容
	 * 
	 * @param activity
	 *            Activity *
	 * @param uri
	 *            URL
	 * @param apiVersion
	 *            API版本
	 * @param callback
	 *            回调处理器 *
	 */
	public static void clientString(final Activity activity, String uri, String apiVersion, final ClientStringCallback callback) {
		// Unlike the other calls, this one does not consult callback.showLoading at all.
		Log.d(TAG, "【clientString】正在载入内容...");

		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("Api-Version", apiVersion));
		// As in checkUpdate, a GET request with no query parameters.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		HttpUtils.doGetParams(activity, uri, headers, parameters, new ObserverCallBack() {
			private LoadingDialog ld;

			@Override
			public void networkNotConnected() {
				// The offline screen is launched unconditionally, with request code 1.
				activity.startActivityForResult(new Intent(activity, NetworkNotConnectedActivity.class), 1);
			}

			@Override
			public void beforeExecute() {
				// The dialog is always shown, and afterExecute therefore always dismisses it
				// before delivering the reply.
				ld = new LoadingDialog(activity, "正在载入内容");
				ld.show();
			}

			@Override
			public void executing(int value) {
			}

			@Override
			public void afterExecute(final byte[] contents, int responseCode, String responseMessage) {
				ld.dismiss(1000, new LoadingDialog.OnDismissedListener() {

					@Override
					public void onDismissed() {
						// The callback runs only from the dismiss listener, so it always comes
						// after the dialog closes.
						callback.response(packClientStringResponse(contents));
					}
				});
			}
		});
	}

	/**
	 * 载入图片
	 * 
	 * @param activity
	 *            Activity *
	 * @param uri
	 *            URL *
	 * @param callback
	 *            回调处理器 *
	 */
	public static void loadImage(final Activity activity, String uri, final LoadImageCallback callback) {
		// The simplest call: no headers, no dialog and no JSON parsing.
		Log.d(TAG, "【loadImage】正在载入图片...");

		// No headers at all, not even Api-Version, so any uri that HttpUtils can fetch with a GET
		// works here.
		List<Header> headers = new ArrayList<Header>();
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		HttpUtils.doGetParams(activity, uri, headers, parameters, new ObserverCallBack() {

			// Network loss is ignored here; no screen is launched.
			@Override
			public void networkNotConnected() {
			}

			@Override
			public void beforeExecute() {
			}

			@Override
			public void executing(int value) {
			}

			@Override
			public void afterExecute(byte[] contents, int responseCode, String responseMessage) {
				// The raw bytes are wrapped as received; decoding them into an image is left to
				// the callback.
				LoadImageResponse response = new LoadImageResponse();
				response.setContents(contents);
				callback.response(response);
			}
		});
	}

}
