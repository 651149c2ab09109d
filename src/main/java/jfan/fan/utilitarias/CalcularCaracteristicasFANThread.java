/*
 * Runnable that builds the fuzzy set of one chosen feature for every pattern in a list, so
 * separate instances can each take a different feature number.
 */
package jfan.fan.utilitarias;

import java.util.ArrayList;

import jfan.fan.padroes.IPadrao;

public class CalcularCaracteristicasFANThread implements Runnable
{
	private int caracteristicaSelecionada;
	private ArrayList<IPadrao> padroes = null;
	private int raioDifuso, suporteConjuntoDifuso;
	
	public CalcularCaracteristicasFANThread(ArrayList<IPadrao> padroes, int numCaracteristica, int raioDifuso, int suporteConjuntoDifuso)
	{
		caracteristicaSelecionada = numCaracteristica;
		this.padroes = padroes;
		this.raioDifuso = raioDifuso;
		this.suporteConjuntoDifuso = suporteConjuntoDifuso;
	}
	
	public int getCaracteristica()
	{
		return caracteristicaSelecionada;
	}
	
	public ArrayList<IPadrao> getPadroes()
	{
		return padroes;
	}
	
	@Override
	public void run()
	{
		// Each run builds its own calculator holding only the two integer settings, and writes
		// only the selected feature of each pattern.
		CalcularCaracteristicasFANBatch calc = new CalcularCaracteristicasFANBatch(raioDifuso, suporteConjuntoDifuso);
		for (IPadrao p : padroes)
			calc.calcularCaracteristicaFAN(p, caracteristicaSelecionada);
	}
}
