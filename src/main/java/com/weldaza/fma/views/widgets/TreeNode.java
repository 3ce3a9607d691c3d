/*
 * Holds one node of a name-ordered tree. As TreeBuilder builds them, a branch has child nodes and
 * a null value, and a leaf has a value and null children; toString shows only the name.
 */
package com.weldaza.fma.views.widgets;

import java.util.Comparator;
import java.util.List;

public class TreeNode {

	private String name;
	private List<TreeNode> children;
	private Object value;

	public TreeNode(String name, List<TreeNode> children, Object value) {
		super();
		this.name = name;
		this.children = children;
		this.value = value;
	}
	
	public static Comparator<TreeNode> nameComparator() {
		return new Comparator<TreeNode>() {
			@Override
			public int compare(TreeNode lhs, TreeNode rhs) {
				// String.compareTo is case-sensitive, so uppercase names sort before lowercase
				// ones.
				return lhs.getName().compareTo(rhs.getName());
			}
		};
	}

	public String getName() {
		return name;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name;
	}
	
}
