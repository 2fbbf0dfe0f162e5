/*
 * Process-wide static map from a string key to a list, used to hand lists between parts of the
 * app.
 */
package com.ellator.exclusive.movie.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：存取数据 
 *
 */
public class DataUtil {

	private static Map<String,List<Object>> map = new HashMap<String,List<Object>>();
	
	public static List getList(String key){
		return map.get(key);
	}
	
	
	public static void putList(String key,List value){
		map.put(key, value);
	}
	
	/**
	 * Returns the list that was removed, or null if the key was absent.
	 */
	public static List remove(String key){
		return map.remove(key);
	}

}
