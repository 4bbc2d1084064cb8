/*
 * Package-private enum that names the two node styles, Easyui and Extjs.
 */
package com.ixvera.framework.struct.nodes;

enum NodeType {
	Easyui,Extjs
}
