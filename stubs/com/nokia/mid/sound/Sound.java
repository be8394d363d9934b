package com.nokia.mid.sound;

/**
 * Stand-in for the phone's Nokia UI API tone player. The phone's sound device is not rebuilt:
 * this one accepts tones and tone data and stays silent.
 */
public class Sound {

	public static final int FORMAT_TONE = 1;

	public Sound(byte[] data, int type) {
	}

	public Sound(int freq, long duration) {
	}

	public void init(int freq, long duration) {
	}

	public void play(int loop) {
	}

	public void stop() {
	}
}
