/*
 * Looks up one person by ID number in a person database. The request is a JSON object holding the
 * ID number, turned into bytes and encoded with ByteUtil, then sent under the single form key
 * "param". The reply is decoded the same way back into a JSON string and must report result "00"
 * with a non-empty personInfos array. Only the first entry of that array is mapped into the
 * PersonInfo. doQuery delegates to the inherited doRequest, which uses these overrides.
 */
package org.valtelin.eidbacksdk.service.person;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractPersonDbService;
import org.valtelin.eidbacksdk.service.person.params.PersonQueryParams;
import org.valtelin.eidbacksdk.service.person.result.PersonInfo;
import org.valtelin.eidbacksdk.service.person.result.PersonQueryResult;
import org.valtelin.eidcommon.ByteUtil;
import org.valtelin.eidcommon.FuncUtil;
import org.valtelin.eidcommon.JsonUtil;
import org.apache.log4j.Logger;

public class PersonQueryService extends AbstractPersonDbService{
	
	/**
	 * JSON key that carries the ID number in the request body.
	 */
	private final static String DB_FIELD_USER_ID = "SFZH";
	
	private final static String REQUEST_FIELD = "param";
	
	public PersonQueryService() {
		this.log = Logger.getLogger(PersonQueryService.class);
	}

	@Override
	protected Map<String, String> buildReqParameters(Object params) {
		PersonQueryParams req = (PersonQueryParams)params;
		JSONObject json = new JSONObject();
		json.put(DB_FIELD_USER_ID, req.getIdnum());
		String paramStr = ByteUtil.encodeBytesToBase64(ByteUtil.getStringBytes(json.toString()));
		// An empty encoding makes this return null instead of a parameter map.
		if(paramStr == null || "".equals(paramStr)) {
			return null;
		}
		Map<String,String> paramsMap = new HashMap<String,String>();
		paramsMap.put(REQUEST_FIELD, paramStr);
		return paramsMap;
	}

	@Override
	protected PersonQueryResult parseResponse(String resStr) {
		PersonQueryResult result = new PersonQueryResult();
		String res = ByteUtil.getBytesToString(ByteUtil.decodeBase64ToBytes(resStr));
		log.info("result from person db is:"+res);
		// A reply that decodes to nothing gives EBR_002 before any JSON parsing.
		if(res == null || "".equals(res)) {
			result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}
		JSONObject resJson = JSONObject.fromObject(res);
		if(!resJson.containsKey("result")) {
			result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}
		String r = resJson.getString("result");
		// Any result code other than "00" is reported only as EBR_002, and the service code is
		// logged at debug level.
		if(!"00".equals(r)) {
			log.debug("result=" + r);
			result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}
		
		// optJSONArray returns null when the key is missing or is not an array, and both cases end
		// in EBR_002.
		JSONArray personList = resJson.optJSONArray("personInfos");
		if(FuncUtil.isEmpty(personList) || personList.size() == 0) {
			log.debug("response string person info list null");
			result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}
		
		try {
			// Any further entries in personInfos are ignored, and a mapping failure turns into
			// EBR_002.
			PersonInfo personInfo = (PersonInfo)JsonUtil.jsonObjToObjS(personList.getJSONObject(0), PersonInfo.class);
			result.setPersonInfo(personInfo);
			result.setResult(EEbResultCode.EBR_000.getIndex());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			result.setResult(EEbResultCode.EBR_002.getIndex());
			return result;
		}
	}
	
	/**
	 * 查询人员信息
	 * @param params
	 * @param requestUrl
	 * @return
	 */
	public PersonQueryResult doQuery(PersonQueryParams params, String requestUrl) {
		// The cast holds because parseResponse in this class returns a PersonQueryResult.
		return (PersonQueryResult)this.doRequest(params, requestUrl);
	}
}
