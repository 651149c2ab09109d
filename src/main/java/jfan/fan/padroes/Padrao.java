/*
 * Holds one pattern: loaded values, their normalized copies and their FAN fuzzy sets, each
 * addressed by 1-based characteristic number, plus a mutable class.
 */
package jfan.fan.padroes;

public class Padrao implements IPadrao {

	private final double[] caracteristicas;
	private final double[] caracteristicasNormalizadas;
	private final CaracteristicaFAN[] caracteristicasFAN;
	private int classe;

	/**
	 * Keeps its own copy of the array, since the readers reuse one array for every row.
	 */
	public Padrao(double[] caracteristicas, int classe) {
		// The number of characteristics is fixed here by the loaded array's length; the other two
		// arrays get the same size.
		this.caracteristicas = caracteristicas.clone();
		// Normalized values start at 0 and fuzzy sets at null, so a normalizer and the FAN
		// calculation must run before the pattern is used.
		this.caracteristicasNormalizadas = new double[caracteristicas.length];
		this.caracteristicasFAN = new CaracteristicaFAN[caracteristicas.length];
		this.classe = classe;
	}

	public int getClasse() {
		return classe;
	}

	public void setClasse(int classe) {
		this.classe = classe;
	}

	public int getQuantasCaracteristicas() {
		return caracteristicas.length;
	}

	public double getCaracteristica(int caracteristica) {
		// Characteristic 1 is at index 0. Passing 0 or a number above the count throws
		// ArrayIndexOutOfBoundsException.
		return caracteristicas[caracteristica - 1];
	}

	public double[] getCaracteristicas() {
		// Returns the internal array, so writes through it change this pattern.
		return caracteristicas;
	}

	public double getCaracteristicaNormalizada(int caracteristica) {
		return caracteristicasNormalizadas[caracteristica - 1];
	}

	public void setCaracteristicaNormalizada(int caracteristica, double valor) {
		caracteristicasNormalizadas[caracteristica - 1] = valor;
	}

	public CaracteristicaFAN getCaracteristicaFAN(int caracteristica) {
		// Null until setCaracteristicaFAN has been called for this characteristic.
		return caracteristicasFAN[caracteristica - 1];
	}

	public void setCaracteristicaFAN(int caracteristica, CaracteristicaFAN caracteristicaFAN) {
		caracteristicasFAN[caracteristica - 1] = caracteristicaFAN;
	}
}
