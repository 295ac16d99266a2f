/*
 * Deprecated lookup that sends an id number and a name to the eid DB service and reports only an
 * EEbResultCode index in an Eidcode4Result. buildReqParameters wraps the two fields under
 * EID_REQUEST_PARAM through the inherited generateEidDBReqParams. parseResponse maps R1 and R2 to
 * a code, buildRequestUrl adds a random s parameter, and doQuery calls the inherited doRequest and
 * casts its return.
 */
package org.valtelin.eidbacksdk.service.query;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractEidbackService;
import org.valtelin.eidbacksdk.service.query.params.Eidcode4Params;
import org.valtelin.eidbacksdk.service.query.result.Eidcode4Result;
import org.apache.log4j.Logger;

/**
 * 通过身份证号与姓名查询eidcode
 */
@Deprecated
public class Eidcode4Service extends AbstractEidbackService {

	public Eidcode4Service() {
		this.log = Logger.getLogger(Eidcode4Service.class);
	}


	@Override
	protected Map<String, String> buildReqParameters(Object parm) {
		Eidcode4Params req = (Eidcode4Params) parm;
		Map<String, String> paramsMap = new HashMap<String, String>();
		// The key order differs from the other query services: D1 is the id number and D2 the
		// name.
		paramsMap.put("D1", req.getIdnum());
		paramsMap.put("D2", req.getName());
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put(EID_REQUEST_PARAM, this.generateEidDBReqParams(paramsMap));
		return paramMap;
	}
	
	@Override
	protected Eidcode4Result parseResponse(String resStr){
		Eidcode4Result result = new Eidcode4Result();
		Map<String, String> resultMap = this.parseEidDBRes(resStr);
		if (resultMap == null || resultMap.size() == 0) {
			result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}
		if (REQUEST_SUCCESS.equals(resultMap.get("R1"))) {
			// A successful reply copies no data fields; the caller learns only EBR_000.
			result.setResult(EEbResultCode.EBR_000.getIndex());
			return result;
		} else if (REQUEST_FAIL.equals(resultMap.get("R1"))) {
			String r2 = resultMap.get("R2");
			log.info("R2=" + r2);
			// A missing or empty R2 counts as a service error, EBR_002, before any code
			// comparison.
			if (r2 == null || "".equals(r2)) {
				log.info("R2 null");
				result.setResult(EEbResultCode.EBR_002.getIndex());
				return result;
			}
			// "101" and "98" both map to EBR_013, so a caller cannot tell them apart from the
			// result.
			if ("101".equals(r2)) {
				result.setResult(EEbResultCode.EBR_013.getIndex());
				return result;
			} else if ("98".equals(r2)) {
				result.setResult(EEbResultCode.EBR_013.getIndex());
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
	protected String buildRequestUrl(Object params, String url) {
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		// The s parameter is a random UUID without hyphens, 32 hex digits per request.
		sb.append("?s=").append(UUID.randomUUID().toString().replace("-", ""));
		return sb.toString();
	}
	
	
	public Eidcode4Result doQuery(Eidcode4Params params,String requestUrl){
		return (Eidcode4Result) this.doRequest(params, requestUrl);
	}

}
