/*
 * Kinds of stored network, each with a display label that toString returns instead of the constant
 * name.
 */
package jfan.fan;

public enum StoredNetworkType {
	BestHarmonicMean("Melhor M\ufffddia Harmonica "), BestAritmethicMean("Melhor M\ufffddia Aritm\ufffdtica"), BestMaxMin(
			"Melhor M\ufffdximo do M\ufffdnimo"), Actual("Atual");

	private String texto;

	private StoredNetworkType(String texto) {
		this.texto = texto;
	}

	@Override
	public String toString() {
		return texto;
	}
}
