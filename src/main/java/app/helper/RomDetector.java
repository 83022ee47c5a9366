/*
 * Reports whether the class miui.os.Build can be found by reflection, caching the answer in
 * miuiFlag after the first isMiui call.
 */
package app.helper;

import java.util.Stack;

/**
 * <p>Used to detect some popular rom</p>
 *
 */
public class RomDetector {
	
	private static Boolean miuiFlag = null;

	private static Class<?> guessClass(String name) throws ClassNotFoundException {
		Stack<String> stack = new Stack<String>();
		Class<?> clazz = null;
		// Strips trailing name segments onto a stack until a prefix loads, then walks them back
		// down through public member classes. This lets a dotted name such as a.B.C resolve the
		// nested class a.B$C.
		while (name != null) {
			try {
				clazz = Class.forName(name);
			} catch (ClassNotFoundException e) {
			}
			if (clazz == null) {
				int index = name.lastIndexOf('.');
				if (index > 0 && index < name.length() - 1) {
					stack.add(name.substring(index + 1));
					name = name.substring(0, index);
				} else {
					name = null;
				}
			} else {
				while (!stack.isEmpty() && clazz != null) {
					Class<?>[] inners = clazz.getClasses();
					String simpleName = stack.pop();
					clazz = null;
					for (Class<?> inner : inners) {
						if (inner.getSimpleName().equals(simpleName)) {
							clazz = inner;
						}
					}
				}
				break;
			}
		}
		if (clazz != null) {
			return clazz;
		} else {
			throw new ClassNotFoundException("failed to guess class: " + name);
		}
	}
	
	public static boolean isMiui() {
		if (miuiFlag == null) {
			Class<?> clazz = null;
			try {
				clazz = guessClass("miui.os.Build");
			} catch (ClassNotFoundException e) {
			}
			miuiFlag = clazz != null ? true : false;
		}
		return miuiFlag;
	}
	
}
