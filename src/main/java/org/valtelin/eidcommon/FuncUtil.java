package org.valtelin.eidcommon;

import java.util.Collection;

/**
 * 通用判断工具类
 */
public class FuncUtil {

	/**
	 * True for null, an empty String, an empty collection, and an array that is empty or holds an
	 * empty element, so {@code isEmpty(new String[]{a, b})} is true when either a or b is empty.
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof String) {
			return ((String) obj).length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Object[]) {
			Object[] array = (Object[]) obj;
			if (array.length == 0) {
				return true;
			}
			for (Object item : array) {
				if (isEmpty(item)) {
					return true;
				}
			}
		}
		return false;
	}
}
