/*
 * Holds the harmonic mean, arithmetic mean, max-min value and confusion matrix, with hit and error
 * counts that are set directly or derived from the matrix.
 */
package jfan.fan.beans;

public class StatisticBean {

	
	private float harmonica;
	private float aritmetica;
	private float maxmin;
	private int [][] matrizConfusao;
	private int acertos;
	private int erros;
	public int getAcertos() {
		return acertos;
	}
	public void setAcertos(int acertos) {
		this.acertos = acertos;
	}
	public float getAritmetica() {
		return aritmetica;
	}
	public void setAritmetica(float aritmetica) {
		this.aritmetica = aritmetica;
	}
	public int getErros() {
		return erros;
	}
	public void setErros(int erros) {
		this.erros = erros;
	}
	public float getHarmonica() {
		return harmonica;
	}
	public void setHarmonica(float harmonica) {
		this.harmonica = harmonica;
	}
	public int[][] getMatrizConfusao() {
		return matrizConfusao;
	}
	public void setMatrizConfusao(int[][] matrizConfusao) {
		this.matrizConfusao = matrizConfusao;
	}
	public float getMaxmin() {
		return maxmin;
	}
	public void setMaxmin(float maxmin) {
		this.maxmin = maxmin;
	}
	/**
	 * Adds diagonal cells to acertos and off-diagonal cells to erros, on top of their current
	 * values. For example, [[5,1],[2,7]] adds 12 hits and 3 errors. A null matrix changes nothing,
	 * and each row is walked to its own length.
	 */
	public void calcularAcertosErrosApartirMatrizNeural() {
		
		if (matrizConfusao != null)
		{
			for (int i=0; i< matrizConfusao.length; i++){
				for(int j=0; j< matrizConfusao[i].length; j++){
					if (i != j) erros += matrizConfusao[i][j];
					else this.acertos += matrizConfusao[i][j];
				}
			}
		}
		

	}
	
}
