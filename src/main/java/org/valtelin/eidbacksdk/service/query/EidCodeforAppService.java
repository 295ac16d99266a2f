/*
 * Sends a person's name, id type and id number to the eid DB service and turns the reply into an
 * EidCodeforAppResult holding an eid code, its type and an EEbResultCode index. buildReqParameters
 * puts the fields under keys D1 to D6 and wraps them with the inherited generateEidDBReqParams
 * into one EID_REQUEST_PARAM entry. buildRequestUrl adds a random s parameter to the address.
 * parseResponse maps R1 and R2 to a result code. doQuery is the public entry: it calls the
 * inherited doRequest and casts what comes back to EidCodeforAppResult.
 */
package org.valtelin.eidbacksdk.service.query;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractEidbackService;
import org.valtelin.eidbacksdk.service.query.params.EidCodeforAppParams;
import org.valtelin.eidbacksdk.service.query.result.EidCodeforAppResult;
import org.valtelin.eidcommon.FuncUtil;
import org.apache.log4j.Logger;

/**
 * 一证通查询eid码service
 */
public class EidCodeforAppService extends AbstractEidbackService {

	public EidCodeforAppService() {
		// The inherited log field is replaced so that log lines carry this class's name.
		this.log = Logger.getLogger(EidCodeforAppService.class);
	}


	
	
	
	
	
	@Override
	protected Map<String,String> buildReqParameters(Object parm){
		EidCodeforAppParams req = (EidCodeforAppParams)parm;
	    Map<String, String> paramsMap = new HashMap<String, String>();
	    paramsMap.put("D1", req.getName());
	    paramsMap.put("D2", req.getIdtype());
	    paramsMap.put("D3", req.getIdnum());
	    // D4 to D6 are optional and are added only when FuncUtil.isEmpty reports a value, while D1
	    // to D3 are put even when null.
	    if(!FuncUtil.isEmpty(req.getAppId())){
	        paramsMap.put("D4", req.getAppId());
	    }
	    if(!FuncUtil.isEmpty(req.getxId())){
	        paramsMap.put("D5", req.getxId());
	    }
	    if(!FuncUtil.isEmpty(req.getCheckedType())){
	        paramsMap.put("D6", req.getCheckedType());
	    }
	    Map<String, String> paramMap = new HashMap<String, String>();
	    paramMap.put(EID_REQUEST_PARAM, generateEidDBReqParams(paramsMap));
	    return paramMap;
	}
	
	@Override
	protected EidCodeforAppResult parseResponse(String resStr){
		EidCodeforAppResult result = new EidCodeforAppResult();
	    Map<String,String> resultMap = parseEidDBRes(resStr);
	    if (resultMap == null || resultMap.size() == 0) {
	        result.setResult(EEbResultCode.EBR_002.getIndex());
	        return result;
	    }
	    // On success the code is read from D6 and its type from D11; if the emptiness check finds
	    // either missing, the result is EBR_002 instead of EBR_000.
	    if (REQUEST_SUCCESS.equals(resultMap.get("R1"))) {
	        result.setEidcode(resultMap.get("D6"));
	        result.setEidcodeType(resultMap.get("D11"));
	        if (FuncUtil.isEmpty(new String[]{result.getEidcode(), result.getEidcodeType()})) {
	            log.info("[ERR]:R1=1,but eidcode or eidcodetype is null");
	            result.setResult(EEbResultCode.EBR_002.getIndex());
	        }else{
	        	result.setResult(EEbResultCode.EBR_000.getIndex());
	        }
	    }else if (REQUEST_FAIL.equals(resultMap.get("R1"))) {
	        String r2 = resultMap.get("R2");
	        log.info("R2=" + r2);
	        // Only R2 "98" gets its own code, EBR_001; a null R2 or any other value, such as
	        // "100", ends as EBR_002.
	        if ("98".equals(resultMap.get("R2"))) {
	            result.setResult(EEbResultCode.EBR_001.getIndex());
	            return result;
	        }else{
	            result.setResult(EEbResultCode.EBR_002.getIndex());
	        }
	    }else{
	        log.info("eid db service response R1 error");
	        result.setResult(EEbResultCode.EBR_002.getIndex());
	    }
		return result;
	}
	
	@Override
	protected String buildRequestUrl(Object params, String url){
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		// The s value is a fresh random UUID with its four hyphens removed, so each call appends
		// "?s=" followed by 32 hex digits.
		sb.append("?s=").append(UUID.randomUUID().toString().replace("-", ""));
		return sb.toString();
	}
	
	
	
	
	public EidCodeforAppResult doQuery(EidCodeforAppParams params,String requestUrl){
		return (EidCodeforAppResult) this.doRequest(params, requestUrl);
	}

}
