package jfan.fan.beans;

/**
 * Plain holder for an error total, per-class error counts, a confusion matrix, per-class counts
 * and a type string. Setters keep the given array reference; the tested count is summed from the
 * matrix.
 */
public class ErrorBean {

	private int erros = 0;
	private int [] errosClasses = null;
	private int [][] matrizConfusao = null;
	private int [] contagemClasses = null;
	private String tipo;

	

	public int getErros() {
		return erros;
	}

	public void setErros(int erros) {
		this.erros = erros;
	}

	public int[] getErrosClasses() {
		return errosClasses;
	}

	public void setErrosClasses(int[] errosClasses) {
		this.errosClasses = errosClasses;
	}

	public int[][] getMatrizConfusao() {
		return matrizConfusao;
	}

	public void setMatrizConfusao(int[][] matrizConfusao) {
		this.matrizConfusao = matrizConfusao;
	}

	/**
	 * The number of patterns tested: the sum of the confusion matrix.
	 */
	public int getQuantosTestados() {
		int testados = 0;
		for (int[] linha : matrizConfusao)
			for (int n : linha)
				testados += n;
		return testados;
	}

	public int[] getContagemClasses() {
		return contagemClasses;
	}

	public void setContagemClasses(int[] contagemClasses) {
		this.contagemClasses = contagemClasses;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
	
}
