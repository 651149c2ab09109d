/*
 * Pairs a max-min value with a confusion matrix. Both fields are final, but the caller's matrix
 * array is shared, not copied.
 */
package jfan.fan.events;

public class MelhorMaximoMinimoEvent {

	private final float maxMin ;
	private final int [][] matrixConfusao;

	public MelhorMaximoMinimoEvent(float maximoMinimo,int [][] matrizConfusao) {
		this.maxMin = maximoMinimo;
		matrixConfusao = matrizConfusao;
	}

	public float getMaximoDoMinimo() {
		return this.maxMin;
	}

	public int[][] getMatrizConfusao() {
		return matrixConfusao;
	}

}
