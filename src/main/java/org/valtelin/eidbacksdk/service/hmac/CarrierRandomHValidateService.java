/*
 * Checks an identity carrier and its signature against a remote service and turns the reply into a
 * result code plus, on success, the holder's details. The request params become a keyed map (I0,
 * I1, D1 to D3, and D99 when asked), which is packed into one request parameter. The URL gets a
 * fresh random s value on each call. doVerify delegates to the inherited doRequest, and the three
 * overridden methods are the hooks that shape the URL, the request body and the reply parsing.
 */
package org.valtelin.eidbacksdk.service.hmac;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractEidbackService;
import org.valtelin.eidbacksdk.service.hmac.params.CarrierRandomHValidateParams;
import org.valtelin.eidbacksdk.service.hmac.result.CarrierRandomHValidateResult;
import org.apache.log4j.Logger;

/**
 * 通用身份凭证服务，调用方携带身份凭证信息、待签名数据、签名数据以及签名算法，
 * 成功后返回身份凭证信息（姓名、证件号、手机号等），非成功时返回错误码
 * 如果请求消息中要求返回hash值时，sm3的salt值一并返回调用方
 */
public class CarrierRandomHValidateService extends AbstractEidbackService{
	
	/**
	 * Sets the inherited log field so the messages in parseResponse are logged under this class.
	 */
	public CarrierRandomHValidateService() {
		this.log = Logger.getLogger(CarrierRandomHValidateService.class);
	}

	/**
	 * Version falls back to EID_DB_SERVICE_VERSION when null or empty. The algorithm must be set:
	 * getIndex() is called on it directly, so a null algorithm throws NullPointerException.
	 */
	@Override
	protected Map<String, String> buildReqParameters(Object params) {
		CarrierRandomHValidateParams req = (CarrierRandomHValidateParams)params;
		Map<String,String> paramsMap = new HashMap<String,String>();
		if (req.getVersion() != null && !"".equals(req.getVersion())) {
			paramsMap.put("I0", req.getVersion());
		} else {
			paramsMap.put("I0", EID_DB_SERVICE_VERSION);
		}
		paramsMap.put("I1", req.getIdcarrier());
		paramsMap.put("D1", req.getDataToSign());
		paramsMap.put("D2", req.getEidSign());
		paramsMap.put("D3", req.getEidSignAlgorithm().getIndex());
		// D99 is only added when the caller asked for hashes; parseResponse reads the salts back
		// from D99.
		if(req.isReturnHash()) {
			paramsMap.put("D99", "1");
		}
		Map<String,String> paramMap = new HashMap<String,String>();
		// The whole key map travels as the single value under EID_REQUEST_PARAM.
		paramMap.put(EID_REQUEST_PARAM, this.generateEidDBReqParams(paramsMap));
		return paramMap;
	}

	/**
	 * A null or empty parsed map means an unusable reply and yields EBR_002.
	 */
	@Override
	protected CarrierRandomHValidateResult parseResponse(String resStr) {
		CarrierRandomHValidateResult result = new CarrierRandomHValidateResult();
		Map<String,String> resultMap = this.parseEidDBRes(resStr);
		if(resultMap == null || resultMap.size() == 0) {
			result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}
		
		String r1 = resultMap.get("R1");
		if(REQUEST_SUCCESS.equals(r1)) {
			result.setResult(EEbResultCode.EBR_000.getIndex());
			// The name is URL-decoded as GBK. If decoding fails, the method returns EBR_002 before
			// any other field is set, replacing the EBR_000 already stored.
			if(resultMap.get("D11") != null && !"".equals(resultMap.get("D11"))) {
				try {
					result.setName(URLDecoder.decode(resultMap.get("D11"), "GBK"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					result.setResult(EEbResultCode.EBR_002.getIndex());
					return result;
				}
			}
			result.setIdnum(resultMap.get("D12"));
			result.setIdcarrierOrgCode(resultMap.get("D13"));
			result.setCarrierNumber(resultMap.get("D14"));
			result.setEidcode(resultMap.get("D15"));
			result.setPhone(resultMap.get("D16"));
			result.setIdtype(resultMap.get("D17"));
			
			// D99 holds the three sm3 salts joined by "_"
			String sm3SaltInfo = resultMap.get("D99");
			if(sm3SaltInfo != null && !"".equals(sm3SaltInfo)) {
				String[] sm3SaltInfoL = sm3SaltInfo.split("_");
				// Salts are set only on an exact three-way split. For example, "a_b_c" gives a
				// name-and-id salt a, a name salt b and an id salt c, while "a_b" leaves all three
				// unset but still returns EBR_000.
				if(sm3SaltInfoL.length == 3) {
					result.setSm3NameIdSalt(sm3SaltInfoL[0]);
					result.setSm3NameSalt(sm3SaltInfoL[1]);
					result.setSm3IdSalt(sm3SaltInfoL[2]);
				}
			}
			return result;
			
		}else if(REQUEST_FAIL.equals(r1)) {
			String r2 = resultMap.get("R2");

			log.info("R2="+r2);
			// R2 maps to result codes: missing, 101 and any unknown value give EBR_002; 01 gives
			// EBR_009; 02 gives EBR_010; 98 gives EBR_012; 102 gives EBR_007; 103 gives EBR_011.
			if(r2 == null || "".equals(r2)) {
				log.info("R2 null");
				result.setResult(EEbResultCode.EBR_002.getIndex());
				return result;
			}else if("01".equals(r2)) {
				log.info("carrier unregister");
				result.setResult(EEbResultCode.EBR_009.getIndex());
				return result;
				
			}else if("02".equals(r2)) {
				log.info("carrier suspened");
				result.setResult(EEbResultCode.EBR_010.getIndex());
				return result;
			}else if("98".equals(r2)) {
				log.info("EXCEPTION: request params error to idcarrier error");
				result.setResult(EEbResultCode.EBR_012.getIndex());
				return result;
			}else if("101".equals(r2)) {
				log.info("EXCEPTION: carrier random null");
				result.setResult(EEbResultCode.EBR_002.getIndex());
				return result;
			}else if("102".equals(r2)) {
				log.info("eid hamc error");
				result.setResult(EEbResultCode.EBR_007.getIndex());
				return result;
			}else if("103".equals(r2)) {
				log.info("eid hmac algorithm unsupport");
				result.setResult(EEbResultCode.EBR_011.getIndex());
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

	/**
	 * The url must not already carry a query string, because "?s=" is appended directly. The s
	 * value is a UUID with its dashes removed, which gives 32 hex characters.
	 */
	@Override
	protected String buildRequestUrl(Object params, String url) {
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append("?s=").append(UUID.randomUUID().toString().replace("-", ""));
		return sb.toString();
	}
	
	/**
	 * 通用身份凭证服务
	 * @param params
	 * @param requestUrl
	 * @return
	 */
	public CarrierRandomHValidateResult doVerify(CarrierRandomHValidateParams params, String requestUrl) {
		// The cast holds because parseResponse in this class builds a
		// CarrierRandomHValidateResult.
		return (CarrierRandomHValidateResult)this.doRequest(params, requestUrl);
	}

}
