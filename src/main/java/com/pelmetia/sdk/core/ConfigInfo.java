/*
 * Loads sy_config.properties from the classpath root once, as UTF-8, and gives every caller the
 * same shared Properties object.
 */
package com.pelmetia.sdk.core;

import com.pelmetia.sdk.core.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 读取随SDK发布的配置文件sy_config.properties
 */
public class ConfigInfo {

	private static final String TAG = "ConfigInfo";

	private static ConfigInfo instance;

	private Properties configInfo;

	public static synchronized ConfigInfo getInstance() {
		if (instance == null) {
			instance = new ConfigInfo();
		}
		return instance;
	}

	/**
	 * If reading fails, the error is logged and the empty or partly filled Properties is kept.
	 * Later calls return it without retrying.
	 */
	public synchronized Properties getConfigInfo() {
		if (configInfo == null) {
			configInfo = new Properties();
			try {
				InputStream in = ConfigInfo.class.getResourceAsStream("/sy_config.properties");
				configInfo.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (IOException e) {
				LogUtils.e(TAG, "读取配置失败", e);
			}
		}
		return configInfo;
	}
}
