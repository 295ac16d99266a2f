/*
 * Reads the name, id number and id type registered for an eidcode from the eid DB service,
 * returning them in an EidcodeQueryPersonInfoTmpResult. buildReqParameters sends the version and
 * eidcode, buildRequestUrl tags the URL with a random s value, and parseResponse maps the reply's
 * R1 status and R2 code to an EEbResultCode index. doQuery passes params and URL to the inherited
 * doRequest and casts the returned object, so a different type there would throw
 * ClassCastException.
 */
package org.valtelin.eidbacksdk.service.query;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractEidbackService;
import org.valtelin.eidbacksdk.service.query.params.EidcodeQueryPersonInfoTmpParams;
import org.valtelin.eidbacksdk.service.query.result.EidcodeQueryPersonInfoTmpResult;
import org.valtelin.eidcommon.FuncUtil;
import org.apache.log4j.Logger;

public class EidcodeQueryPersonInfoTmpService extends AbstractEidbackService{
	
	public EidcodeQueryPersonInfoTmpService() {
		super();
		log = Logger.getLogger(EidcodeQueryPersonInfoTmpService.class);
	}

	@Override
	protected Map<String, String> buildReqParameters(Object params) {
		EidcodeQueryPersonInfoTmpParams req = (EidcodeQueryPersonInfoTmpParams)params;
		Map<String, String> paramsMap = new HashMap<String, String>();
		// I0 uses the caller's version, or EID_DB_SERVICE_VERSION when that is empty.
		if(FuncUtil.isEmpty(req.getVersion()))
			paramsMap.put("I0", EID_DB_SERVICE_VERSION);
		else
			paramsMap.put("I0", req.getVersion());
		paramsMap.put("D1", req.getEidcode());
		Map<String, String> paramMap = new HashMap<String, String>();
		// Both fields are folded into one encoded value under EID_REQUEST_PARAM rather than sent
		// as separate parameters.
		paramMap.put(EID_REQUEST_PARAM, generateEidDBReqParams(paramsMap));
		return paramMap;
	}

	@Override
	protected EidcodeQueryPersonInfoTmpResult parseResponse(String resStr) {
		EidcodeQueryPersonInfoTmpResult result = new EidcodeQueryPersonInfoTmpResult();
		Map<String,String> resultMap = parseEidDBRes(resStr);
		// A null or empty parsed map counts as a service failure and yields EBR_002.
		if(resultMap == null || resultMap.size() == 0) {
			result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}
		if(REQUEST_SUCCESS.equals(resultMap.get("R1"))) {
			result.setResult(EEbResultCode.EBR_000.getIndex());
			// Success copies D11, D12 and D13 as raw strings into name, id number and id type.
			result.setName(resultMap.get("D11"));
			result.setIdNum(resultMap.get("D12"));
			result.setIdType(resultMap.get("D13"));
			return result;
		}else if(REQUEST_FAIL.equals(resultMap.get("R1"))) {
			String r2 = resultMap.get("R2");
			log.info("R2=" + r2);
			// R2 is checked for null and empty before matching, so both cases end as EBR_002.
			if(r2 == null || "".equals(r2)) {
				log.info("R2 null");
				result.setResult(EEbResultCode.EBR_002.getIndex());
				return result;
			}
			// "100" gives EBR_014, "101" EBR_015, "98" EBR_001, and every other non-empty R2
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
	
	public EidcodeQueryPersonInfoTmpResult doQuery(EidcodeQueryPersonInfoTmpParams params, String requestUrl) {
		return (EidcodeQueryPersonInfoTmpResult)doRequest(params,requestUrl);
	}

}
