/*
 * Looks up the name, id number and id type tied to an eidcode through the eid DB service. It does
 * so by overriding three protected methods of AbstractEidbackService and exposing doQuery. The
 * version and eidcode are packed by generateEidDBReqParams into the single EID_REQUEST_PARAM
 * value, and the URL gets a random s value. The reply becomes an EidcodeQueryPersonInfoResult
 * whose result index separates success from each failure kind. doQuery hands params and URL to the
 * inherited doRequest and casts what it returns.
 */
package org.valtelin.eidbacksdk.service.query;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractEidbackService;
import org.valtelin.eidbacksdk.service.query.params.EidcodeQueryPersonInfoParams;
import org.valtelin.eidbacksdk.service.query.result.EidcodeQueryPersonInfoResult;
import org.valtelin.eidcommon.FuncUtil;
import org.apache.log4j.Logger;

public class EidcodeQueryPersonInfoService extends AbstractEidbackService {

	public EidcodeQueryPersonInfoService() {
		super();
		log = Logger.getLogger(EidcodeQueryPersonInfoService.class);
	}

	@Override
	protected Map<String, String> buildReqParameters(Object params) {
		EidcodeQueryPersonInfoParams req = (EidcodeQueryPersonInfoParams)params;
		Map<String, String> paramsMap = new HashMap<String, String>();
		// An empty version falls back to EID_DB_SERVICE_VERSION, so I0 is always present.
		if(FuncUtil.isEmpty(req.getVersion()))
			paramsMap.put("I0", EID_DB_SERVICE_VERSION);
		else
			paramsMap.put("I0", req.getVersion());
		paramsMap.put("D1", req.getEidcode());
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put(EID_REQUEST_PARAM, generateEidDBReqParams(paramsMap));
		return paramMap;
	}

	@Override
	protected EidcodeQueryPersonInfoResult parseResponse(String resStr) {
		EidcodeQueryPersonInfoResult result = new EidcodeQueryPersonInfoResult();
		Map<String,String> resultMap = parseEidDBRes(resStr);
		// A reply that parses to nothing is reported as EBR_002, the same code the unrecognised
		// outcomes below get.
		if(resultMap == null || resultMap.size() == 0) {
			result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}
		if(REQUEST_SUCCESS.equals(resultMap.get("R1"))) {
			result.setResult(EEbResultCode.EBR_000.getIndex());
			// On success, D11 to D13 fill the name, id number and id type; a missing key leaves
			// that field null.
			result.setName(resultMap.get("D11"));
			result.setIdNum(resultMap.get("D12"));
			result.setIdType(resultMap.get("D13"));
			return result;
		}else if(REQUEST_FAIL.equals(resultMap.get("R1"))) {
			String r2 = resultMap.get("R2");
			log.info("R2=" + r2);
			// A failure without an R2 code cannot be classified, so it falls back to EBR_002.
			if(r2 == null || "".equals(r2)) {
				log.info("R2 null");
				result.setResult(EEbResultCode.EBR_002.getIndex());
				return result;
			}
			// R2 "100" maps to EBR_014, "101" to EBR_015 and "98" to EBR_001; any other code gives
			// EBR_002.
			if("100".equals(r2)) {
				log.info("EXCEPTION: eidcode unregister");
				result.setResult(EEbResultCode.EBR_014.getIndex());
				return result;
			}else if("101".equals(r2)) {
				log.info("EXCEPTION: person info unregister");
				result.setResult(EEbResultCode.EBR_015.getIndex());
				return result;
			}else if("98".equals(r2)) {
				log.info("EXCEPTION: request params error");
				result.setResult(EEbResultCode.EBR_001.getIndex());
				return result;
			}else {
				log.info("EXCEPTION: get or generate eid code service error");
				result.setResult(EEbResultCode.EBR_002.getIndex());
				return result;
			}
		}else {
			log.info("eid db service response R1 error");
			result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}
	}

	@Override
	protected String buildRequestUrl(Object params, String url) {
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		// nonces
		sb.append("?s=").append(UUID.randomUUID().toString().replace("-", ""));
		return sb.toString();
	}
	
	public EidcodeQueryPersonInfoResult doQuery(EidcodeQueryPersonInfoParams params, String requestUrl) {
		return (EidcodeQueryPersonInfoResult)doRequest(params,requestUrl);
	}

}
