/*
 * Turns each normalized feature of a pattern into a fuzzy set of 2·raioDifuso+1 triangular
 * membership degrees on an integer support scaled by suporteConjuntoDifuso, and stores it on the
 * pattern as a CaracteristicaFAN. calcularCaracteristicasFAN walks every feature of every pattern,
 * while calcularCaracteristicaFAN handles one pattern and one feature and is also called by
 * CalcularCaracteristicasFANThread.
 */
package jfan.fan.utilitarias;

import java.util.ArrayList;

import jfan.fan.padroes.CaracteristicaFAN;
import jfan.fan.padroes.IPadrao;
import jfan.fan.utilitarias.fuzzy.FuncaoPertinencia;

public class CalcularCaracteristicasFANBatch
{
	private int raioDifuso, suporteConjuntoDifuso;
	
	public CalcularCaracteristicasFANBatch(int raioDifuso, int suporteConjuntoDifuso)
	{
		this.raioDifuso = raioDifuso;
		this.suporteConjuntoDifuso = suporteConjuntoDifuso;
	}
	
	/**
	 * Index meio holds the degree at the truncated centre, and meio−i and meio+i hold the points i
	 * below and above it. With raioDifuso 3 and centro 50.0 the array is 0.25, 0.5, 0.75, 1.0,
	 * 0.75, 0.5, 0.25.
	 */
	void calcularCaracteristicaFAN(IPadrao p, int caracteristica)
	{
		int tamanhoConjuntoDifuso = raioDifuso * 2 + 1;
		double[] conjuntoDifuso = new double[tamanhoConjuntoDifuso];
		
		int meio = tamanhoConjuntoDifuso / 2;
		
		// The normalized value is scaled onto the support; 0.5 with support 100 and raioDifuso 3 gives
		// centro 50.0, inicio 47 and fim 53, one point per membership.
		double centro = p.getCaracteristicaNormalizada(caracteristica)*suporteConjuntoDifuso;
		int inicio = (int) centro - raioDifuso;
		int fim = (int) centro + raioDifuso;
		
		int valor = 0;
		
		conjuntoDifuso[meio] = FuncaoPertinencia.Triangular.calcularPertinencia((int) centro, centro, raioDifuso);
		
		for (int i = 1; i <= raioDifuso; i++)
		{
			valor = (int) (centro - i);
			conjuntoDifuso[meio - i] = FuncaoPertinencia.Triangular.calcularPertinencia(valor, centro, raioDifuso);
		}
		for (int i = 1; i <= raioDifuso; i++)
		{
			valor = (int) (centro + i);
			conjuntoDifuso[meio + i] = FuncaoPertinencia.Triangular.calcularPertinencia(valor, centro, raioDifuso);
		}
		p.setCaracteristicaFAN(caracteristica, new CaracteristicaFAN(conjuntoDifuso, inicio, fim));
	}
	
	public void calcularCaracteristicasFAN(ArrayList<IPadrao> padroes)
	{
		if (padroes.size() == 0)
			return;
		
		// The feature count is read from the first pattern, and features are numbered from 1 up to
		// that count for every pattern.
		int numCaracteristicas = padroes.get(0).getQuantasCaracteristicas();
		for (int i = 1; i <= numCaracteristicas; i++)
			for (IPadrao p : padroes)
				calcularCaracteristicaFAN(p, i);
	}
}
