/*
 * Pairs a harmonic-mean value with a confusion matrix. Both are final, but the matrix array is
 * shared with the caller, not copied.
 */
package jfan.fan.events;

public class MelhorHarmonicaEvent {

	private final float medHarmonica ;
	private final int [][] matrixConfusao;

	public MelhorHarmonicaEvent(float mediaHarmonica,int [][] matrizConfusao) {
		this.medHarmonica = mediaHarmonica;
		matrixConfusao = matrizConfusao;
	}

	public float getMediaHarmonica() {
		return this.medHarmonica;
	}

	public int[][] getMatrizConfusao() {
		return matrixConfusao;
	}

}
