/*
 * Sends a face photo and an identity carrier to the gateway for comparison, and reduces the reply
 * to one EEbResultCode code string. doVerify goes through the inherited doRequest, which calls
 * buildReqParameters, then buildRequestUrl, then parseResponse. A null return means the gateway
 * sent no reply text.
 */
package org.valtelin.eidbacksdk.service.face;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractEidbackService;
import org.valtelin.eidbacksdk.service.face.params.FaceCompareCheckParams;
import org.valtelin.eidbacksdk.service.face.result.FaceCompareCheckResult;
import org.apache.log4j.Logger;

/**
 *  网关面像比对服务
 */
public class FaceCompareCheckService extends AbstractEidbackService{
	
	/**
	 * Sets the inherited logger, which generateEidDBReqParams and parseResponse write to.
	 */
	public FaceCompareCheckService(){
		super.log = Logger.getLogger(FaceCompareCheckService.class);
	}

	@Override
	protected Map<String, String> buildReqParameters(Object params) {
		//强转请求参数
		FaceCompareCheckParams reqParams = (FaceCompareCheckParams)params;
		Map<String, String> paramsMap = new HashMap<>();
		//版本号
		if(reqParams.getVersion() != null && !"".equals(reqParams.getVersion())){
			paramsMap.put("I0",reqParams.getVersion());
		}else{
			// A null or empty version falls back to 1.3.0.
			paramsMap.put("I0",EID_DB_SERVICE_VERSION);
		}
		//身份载体b64字符串
		paramsMap.put("I1",reqParams.getIdcarrierB64());
		//照片
		paramsMap.put("D1",reqParams.getFaceImgB64());
		Map<String,String> requestMap = new HashMap<>();
		// I0, I1 and D1 are encoded into one bracketed string sent as the single eIDRequest field;
		// a null carrier or photo is skipped by the encoder rather than sent empty.
		requestMap.put(EID_REQUEST_PARAM,generateEidDBReqParams(paramsMap));
		return requestMap;
	}

	@Override
	protected FaceCompareCheckResult parseResponse(String result) {
		FaceCompareCheckResult resultObj = new FaceCompareCheckResult();
		Map<String, String> resultMap = parseEidDBRes(result);
		// parseEidDBRes never returns null, so only an empty map reaches this branch.
		if(resultMap == null || resultMap.size() == 0){
			resultObj.setResult(EEbResultCode.EBR_002.getIndex());
			return resultObj;
		}
		// R1 is the overall flag: 1 gives 000, 0 sends the check on to R2, and anything else,
		// including a missing R1, gives 002.
		if(REQUEST_SUCCESS.equals(resultMap.get("R1"))){
			log.info("EB FACE VERIFY SUCCESS");
			resultObj.setResult(EEbResultCode.EBR_000.getIndex());
			return resultObj;
		}else if( REQUEST_FAIL.equals(resultMap.get("R1"))){
			String erro = resultMap.get("R2");
			log.info("R2=" + erro);
			if(erro == null || "".equals(erro)){
				log.info("[ERR - EB]: R2 from EB FACE VERIFY null");
				resultObj.setResult(EEbResultCode.EBR_002.getIndex());
				return resultObj;
			}
			// An R2 of 01 maps to 009 and 102 maps to 020; every other R2 value gives 002.
			if("01".equals(erro)){
				log.info("[ERR - EB]: idcarrier unregister");
				resultObj.setResult(EEbResultCode.EBR_009.getIndex());
				return resultObj;
			}else if("102".equals(erro)){
				log.info("[ERR - EB]: face verify err");
				resultObj.setResult(EEbResultCode.EBR_020.getIndex());
				return resultObj;
			}else{
				log.info("[ERR - EB]: other error");
				resultObj.setResult(EEbResultCode.EBR_002.getIndex());
				return resultObj;
			}
		}else{
			log.info("[ERR - EB]: eid db service response R1 error");
			resultObj.setResult(EEbResultCode.EBR_002.getIndex());
			return resultObj;
		}
	}

	@Override
	protected String buildRequestUrl(Object params, String baseUrl) {
		StringBuffer buffer = new StringBuffer();
		// The s query value is a random UUID with its dashes removed, 32 hex characters, so each
		// call gets a distinct URL.
		buffer.append(baseUrl)
				.append("?s=")
				.append(UUID.randomUUID().toString().replace("-", ""));
		return buffer.toString();
	}

	/**
	 * Returns null when the reply is null or empty; otherwise getResult holds a code such as 000.
	 */
	public FaceCompareCheckResult doVerify(FaceCompareCheckParams reqParams, String baseUrl){
		return (FaceCompareCheckResult)doRequest(reqParams, baseUrl);
	}

}
