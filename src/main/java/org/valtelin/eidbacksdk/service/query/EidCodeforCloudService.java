/*
 * Requests an eid code from the eid DB service using full identity data and a photo value, and
 * maps the reply to an EidCodeforCloudResult. buildReqParameters joins nine identity fields into
 * one colon-delimited D1, adds the photo as D2, a version as I0, optional D4 to D6 and an id type
 * as D7. It then wraps them with the inherited generateEidDBReqParams under EID_REQUEST_PARAM.
 * parseResponse reads the code and its type and sets an EEbResultCode index, and buildRequestUrl
 * appends a random s parameter. doQuery calls the inherited doRequest and casts the outcome.
 */
package org.valtelin.eidbacksdk.service.query;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractEidbackService;
import org.valtelin.eidbacksdk.service.query.params.EidCodeforCloudParams;
import org.valtelin.eidbacksdk.service.query.result.EidCodeforCloudResult;
import org.valtelin.eidcommon.FuncUtil;
import org.apache.log4j.Logger;

/**
 * 获取eid码服务（新版）
 */
public class EidCodeforCloudService extends AbstractEidbackService {
	
	public EidCodeforCloudService() {
		this.log = Logger.getLogger(EidCodeforCloudService.class);
	}


	@Override
	protected Map<String,String> buildReqParameters(Object parm){
		EidCodeforCloudParams req = (EidCodeforCloudParams)parm;
	    StringBuffer D1 = new StringBuffer();
	    // The field order is fixed: name, id number, address, begin time, end time, issuing org,
	    // birth, nation, gender. Nulls become empty strings so a missing field keeps its slot; for
	    // example, only name "Li" set gives "Li" followed by eight colons.
	    D1.append(req.getName() == null ? "" : req.getName()).append(":")
	            .append(req.getIdNum() == null ? "" : req.getIdNum()).append(":")
	            .append(req.getAddress() == null ? "" : req.getAddress()).append(":")
	            .append(req.getBeginTime() == null ? "" : req.getBeginTime()).append(":")
	            .append(req.getEndTime() == null ? "" : req.getEndTime()).append(":")
	            .append(req.getIssueOrg() == null ? "" : req.getIssueOrg()).append(":")
	            .append(req.getBirth() == null ? "" : req.getBirth()).append(":")
	            .append(req.getNation() == null ? "" : req.getNation()).append(":")
	            .append(req.getGender() == null ? "" : req.getGender());
	    Map<String, String> paramsMap = new HashMap<String, String>();
	    // An empty version falls back to EID_DB_SERVICE_VERSION, so I0 is sent in both cases.
	    if (FuncUtil.isEmpty(req.getVersion()))
	        paramsMap.put("I0", EID_DB_SERVICE_VERSION);
	    else
	        paramsMap.put("I0", req.getVersion());
	    paramsMap.put("D1", D1.toString());
	    paramsMap.put("D2", req.getPhotoCipherB64());
	    if (!FuncUtil.isEmpty(req.getAppId()))
	        paramsMap.put("D4", req.getAppId());
	    if (!FuncUtil.isEmpty(req.getxId()))
	        paramsMap.put("D5", req.getxId());
	    if (!FuncUtil.isEmpty(req.getCheckedType()))
	        paramsMap.put("D6", req.getCheckedType());
	    // D7 is always sent and defaults to "01" when the id type is empty.
	    paramsMap.put("D7", 
	            FuncUtil.isEmpty(req.getIdType()) ? "01" : req.getIdType());

	    Map<String, String> paramMap = new HashMap<String, String>();
	    paramMap.put(EID_REQUEST_PARAM, generateEidDBReqParams(paramsMap));
	    return paramMap;
	}
	
	@Override
	protected EidCodeforCloudResult parseResponse(String resStr){
		EidCodeforCloudResult result = new EidCodeforCloudResult();
	    Map<String,String> resultMap = parseEidDBRes(resStr);
	    if (resultMap == null || resultMap.size() == 0) {
	        result.setResult(EEbResultCode.EBR_002.getIndex());
	        return result;
	    }
	    if (REQUEST_SUCCESS.equals(resultMap.get("R1"))) {
	        // Here the code comes back in D1, not in D6 as in EidCodeforAppService; D11 still
	        // holds its type.
	        result.setEidcode(resultMap.get("D1"));
	        result.setEidcodeType(resultMap.get("D11"));
	        if (FuncUtil.isEmpty(new String[]{result.getEidcode(), result.getEidcodeType()})) {
	            log.info("[ERR]:R1=1,but eidcode or eidcodetype is null");
	            result.setResult(EEbResultCode.EBR_002.getIndex());
	        }else{
	        	//generate success
	        	result.setResult(EEbResultCode.EBR_000.getIndex());
	        }
	    }else if (REQUEST_FAIL.equals(resultMap.get("R1"))) {
	        String r2 = resultMap.get("R2");
	        log.info("R2=" + r2);
	        if ("98".equals(resultMap.get("R2"))) {
	            result.setResult(EEbResultCode.EBR_001.getIndex());
	            return result;
	        }else if ("108".equals(resultMap.get("R2"))) {
	            result.setResult(EEbResultCode.EBR_018.getIndex());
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
		// Each request gets "?s=" plus a random UUID with its hyphens stripped, 32 hex digits.
		sb.append("?s=").append(UUID.randomUUID().toString().replace("-", ""));
		return sb.toString();
	}

	
	
	
	public EidCodeforCloudResult doQuery(EidCodeforCloudParams params,String requestUrl){
		return (EidCodeforCloudResult) this.doRequest(params, requestUrl);
	}

}
