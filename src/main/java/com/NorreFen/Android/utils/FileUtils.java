/*
 * Returns the text after the last '/', for example "x/y/app.apk" gives "app.apk"; with no '/' it
 * returns the whole string.
 */
package com.NorreFen.Android.utils;

/**
 * Description: 文件操作工具类<br>
 */
public final class FileUtils {
	/**获取文件名称*/
	public static String getNameFromUrl(String url) {  
        return url.substring(url.lastIndexOf('/') + 1);  
    }  
}
