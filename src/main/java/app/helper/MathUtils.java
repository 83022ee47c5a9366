package app.helper;

/** 
 * Tool for math
 */
public class MathUtils {

	/**
	 * Logarithm (Frequently used)
	 * @param param value
	 * @param base logarithm base
	 * @return result
	 */
	public static final int logBase(double param, double base) {
		// The cast truncates toward zero: log2(10) gives 3 and log2(0.3) gives -1, not -2.
		return (int) (Math.log(param)/Math.log(base));
	}
	
	/**
	 * Logarithm with base 2 (Frequently used)
	 * @param param value
	 * @return result
	 */
	public static final int log2(double param) {
		return logBase(param, 2);
	}
	
}
