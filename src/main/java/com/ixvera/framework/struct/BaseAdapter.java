/*
 * Holds the data objects a tree is built from and gives default node creation and attribute
 * copying. Every added object passes through addObject, where the onBeforeAddObject hook may
 * replace or drop it before it is stored and onAfterAddObject sees it.
 */
package com.ixvera.framework.struct;

import com.ixvera.framework.domain.IconCls;
import com.ixvera.framework.struct.nodes.OmniNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 数据适配器的基类,实现了数据对象的维护<br>
 * <li>getTreeNode()可由子类继承并覆盖
 * <li>setAttribute()可由子类继承并覆盖
 */
public abstract class BaseAdapter implements Adapter {
	/**
	 * getObjects returns this list itself, not a copy.
	 */
	protected List<Object> objects = new ArrayList<Object>();
	
	public BaseAdapter(){
		
	}
	
	public BaseAdapter(List<Object> objects){
		addObjects(objects);
	}
	
	/**
	 * Flattens one level: a Collection or Object[] argument contributes its elements, other
	 * non-null arguments are added as they are, and null arguments are skipped. An array holding a
	 * nested list adds that list as one object.
	 */
	@SuppressWarnings("unchecked")
	public BaseAdapter(Object... objects){
		if(objects!=null){
			for(Object object:objects){
				if(object!=null){
					if(object instanceof Collection){
						addObjects((Collection<? extends Object>) object);
					}else if(object instanceof Object[]){
						for(Object o:(Object[])object){
							addObject(o);
						}
					}else {
						addObject(object);
					}
				}
			}
		}
	}
	
	public BaseAdapter(Object object){
		this(new Object[]{object});
	}
	
	/**
	 * 添加一个数据对象
	 * @param object
	 */
	public void addObject(Object object){
		object = onBeforeAddObject(object);
		// A null result from the hook, or a null object, is not stored and skips onAfterAddObject.
		if(object!=null){
			objects.add(object);
			onAfterAddObject(object);
		}
	}
	
	/**
	 * 添加多个数据对象
	 * @param objects
	 */
	public void addObjects(Collection<? extends Object> objects){
		if(objects!=null){
			for(Object object:objects){
				addObject(object);
			}
		}
	}
	
	@Override
	public List<Object> getObjects(){
		return objects;
	}
	
	@Override
	public TreeNode getTreeNode(Object object) {
		return new OmniNode();//创建一个OmniNode节点给子类使用,子类应该尽量往这节点上绑定属性
	}
	
	@Override
	public void setAttribute(TreeNode node, Object object) {
		if(object instanceof IconCls && node instanceof OmniNode){
			((OmniNode) node).setIconCls(((IconCls)object).getIconCls());
		}
	}
	
	/**
	 * 添加后执行的方法
	 * @param object
	 */
	protected void onAfterAddObject(Object object){
		
	}
	
	/**
	 * 当添加对象之前触发此方法,子类继承可以在此方法中做些转换.<br>
	 * <b>如果返回null则此数据对象不会被加入</b>
	 * @param object
	 */
	protected Object onBeforeAddObject(Object object){ 
		return object;
	}

}
