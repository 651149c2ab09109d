package jfan.fan;

import jfan.fan.padroes.CaracteristicaFAN;
import jfan.fan.padroes.IPadrao;

/**
 * Um neuronio FAN: para cada caracteristica (numerada a partir de 1), os pesos dos pontos de
 * suporte -raio..suporte+raio e, na ultima coluna, o somatorio desses pesos.
 */
public class NeuronioFAN implements Cloneable {

	/**
	 * [caracteristica - 1][ponto + raio]; the last column holds the feature's sum.
	 */
	private double[][] matrizNeural;
	private final int raioDifuso;
	private final int suporteConjuntosDifusos;
	private int classeAssociada;
	private int pesoPenalizacao = 500;

	public NeuronioFAN(int quantasCaracteristicas, int suporteConjuntosDifusos, int raioDifuso, int classeAssociada) {
		this.suporteConjuntosDifusos = suporteConjuntosDifusos;
		this.raioDifuso = raioDifuso;
		this.classeAssociada = classeAssociada;
		matrizNeural = new double[quantasCaracteristicas][suporteConjuntosDifusos + 2 * raioDifuso + 2];
	}

	public double[][] getMatrizNeural() {
		return matrizNeural;
	}

	public double getValor(int caracteristica, int ponto) {
		return matrizNeural[caracteristica - 1][ponto + raioDifuso];
	}

	/**
	 * Leaves the sum as it is.
	 */
	public void setValor(int caracteristica, int ponto, double valor) {
		matrizNeural[caracteristica - 1][ponto + raioDifuso] = valor;
	}

	public void adicionaValor(int caracteristica, int ponto, double valor) {
		matrizNeural[caracteristica - 1][ponto + raioDifuso] += valor;
		matrizNeural[caracteristica - 1][matrizNeural[0].length - 1] += valor;
	}

	public double getSomatorio(int caracteristica) {
		return matrizNeural[caracteristica - 1][matrizNeural[0].length - 1];
	}

	/**
	 * Divides each feature's weights by its sum, which becomes 1; a feature whose sum is 0 stays
	 * as it is.
	 */
	public void normalizar() {
		for (double[] linha : matrizNeural) {
			double somatorio = linha[linha.length - 1];
			if (somatorio == 0)
				continue;
			for (int j = 0; j < linha.length - 1; j++)
				linha[j] /= somatorio;
			linha[linha.length - 1] = 1.0;
		}
	}

	/**
	 * 1 - P^(1/n), P being the product over every point of the pattern's fuzzy sets of (1 -
	 * sqrt(membership * weight / (sum * sum of the set's memberships))). A feature whose sum is not
	 * above 0 leaves P as it is, so an untrained neuron scores 0.
	 */
	public double determinarForca(IPadrao p) {
		int caracteristicas = quantasCaracteristicas();
		double produto = 1.0;
		for (int i = 1; i <= caracteristicas; i++) {
			double somatorio = getSomatorio(i);
			if (somatorio <= 0.0)
				continue;
			CaracteristicaFAN caracFan = p.getCaracteristicaFAN(i);
			double[] conjDifuso = caracFan.getConjuntoDifuso();
			double somaConjDifuso = 0.0;
			for (double pertinencia : conjDifuso)
				somaConjDifuso += pertinencia;
			for (int j = caracFan.getInicio(), k = 0; j <= caracFan.getFim(); j++, k++)
				produto *= 1.0 - Math.sqrt(conjDifuso[k] * getValor(i, j) / (somatorio * somaConjDifuso));
		}
		return 1.0 - Math.pow(produto, 1.0 / caracteristicas);
	}

	public int quantasCaracteristicas() {
		return matrizNeural.length;
	}

	public int getRaioDifuso() {
		return raioDifuso;
	}

	public int getSuporteConjuntoDifuso() {
		return suporteConjuntosDifusos;
	}

	public int getClasseAssociada() {
		return classeAssociada;
	}

	public void setClasseAssociada(int classeAssociada) {
		this.classeAssociada = classeAssociada;
	}

	/**
	 * 0..1000: TreinoFAN penalizes a wrong winner with chance (1000 - peso)/1001.
	 */
	public int getPesoPenalizacao() {
		return pesoPenalizacao;
	}

	public void setPesoPenalizacao(int pesoPenalizacao) {
		this.pesoPenalizacao = pesoPenalizacao;
	}

	@Override
	public NeuronioFAN clone() {
		try {
			NeuronioFAN copia = (NeuronioFAN) super.clone();
			copia.matrizNeural = new double[matrizNeural.length][];
			for (int i = 0; i < matrizNeural.length; i++)
				copia.matrizNeural[i] = matrizNeural[i].clone();
			return copia;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
