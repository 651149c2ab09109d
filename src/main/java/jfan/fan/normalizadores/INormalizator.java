package jfan.fan.normalizadores;

import java.util.ArrayList;

import jfan.fan.padroes.IPadrao;

/**
 * Characteristics are numbered from 1, as the setter docs state. An implementation may leave empty
 * the setters for values it does not use.
 */
public interface INormalizator {

	/**
	 * Apply the calculation in every pattern of the set
	 */
	public void normalizar(ArrayList<IPadrao> padroes);
	/**
	 * Apply the calculation in one characteristic of every pattern of the set
	 */
	public void normalizar(ArrayList<IPadrao> p,int caracteristica); 
	/**
	 * Apply the calculation in one pattern
	 */
	public void normalizar(IPadrao padrao); 
	/**
	 * Apply the calculation in one characteristic of one pattern
	 */
	public void normalizar(IPadrao padrao,int caracteristica); 
	
	/**
	 * Threaded form of normalizar(padroes). NormalizatorMax returns only after every thread it
	 * started has ended.
	 */
	public void normalizarThreaded(ArrayList<IPadrao> padroes);
	/**
	 * Função chamada para definir o valor mínimo que uma determinada caracteristica assumirá
	 * , caso o conjunto de caracteristicas já tenha sido definido, então esse valor será alterado para o passado.
	 * @param caracteristica é o enumerador da caracteristica que será alterada, ela varia de 1 até o número de caracteristicas existências.
	 * @param valor valor mínimo que a caracteristica pode assumir.
	 */
	public void setValorMinimoCaracteristica(int caracteristica,double valor);
	/**
	 * Função chamada para definir o valor máximo que uma determinada caracteristica assumirá
	 * , caso o conjunto de caracteristicas já tenha sido definido, então esse valor será alterado para o passado.
	 * @param caracteristica é o enumerador da caracteristica que será alterada, ela varia de 1 até o número de caracteristicas existências.
	 * @param valor valor máximo que a caracteristica pode assumir.
	 */
	public void setValorMaximoCaracteristica(int caracteristica,double valor);
	/**
	 * Função chamada para definir o valor médio que uma determinada caracteristica assumirá
	 * , caso o conjunto de caracteristicas já tenha sido definido, então esse valor será alterado para o passado.
	 * @param caracteristica é o enumerador da caracteristica que será alterada, ela varia de 1 até o número de caracteristicas existências.
	 * @param valor valor médio que a caracteristica pode assumir.
	 */
	public void setValorMedioCaracteristica(int caracteristica,double valor);
	
	/**
	 * Whole-array forms of the single-value setters. NormalizatorMax reads position
	 * caracteristica-1, so index 0 holds characteristic 1.
	 */
	public void setValoresMaximosCaracteristicas(double [] caracteristicas);
	public void setValoresMinimosCaracteristicas(double [] caracteristicas);
	public void setValoresMediasCaracteristicas(double [] caracteristicas);
}
