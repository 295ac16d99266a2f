/*
 * Fetches the carrier list for a given eid code from the eid DB service. buildReqParameters sends
 * the code as D1 with a version as I0, wrapped by the inherited generateEidDBReqParams under
 * EID_REQUEST_PARAM. buildRequestUrl appends a random s parameter. parseResponse decodes the JSON
 * array in the reply's D1 into Carrier objects and maps failure codes to EEbResultCode indexes.
 * doQuery calls the inherited doRequest and casts the outcome to EidcodeQueryCarrierResult.
 */
package org.valtelin.eidbacksdk.service.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.sf.json.JSONArray;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractEidbackService;
import org.valtelin.eidbacksdk.service.query.params.EidcodeQueryCarrierParams;
import org.valtelin.eidbacksdk.service.query.result.EidcodeQueryCarrierResult;
import org.valtelin.eidcommon.FuncUtil;
import org.apache.log4j.Logger;

public class EidcodeQueryCarrierService  extends AbstractEidbackService {

	public EidcodeQueryCarrierService() {
		this.log = Logger.getLogger(EidcodeQueryCarrierService.class);
	}

	
	@Override
	protected Map<String,String> buildReqParameters(Object parm){
		EidcodeQueryCarrierParams req = (EidcodeQueryCarrierParams)parm;
	    Map<String, String> paramsMap = new HashMap<String, String>();
	    // An empty version falls back to EID_DB_SERVICE_VERSION, so I0 is sent either way.
	    if(FuncUtil.isEmpty(req.getVersion())){
	    	paramsMap.put("I0", EID_DB_SERVICE_VERSION);
	    }else{
	    	paramsMap.put("I0", req.getVersion());
	    }
	    paramsMap.put("D1", req.getEidcode());
	    Map<String, String> paramMap = new HashMap<String, String>();
	    paramMap.put(EID_REQUEST_PARAM, generateEidDBReqParams(paramsMap));
	    return paramMap;
	}
	
	@Override
	protected EidcodeQueryCarrierResult parseResponse(String resStr){
		EidcodeQueryCarrierResult result = new EidcodeQueryCarrierResult();
	    Map<String,String> resultMap = parseEidDBRes(resStr);
	    if (resultMap == null || resultMap.size() == 0) {
	        result.setResult(EEbResultCode.EBR_002.getIndex());
	        return result;
	    }
	    if (REQUEST_SUCCESS.equals(resultMap.get("R1"))){
	        // A success reply without D1 is treated as a service error, EBR_002, so the JSON parse
	        // below only receives a non-empty value.
	        if (FuncUtil.isEmpty(resultMap.get("D1"))) {
	            log.info("R1=1 && D1 null");
	            result.setResult(EEbResultCode.EBR_002.getIndex());
	            return result;
	        }
	        // D1 holds a JSON array; each element gives the carrier type under D2 and the value
	        // stored as idcarrierB64 under D3. Carriers keep array order, so two elements give a
	        // two-item list, and "[]" gives an empty list that still returns EBR_000.
	        JSONArray carriersJ = JSONArray.fromObject(resultMap.get("D1"));
	        List<EidcodeQueryCarrierResult.Carrier> carriers = new ArrayList<EidcodeQueryCarrierResult.Carrier>();
	        for(int i =0 ; i< carriersJ.size() ;i++){
	            EidcodeQueryCarrierResult.Carrier carrierE = new EidcodeQueryCarrierResult.Carrier();
	            carrierE.setCarrierType(carriersJ.getJSONObject(i).getString("D2"));
	            carrierE.setIdcarrierB64(carriersJ.getJSONObject(i).getString("D3"));
	            carriers.add(carrierE);
	        }
	        result.setCarriers(carriers);
	        result.setResult(EEbResultCode.EBR_000.getIndex());
	        return result;
	    }else if (REQUEST_FAIL.equals(resultMap.get("R1"))){
	        String r2 = resultMap.get("R2");
	        log.info("R2=" + r2);
	        // A null or empty R2 is reported as EBR_002 before the specific codes are checked.
	        if (r2 == null || "".equals(r2)) {
	            log.info("R2 null");
	            result.setResult(EEbResultCode.EBR_002.getIndex());
	            return result;
	        }
	        // R2 mapping: "100" to EBR_014, "101" to EBR_015, "102" to EBR_009, "98" to EBR_001,
	        // and anything else to EBR_002.
	        if ("100".equals(r2)) {
	            log.info("EXCEPTION: eidcode unregister");
	            result.setResult(EEbResultCode.EBR_014.getIndex());
	            return result;
	        } else if ("101".equals(r2)) {
	            log.info("EXCEPTION: person info unregister");
	            result.setResult(EEbResultCode.EBR_015.getIndex());
	            return result;
	        } else if ("102".equals(r2)) {
	            log.info("EXCEPTION: no carrier");
	            result.setResult(EEbResultCode.EBR_009.getIndex());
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
		// A fresh hyphen-free UUID, 32 hex digits, is appended as the s parameter on each call.
		sb.append("?s=").append(UUID.randomUUID().toString().replace("-", ""));
		return sb.toString();
	}
	
	
	
	
	public EidcodeQueryCarrierResult doQuery(EidcodeQueryCarrierParams params,String requestUrl){
		return (EidcodeQueryCarrierResult) this.doRequest(params, requestUrl);
	}
}
