/*
 * Contract for a trainer: given the neurons and an optional ITemperaSimulada, it trains on a list
 * of patterns.
 */
package jfan.fan;

import java.util.ArrayList;

import jfan.fan.padroes.IPadrao;
import jfan.fan.temperas.ITemperaSimulada;

public interface ITreinador {

	public abstract void treinar(ArrayList<IPadrao> conjunto_treino);
	
	public void setNeuronios(ArrayList<NeuronioFAN> neuronios);

	public abstract void setTemperaSimulada(ITemperaSimulada tempera);

}
