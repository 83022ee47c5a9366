/*
 * Converts binary trees between three forms. The first is a 1-based array in heap order with empty
 * slots for absent nodes. The second is a string with one character per slot and '#' for gaps, and
 * the third is a BiTree of linked nodes. The class also keeps a most-recent-first history of such
 * strings in preferences, comma-separated and capped at eight entries.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import model.BiTree;
import model.BiTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RalnoLioHelper {

	/**
	 * Build a BiTree from an array where values[1] is the root and the
	 * children of index i are stored at 2i and 2i+1
	 */
	public static final BiTree buildTree(String[] values) {
		BiTreeNode root = new BiTreeNode();
		root.value = values[1];
		fillTree(root, values, 1);
		return new BiTree(root);
	}
	
	/**
	 * Transform an array to BiTree
	 * @param node node stored at index
	 * @param values array of node values
	 * @param index array index of node
	 */
	private static BiTreeNode fillTree(BiTreeNode node, String[] values, int index) {
		int childIndex1 = index * 2;
		if (childIndex1 >= values.length)
			return node;
		// set left child
		if (!TextUtils.isEmpty(values[childIndex1])) {
			BiTreeNode leftChild = new BiTreeNode();
			leftChild.value = values[childIndex1];
			node.left = leftChild;
			fillTree(leftChild, values, childIndex1);
		}
		// set right child
		int childIndex2 = childIndex1 + 1;
		// With the 32-slot arrays from stringToArray, the last parent reached is index 15, whose
		// children at 30 and 31 are both in range.
		if (!TextUtils.isEmpty(values[childIndex2])) {
			BiTreeNode rightChild = new BiTreeNode();
			rightChild.value = values[childIndex2];
			node.right = rightChild;
			fillTree(rightChild, values, childIndex2);
		}
		return node;
	}

	public static final String treeToString(String[] array) {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < array.length; i++) {
			// Writes slots 1 onward, so a 32-slot array always yields 31 characters, trailing gaps
			// included.
			sb.append(TextUtils.isEmpty(array[i]) ? "#" : array[i]);
		}
		return sb.toString();
	}
	
	public static String[] loadHistory(Context context) {
		String saved = PrefsUtils.getString(context, "saved_ralnolio_history", "");
		return TextUtils.isEmpty(saved) ? null : saved.split(",");
	}
	
	public static void saveHistory(Context context, String entry) {
		Log.d("BiTree", "save ralnolio " + entry);
		String saved = PrefsUtils.getString(context, "saved_ralnolio_history", "");
		if (TextUtils.isEmpty(saved)) {
			PrefsUtils.putString(context, "saved_ralnolio_history", entry);
			return;
		}
		
		String[] history = saved.split(",");
		// A repeated entry is moved to the front instead of being duplicated, so saving A to a
		// history of B,A gives A,B.
		if (NumberUtils.contains(history, entry)) {
			List<String> arrayList = new ArrayList<String>(Arrays.asList(history));
			arrayList.remove(entry);
			arrayList.add(0, entry);
			saveHistoryList(context, arrayList);
		} else if (history.length == 8) {
			List<String> arrayList = new ArrayList<String>(Arrays.asList(history));
			// At eight entries the oldest one, at the end, is dropped before the new one goes in
			// front, keeping the count at eight.
			arrayList.remove(arrayList.size() - 1);
			arrayList.add(0, entry);
			saveHistoryList(context, arrayList);
		} else {
			StringBuilder sb = new StringBuilder(saved);
			sb.insert(0, entry + ",");
			PrefsUtils.putString(context, "saved_ralnolio_history", sb.toString());
		}
	}
	
	private static void saveHistoryList(Context context, List<String> historyList) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < historyList.size(); i++) {
			sb.append(historyList.get(i));
			if (i != historyList.size() - 1)
				sb.append(",");
			PrefsUtils.putString(context, "saved_ralnolio_history", sb.toString());
		}
	}

	public static final String[] stringToArray(String str) {
		int length = 32;
		String[] array = new String[length];
		for (int i = 0; i < str.length(); i++) {
			String s = String.valueOf(str.charAt(i));
			// Character i lands in slot i + 1, so "AB#C" fills slots 1 to 4 with A, B, null and C,
			// matching buildTree's layout.
			if ("#".equals(s))
				array[i + 1] = null;
			else
				array[i + 1] = s;
		}
		return array;
	}
}
