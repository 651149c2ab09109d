/*
 * Classifies a pattern winner-takes-all: every neuron computes its strength on the pattern and the
 * strongest neuron is returned. The neuron list must be set and non-empty before classificar is
 * called.
 */
package jfan.fan;

import java.util.ArrayList;

import jfan.fan.padroes.IPadrao;

public class TesteFAN {

	private ArrayList<NeuronioFAN> neuronios = null;

	public TesteFAN() {
	}

	public TesteFAN(ArrayList<NeuronioFAN> neuronios) {
		this.neuronios = neuronios;
	}

	public NeuronioFAN classificar(IPadrao p) {
		NeuronioFAN melhorNeuronio = neuronios.get(0);
		double maiorForca = melhorNeuronio.determinarForca(p);
		double forcaAtual;
		for (int i = 1; i < neuronios.size(); i++) {
			forcaAtual = neuronios.get(i).determinarForca(p);
			// Only a strictly greater strength replaces the current best, so on a tie the earlier
			// neuron wins.
			if (maiorForca < forcaAtual) {
				melhorNeuronio = neuronios.get(i);
				maiorForca = forcaAtual;
			}
		}

		return melhorNeuronio;
	}

	public void setNeuronios(ArrayList<NeuronioFAN> neurons) {
		this.neuronios = neurons;
	}

}
