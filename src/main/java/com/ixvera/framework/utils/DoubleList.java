/*
 * Two lists kept index-aligned, so entry i of list1 pairs with entry i of list2, like an ordered
 * map that allows repeated keys. add and remove change both lists together. getList1 and getList2
 * return the live lists, so changing one directly breaks the pairing.
 */
package com.ixvera.framework.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DoubleList<E1,E2>{
	private List<E1> list1 = new ArrayList<E1>();
	private List<E2> list2 = new ArrayList<E2>();
	@SuppressWarnings("unchecked")
	public DoubleList(Map<E1,E2> map){
		if (map != null) {
			Map.Entry<E1, E2> entry =  null;
			for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
				entry = (Map.Entry<E1, E2>) iter.next();
				list1.add(entry.getKey());
				list2.add(entry.getValue());				
			}
		}
	}
	public DoubleList(){
		
	}
	public void add(E1 e1,E2 e2){
		list1.add(e1);
		list2.add(e2);
	}
	public void remove(int index){
		list1.remove(index);
		list2.remove(index);
	}
	public List<E1> getList1() {
		return list1;
	}
	public List<E2> getList2() {
		return list2;
	}
	public int getSize(){
		return list1.size();
	}
	@SuppressWarnings("unchecked")
	public E1[] getArray1() {
		 return (E1[])list1.toArray();
	}
	
	@SuppressWarnings("unchecked")
	public E2[] getArray2() {
		 return (E2[])list2.toArray();
	}

}
