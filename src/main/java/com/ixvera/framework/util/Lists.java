package com.ixvera.framework.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * List泛型工具类
 *
 */
public abstract class Lists {

	/**
	 * Sentinel a converter returns to drop an element; it is compared by identity, so only this
	 * instance works.
	 */
	public static final Object IGNORE = new Object();

	/**
	 * Key extractor for toLinkedMap; returning null or IGNORE leaves the element out.
	 */
	public interface MapKey<K,E> {
		K getKey(E el);
	}

	public interface ListElement<E1,E2> {
		E2 getElement(E1 el);
	}

	public interface ObjectElement<K,E> {
		K getObject(E el);
	}

	public static void main(String[] args) {
		System.out.println(toObjects(String.class,null,null));
		Object[] obj=new Object[3];
		for(Object o:obj){
			System.out.println(o);
		}

		List<String> list=new ArrayList<String>();
		for(int i=0;i<11;i++){
			list.add(i+"");
		}
		System.out.println(divide(list, 15));
		String[] objects=toObjects(String.class, new ObjectElement<String, String>() {

			public String getObject(String el) {
				return el;
			}
		}, list);
		for(String o:objects){
			System.out.println(o);
		}
	}

	/**
	 * 将给定长度的list 分成mapSize个一批
	 * @param list
	 * @param mapSize
	 * @return
	 */
	public static <E> List<List<E>> divide(List<E> list,int mapSize){
		List<E> databaseList=null;

		// Batches are subList views of this copy, so later changes to the caller's list do not
		// show in them. A null list throws NullPointerException here.
		databaseList = new ArrayList<E>(list);
		if(isEmpty(databaseList)) return Collections.emptyList();

		int size = list.size();
		int fromIndex =0,toIndex=0;
		List<List<E>> divedeList = new ArrayList<List<E>>();
		// mapSize must be at least 1, or fromIndex never reaches size. 11 elements split by 4 give
		// batches of 4, 4 and 3.
		while (fromIndex < size) {
			toIndex = fromIndex + mapSize;
			toIndex = toIndex > size ? size : toIndex;

			divedeList.add(databaseList.subList(fromIndex, toIndex));

			fromIndex+=mapSize;
		}
		return divedeList;
	}

	static <RR,MR,E> List<List<E>> mapReduce(List<E> list,int divideSize,ListMapReduce<RR,MR,E> mapReduce){
		List<E> databaseList=null;

		databaseList = new ArrayList<E>(list);
		if(isEmpty(databaseList)) return Collections.emptyList();

		int size = list.size();
		int fromIndex =0,toIndex=0;
		List<List<E>> divedeList = new ArrayList<List<E>>();
		while (fromIndex < size) {
			toIndex = fromIndex + divideSize;
			toIndex = toIndex > size ? size : toIndex;

			divedeList.add(databaseList.subList(fromIndex, toIndex));
			mapReduce.reduce(mapReduce.map(databaseList.subList(fromIndex, toIndex)));

			fromIndex+=divideSize;
		}
		return divedeList;
	}

	public interface ListMapReduce<RR,MR,E>{
		MR map(List<E> list);
		RR reduce(MR mapResult);
	}

	public static <E> ArrayList<E> newArrayList(){
		return new ArrayList<E>();
	}

	public static int size(List<?> list){
		return list != null ? list.size() : 0;
	}

	public static boolean isEmpty(List<?> list){
		return list == null || list.isEmpty();
	}

	/**
	 * Create an empty unmodifiable list.
	 *
	 * @param <T>
	 *            the element type of the list
	 * @return an empty unmodifiable list.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> empty() {
		// One shared immutable instance; adding to it throws UnsupportedOperationException.
		return Collections.EMPTY_LIST;
	}

	/**
	 * Check if list is nor <code>null</code> or empty.
	 *
	 * @return negation of {@link #isEmpty(List)}..
	 */
	public static boolean hasElement(List<?> list) {
		return !isEmpty(list);
	}

	/**
	 * Small utility method to always provide a non-<code>null</code> list. This could reduce many unnecessary checks
	 * against <code>null</code>.
	 *
	 * @param <T>
	 *            the element type of the list
	 * @param list
	 *            the list to wrap
	 * @return the passed list when not <code>null</code>, an empty list otherwise.
	 */
	public static <T> List<T> quietly(List<T> list) {
		// The fallback is immutable, so callers must not add to the returned list.
		if (list == null) {
			return empty();
		}
		return list;
	}

	/**
	 * Create an ArrayList initialized with the passed elements.
	 *
	 * @param <E>
	 *            the element type of the list
	 * @param elements
	 *            some elements
	 * @return a new ArrayList initialized with the passed elements
	 */
	@SafeVarargs
	public static <E> ArrayList<E> newArrayList(E... elements) {
		int capacity = 0;
		// An explicit null array yields an empty list instead of failing.
		if(elements!=null){
			capacity=elements.length;
		}

		ArrayList<E> list =null;
		if (capacity > 0) {
			list =new ArrayList<E>(capacity);
			Collections.addAll(list, elements);
		}else{
			list =new ArrayList<E>();
		}
		return list;
	}

	/**
	 * Create an empty linked list.
	 *
	 * @param <E> the element type of the list
	 * @return an empty linked list
	 */
	public static <E> LinkedList<E> newLinkedList(){
		return new LinkedList<E>();
	}

	public static String toString(List<String> strings){
		return toString(strings, ",",null);
	}

	public static String toString(List<String> strings,String splitChar){
		return toString(strings, splitChar,null);
	}

	public static String toString(List<String> strings,String splitChar,String wrapChar){
		// Null or empty input returns null, not an empty string.
		if(strings !=null && !strings.isEmpty()) {
			if(splitChar==null){
				splitChar =",";
			}
			if(wrapChar==null){
				wrapChar = "";
			}
			StringBuffer sb = new StringBuffer();
			for(String val:strings) {
				// Null elements print as "null". For a and b with separator "," and wrapper "'",
				// the result is 'a','b'.
				sb.append(wrapChar).append(val).append(wrapChar).append(splitChar);
			}
			// drop the trailing separator
			sb.setLength(sb.length()-splitChar.length());
			return sb.toString();
		}else {
			return null;
		}
	}

	public static <E1,E2> List<E2> toNewList(ListElement<E1,E2> listElement,List<E1> list){
		// Returns an immutable empty list here, but a new mutable ArrayList otherwise.
		if(isEmpty(list) || listElement == null) return Collections.emptyList();

		List<E2 > arrayList = new ArrayList<E2>();
		for (E1 e : list) {
			E2 e2 = listElement.getElement(e);
			// Null results are kept; only IGNORE is skipped.
			if(e2 == IGNORE) {
				continue;
			}
			arrayList.add(e2);
		}
		return arrayList;
	}

	public static <K,E> Map<K,E> toLinkedMap(MapKey<K,E> key,List<E> list){
		if(isEmpty(list) || key == null) return Collections.emptyMap();

		Map<K,E> map = new LinkedHashMap<K,E>(list.size());
		for (E el : list) {
			K keyName = key.getKey(el);
			if(keyName == null) {
				continue;
			}else if(keyName == IGNORE) { //IGNORE
				continue;
			}
			// A repeated key replaces the earlier element but keeps the first position in
			// iteration order.
			map.put(keyName, el);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static <K,E> K[] toObjects(Class<K> oeClass,ObjectElement<K,E> oe,List<E> list){
		// Returns null, not an empty array, when there is nothing to convert.
		if(isEmpty(list) || oe == null) return null;

		List<K> listK=new ArrayList<K>();
		for (E el:list) {
			K obj = oe.getObject(el);
			if(obj== IGNORE){ //IGNORE
				continue;
			}
			listK.add(obj);
		}
		// The array's component type is oeClass; a converted value of another type throws
		// ArrayStoreException.
		return listK.toArray((K[])Array.newInstance(oeClass, listK.size()));
	}

	static void test(String... s) {
		System.out.println(s.length);
	}

}
