package jfan.fan.temperas;

/**
 * Tempera simulada: fator que TreinoFAN aplica aos pesos penalizados.
 */
public interface ITemperaSimulada {

	public double getValor();

	public void step();

	public void reset();
}
