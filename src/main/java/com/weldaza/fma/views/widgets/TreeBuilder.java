/*
 * Turns a flat list of location entities into a sorted three-level tree of country, state and
 * location nodes. Entities are first filed into nested hash maps keyed by country, then state,
 * then location name. buildNodes then walks those maps recursively, turning each map into a branch
 * node and each entity into a leaf, and sorts every level by name.
 */
package com.weldaza.fma.views.widgets;

import com.weldaza.fma.core.domain.LocationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreeBuilder {
	
	// Groups entities by country, then state, keyed by location name
	private static void insertEntry(Map<String, Object> tree, LocationEntity entity) {
		Map<String, Object> country = getOrCreateChild(tree, entity.getCountry());
		Map<String, Object> state = getOrCreateChild(country, entity.getState());
		// A later entity with the same country, state and location name replaces the earlier one.
		state.put(entity.getLocationName(), entity);
	}
	
	private static Map<String, Object> insertAll(Map<String, Object> tree, List<LocationEntity> entities) {
		for (LocationEntity entity : entities) {
			insertEntry(tree, entity);
		}
		return tree;
	}
	
	@SuppressWarnings("unchecked")
	private static List<TreeNode> buildNodes(HashMap<String, Object> map) {
		TreeNode node;
		List<TreeNode> result = new ArrayList<TreeNode>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			// Nested maps come from getOrCreateChild as HashMaps, so the cast holds; the other
			// values, the entities, become leaves with null children and the entity as their
			// value.
			if (value instanceof Map) {
				List<TreeNode> children = buildNodes((HashMap<String, Object>)value);
				node = new TreeNode(entry.getKey(), children, null);
			} else {
				node = new TreeNode(entry.getKey(), null, value);
			}
			result.add(node);
		}
		if (result.size() > 1) {
			Collections.sort(result, TreeNode.nameComparator());
		}
		return result;
	}

	public static List<TreeNode> buildTree(List<LocationEntity> entities) {
    	// An empty list gives an empty tree.
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	insertAll(map, entities);
		return buildNodes(map);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> getOrCreateChild(Map<String, Object> parent, String name) {
		Map<String, Object> child = (Map<String, Object>) parent.get(name);
		if (child == null) {
			child = new HashMap<String, Object>();
			parent.put(name, child);
		}
		return child;
	}
}
