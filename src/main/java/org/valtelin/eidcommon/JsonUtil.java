package org.valtelin.eidcommon;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

/**
 * json转换工具类
 */
public class JsonUtil {

	/**
	 * Fills a new bean of clazz from json, matching each key to the writable property of the same
	 * name without regard to case (the person database answers "SFZH" for the property sfzh). Keys
	 * with no such property and null values are skipped.
	 */
	public static Object jsonObjToObjS(JSONObject json, Class<?> clazz) throws Exception {
		Object bean = clazz.newInstance();
		PropertyDescriptor[] props = Introspector.getBeanInfo(clazz).getPropertyDescriptors();
		for (Object key : json.keySet()) {
			Object value = json.get(key);
			if (value == null || value instanceof JSONNull) {
				continue;
			}
			for (PropertyDescriptor prop : props) {
				if (prop.getWriteMethod() != null && prop.getName().equalsIgnoreCase(key.toString())) {
					prop.getWriteMethod().invoke(bean,
							prop.getPropertyType() == String.class ? value.toString() : value);
				}
			}
		}
		return bean;
	}
}
