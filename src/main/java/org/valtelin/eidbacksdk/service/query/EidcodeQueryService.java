/*
 * Asks the eid DB service for the eidcode of a person identified by name, id type and id number,
 * plus status details, and returns an EidcodeQueryResult. The request fields are packed by
 * generateEidDBReqParams into one EID_REQUEST_PARAM value, the URL gets a random s value, and
 * parseResponse reads R1 and R2 to pick the result index. doQuery sends params and URL through the
 * inherited doRequest and casts the result.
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

public class EidcodeQueryService extends AbstractEidbackService {
	
	public EidcodeQueryService() {
		super();
		log = Logger.getLogger(EidcodeQueryService.class);
	}

	@Override
	protected Map<String, String> buildReqParameters(Object params) {
		EidcodeQueryParams req = (EidcodeQueryParams)params;
		Map<String, String> paramsMap = new HashMap<String, String>();
		// The person is identified by name, id type and id number under D1 to D3.
		paramsMap.put("D1", req.getName());
		paramsMap.put("D2", req.getIdtype());
		paramsMap.put("D3", req.getIdnum());
		// D4 is sent only as "1"; when extension info is not wanted the key is left out rather
		// than set to another value.
		if(req.isReturnExtensionInfo())
			paramsMap.put("D4", "1");
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put(EID_REQUEST_PARAM, generateEidDBReqParams(paramsMap));
		return paramMap;
	}

	@Override
	protected EidcodeQueryResult parseResponse(String resStr) {
		EidcodeQueryResult result = new EidcodeQueryResult();
		Map<String,String> resultMap = parseEidDBRes(resStr);
		// An empty or null parsed reply gives EBR_002.
		if(resultMap == null || resultMap.size() == 0) {
			result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}
		if(REQUEST_SUCCESS.equals(resultMap.get("R1"))) {
			result.setResult(EEbResultCode.EBR_000.getIndex());
			// Success copies the eidcode from D6 and five extra fields from D11 to D15 as raw
			// strings; absent keys give null.
			result.setEidcode(resultMap.get("D6"));
			result.setGenEidcodeType(resultMap.get("D11"));
			result.setBindedEidCount(resultMap.get("D12"));
			result.setPersonInfoState(resultMap.get("D13"));
			result.setEidActivated(resultMap.get("D14"));
			result.setPhone(resultMap.get("D15"));
			return result;
		}else if(REQUEST_FAIL.equals(resultMap.get("R1"))) {
			String r2 = resultMap.get("R2");
			log.info("R2=" + r2);
			if(r2 == null || "".equals(r2)) {
				log.info("R2 null");
				result.setResult(EEbResultCode.EBR_002.getIndex());
				return result;
			}
			// R2 "101" (name and id do not match) maps to EBR_003 and "98" to EBR_001; any other
			// non-empty code becomes EBR_002.
			if("101".equals(r2)) {
				log.info("EXCEPTION: userName and userId unmatch");
				result.setResult(EEbResultCode.EBR_003.getIndex());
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
	
	public EidcodeQueryResult doQuery(EidcodeQueryParams params, String requestUrl) {
		return (EidcodeQueryResult)doRequest(params,requestUrl);
	}

}
