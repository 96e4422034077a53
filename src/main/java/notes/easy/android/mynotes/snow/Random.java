package notes.easy.android.mynotes.snow;

class Random {

	private static final java.util.Random RANDOM = new java.util.Random(); //random SnowFlakes generator

	public float getRandom(float value) { //get random float value from 0 to value
		return RANDOM.nextFloat() * value;
	}

	public float getRandom(float start, float end) { //get random float value from start to end
		float min = Math.min(start, end);
		float max = Math.max(start, end);
		float delta = max - min;
		return getRandom(delta) + min;
	}

	public int getRandom(int max) { //get random int value from 0 to max
		// Yields 0 to max minus one; max must be positive or nextInt throws.
		return RANDOM.nextInt(max);
	}

}
