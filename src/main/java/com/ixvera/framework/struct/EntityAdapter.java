/*
 * Maps domain entities onto tree nodes. Tree entities supply id, parent id, text, type and a set
 * of copied attributes, while other entities only supply their id.
 */
package com.ixvera.framework.struct;

import com.ixvera.framework.domain.Entity;
import com.ixvera.framework.domain.TreeEntity;
import com.ixvera.framework.struct.nodes.OmniNode;

import java.io.Serializable;
import java.util.List;

/**
 * 实体对象数据适配器
 */
public class EntityAdapter extends BaseAdapter{

	public EntityAdapter(){
		
	}
	
	public EntityAdapter(List<Object> objects){
		super(objects);
	}
	
	public EntityAdapter(Object... objects){
		super(objects);
	}
	
	public EntityAdapter(Object object){
		super(object);
	}
	
	@Override
	public void setAttribute(TreeNode node, Object object) {
		super.setAttribute(node, object);
		
		// The TreeEntity test comes first, so an object matching both types gets the full mapping;
		// the superclass call has already copied any icon class.
		if(TreeEntity.class.isAssignableFrom(object.getClass())){
			TreeEntity treeEntity = (TreeEntity)object;
			//ID和父ID
			node.setId(treeEntity.getId());
			node.setParentId(treeEntity.getParentId());
			//显示的文本
			node.setText(treeEntity.getName());
			//节点类型
			node.setNodeType(treeEntity.getNodeType());
			//属性上共享一些信息
			node.setAttribute("id", treeEntity.getId());
			node.setAttribute("code", treeEntity.getCode());//将编码拷贝到属性当中
			node.setAttribute("level", treeEntity.getLevel());//将层级拷贝到属性当中
			node.setAttribute("leaf", treeEntity.getLeaf());//将是否叶子拷贝到属性当中
			node.setAttribute("nodeType", treeEntity.getNodeType());//将节点类型拷贝到属性当中
			node.setAttribute("parentId", treeEntity.getParentId());//将节点父亲ID拷贝到属性当中
			
			if(node instanceof OmniNode){
				// A leaf value of 1 expands the node only while it has no children; otherwise a
				// code of "0" expands it.
				if(treeEntity.getLeaf()!=null && treeEntity.getLeaf()==1){
					if(node.getChildren().isEmpty()){
						((OmniNode)node).setExpand(true);
					}
				} else if("0".equals(treeEntity.getCode())){
					((OmniNode)node).setExpand(true);
				}
			}
		}else if(Entity.class.isAssignableFrom(object.getClass())){
			Serializable id = ((Entity<?>)object).getId();
			// A null id leaves the node id unset, which BoroTree rejects when building.
			if(id!=null)
				node.setId(id.toString());
		}
	}
}
