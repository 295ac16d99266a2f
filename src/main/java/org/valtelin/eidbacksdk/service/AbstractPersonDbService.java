package org.valtelin.eidbacksdk.service;

import java.util.Map;

import org.valtelin.eidcommon.ServiceUtil;
import org.apache.log4j.Logger;

/**
 * http 请求类抽象父类
 */
public abstract class AbstractPersonDbService {
	
	//日志类
	protected Logger log;
	
	/**
	 * 构造请求参数
	 * @param params
	 * @return
	 */
	protected abstract Map<String ,String> buildReqParameters(Object params);
	
	/**
	 * 返回结果解析
	 * @param resStr 返回结果字符串
	 * @return
	 */
	protected abstract Object parseResponse(String resStr);
	
	/**
	 * 请求
	 * @param params
	 * @param baseUrl
	 * @return
	 */
	protected Object doRequest(Object params, String baseUrl){
		//通过业务实现类构造请求参数字符串
		Map<String ,String> paramsMap = buildReqParameters(params);
		// Returns null without sending when no parameters are built, and also when the response is
		// null or empty. Unlike AbstractEidbackService, baseUrl is used unchanged.
		if(paramsMap == null){
			return null;
		}
		//发送请求获取返回字符串
		String resStr = ServiceUtil.doRequest(paramsMap, baseUrl);
		//判断返回结果有值后解析返回结果字符串并返回
		if(resStr != null && !"".equals(resStr)){
			return parseResponse(resStr);
		}
		return null;
	}
}
