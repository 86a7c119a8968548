/*
 * Voice-changing presets, each a semitone pitch shift with tempo fixed at 0; RecordingThread reads
 * both when enabling SoundTouch on its encoder.
 */
package com.weldazo.qplus.codec;

/**
 * 变声
 *
 */
public enum VoiceEffect implements VoiceParams {

	DEFAULT(0), /* 无效果 */
	FATHER_CHRISTMAS(-5), /* 圣诞老爹 */
	OPTIMUS(-8), /* 擎天柱 */
	DOLPHINE(7), /* 海豚音 */
	BABY(4), /* 娃娃音 */
	SUBWOOFER(-3); /* 大嗓门 */

	private int semitones = 0;
	private float tempo = 0f; // default
	
	VoiceEffect(int semitones) {
		this.semitones = semitones;
		this.tempo = 0f;
	}

	@Override
	public final int getSemitones() {
		return semitones;
	}

	@Override
	public final float getTempo() {
		return tempo;
	}
	

};
