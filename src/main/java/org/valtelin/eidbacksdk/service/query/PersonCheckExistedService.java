/*
 * Asks the eid DB service whether a person record exists for an id number and reports the answer
 * only through the result index of a PersonCheckExistedResult. The id number is packed by
 * generateEidDBReqParams into one EID_REQUEST_PARAM value, the URL gets a random s value, and
 * parseResponse turns R1, R2 and D1 of the reply into an EEbResultCode index. doQuery passes
 * params and URL to the inherited doRequest and casts the result.
 */
package org.valtelin.eidbacksdk.service.query;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractEidbackService;
import org.valtelin.eidbacksdk.service.query.params.PersonCheckExistedParams;
import org.valtelin.eidbacksdk.service.query.result.PersonCheckExistedResult;
import org.apache.log4j.Logger;

public class PersonCheckExistedService extends AbstractEidbackService{

	public PersonCheckExistedService() {
		super();
		log = Logger.getLogger(PersonCheckExistedService.class);
	}
	
	@Override
	protected Map<String, String> buildReqParameters(Object params) {
		PersonCheckExistedParams req = (PersonCheckExistedParams)params;
		Map<String, String> paramsMap = new HashMap<String, String>();
		// Only the id number is sent, under D1.
		paramsMap.put("D1", req.getIdnum());
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put(EID_REQUEST_PARAM, generateEidDBReqParams(paramsMap));
		return paramMap;
	}

	@Override
	protected PersonCheckExistedResult parseResponse(String resStr) {
		PersonCheckExistedResult result = new PersonCheckExistedResult();
		Map<String,String> resultMap = parseEidDBRes(resStr);
		// A reply that parses to nothing is treated as a service error, EBR_002.
		if(resultMap == null || resultMap.size() == 0) {
			result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}
		if(REQUEST_SUCCESS.equals(resultMap.get("R1"))) {
			// A success status alone does not mean the person exists: D1 "1" gives EBR_000, "0"
			// gives EBR_013, and anything else, including a missing D1, gives EBR_002.
			if("1".equals(resultMap.get("D1")))
				result.setResult(EEbResultCode.EBR_000.getIndex());
			else if("0".equals(resultMap.get("D1")))
				result.setResult(EEbResultCode.EBR_013.getIndex());
			else
				result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}else if(REQUEST_FAIL.equals(resultMap.get("R1"))) {
			String r2 = resultMap.get("R2");
			log.info("R2=" + r2);
			if(r2 == null || "".equals(r2)) {
				log.info("R2 null");
				result.setResult(EEbResultCode.EBR_002.getIndex());
				return result;
			}
			// R2 "98" (bad id number) maps to EBR_001; any other non-empty code maps to EBR_002.
			if("98".equals(r2)) {
				log.info("idnum error");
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
	
	public PersonCheckExistedResult doQuery(PersonCheckExistedParams params, String requestUrl) {
		return (PersonCheckExistedResult)doRequest(params,requestUrl);
	}

}
