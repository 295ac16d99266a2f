/*
 * Provides the base for gateway calls: doRequest runs a fixed sequence in which the subclass turns
 * its parameter object into a form map, picks the URL, and parses the reply text. The face
 * services put one value built by generateEidDBReqParams under the eIDRequest key, and read
 * replies with parseEidDBRes, which reverses the same bracket-header and escape format. The log
 * field is set by each subclass constructor, and generateEidDBReqParams writes to it, so it must
 * be assigned before that helper runs.
 */
package org.valtelin.eidbacksdk.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.valtelin.eidcommon.ServiceUtil;
import org.apache.log4j.Logger;

/**
 * 网关接口抽象父类
 */
public abstract class AbstractEidbackService {

    /**
     * 日志类
     */
    protected Logger log;

    /**
     * 版本号
     */
    protected static final String EID_DB_SERVICE_VERSION = "1.3.0";

    /**
     * http请求参数key值
     */
    protected static final String EID_REQUEST_PARAM = "eIDRequest";

    /**
     * 标志位map中判定为1
     */
    protected static final String QUERY_SET_TRUE = "1";

    /**
     * 请求失败标识
     */
    protected static final String REQUEST_FAIL = "0";

    /**
     * 请求成功标识
     */
    protected static final String REQUEST_SUCCESS = "1";

    /**
     * 构造请求参数
     * @param reqParams 网关业务请求参数封装对象
     * @return
     */
    protected abstract Map<String ,String> buildReqParameters(Object reqParams);

    /**
     * 构造请求URL
     * @param reqParams 网关业务请求参数封装对象
     * @param baseUrl 业务请求分发路由
     * @return
     */
    protected abstract String buildRequestUrl(Object reqParams, String baseUrl);

    /**
     * 返回结果解析
     * @param resStr 返回结果字符串
     * @return
     */
    protected abstract Object parseResponse(String resStr);

    /**
     * 请求业务方法，请求结果通过实际类型强转获取
     * @param reqParams 网关业务请求参数封装对象
     * @param baseUrl 业务请求分发路由
     * @return
     */
    protected Object doRequest(Object reqParams, String baseUrl){
        //通过业务实现类构造请求参数字符串
        Map<String ,String> paramMap = buildReqParameters(reqParams);
        // A null map from the subclass ends the call without sending anything.
        if(paramMap == null){
            return null;
        }
        //发送请求获取返回字符串
        String result = ServiceUtil.doRequest(paramMap, buildRequestUrl(reqParams, baseUrl));
        //判断返回结果有值后解析返回结果字符串并返回
        if(result != null && !"".equals(result)){
            // Both a null reply and an empty reply give null, so callers that cast the result must
            // handle null as well as a parsed object.
            return parseResponse(result);
        }
        return null;
    }

    /**
     * 构造网关接口请求参数
     * @param reqParamMap 网关请求参数map
     * @return 网关定义的请求参数
     */
    protected String generateEidDBReqParams(Map<String ,String> reqParamMap){
        // Null or empty input yields an empty string, which is still logged.
        String reqStr = "";
        if(reqParamMap == null || reqParamMap.size() == 0){
            log.info("eid DB service request param string: " + reqStr);
            return reqStr;
        }
        //定义独特头标识对象
        Map<String , String> indexFlagMap = new HashMap<>();
        String reqItemValue = "";
        String indexChar = "";
        List<String> reqMapKeySet = new ArrayList<>(reqParamMap.keySet());
        // Sorting puts keys with the same first letter next to each other, so each letter's header
        // is written once; e.g. keys I1, D1, I0 with values c, a, b become D1, I0, I1 and encode
        // as [D]D1=a[I]I0=b&I1=c.
        Collections.sort(reqMapKeySet);
        for(String reqItemKey : reqMapKeySet ){
            //获取当前key 对应value
            reqItemValue = reqParamMap.get(reqItemKey);
            // Keys with null or empty values are dropped entirely, so they neither appear in the
            // output nor open a header.
            if(reqItemValue == null || "".equals(reqItemValue)){
                continue;
            }
            //原来的value进行过特殊字符转换
            reqItemValue = reqItemValue.replace("#", "#A$");
            // The '#' escape just above must run before these, because every escape sequence
            // starts with '#'; e.g. a=b becomes a#B$b, while a literal #B$ becomes #A$B$.
            reqItemValue = reqItemValue.replace("=", "#B$");
            reqItemValue = reqItemValue.replace("&", "#C$");
            reqItemValue = reqItemValue.replace("[", "#D$");
            reqItemValue = reqItemValue.replace("]", "#E$");
            //获取当前key中首字母
            indexChar = reqItemKey.substring(0,1);
            if(indexFlagMap.get(indexChar) == null){
                //判断首字母中第一次出现
                indexFlagMap.put(indexChar, QUERY_SET_TRUE);
                // The first key of a letter opens a [letter] header with no '&' before it, and
                // later keys of that letter are joined with '&'.
                reqStr += "[" +indexChar + "]"+ reqItemKey + "=" +reqItemValue;
            }else{
                reqStr += "&" + reqItemKey + "=" + reqItemValue;
            }
        }
        log.info("eid DB service request param string: " + reqStr);
        return reqStr;
    }

    /**
     * 解析网关接口返回结果
     * @param resultStr 返回结果字符串
     * @return 解析结果
     */
    protected Map<String , String> parseEidDBRes(String resultStr){
        Map<String , String> resultMap = new HashMap<>();
        //去除头尾信息部分
        String resDataStr;
        int fromIndex;
        int toIndex;
        // The first bracket pair is taken as the leading header, and every copy of that exact text
        // is removed, so the first group needs no separator.
        fromIndex = resultStr.indexOf("[");
        toIndex = resultStr.indexOf("]");
        resDataStr = resultStr.substring(fromIndex,toIndex+1);
        resultStr = resultStr.replace(resDataStr, "");
        //根据头尾识别符号替换掉头尾部分
        fromIndex = resultStr.indexOf("[");
        // Each remaining header becomes '&', which merges all groups into one list; e.g.
        // [R]R1=1[S]S1=x becomes R1=1 after the first step and then R1=1&S1=x.
        while(fromIndex != -1){
            toIndex = resultStr.indexOf("]");
            resDataStr = resultStr.substring(fromIndex,toIndex+1);
            resultStr = resultStr.replace(resDataStr,"&");
            fromIndex = resultStr.indexOf("[");
        }
        String[] arrayData = resultStr.split("&");
        String resName = "";
        String resValue = "";
        //遍历解析结果数据，转换进map然后返回
        for(String sub : arrayData){
            // split drops trailing empty parts, so R2= gives one element, the index error is
            // caught, and the value becomes empty; a value with a raw '=' keeps only the part
            // before it.
            String[] nameValue = sub.split("=");
            resName = nameValue[0];
            try{
                resValue = nameValue[1];
                resValue = resValue.replace("#B$", "=");
                resValue = resValue.replace("#C$","&");
                resValue = resValue.replace("#D$", "[");
                resValue = resValue.replace("#E$", "]");
                // #A$ is undone last so that a restored '#' cannot combine with the characters
                // after it into another escape; e.g. #A$B$ decodes to #B$, not to =.
                resValue = resValue.replace("#A$", "#");
            }catch (Exception e){
                resValue = "";
            }
            // A repeated name keeps its last value.
            resultMap.put(resName,resValue);
        }
        return resultMap;
    }
}
