/*
 * Bundles one epoch's number, its harmonic mean, arithmetic mean, max-of-min value and confusion
 * matrix for TrocaEpocaListener. The values are set once in the constructor and only read
 * afterwards.
 */
package jfan.fan.events;

public class TrocaEpocaEvent {

	private float mediaHarmonica;
	private float mediaAritmetica;
	private float maxDoMin;
	private int[][] matrizConfusao;
	private int epoca;

	/**
	 * The argument order is harmonic before arithmetic. Since the three floats share a type,
	 * swapping them still compiles.
	 */
	public TrocaEpocaEvent(int epoc, float medHarmonica, float medAritmetica,float maxDoMin,int [][] matrixConfusao) 
	{
		mediaAritmetica = medAritmetica;
		mediaHarmonica = medHarmonica;
		this.maxDoMin = maxDoMin;
		epoca = epoc;
		matrizConfusao = matrixConfusao;
		
	}

	public int getEpoca() {
		return epoca;
	}

	public float getMaximoDoMinimo(){
		return maxDoMin ;
	}

	public float getMediaAritmetica() {
		return mediaAritmetica;
	}

	public float getMediaHarmonica() {
		return mediaHarmonica;
	}

	public int[][] getMatrizConfusao() {
		return matrizConfusao;
	}
}
