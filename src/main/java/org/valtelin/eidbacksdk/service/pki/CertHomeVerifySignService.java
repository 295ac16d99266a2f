/*
 * Runs an eID signature verification against a remote service by filling in the hooks of
 * AbstractEidbackService. buildReqParameters turns a CertHomeVerifySignParams into coded keys (I0,
 * I1, D1 to D6, D98, D99), then packs them into one request value. buildRequestUrl adds the D11 to
 * D16 return flags and a random nonce as query parameters. parseResponse reads the coded reply: on
 * success it copies the identity fields and optional salt values, and on failure it maps the R2
 * code to an EEbResultCode. doVerify passes the params and URL to the inherited doRequest and
 * casts what it returns.
 */
package org.valtelin.eidbacksdk.service.pki;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.valtelin.eidbacksdk.constants.EEbResultCode;
import org.valtelin.eidbacksdk.service.AbstractEidbackService;
import org.valtelin.eidbacksdk.service.pki.params.CertHomeVerifySignParams;
import org.valtelin.eidbacksdk.service.pki.result.CertHomeVerifySignResult;
import org.apache.log4j.Logger;

public class CertHomeVerifySignService extends AbstractEidbackService {
    /**
     * Replaces the inherited log field so that messages from parseResponse are tagged with this
     * class.
     */
    public CertHomeVerifySignService() {
        this.log = Logger.getLogger(CertHomeVerifySignService.class);
    }

    @Override
    protected Map<String, String> buildReqParameters(Object params) {
        // Any other params type fails here with ClassCastException before any map is built.
        CertHomeVerifySignParams req = (CertHomeVerifySignParams) params;
        Map<String, String> paramsMap = new HashMap<String, String>();
        // A null or empty version both fall back to EID_DB_SERVICE_VERSION, so I0 is present in
        // every request.
        if(req.getVersion()!=null&&!"".equals(req.getVersion())){
            paramsMap.put("I0", req.getVersion());
        }else{
            paramsMap.put("I0", EID_DB_SERVICE_VERSION);
        }
        // A blank carrier leaves I1 out entirely instead of sending an empty value.
        if(req.getIdcarrier()!=null&&!"".equals(req.getIdcarrier())){
            paramsMap.put("I1", req.getIdcarrier());
        }
        // D1:取得方式一：eid签发者（eidIssuer）和eid证书序列号（eidIssuerSn）
        if(req.getEidIssuerSn()!=null&&!"".equals(req.getEidIssuerSn())&&req.getEidIssuer()!=null&&!"".equals(req.getEidIssuer())){
            // Both parts must be non-empty, e.g. eidIssuerSn "0A1B" with eidIssuer "CN=X" yields
            // "SERIALNUMBER=0A1B__CN=X". D1 and D2 are tested separately, so both are sent when
            // both are filled.
            paramsMap.put("D1", "SERIALNUMBER=" + req.getEidIssuerSn() + "__" + req.getEidIssuer());
        }
        // D2:取得方式二：eid证书序列号（eidSn）
        if(req.getEidSn()!=null&&!"".equals(req.getEidSn())){
            paramsMap.put("D2", req.getEidSn());
        }
        // D3 to D5 are put in every request. A null algorithm throws NullPointerException on
        // getIndex, while a null dataToSign or eidSign is stored as a null value.
        paramsMap.put("D3", req.getEidSignAlgorithm().getIndex());
        paramsMap.put("D4", req.getDataToSign());
        paramsMap.put("D5", req.getEidSign());
        // D6不填可为false，填1就为true，表示不检查证书状态
        if (req.isNotCheckCertState()) {
            paramsMap.put("D6", "1");
        }
        // D6 and D99 are added only when their flags are true; a false flag omits the key rather
        // than sending "0".
        if(req.isReturnHash()){
            paramsMap.put("D99", "1");
        }
        // A set sm2ZaType always decides D98. The deprecated sm2UseCertSn is read only when
        // sm2ZaType is null, and with neither set D98 is absent.
        if(null==req.getSm2ZaType()){
            if(req.isSm2UseCertSn()){
                paramsMap.put("D98", "1");
            }
        }else{
            paramsMap.put("D98", req.getSm2ZaType().getIndex());
        }

        // The collected keys are encoded into a single string, so the returned map holds just one
        // entry, under EID_REQUEST_PARAM.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(EID_REQUEST_PARAM, generateEidDBReqParams(paramsMap));
        return paramMap;
    }

    @Override
    protected CertHomeVerifySignResult parseResponse(String resStr) {
        CertHomeVerifySignResult result = new CertHomeVerifySignResult();
        Map<String, String> resultMap = parseEidDBRes(resStr);
        // An unparseable or empty reply is reported as EBR_002 with no other field set.
        if (resultMap == null || resultMap.size() == 0) {
            result.setResult(EEbResultCode.EBR_002.getIndex());
            return result;
        }
        // Comparing from the constant side means a missing R1 simply falls through to the failure
        // checks.
        if (REQUEST_SUCCESS.equals(resultMap.get("R1"))) {
            result.setResult(EEbResultCode.EBR_000.getIndex());
            if(resultMap.get("D11")!=null&&!"".equals(resultMap.get("D11"))){
                try {
                    // D11 is URL-decoded with GBK as the byte charset. If the JVM lacks GBK, the
                    // whole result becomes EBR_002 and D12 to D16 are left unset.
                    result.setName(URLDecoder.decode(resultMap.get("D11"), "GBK"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    result.setResult(EEbResultCode.EBR_002.getIndex());
                    return result;
                }
            }
            // These values are copied unchanged, so any key missing from the reply leaves its
            // field null.
            result.setIdnum(resultMap.get("D12"));
            result.setIdtype(resultMap.get("D13"));
            result.setPublicCert(resultMap.get("D14"));
            result.setEidcode(resultMap.get("D15"));
            result.setCarrierNumber(resultMap.get("D16"));
            String sm3SaltInfo=resultMap.get("D99");
            if(sm3SaltInfo!=null&&!"".equals(sm3SaltInfo)){
                // Exactly three parts are required: "a_b_c" sets nameId a, name b and id c. "a_b_"
                // splits to two parts because split drops trailing empty strings, so it is
                // ignored, as is "a_b_c_d".
                String[] sm3SaltInfoL=sm3SaltInfo.split("_");
                if(sm3SaltInfoL.length==3){
                    result.setSm3NameIdSalt(sm3SaltInfoL[0]);
                    result.setSm3NameSalt(sm3SaltInfoL[1]);
                    result.setSm3IdSalt(sm3SaltInfoL[2]);
                }
            }
            return result;
        }
        if (REQUEST_FAIL.equals(resultMap.get("R1"))) {
            // Each listed R2 code returns at once with its own result code; 03 and 04 give
            // EBR_002, the same as unknown codes.
            String r2 = resultMap.get("R2");
            log.info("R2=" + r2);
            if (r2 != null && !"".equals(r2)) {
                // 01 eID未注册
                // 02 eID挂起
                // 03 身份信息未注册
                // 04 公钥未注册
                // 05 eid签名算法错误
                // 06 签名错误
                // 21 eID过期
                // 98 参数错误
                // 其他 其他错误
                if ("01".equals(r2)) {
                    log.info("eid cert unregister");
                    result.setResult(EEbResultCode.EBR_004.getIndex());
                    return result;
                } else if ("02".equals(r2)) {
                    log.info("eid cert suspended");
                    result.setResult(EEbResultCode.EBR_005.getIndex());
                    return result;
                } else if ("03".equals(r2)) {
                    log.info("EXCEPTION: person info unregister");
                    result.setResult(EEbResultCode.EBR_002.getIndex());
                    return result;
                } else if ("04".equals(r2)) {
                    log.info("EXCEPTION: public key unregister");
                    result.setResult(EEbResultCode.EBR_002.getIndex());
                    return result;
                } else if ("05".equals(r2)) {
                    log.info("eid_sign_algorithm and cert unmatch");
                    result.setResult(EEbResultCode.EBR_006.getIndex());
                    return result;
                } else if ("06".equals(r2)) {
                    log.info("eid sign error");
                    result.setResult(EEbResultCode.EBR_007.getIndex());
                    return result;
                } else if ("21".equals(r2)) {
                    log.info("eid cert expired");
                    result.setResult(EEbResultCode.EBR_008.getIndex());
                    return result;
                } else if ("98".equals(r2)) {
                    log.info("EXCEPTION: request params error");
                    result.setResult(EEbResultCode.EBR_001.getIndex());
                    return result;
                }
                // Any non-empty R2 outside the listed codes ends here.
                log.info("EXCEPTION: other error");
                result.setResult(EEbResultCode.EBR_002.getIndex());
                return result;
            } else {
                log.info("R2 null");
                result.setResult(EEbResultCode.EBR_002.getIndex());
                return result;
            }
        }
        // Reached when R1 is neither the success nor the failure constant, including when R1 is
        // absent.
        log.info("eid db service response R1 error");
        result.setResult(EEbResultCode.EBR_002.getIndex());
        return result;
    }

    @Override
    protected String buildRequestUrl(Object params, String url) {
        CertHomeVerifySignParams req = (CertHomeVerifySignParams) params;
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        // All six flags are always written, with "1" when requested and an empty value otherwise.
        // For example, returnName alone gives "?D11=1&D12=&D13=&D14=&D15=&D16=".
        sb.append("?D11=").append(req.isReturnName() ? "1" : "");
        sb.append("&D12=").append(req.isReturnIdnum() ? "1" : "");
        sb.append("&D13=").append(req.isReturnIdtype() ? "1" : "");
        sb.append("&D14=").append(req.isReturnPublicCert() ? "1" : "");
        sb.append("&D15=").append(req.isReturnEidcode() ? "1" : "");
        sb.append("&D16=").append(req.isReturnCarrierNumber() ? "1" : "");
        // A fresh 32-character hex UUID with its hyphens removed, so no two request URLs are
        // identical.
        sb.append("&s=").append(UUID.randomUUID().toString().replace("-", ""));
        return sb.toString();
    }

    public CertHomeVerifySignResult doVerify(CertHomeVerifySignParams params, String requestUrl) {
        // Returns whatever doRequest gives back, cast to the verify result; a different object
        // type would throw ClassCastException.
        return (CertHomeVerifySignResult) doRequest(params, requestUrl);
    }
}
