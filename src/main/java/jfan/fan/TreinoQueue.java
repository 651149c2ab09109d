/*
 * Runs the parent's penalize-and-reinforce training, but performs the weight updates on one worker
 * thread per neuron. The calling thread classifies each pattern and queues a penalizar task on the
 * queue indexed by the wrong winner's class. It also queues a reforcar task on the queue indexed
 * by the pattern's class. setNeuronios must run before treinar to create the queues and arrays.
 * treinar returns only after every worker has drained its queue and stopped.
 */
package jfan.fan;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jfan.fan.padroes.IPadrao;

public class TreinoQueue extends TreinoFAN implements ITreinador {

	private enum TipoTarefa {
		reforcar, penalizar
	};

	LinkedBlockingQueue<Tarefa>[] filas;

	private class TreinaFila implements Runnable {

		private LinkedBlockingQueue<Tarefa> fila;

		/**
		 * Volatile, so the stop request written by the training thread becomes visible to the
		 * worker.
		 */
		private volatile boolean keepGoing = true;

		@Override
		public void run() {
			// Runs until the stop flag is cleared and the queue is empty, so tasks queued before
			// the stop request are still processed; an empty queue only yields.
			while (keepGoing || fila.size() > 0) {
				if (fila.size() > 0) {
					try {
						Tarefa task = fila.poll(200, TimeUnit.MILLISECONDS);
						if (task.tipoTarefa == TipoTarefa.reforcar) {
							reforcar(task.padrao);
						} else if (task.tipoTarefa == TipoTarefa.penalizar) {
							penalizar(task.alvo, task.padrao);
						}
					} catch (InterruptedException e) {
						System.out.println("Ocorreu um erro de interrup\ufffd\ufffdo inesperada.");
						e.printStackTrace();
					}
				} else {
					Thread.yield();
				}
			}
		}

	}

	private class Tarefa {
		private TipoTarefa tipoTarefa;
		private IPadrao padrao;
		private NeuronioFAN alvo;
	}

	TreinaFila[] treinaFila;
	Thread[] threadsTreinaFila;

	public TreinoQueue() {
	}

	@Override
	public void treinar(ArrayList<IPadrao> padroes) {
		// A new worker and thread are started on each call, each bound to the existing queue of
		// the same index.
		for (int i = 0; i < treinaFila.length; i++) {
			treinaFila[i] = new TreinaFila();
			treinaFila[i].fila = filas[i];
			threadsTreinaFila[i] = new Thread(treinaFila[i]);
			threadsTreinaFila[i].start();
		}

		for (IPadrao p : padroes) {
			enfileirar(p);
			Thread.yield();
		}

		Thread.yield();
		// Cleared only after every pattern is queued; the loop below then busy-waits until all
		// workers have exited.
		for (TreinaFila t : treinaFila) {
			t.keepGoing = false;
		}

		while (temThreadViva()) {
			Thread.yield();
		}
	}

	private boolean temThreadViva() {
		for (Thread t : threadsTreinaFila) {
			if (t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	private void enfileirar(IPadrao p) {
		NeuronioFAN n = testeFan.classificar(p);
		if (n.getClasseAssociada() != p.getClasse()
				&& (n.getPesoPenalizacao() >= 1000 || (random.nextInt(1001) > n.getPesoPenalizacao()))) {
			Tarefa task = new Tarefa();
			task.alvo = n;
			task.padrao = p;
			task.tipoTarefa = TipoTarefa.penalizar;
			try {
				filas[n.getClasseAssociada()].put(task);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Tarefa task = new Tarefa();
		task.alvo = null;
		task.padrao = p;
		task.tipoTarefa = TipoTarefa.reforcar;
		try {
			filas[p.getClasse()].put(task);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setNeuronios(ArrayList<NeuronioFAN> neurons) {
		super.setNeuronios(neurons);
		// One queue, worker slot and thread slot per neuron, created as a raw generic array.
		filas = new LinkedBlockingQueue[neurons.size()];
		treinaFila = new TreinaFila[neurons.size()];
		threadsTreinaFila = new Thread[neurons.size()];
		for (int i = 0; i < filas.length; i++) {
			filas[i] = new LinkedBlockingQueue<Tarefa>();
		}
	}

}
