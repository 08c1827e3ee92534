package com.NorreFen.Android;

/**
 * 常量定义工具类
 */
public class Constants {
	/**
	 * 扫描二维码的请求标志
	 */
	public static final int REQUEST_SCAN = 1;
	
	/**
	 * 检测状态的SharedPerference 名称
	 */
	public static final String PERF_CHECK_STATUS = "check_status";
	
	/**
	 * SharedPerfernce 中是否是扫珠宝二维码的键
	 */
	public static final String PERF_KEY_IS_SCAN_ZHAOXIN = "is_scan_zhaoxin";
}
