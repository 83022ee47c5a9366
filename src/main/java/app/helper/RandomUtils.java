package app.helper;

import java.util.Random;

public class RandomUtils {

	private static Random random = new Random();
	
	/**
	 * Generate a random integer in range [min, max)
	 * @param min minimum value (include)
	 * @param max maximum value (exclude)
	 * @return a random integer
	 */
	public static int randomInt(int min, int max) {
		// max must be greater than min, or nextInt throws. randomInt(3, 6) returns 3, 4 or 5.
		return random.nextInt(max - min) + min;
	}
	
}
