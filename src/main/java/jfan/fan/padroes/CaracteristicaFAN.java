package jfan.fan.padroes;

/**
 * Conjunto difuso de uma caracteristica: a pertinencia k pertence ao ponto de suporte inicio + k,
 * e inicio..fim e inclusivo.
 */
public class CaracteristicaFAN {

	private final double[] conjuntoDifuso;
	private final int inicio;
	private final int fim;

	public CaracteristicaFAN(double[] conjuntoDifuso, int inicio, int fim) {
		this.conjuntoDifuso = conjuntoDifuso;
		this.inicio = inicio;
		this.fim = fim;
	}

	public double[] getConjuntoDifuso() {
		return conjuntoDifuso;
	}

	public int getInicio() {
		return inicio;
	}

	public int getFim() {
		return fim;
	}
}
