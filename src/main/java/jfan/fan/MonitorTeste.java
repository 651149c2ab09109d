/*
 * Runs training epochs of a RedeFAN on a background thread and scores the network after each
 * epoch. Each call to treinar trains on the whole training set or on a random subset without
 * repeats, then tests and computes overall accuracy, per-class accuracy, the lowest per-class
 * accuracy and the mean of the per-class accuracies, then fires TrocaEpocaEvent. When a score
 * beats its best so far, clones of the tested neurons are kept and that score's listeners are
 * notified. Optional schedules renormalize neurons, shuffle the training set and step or reset the
 * ITemperaSimulada. mediaAritimeticaClasses is only allocated in setClasses, so setClasses must
 * run before any test.
 */
package jfan.fan;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EventListener;
import java.util.Random;

import javax.swing.event.EventListenerList;

import jfan.exceptions.JfanPorcentagemException;
import jfan.fan.beans.ErrorBean;
import jfan.fan.events.MelhorAritimeticaEvent;
import jfan.fan.events.MelhorAritimeticaListener;
import jfan.fan.events.MelhorHarmonicaEvent;
import jfan.fan.events.MelhorHarmonicaListener;
import jfan.fan.events.MelhorMaximoMinimoEvent;
import jfan.fan.events.MelhorMaximoMinimoListener;
import jfan.fan.events.TrocaEpocaEvent;
import jfan.fan.events.TrocaEpocaListener;
import jfan.fan.normalizadores.NormalizatorMaxMin;
import jfan.fan.padroes.IPadrao;
import jfan.fan.temperas.ITemperaSimulada;
import jfan.fan.temperas.TemperaAleatoria;
import jfan.fan.utilitarias.CalcularCaracteristicasFANBatch;
import jfan.fan.utilitarias.DetectorMaxMinMean;
import jfan.io.arquivos.CarregaNeuronioXML;
import jfan.io.arquivos.GerenciadorPadroes;

public class MonitorTeste implements IMonitor {

	/**
	 * Guards numPadroesTreinamento, PadroesTemp and PadroesJaSaiu, so a setter call cannot resize
	 * the buffers while the training thread is sampling into them.
	 */
	private Object lockNumPadroesTreinamento = new Object();

	/**
	 * One list holds all four listener kinds, keyed by listener class.
	 */
	private EventListenerList listenerList = new EventListenerList();
	private RedeFAN rede = null;
	private GerenciadorPadroes gerenciadorPadroes = null;
	private ITreinador treinador = null;
	/**
	 * The same Runnable is reused by every execute call, so its keepGoing flag is the single
	 * switch for the loop.
	 */
	private RunTreinamento runTreinamento = new RunTreinamento();
	private Thread threadTreinamento = null;

	private class RunTreinamento implements Runnable {
		/**
		 * Volatile, so the training thread sees a stop() made on another thread. The flag is only
		 * checked between epochs, so the current epoch always finishes first.
		 */
		private volatile boolean keepGoing = true;

		@Override
		public void run() {
			while (keepGoing) {
				treinar();
			}
		}

		public void stop() {
			keepGoing = false;
		}
	}

	/**
	 * Incremented at the start of treinar, so the first epoch is 1. Every periodic action below
	 * tests it with a modulo.
	 */
	private int epoca = 0;

	private int numClasses;
	/**
	 * Snapshot lists are cleared and refilled with clones on each new best. The getters return
	 * these same lists.
	 */
	private final ArrayList<NeuronioFAN> neuroniosMelhorHarmonica = new ArrayList<NeuronioFAN>();

	private final ArrayList<NeuronioFAN> neuroniosMelhorMaximoMinimo = new ArrayList<NeuronioFAN>();

	private final ArrayList<NeuronioFAN> neuroniosMelhorMediaAritmetica = new ArrayList<NeuronioFAN>();

	/**
	 * Bests start at 0, so the first score above 0 becomes a best. Each comparison is strict, so a
	 * tie keeps the earlier snapshot.
	 */
	private float melhorMediaHarmonica = 0;

	private float melhorMaximoDoMinimo = 0;

	private float melhorMediaAritimetica = 0;

	private float mediaAritimetica = 0;

	private float mediaHarmonica;

	private float maximoDoMinimo;

	int erros;

	int errosClasses[][];

	/**
	 * Accuracy in percent per class, indexed like the counts in ErrorBean.
	 */
	float[] mediaAritimeticaClasses;

	public ArrayList<IPadrao> conjuntoTreinamento = null;

	public ArrayList<IPadrao> conjuntoTeste = null;

	public ArrayList<IPadrao> conjuntoValidacao = null;

	public ArrayList<IPadrao> conjuntoClassificacao = null;

	/**
	 * Percent chance per epoch of renormalizing every neuron. The setter limits it to 0..100, and
	 * 0 disables it.
	 */
	private int chanceRenormalizar = 0;

	/**
	 * Epoch periods for renormalizing, stepping, resetting and shuffling. A value of 0 or less
	 * disables that action.
	 */
	private int cadaEpocaRenormalizar = 0;

	private int cadaEpocaStepTempora = 0;

	private int cadaEpocaReiniciarTempora = 0;

	private ITemperaSimulada tempera = null;

	/**
	 * A value of 0 or less trains on the full set through rede.treinar().
	 */
	private int numPadroesTreinamento = 0;

	private ArrayList<IPadrao> PadroesTemp = null;

	/**
	 * Holds the indices already drawn this epoch. Slots still at -1 are unused, so the duplicate
	 * scan stops at the first -1.
	 */
	private int[] PadroesJaSaiu = null;

	private int cadaEpocaEmbaralharPadroes = 0;

	private Random random = new Random();

	/**
	 * Uses the given trainer as is; unlike the other constructors, it does not hand the trainer
	 * any neurons.
	 */
	public MonitorTeste(RedeFAN rede, GerenciadorPadroes gerenciador,
			ITreinador trainer) throws Exception {
		this.rede = rede;
		gerenciadorPadroes = gerenciador;
		treinador = trainer;
		rede.setTreinador(trainer);
		setarConjuntos();
	}

	/**
	 * Builds a TreinoFAN bound to the network's current neurons.
	 */
	public MonitorTeste(RedeFAN rede, GerenciadorPadroes gerenciador)
			throws Exception {
		this.rede = rede;
		gerenciadorPadroes = gerenciador;
		treinador = new TreinoFAN();
		treinador.setNeuronios(rede.getNeuroniosAtuais());
		rede.setTreinador(treinador);
		setarConjuntos();
	}

	/**
	 * The delegated constructor first installs a null trainer on the network; the lines below
	 * replace it with a TreinoFAN.
	 */
	public MonitorTeste(GerenciadorPadroes gerenciador) throws Exception {
		this(new RedeFAN(6, 100), gerenciador, null);
		treinador = new TreinoFAN();
		treinador.setNeuronios(rede.getNeuroniosAtuais());
		rede.setTreinador(treinador);
	}

	@Override
	public void execute() {
		// Reset so a stopped monitor can run again; a thread still running keeps going instead of
		// getting a second one.
		runTreinamento.keepGoing = true;
		if (isExecuting())
			return;
		// Re-binds the trainer on every start, so a trainer swapped in since construction is the
		// one used.
		rede.setTreinador(treinador);
		// A Thread cannot be started twice, so each run gets a fresh one.
		threadTreinamento = new Thread(runTreinamento);
		threadTreinamento.start();
	}

	@Override
	public void stop() {
		// Only clears the flag and does not wait. isExecuting stays true until the current epoch
		// ends.
		runTreinamento.stop();
	}

	@Override
	public boolean isExecuting() {
		return threadTreinamento != null && threadTreinamento.isAlive();
	}

	public void treinar() {

		epoca += 1;
		// Full-set training; any subset buffers are left as they were.
		if (numPadroesTreinamento <= 0) {
			rede.treinar();
		} else {
			synchronized (lockNumPadroesTreinamento) {
				boolean continuar = false;
				PadroesTemp.clear();
				Arrays.fill(PadroesJaSaiu, -1);
				// sorteia padrões sem repetir índices já escolhidos
				// A count above the set's size trains on the whole set.
				for (int i = 0; i < Math.min(numPadroesTreinamento, conjuntoTreinamento.size());) {
					// Rejection sampling: draw an index and retry if it was already taken. For
					// example, with 10 patterns and a count of 3, the draws 4, 7, 4, 2 give
					// PadroesJaSaiu {4, 7, 2}, and the second 4 is retried. Retries grow as the
					// count nears the set size.
					while (true) {
						final int indice = this.random
								.nextInt(conjuntoTreinamento.size());
						continuar = false;
						externo: for (int j : PadroesJaSaiu) {
							if (j == -1)
								break externo;
							if (j == indice) {
								continuar = true;
								break externo;
							}
						}
						if (!continuar) {
							PadroesTemp.add(this.conjuntoTreinamento
									.get(indice));
							PadroesJaSaiu[i] = indice;
							i++;
							break;
						}

					}
				}

			}
			rede.treinar(PadroesTemp);
		}

		// Tests on the test set. The statistics and any best snapshots use the network's current
		// neurons.
		final ErrorBean bean = rede.testar();
		calcularEstatisticas(bean, rede.getNeuroniosAtuais());

		fireTrocaEpocaEvent(new TrocaEpocaEvent(epoca, mediaHarmonica,
				mediaAritimetica, maximoDoMinimo, bean.getMatrizConfusao()));

		// nextInt(101) yields 0..100, so a chance of 10 passes on 11 of the 101 values.
		if ((chanceRenormalizar > 0 && chanceRenormalizar <= 100)
				&& random.nextInt(101) <= chanceRenormalizar) {
			for (NeuronioFAN n : rede.getNeuroniosAtuais()) {
				n.normalizar();
			}
		}
		// With 2400, this runs at epochs 2400, 4800 and so on. It may run in the same epoch as the
		// chance-based renormalization above.
		if (cadaEpocaRenormalizar > 0
				&& (epoca % cadaEpocaRenormalizar == 0)) {
			for (NeuronioFAN n : rede.getNeuroniosAtuais()) {
				n.normalizar();
			}
		}
		if (cadaEpocaEmbaralharPadroes > 0) {
			if (epoca % cadaEpocaEmbaralharPadroes == 0) {
				// Reorders conjuntoTreinamento in place.
				Collections.shuffle(this.conjuntoTreinamento, this.random);
			}
		}

		// Step runs before reset, so at an epoch divisible by both, e.g. 1300 with 100 and 1300,
		// the reset wins. Read once, so removerTemperaSimulada on another thread cannot null it
		// between check and call.
		final ITemperaSimulada temperaAtual = this.tempera;
		if (cadaEpocaStepTempora > 0 && temperaAtual != null) {
			if (epoca % cadaEpocaStepTempora == 0)
				temperaAtual.step();
		}
		if (cadaEpocaReiniciarTempora > 0 && temperaAtual != null) {
			if (epoca % cadaEpocaReiniciarTempora == 0)
				temperaAtual.reset();
		}

	}

	/**
	 * Sizes the per-class arrays from the domain length and passes the domain to the network.
	 */
	public void setClasses(int[] dominio_classes) {
		numClasses = dominio_classes.length;
		mediaAritimeticaClasses = new float[numClasses];
		rede.setDominioClasses(dominio_classes);
	}

	/**
	 * Per-class rates must be computed before the max-of-min and the mean, which both read them.
	 * A new best keeps clones of neuronios, the neurons that were tested.
	 */
	private void calcularEstatisticas(ErrorBean bean, ArrayList<NeuronioFAN> neuronios) {
		calcularMediaAritmeticaGeral(bean, neuronios);

		calcularMediaAritmeticaClasses(bean);

		calcularMaximoDoMinimo(bean, neuronios);

		calcularMediasHarmonicas(bean, neuronios);

	}

	private void calcularMediaAritmeticaGeral(ErrorBean bean, ArrayList<NeuronioFAN> neuronios) {
		// Accuracy in percent over the patterns tested, the sum of the confusion matrix, e.g. 5
		// errors in 200 gives 97.5.
		mediaAritimetica = ((float) bean.getErros() / bean.getQuantosTestados()) * 100;
		mediaAritimetica = 100 - mediaAritimetica;
		// A new best clones each neuron, so later training does not change the stored snapshot.
		if (mediaAritimetica > melhorMediaAritimetica) {
			melhorMediaAritimetica = mediaAritimetica;

			neuroniosMelhorMediaAritmetica.clear();
			for (NeuronioFAN n : neuronios)
				neuroniosMelhorMediaAritmetica.add(n.clone());

			fireMelhorAritimeticaEvent(new MelhorAritimeticaEvent(
					mediaAritimetica, bean.getMatrizConfusao()));
		}

	}

	/**
	 * Per class, 100 minus the error percent. For example, 3 errors in 60 gives 95. A class with a
	 * count of 0 gives 0/0, which is NaN as a float.
	 */
	private void calcularMediaAritmeticaClasses(ErrorBean bean) {
		for (int i = 0, fim = numClasses; i < fim; i++) {
			mediaAritimeticaClasses[i] = ((float) bean.getErrosClasses()[i] / bean
					.getContagemClasses()[i]) * 100;

			mediaAritimeticaClasses[i] = 100 - mediaAritimeticaClasses[i];
		}

	}

	/**
	 * Lowest per-class accuracy, starting from 100. For example, {95, 80, 90} gives 80. A NaN
	 * entry fails the < test and is never taken as the minimum.
	 */
	private void calcularMaximoDoMinimo(final ErrorBean bean, ArrayList<NeuronioFAN> neuronios) {
		float menor = 100;
		for (float f : mediaAritimeticaClasses) {
			if (f < menor)
				menor = f;
		}
		maximoDoMinimo = menor;

		if (melhorMaximoDoMinimo < menor) {
			melhorMaximoDoMinimo = menor;
			neuroniosMelhorMaximoMinimo.clear();
			for (NeuronioFAN n : neuronios)
				neuroniosMelhorMaximoMinimo.add(n.clone());

			fireMelhorMaximoMinimoEvent(new MelhorMaximoMinimoEvent(
					melhorMaximoDoMinimo, bean.getMatrizConfusao()));
		}
	}

	/**
	 * Sums the per-class accuracies and divides by their count. For example, {95, 80, 90} gives
	 * 88.33.
	 */
	private void calcularMediasHarmonicas(final ErrorBean bean, ArrayList<NeuronioFAN> neuronios) {

		mediaHarmonica = 0;

		for (int count = 0, fim = numClasses; count < fim; count++) {
			mediaHarmonica += mediaAritimeticaClasses[count];
		}
		mediaHarmonica = mediaHarmonica / mediaAritimeticaClasses.length;

		if (mediaHarmonica > melhorMediaHarmonica) {
			melhorMediaHarmonica = mediaHarmonica;
			neuroniosMelhorHarmonica.clear();
			for (NeuronioFAN n : neuronios)
				neuroniosMelhorHarmonica.add(n.clone());

			fireMelhorHarmonicaEvent(new MelhorHarmonicaEvent(
					melhorMediaHarmonica, bean.getMatrizConfusao()));
		}
	}

	public float getMelhorMediaHarmonica() {
		return melhorMediaHarmonica;
	}

	public float getMelhorMaximoDoMinimo() {
		return melhorMaximoDoMinimo;
	}

	public float getMaximoDoMinimo() {
		return maximoDoMinimo;
	}

	public float getMediaHarmonica() {
		return mediaHarmonica;
	}

	public float getMelhorMediaAritimetica() {
		return melhorMediaAritimetica;
	}

	public long getEpoca() {
		return epoca;
	}

	/**
	 * threadTreinamento is null until the first execute, so call this only after it.
	 */
	public void setPrioridadeThreadTreinamento(int priority) {
		threadTreinamento.setPriority(priority);
	}

	public GerenciadorPadroes getGerenciadorPadroes() {
		return gerenciadorPadroes;
	}

	public void ativarPesosAleatorios(final int base) {
		rede.onRandomizarPesos(base);
	}

	public void desativarPesosAleatorios() {
		rede.offRandomizarPesos();
	}

	/**
	 * Accepts 0..100 inclusive; 0 disables the chance-based renormalization.
	 */
	public void setChanceRenormalizacao(final int value)
			throws JfanPorcentagemException {
		if (value > 100 || value < 0)
			throw new JfanPorcentagemException();
		this.chanceRenormalizar = value;
	}

	public void setCadaEpocaRenormalizar(final int value) {
		this.cadaEpocaRenormalizar = value;
	}

	public void setCadaEpocaEmbaralharPadroes(final int value) {
		this.cadaEpocaEmbaralharPadroes = value;
	}

	/**
	 * Under the lock, so the training thread never sees a new count with old buffers. A value of 0
	 * or less keeps the old buffers but switches to full-set training.
	 */
	public void setNumeroPadroesTreinamento(final int value) {
		synchronized (lockNumPadroesTreinamento) {
			numPadroesTreinamento = value;
			if (value > 0) {
				PadroesTemp = new ArrayList<IPadrao>(value);
				PadroesJaSaiu = new int[value];
			}
		}
	}

	public void setCadaEpocaStepTempera(final int value) {
		this.cadaEpocaStepTempora = value;
	}

	public void setCadaEpocaReiniciarTempera(final int value) {
		this.cadaEpocaReiniciarTempora = value;
	}

	/**
	 * Locks on treinador so that the monitor, the network and the trainer are updated together
	 * with respect to removerTemperaSimulada.
	 */
	public void setTemperaSimulada(ITemperaSimulada temperaSimulada) {
		synchronized (treinador) {
			tempera = temperaSimulada;
			rede.setTemperaSimulada(temperaSimulada);
			treinador.setTemperaSimulada(temperaSimulada);
		}
	}

	public void removerTemperaSimulada() {
		synchronized (treinador) {
			tempera = null;
			rede.setTemperaSimulada(null);
			treinador.setTemperaSimulada(tempera);
		}
	}

	/**
	 * The network and the monitor both receive the manager's sets. The monitor keeps its own
	 * references for subset sampling and for testar.
	 */
	private void setarConjuntos() throws Exception {
		rede.setConjuntoTreinamento(gerenciadorPadroes
				.getConjuntoTreinamentoRede());
		rede.setConjuntoTeste(gerenciadorPadroes.getConjuntoTesteRede());
		rede.setConjuntoValidacao(gerenciadorPadroes.getConjuntoValidacaoRede());
		rede.setConjuntoClassificacao(gerenciadorPadroes
				.getConjuntoClassificacaoRede());
		conjuntoTreinamento = gerenciadorPadroes.getConjuntoTreinamentoRede();
		conjuntoTeste = gerenciadorPadroes.getConjuntoTesteRede();

		conjuntoClassificacao = gerenciadorPadroes
				.getConjuntoClassificacaoRede();
		conjuntoValidacao = gerenciadorPadroes.getConjuntoValidacaoRede();

	}

	public void addTrocaEpocaListener(TrocaEpocaListener listener) {
		listenerList.add(TrocaEpocaListener.class, listener);
	}

	public void removeTrocaEpocaListener(TrocaEpocaListener listener) {
		listenerList.remove(TrocaEpocaListener.class, listener);
	}

	/**
	 * Listeners run on the calling thread, which is the training thread while execute is active.
	 * getListeners returns an array, so the loop goes over that array rather than the live list.
	 */
	public void fireTrocaEpocaEvent(TrocaEpocaEvent event) {
		EventListener listeners[] = listenerList.getListeners(TrocaEpocaListener.class);
		for (EventListener l : listeners) {
			((TrocaEpocaListener) l).trocouEpoca(event);
		}
	}

	public void addMelhorHarmonicaListener(MelhorHarmonicaListener listener) {
		listenerList.add(MelhorHarmonicaListener.class, listener);
	}

	public void removeMelhorHarmonicaListener(MelhorHarmonicaListener listener) {
		listenerList.remove(MelhorHarmonicaListener.class, listener);
	}

	public void fireMelhorHarmonicaEvent(MelhorHarmonicaEvent event) {
		EventListener listeners[] = listenerList
				.getListeners(MelhorHarmonicaListener.class);
		for (EventListener l : listeners) {
			((MelhorHarmonicaListener) l).trocouMelhorMediaHarmonica(event);
		}
	}

	public void addMaximoMinimoListener(MelhorMaximoMinimoListener listener) {
		listenerList.add(MelhorMaximoMinimoListener.class, listener);
	}

	public void removeMelhorMaximoMinimoListener(MelhorMaximoMinimoListener listener) {
		listenerList.remove(MelhorMaximoMinimoListener.class, listener);
	}

	public void fireMelhorMaximoMinimoEvent(MelhorMaximoMinimoEvent event) {
		EventListener listeners[] = listenerList
				.getListeners(MelhorMaximoMinimoListener.class);
		for (EventListener l : listeners) {
			((MelhorMaximoMinimoListener) l).trocouMelhorMaximoMinimo(event);
		}
	}

	public void addMelhorAritimeticaListener(MelhorAritimeticaListener listener) {
		listenerList.add(MelhorAritimeticaListener.class, listener);
	}

	public void removeMelhorAritimeticaListener(MelhorAritimeticaListener listener) {
		listenerList.remove(MelhorAritimeticaListener.class, listener);
	}

	public void fireMelhorAritimeticaEvent(MelhorAritimeticaEvent event) {
		EventListener listeners[] = listenerList
				.getListeners(MelhorAritimeticaListener.class);
		for (EventListener l : listeners) {
			((MelhorAritimeticaListener) l).trocouMelhorMediaAritimetica(event);
		}
	}

	/**
	 * Integer arithmetic truncates. For example, 250 patterns at 33 percent gives 8250 / 100 = 82.
	 * Only 1..100 is accepted.
	 */
	public int getNumeroPadroesPorcentagem(final int porcentagem)
			throws Exception {
		if (porcentagem <= 0 || porcentagem > 100)
			throw new JfanPorcentagemException(
					"A porcentagem deve estar entre 1 e 100");
		int padroes = gerenciadorPadroes.getConjuntoTreinamentoRede().size();
		padroes = padroes * porcentagem;
		padroes = padroes / 100;
		return padroes;
	}

	public ArrayList<NeuronioFAN> getNeuroniosAtuais() {
		return rede.getNeuroniosAtuais();
	}

	/**
	 * Returns the live list, which the training thread clears and refills on each new best.
	 */
	public ArrayList<NeuronioFAN> getNeuroniosMelhorHarmonica() {
		return neuroniosMelhorHarmonica;
	}

	public ArrayList<NeuronioFAN> getNeuroniosMelhorAritmetica() {
		return neuroniosMelhorMediaAritmetica;
	}

	public ArrayList<NeuronioFAN> getNeuroniosMelhorMaximoMinimo() {
		return neuroniosMelhorMaximoMinimo;
	}

	public void setNeuronios(ArrayList<NeuronioFAN> neuronios) {
		this.rede.setNeuronios(neuronios);
	}

	/**
	 * Scores the given neurons and may update the bests and fire best events. It neither fires
	 * TrocaEpocaEvent nor advances the epoch.
	 */
	public void testar(ArrayList<NeuronioFAN> neuronios,
			ArrayList<IPadrao> padroes) {
		ErrorBean bean = rede.testar(neuronios, padroes);
		calcularEstatisticas(bean, neuronios);
	}

	public void testar(ArrayList<NeuronioFAN> neuronios) {
		testar(neuronios, this.conjuntoTeste);
	}

	public void testar() {
		testar(getNeuroniosAtuais(), this.conjuntoTeste);
	}

	/**
	 * Demo: loads one file as both the training and the test set, normalizes both with their joint
	 * maxima and minima, and loads neurons from XML. It then runs a single test pass without
	 * training.
	 */
	public static void main(String[] args) {

		try {
			final GerenciadorPadroes gp = new GerenciadorPadroes();
			final File f = new File(".//src//data//cromo_tr.dat");
			final File f2 = new File(".//src//data//cromo_tr.dat");

			gp.adicionarConjuntoTreinamento(f.getAbsolutePath(), "  ", 0, 0,
					0, 0, 0);
			gp.adicionarConjuntoTeste(f2.getAbsolutePath(), "  ", 0, 0, 0,
					0, 0);
			final double[] max = DetectorMaxMinMean.procurarMaximos(
					gp.getConjuntoTreinamentoRede(),
					gp.getConjuntoTesteRede());
			final double[] min = DetectorMaxMinMean.procurarMinimos(
					gp.getConjuntoTreinamentoRede(),
					gp.getConjuntoTesteRede());
			DetectorMaxMinMean.procurarMedias(
					gp.getConjuntoTreinamentoRede(),
					gp.getConjuntoTesteRede());
			final NormalizatorMaxMin np = new NormalizatorMaxMin(max, min);
			
			np.normalizarThreaded(gp.getConjuntoTreinamentoRede());
			np.normalizarThreaded(gp.getConjuntoTesteRede());

			final CarregaNeuronioXML cxml = new CarregaNeuronioXML(
					"testeRede.xml",gp);

			final CalcularCaracteristicasFANBatch c = new CalcularCaracteristicasFANBatch(
					6, 100);
			c.calcularCaracteristicasFAN(gp.getConjuntoTreinamentoRede());
			c.calcularCaracteristicasFAN(gp.getConjuntoTesteRede());

			final MonitorTeste monitor = new MonitorTeste(gp);

			monitor.setClasses(gp.getClassesConjuntoTreinamento());
			monitor.setNeuronios(cxml.getNeuroniosFAN());

			// Swaps in a TreinoQueue and binds it to the neurons just loaded into the network.
			monitor.treinador = new TreinoQueue();

			monitor.treinador.setNeuronios(monitor.rede
					.getNeuroniosAtuais());
			monitor.rede.setTreinador(monitor.treinador);

			final TemperaAleatoria t = new TemperaAleatoria();
			t.setLimiteMaximo(1.0);
			t.setLimiteMinimo(0.1);
			t.setStep(0.1);
			monitor.setTemperaSimulada(t);
			monitor.setCadaEpocaStepTempera(100);
			monitor.setCadaEpocaReiniciarTempera(1300);
			monitor.setCadaEpocaEmbaralharPadroes(50);
			monitor.setCadaEpocaRenormalizar(2400);
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			// execute is never called, so the epoch printed is 0 and the best comes from this one
			// test.
			monitor.calcularEstatisticas(monitor.rede.testar(), monitor.rede.getNeuroniosAtuais());
			System.out.print(monitor.getEpoca() + "\t");
			System.out.println(monitor.melhorMaximoDoMinimo + "\t");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
