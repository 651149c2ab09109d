/*
 * Pairs an arithmetic-mean value with a confusion matrix for MelhorAritimeticaListener. The matrix
 * reference is kept as given, so later writes to that array show through the getter.
 */
package jfan.fan.events;

public class MelhorAritimeticaEvent {

	private float mediaAritimetica;
	private final int [][] matrixConfusao;

	public MelhorAritimeticaEvent(float mediaAritmetica, int [][] matrizConfusao) {
		this.mediaAritimetica = mediaAritmetica;
		matrixConfusao = matrizConfusao;
	}

	public float getMediaAritimetica() {
		return mediaAritimetica;
	}

	public int[][] getMatrizConfusao() {
		return matrixConfusao;
	}

}
