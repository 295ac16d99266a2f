/*
 * Queries the eid DB service with a name, id type and id number, and returns the eid code and its
 * generated type in an EidcodeQueryResult. buildReqParameters wraps the three fields under
 * EID_REQUEST_PARAM through the inherited generateEidDBReqParams. parseResponse maps R1 and R2 to
 * an EEbResultCode index, and buildRequestUrl adds a random s parameter. doQuery calls the
 * inherited doRequest and casts its return.
 */
package org.valtelin.eidbacksdk.service.query;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractEidbackService;
import org.valtelin.eidbacksdk.service.query.params.EidcodeQueryParams;
import org.valtelin.eidbacksdk.service.query.result.EidcodeQueryResult;
import org.apache.log4j.Logger;

/**
 * 获取eidcode-获取生成的新版码
 */
public class EidcodeQueryNewService extends AbstractEidbackService {
	
	public EidcodeQueryNewService(){
		this.log = Logger.getLogger(EidcodeQueryNewService.class);
	}

	@Override
	protected Map<String,String> buildReqParameters(Object parm){
		EidcodeQueryParams req = (EidcodeQueryParams)parm;
	    // All three keys are put even when their values are null; this request has no optional
	    // keys.
	    Map<String, String> paramsMap = new HashMap<String, String>();
	    paramsMap.put("D1", req.getName());
	    paramsMap.put("D2", req.getIdtype());
	    paramsMap.put("D3", req.getIdnum());
	    Map<String, String> paramMap = new HashMap<String, String>();
	    paramMap.put(EID_REQUEST_PARAM, generateEidDBReqParams(paramsMap));
	    return paramMap;
	}
	
	@Override
	protected EidcodeQueryResult parseResponse(String resStr){
		EidcodeQueryResult result = new EidcodeQueryResult();
	    Map<String,String> resultMap = parseEidDBRes(resStr);
	    if (resultMap == null || resultMap.size() == 0) {
	        result.setResult(EEbResultCode.EBR_002.getIndex());
	        return result;
	    }
	    if (REQUEST_SUCCESS.equals(resultMap.get("R1"))){
	        // The code and its type are copied from D6 and D11 as returned, with no emptiness
	        // check like the one in EidCodeforAppService, so EBR_000 can come with null values
	        // when those keys are absent.
	        result.setResult(EEbResultCode.EBR_000.getIndex());
	        result.setEidcode(resultMap.get("D6"));
	        result.setGenEidcodeType(resultMap.get("D11"));
	        return result;
	    } else if (REQUEST_FAIL.equals(resultMap.get("R1"))) {
	        String r2 = resultMap.get("R2");
	        log.info("R2=" + r2);
	        // A null or empty R2 is reported as EBR_002; among the remaining values only "98" gets
	        // its own code, EBR_001.
	        if (r2 == null || "".equals(r2)) {
	            log.info("R2 null");
	            result.setResult(EEbResultCode.EBR_002.getIndex());
	            return result;
	        }
	        if ("98".equals(r2)) {
	            log.info("EXCEPTION: request params error");
	            result.setResult(EEbResultCode.EBR_001.getIndex());
	            return result;
	        } else {// 100与103都算系统异常
	            log.info("EXCEPTION: get or generate eid code service error");
	            result.setResult(EEbResultCode.EBR_002.getIndex());
	            return result;
	        }
	    } else {// 系统异常
	        log.info("eid db service response R1 error");
	        result.setResult(EEbResultCode.EBR_002.getIndex());
	        return result;
	    }
	}

	@Override
	protected String buildRequestUrl(Object params, String url){
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		// Each call appends "?s=" plus a random hyphen-free UUID of 32 hex digits.
		sb.append("?s=").append(UUID.randomUUID().toString().replace("-", ""));
		return sb.toString();
	}
	
	
	public EidcodeQueryResult doQuery(EidcodeQueryParams params,String requestUrl){
		return (EidcodeQueryResult) this.doRequest(params, requestUrl);
	}

}
