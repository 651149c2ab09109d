/*
 * Trains the neurons one pattern at a time. Each pattern is classified with the TesteFAN; a wrong
 * winner may be penalized, and then the neuron at the pattern's class index is reinforced.
 * setNeuronios must come first, since it gives this trainer and its TesteFAN the same list.
 */
package jfan.fan;

import java.util.ArrayList;
import java.util.Random;

import jfan.fan.padroes.CaracteristicaFAN;
import jfan.fan.padroes.IPadrao;
import jfan.fan.temperas.ITemperaSimulada;

/**
 * 
 * Treino sequencial: penaliza o neuronio vencedor errado e reforca o
 * neuronio da classe do padrao.
 *
 */

public class TreinoFAN implements ITreinador {
	private ITemperaSimulada tempera = null;
	protected ArrayList<NeuronioFAN> neuronios;
	protected TesteFAN testeFan;
	protected Random random = new Random();

	public TreinoFAN() {
		this.testeFan = new TesteFAN();
	}

	public void treinar(ArrayList<IPadrao> padroes) {
		for (IPadrao p : padroes) {
			treinar(p);
		}
	}

	public void treinar(IPadrao p) {
		NeuronioFAN n = testeFan.classificar(p);
		if (n.getClasseAssociada() != p.getClasse()
				&& (n.getPesoPenalizacao() >= 1000 || (random.nextInt(1001) > n.getPesoPenalizacao()))) {
			penalizar(n, p);
		}
		reforcar(p);
	}

	protected void penalizar(NeuronioFAN neuronio, IPadrao p) {
		int carateristicas = neuronio.quantasCaracteristicas();
		int j, k, fim;
		double novoValor;
		double[] conjDifuso;
		CaracteristicaFAN caracFan;
		for (int i = 1; i <= carateristicas; i++) {
			k = 0;
			caracFan = p.getCaracteristicaFAN(i);
			conjDifuso = caracFan.getConjuntoDifuso();
			// j walks the weight positions from getInicio to getFim inclusive while k walks the
			// fuzzy-set array from 0, so that array must hold fim - inicio + 1 values.
			for (j = caracFan.getInicio(), fim = caracFan.getFim() + 1; j < fim; j++) {
				novoValor = neuronio.getValor(i, j);
				// In 89 of 100 draws (11..99), the weight is multiplied by the membership value
				// raised to 1e-5, which is 0 for membership 0. Otherwise the membership value is
				// subtracted.
				if (random.nextInt(100) > 10) {
					novoValor = novoValor * Math.pow(conjDifuso[k], 1e-5);
				} else {
					novoValor = novoValor - conjDifuso[k];
				}
				// Locks on this, as setTemperaSimulada does, so the tempering is read
				// consistently.
				synchronized (this) {
					if (tempera != null) {
						novoValor *= tempera.getValor();
					}
				}
				if (novoValor < 0)
					novoValor = 0; // valor minimo para os pesos
				neuronio.setValor(i, j, novoValor);
				k++;
			}
		}
	}

	protected void reforcar(IPadrao p) {
		// Uses the class value as a list index and adds each membership value to the matching
		// weight.
		NeuronioFAN neuronio = neuronios.get(p.getClasse());
		int carateristicas = neuronio.quantasCaracteristicas();
		int j, k, fim;
		double[] conjDifuso;
		CaracteristicaFAN caracFan;
		for (int i = 1; i <= carateristicas; i++) {
			k = 0;
			caracFan = p.getCaracteristicaFAN(i);
			conjDifuso = caracFan.getConjuntoDifuso();
			for (j = caracFan.getInicio(), fim = caracFan.getFim() + 1; j < fim; j++) {
				neuronio.adicionaValor(i, j, conjDifuso[k]);
				k++;
			}
		}
	}

	@Override
	public void setTemperaSimulada(ITemperaSimulada t) {
		synchronized (this) {
			this.tempera = t;
		}
	}

	@Override
	public void setNeuronios(ArrayList<NeuronioFAN> neurons) {
		this.neuronios = neurons;
		testeFan.setNeuronios(neurons);
	}

}
