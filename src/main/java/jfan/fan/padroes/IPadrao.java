package jfan.fan.padroes;

/**
 * Um padrao: caracteristicas numeradas a partir de 1, como carregadas, normalizadas e como
 * conjuntos difusos FAN, e a classe.
 */
public interface IPadrao {

	public int getClasse();

	public void setClasse(int classe);

	public int getQuantasCaracteristicas();

	public double getCaracteristica(int caracteristica);

	/**
	 * The values as loaded, index 0 holding characteristic 1.
	 */
	public double[] getCaracteristicas();

	public double getCaracteristicaNormalizada(int caracteristica);

	public void setCaracteristicaNormalizada(int caracteristica, double valor);

	public CaracteristicaFAN getCaracteristicaFAN(int caracteristica);

	public void setCaracteristicaFAN(int caracteristica, CaracteristicaFAN caracteristicaFAN);
}
