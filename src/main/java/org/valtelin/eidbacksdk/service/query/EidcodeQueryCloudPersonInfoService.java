/*
 * Fetches the identity data and photo linked to an eid code. buildReqParameters sends the code as
 * D1, the photo type as D2 and a version as I0, wrapped under EID_REQUEST_PARAM. parseResponse
 * splits the colon-delimited D11 into nine identity fields, takes the photo from D12 and the id
 * type from D10, and maps failure codes to EEbResultCode indexes. The field order it reads matches
 * the D1 string built in EidCodeforCloudService: name, id number, address, begin time, end time,
 * issuing org, birth, nation, gender. doQuery calls the inherited doRequest and casts the result.
 */
package org.valtelin.eidbacksdk.service.query;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractEidbackService;
import org.valtelin.eidbacksdk.service.query.params.EidcodeQueryCloudPersonInfoParams;
import org.valtelin.eidbacksdk.service.query.result.EidcodeQueryCloudPersonInfoResult;
import org.valtelin.eidcommon.FuncUtil;
import org.apache.log4j.Logger;

/**
 * 通过eid码获取用户身份信息
 */
public class EidcodeQueryCloudPersonInfoService extends AbstractEidbackService {
	
	public EidcodeQueryCloudPersonInfoService() {
		this.log = Logger.getLogger(EidcodeQueryCloudPersonInfoService.class);
	}
	
	@Override
	protected Map<String,String> buildReqParameters(Object parm){
		EidcodeQueryCloudPersonInfoParams req = (EidcodeQueryCloudPersonInfoParams)parm;
	    Map<String, String> paramsMap = new HashMap<String, String>();
	    // An empty version falls back to EID_DB_SERVICE_VERSION.
	    if(FuncUtil.isEmpty(req.getVersion())){
	    	paramsMap.put("I0", EID_DB_SERVICE_VERSION);
	    }else{
	    	paramsMap.put("I0", req.getVersion());
	    }
	    paramsMap.put("D1", req.getEidcode());
	    paramsMap.put("D2", req.getPhotoType());
	    Map<String, String> paramMap = new HashMap<String, String>();
	    paramMap.put(EID_REQUEST_PARAM, generateEidDBReqParams(paramsMap));
	    return paramMap;
	}
	
	@Override
	protected EidcodeQueryCloudPersonInfoResult parseResponse(String resStr){
		EidcodeQueryCloudPersonInfoResult result = new EidcodeQueryCloudPersonInfoResult();
	    Map<String,String> resultMap = parseEidDBRes(resStr);
	    if (resultMap == null || resultMap.size() == 0) {
	        result.setResult(EEbResultCode.EBR_002.getIndex());
	        return result;
	    }
	    if (REQUEST_SUCCESS.equals(resultMap.get("R1"))){
	        // Both D11 and D12 must be non-null; if either is absent the reply maps to EBR_015
	        // rather than EBR_002.
	        if (resultMap.get("D11") != null
	            && resultMap.get("D12") != null) {
	            // the filler keeps a trailing empty field from being dropped by split
	            String userInfoTmp = resultMap.get("D11") + ":IAmAFiller";
	            String[] userInfoArray = userInfoTmp.split(":");
	            // Nine fields plus the filler give ten elements. For example,
	            // "Li:110:addr:a:b:org:c:d:" with an empty gender becomes "...:d::IAmAFiller" and
	            // splits into 10, with index 8 empty; without the filler, split drops the trailing
	            // empty field and yields 8. An empty D11 splits into only 2 elements and gives
	            // EBR_002. Any extra fields are ignored, because only indexes 0 to 8 are read.
	            if (userInfoArray.length < 10) {
	                log.info("EXCEPTION: D11 not 10 items");
	                result.setResult(EEbResultCode.EBR_002.getIndex());
	                return result;
	            }
	            result.setResult(EEbResultCode.EBR_000.getIndex());
	            result.setName(userInfoArray[0]);
	            result.setIdNum(userInfoArray[1]);
	            result.setAddress(userInfoArray[2]);
	            result.setBeginTime(userInfoArray[3]);
	            result.setEndTime(userInfoArray[4]);
	            result.setIssueOrg(userInfoArray[5]);
	            result.setBirth(userInfoArray[6]);
	            result.setNation(userInfoArray[7]);
	            result.setGender(userInfoArray[8]);
	            // D10 defaults to "01" only when it is absent; an empty string is passed through
	            // unchanged.
	            result.setIdType(resultMap.get("D10")==null ? "01"
	                                : resultMap.get("D10"));
	            result.setPhotoB64(resultMap.get("D12"));
	            return result;
	        }  else {
	            log.info("EXCEPTION: person info unregister, R1=1, D11 or D12 null");
	            result.setResult(EEbResultCode.EBR_015.getIndex());
	            return result;
	        }
	    }else if (REQUEST_FAIL.equals(resultMap.get("R1"))){
	        String r2 = resultMap.get("R2");
	        log.info("R2=" + r2);
	        if (r2 == null || "".equals(r2)) {
	            log.info("R2 null");
	            result.setResult(EEbResultCode.EBR_002.getIndex());
	            return result;
	        }
	        if ("100".equals(r2)) {
	            log.info("EXCEPTION: eidcode unregister");
	            result.setResult(EEbResultCode.EBR_014.getIndex());
	            return result;
	        } else if ("101".equals(r2) || "102".equals(r2)) {
	            log.info("EXCEPTION: person info unregister");
	            result.setResult(EEbResultCode.EBR_015.getIndex());
	            return result;
	        } else if ("98".equals(r2)) {
	            log.info("EXCEPTION: request params error");
	            result.setResult(EEbResultCode.EBR_001.getIndex());
	            return result;
	        }else {
	            log.info("EXCEPTION: get or generate eid code service error");
	            result.setResult(EEbResultCode.EBR_002.getIndex());
	            return result;
	        }
	    }else{
	        log.info("eid db service response R1 error");
	        result.setResult(EEbResultCode.EBR_002.getIndex());
	        return result;
	    }
	}

	
	@Override
	protected String buildRequestUrl(Object params, String url){
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		// The s parameter is a random UUID without hyphens, 32 hex digits per request.
		sb.append("?s=").append(UUID.randomUUID().toString().replace("-", ""));
		return sb.toString();
	}
	
	
	
	
	public EidcodeQueryCloudPersonInfoResult doQuery(EidcodeQueryCloudPersonInfoParams params,String requestUrl){
		return (EidcodeQueryCloudPersonInfoResult) this.doRequest(params, requestUrl);
	}

}
