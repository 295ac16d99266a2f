/*
 * Resolves an eid carrier or certificate, found by issuer and serial number, eid serial, phone,
 * card number or phone hash, to the holder's id type, public certificate, eidcode and carrier
 * details. Only the non-empty inputs are put into the map that generateEidDBReqParams packs into
 * EID_REQUEST_PARAM. The URL carries three flags selecting which of D13 to D15 to return, plus a
 * random s value. parseResponse turns the reply into a QueryHomeResult, including three SM3 salts
 * split from D99, and maps each R2 failure code to an EEbResultCode index. doQuery runs the
 * inherited doRequest and casts its result.
 */
package org.valtelin.eidbacksdk.service.query;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractEidbackService;
import org.valtelin.eidbacksdk.service.query.params.QueryHomeParams;
import org.valtelin.eidbacksdk.service.query.result.QueryHomeResult;
import org.valtelin.eidcommon.FuncUtil;
import org.apache.log4j.Logger;

public class QueryHomeService  extends AbstractEidbackService {
	
	public QueryHomeService() {
		super();
		log = Logger.getLogger(QueryHomeService.class);
	}

	@Override
	protected Map<String, String> buildReqParameters(Object params) {
		QueryHomeParams req = (QueryHomeParams)params;
		Map<String, String> paramsMap = new HashMap<String, String>();
		// A missing version falls back to EID_DB_SERVICE_VERSION, so I0 is always sent.
		if(FuncUtil.isEmpty(req.getVersion()))
			paramsMap.put("I0", EID_DB_SERVICE_VERSION);
		else
			paramsMap.put("I0", req.getVersion());
		// Each optional field is added only when non-empty, so an absent key means the caller did
		// not supply it.
		if(!FuncUtil.isEmpty(req.getIdcarrier()))
			paramsMap.put("I1", req.getIdcarrier());
		if(!FuncUtil.isEmpty(req.getOrgCode()))
			paramsMap.put("I3", req.getOrgCode());
		// D1 needs both parts: serial "1A" and issuer "ISS" give "SERIALNUMBER=1A__ISS"; if either
		// is empty, D1 is left out.
		if(!FuncUtil.isEmpty(req.getEidIssuerSn()) && !FuncUtil.isEmpty(req.getEidIssuer()))
			paramsMap.put("D1", "SERIALNUMBER=" + req.getEidIssuerSn() + "__" + req.getEidIssuer());
		if(!FuncUtil.isEmpty(req.getEidSn()))
			paramsMap.put("D2", req.getEidSn());
		if(!FuncUtil.isEmpty(req.getCellphone()))
			paramsMap.put("D3", req.getCellphone());
		if(!FuncUtil.isEmpty(req.getCardNum()))
			paramsMap.put("D4", req.getCardNum());
		if(!FuncUtil.isEmpty(req.getPhoneHash()))
			paramsMap.put("D5", req.getPhoneHash());
		// D99 is sent as "1" only when isReturnIdInfoHash is true; the D99 in the reply is split
		// into salts below.
		if(req.isReturnIdInfoHash())
			paramsMap.put("D99", "1");
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put(EID_REQUEST_PARAM, generateEidDBReqParams(paramsMap));
		return paramMap;
	}

	@Override
	protected QueryHomeResult parseResponse(String resStr) {
		QueryHomeResult result = new QueryHomeResult();
		Map<String,String> resultMap = parseEidDBRes(resStr);
		if(resultMap == null || resultMap.size() == 0) {
			result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}
		if(REQUEST_SUCCESS.equals(resultMap.get("R1"))) {
			result.setResult(EEbResultCode.EBR_000.getIndex());
			// D13 to D17 are copied as raw strings; keys the reply lacks leave the fields null.
			result.setIdtype(resultMap.get("D13"));
			result.setPublicCert(resultMap.get("D14"));
			result.setEidcode(resultMap.get("D15"));
			result.setIdcarrier(resultMap.get("D16"));
			result.setCarrierType(resultMap.get("D17"));
			// D99 holds the name+id, name and id SM3 salts joined by "_"
			String sm3SaltInfo = resultMap.get("D99");
			if(sm3SaltInfo != null && !"".equals(sm3SaltInfo)) {
				// split drops trailing empty parts: "a_b_c" fills all three salts, "a__c" sets an
				// empty name salt, and "a_b_" yields two parts, so no salt is set.
				String[] sm3SaltInfoL = sm3SaltInfo.split("_");
				if(sm3SaltInfoL.length == 3) {
					result.setSm3NameIdSalt(sm3SaltInfoL[0]);
					result.setSm3NameSalt(sm3SaltInfoL[1]);
					result.setSm3IdSalt(sm3SaltInfoL[2]);
				}
			}
			return result;
		}else if(REQUEST_FAIL.equals(resultMap.get("R1"))) {
			String r2 = resultMap.get("R2");
			log.info("R2=" + r2);
			if(r2 == null || "".equals(r2)) {
				log.info("R2 null");
				result.setResult(EEbResultCode.EBR_002.getIndex());
				return result;
			}
			// "01" and "02" map to EBR_009 and EBR_010, "98" to EBR_012, and "101", "102", "105",
			// "107" and "109" to EBR_004, EBR_008, EBR_005, EBR_016 and EBR_017. "103" and "104"
			// are logged apart, yet return EBR_002 like unknown codes.
			if("01".equals(r2)) {
				log.info("carrier unregister");
				result.setResult(EEbResultCode.EBR_009.getIndex());
				return result;
			}else if("02".equals(r2)) {
				log.info("carrier suspended");
				result.setResult(EEbResultCode.EBR_010.getIndex());
				return result;
			}else if("98".equals(r2)) {
				log.info("EXCEPTION: request params error to idcarrier error");
				result.setResult(EEbResultCode.EBR_012.getIndex());
				return result;
			}else if("101".equals(r2)) {
				log.info("eid cert unregister");
				result.setResult(EEbResultCode.EBR_004.getIndex());
				return result;
			}else if("102".equals(r2)) {
				log.info("eid cert expired");
				result.setResult(EEbResultCode.EBR_008.getIndex());
				return result;
			}else if("103".equals(r2)) {
				log.info("EXCEPTION: person info unregister");
				result.setResult(EEbResultCode.EBR_002.getIndex());
				return result;
			}else if("104".equals(r2)) {
				log.info("EXCEPTION: public key unregister");
				result.setResult(EEbResultCode.EBR_002.getIndex());
				return result;
			}else if("105".equals(r2)) {
				log.info("eid cert suspended");
				result.setResult(EEbResultCode.EBR_005.getIndex());
				return result;
			}else if("107".equals(r2)) {
				log.info("phone unregister");
				result.setResult(EEbResultCode.EBR_016.getIndex());
				return result;
			}else if("109".equals(r2)) {
				log.info("cardnum unregister");
				result.setResult(EEbResultCode.EBR_017.getIndex());
				return result;
			}else {
				log.info("EXCEPTION: other error");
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
		// The same params object is cast again here to read the return flags for the URL.
		QueryHomeParams req = (QueryHomeParams)params;
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		// D13 to D15 are always in the URL, valued "1" or empty: asking only for the id type gives
		// "?D13=1&D14=&D15=&s=" followed by the nonce.
		sb.append("?D13=").append(req.isReturnIdtype()?"1":"");
		sb.append("&D14=").append(req.isReturnPublicCert()?"1":"");
		sb.append("&D15=").append(req.isReturnEidcode()?"1":"");
		// nonces
		sb.append("&s=").append(UUID.randomUUID().toString().replace("-", ""));
		return sb.toString();
	}
	
	public QueryHomeResult doQuery(QueryHomeParams params, String requestUrl) {
		return (QueryHomeResult)doRequest(params,requestUrl);
	}

}
