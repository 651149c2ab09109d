/*
 * Runs epoch-by-epoch training of a RedeFAN, either on a background thread through execute/stop or
 * by calling treinar directly. After each epoch it scores the network on the test results, keeps
 * cloned neuron snapshots for the best mean, best per-class minimum and best class average, and
 * notifies listeners held in one EventListenerList. The constructors pass the GerenciadorPadroes
 * pattern sets to the network and keep references to the same lists, so shuffling or normalizing
 * them affects both. setClasses must run before the first epoch, because the per-class statistics
 * arrays and loop bounds come from it. The training thread writes counters, scores and snapshots
 * that getters read with no lock; only subset sampling and the tempera swap are synchronized.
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
import jfan.fan.beans.StatisticBean;
import jfan.fan.events.FaseRedeListener;
import jfan.fan.events.MelhorAritimeticaEvent;
import jfan.fan.events.MelhorAritimeticaListener;
import jfan.fan.events.MelhorHarmonicaEvent;
import jfan.fan.events.MelhorHarmonicaListener;
import jfan.fan.events.MelhorMaximoMinimoEvent;
import jfan.fan.events.MelhorMaximoMinimoListener;
import jfan.fan.events.RedeParouEvent;
import jfan.fan.events.TrocaEpocaEvent;
import jfan.fan.events.TrocaEpocaListener;
import jfan.fan.events.ValidacaoEvent;
import jfan.fan.events.ValidacaoListener;
import jfan.fan.normalizadores.INormalizator;
import jfan.fan.normalizadores.NormalizatorConfiguration;
import jfan.fan.normalizadores.NormalizatorMax;
import jfan.fan.normalizadores.NormalizatorMaxMean;
import jfan.fan.normalizadores.NormalizatorMaxMin;
import jfan.fan.normalizadores.NormalizatorTypes;
import jfan.fan.padroes.IPadrao;
import jfan.fan.temperas.ITemperaSimulada;
import jfan.fan.temperas.TemperaAleatoria;
import jfan.fan.utilitarias.CalcularCaracteristicasFANBatch;
import jfan.fan.utilitarias.DetectorMaxMinMean;
import jfan.fan.utilitarias.RecalculadorClasses;
import jfan.io.arquivos.CarregaNeuronioXML;
import jfan.io.arquivos.GerenciadorPadroes;

public class MonitorFAN implements IMonitor
{

	/**
	 * Guards numPadroesTreinamento, PadroesTemp and PadroesJaSaiu together, so
	 * setNumeroPadroesTreinamento cannot swap the buffers while treinar is filling them.
	 */
	private Object lockNumPadroesTreinamento = new Object();
	// Gerencia listeners
	private EventListenerList listenerList = new EventListenerList();

	private RedeFAN rede = null;
	private GerenciadorPadroes gerenciadorPadroes = null;
	/**
	 * A single Runnable is reused by every execute call, so its keepGoing flag and epoch counter
	 * carry over between runs.
	 */
	private RunTreinamento runTreinamento = new RunTreinamento();
	private Thread threadTreinamento = null;

	/**
	 * Incremented by every treinar call, whether it comes from the thread or a direct call. All
	 * "every N epochs" options test it with modulo.
	 */
	private int epoca = 0;



	/**
	 * A value below 1 lets the background thread run until stop; otherwise it is the number of
	 * epochs each execute run performs.
	 */
	private int numEpocasTreinar = -1;
	/**
	 * Zero or negative turns off periodic validation inside treinar.
	 */
	private int cadaEpocaValidar = 0;
	private StoredNetworkType tipoRedeValidacao = StoredNetworkType.BestHarmonicMean;
	
	// Variaveis estatisticas acerca do programa
	private int numClasses = -1;
	/**
	 * Whole-network clones, cleared and refilled only when a score strictly improves. They stay
	 * empty until the first improvement, so validating or classifying a Best* type before then
	 * passes an empty list.
	 */
	private final ArrayList<NeuronioFAN> neuroniosMelhorHarmonica = new ArrayList<NeuronioFAN>();
	private final ArrayList<NeuronioFAN> neuroniosMelhorMaximoMinimo = new ArrayList<NeuronioFAN>();
	private final ArrayList<NeuronioFAN> neuroniosMelhorMediaAritmetica = new ArrayList<NeuronioFAN>();
	/**
	 * The best scores start at 0 and the comparisons are strict, so a tie keeps the earlier
	 * snapshot.
	 */
	private float melhorMediaHarmonica = 0.0f;
	private float melhorMaximoDoMinimo = 0.0f;
	private float melhorMediaAritimetica = 0.0f;
	private float mediaAritimetica = 0.0f;
	private float mediaHarmonica;
	private float maximoDoMinimo;

	// Dados a serem recebidos do calculo da rede
	int erros;
	int[][] errosClasses;
	/**
	 * Per-class accuracy percentages from the last training epoch, allocated by setClasses and
	 * null before it is called.
	 */
	float[] mediaAritimeticaClasses;

	// Variaveis acerca dos conjuntos de padroes (ou dados)
	public ArrayList<IPadrao> conjuntoTreinamento = null;
	public ArrayList<IPadrao> conjuntoTeste = null;
	public ArrayList<IPadrao> conjuntoValidacao = null;
	public ArrayList<IPadrao> conjuntoClassificacao = null;
	
	

	// Variaveis acerca de modificadores de pesos
	private int chanceRenormalizar = 0;
	private int cadaEpocaRenormalizar = 0;
	private int cadaEpocaStepTempora = 0;
	private int cadaEpocaReiniciarTempora = 0;
	private ITemperaSimulada tempera = null;

	// Variaveis para determinar o numero de padroes de treinamento
	// e as respectivas permutacoes
	private int numPadroesTreinamento = 0;
	private ArrayList<IPadrao> PadroesTemp = null;
	private int[] PadroesJaSaiu = null;


	private int cadaEpocaEmbaralharPadroes = 0;
	/**
	 * One generator drives subset sampling, the renormalization chance and the shuffling.
	 */
	private Random random = new Random();

	/**
	 * Confusion matrix of the last training epoch; it stays null until treinar has run once.
	 */
	private int[][] matrizConfusao;

	/**
	 * Uses the given trainer as is and does not bind it to the network's neurons.
	 */
	public MonitorFAN(RedeFAN rede, GerenciadorPadroes gerenciador,
			ITreinador trainer) throws Exception
	{
		this.rede = rede;
		this.gerenciadorPadroes = gerenciador;
		this.rede.setTreinador(trainer);
		setarConjuntos();
	}

	/**
	 * Builds a TreinoFAN bound to the network's current neuron list before installing it.
	 */
	public MonitorFAN(RedeFAN rede, GerenciadorPadroes gerenciador)
			throws Exception
	{
		this.rede = rede;
		this.gerenciadorPadroes = gerenciador;
		ITreinador trein = new TreinoFAN();
		trein.setNeuronios(rede.getNeuroniosAtuais());
		this.rede.setTreinador(trein);
		setarConjuntos();
	}

	/**
	 * Delegates with a null trainer, then installs a TreinoFAN bound to the new network's neurons,
	 * the same setup as the two-argument constructor.
	 */
	public MonitorFAN(GerenciadorPadroes gerenciador) throws Exception
	{
		this(new RedeFAN(6, 100), gerenciador, null);


		ITreinador trein = new TreinoFAN();
		trein.setNeuronios(rede.getNeuroniosAtuais());
		this.rede.setTreinador(trein);

	}

	public void execute()
	{
		// keepGoing is reset because a previous stop() left it false. Otherwise a new thread would
		// exit immediately. A thread still running keeps going instead of getting a second one.
		runTreinamento.keepGoing = true;
		if (isExecuting())
			return;
		this.threadTreinamento = new Thread(runTreinamento);
		threadTreinamento.start();
	}

	/**
	 * Delegates to RunTreinamento.stop, which fires RedeParouEvent on the caller's thread straight
	 * away. It does this even if no thread is running, and it does not wait for the running epoch
	 * to finish.
	 */
	public void stop()
	{
		runTreinamento.stop();
	}

	public boolean isExecuting()
	{
		return this.threadTreinamento != null && this.threadTreinamento.isAlive();
	}

	/**
	 * One epoch: train, test, update statistics and snapshots, fire events, then optionally
	 * validate, renormalize, shuffle and adjust the tempera. The statistics are taken before
	 * renormalization and shuffling, so the events describe the network exactly as trained this
	 * epoch.
	 */
	public void treinar()
	{
		this.epoca++;

		// Treinar stuff (Treinamento normal de toda a base)
		if (numPadroesTreinamento <= 0)
		{
			rede.treinar();
		}
		else
		{
			// Treinamento usando apenas numPadroesTreinamento padroes
			// Treinamento O(numCerto) + O(numDados)
			synchronized (lockNumPadroesTreinamento)
			{
				// Padroes randomicos "sem repeticao"
				boolean continuar = false;
				PadroesTemp.clear(); // ArrayList.size = 0 (mantém tamanho)
				// -1 marks unused slots, and the scan below stops at the first -1, so only indices
				// drawn this epoch are compared.
				Arrays.fill(PadroesJaSaiu, -1);
				// Como estamos lidando com randomicos,
				// precisamos ficar atentos para que em alguns
				// casos numPadroesTreinamento < treinamentoFCsize
				// e o PadroesIndices nunca termine porque está recebendo aleatoriamente
				// valores repetidos continuamente

				// Vai verificar se o numero randomico gerado já saiu,
				// caso sim, volta e tenta outro randomico
				// desta forma nao vamos ter repetições de padrões
				// apesar de treinarmos em um numero menor que treinamento base
				outside:
				for (int i = 0; i < Math.min(numPadroesTreinamento, conjuntoTreinamento.size());i++)
				{
					int indice;
					inside: while (true)
					{
						// Draws come from the whole training base, so each epoch trains on a new
						// random subset of numPadroesTreinamento patterns. A count above the
						// base's size trains on the whole base.
						indice = random.nextInt(conjuntoTreinamento.size());
						continuar = false;
						
						// Linear scan of the indices drawn so far. Retries grow as the subset
						// approaches the base size, since most draws then hit a used index.
						for (int m : PadroesJaSaiu)
						{
							if (m == -1) break; //Lista vazia
							if (m == indice)
							{
								continuar = true;
								break;
							}
						}

						if (!continuar)
						{
							break inside;
						}
					}
					PadroesTemp.add(conjuntoTreinamento.get(indice));
					// Slot i holds the i-th accepted index, which keeps every filled slot ahead of
					// the first -1 as the scan requires.
					PadroesJaSaiu[i] = indice;
				}
			}
			rede.treinar(PadroesTemp);
		}

		
		
		// Carregar estatisticas e disparar eventos
		ErrorBean bean = rede.testar();
		calcularEstatisticas(bean, true);
		//ver mediaAritimetica mediaHarmonica maximoDoMinimo
		fireTrocaEpocaEvent(new TrocaEpocaEvent(this.epoca,
				this.mediaHarmonica, this.mediaAritimetica, this.maximoDoMinimo,bean.getMatrizConfusao()));
		
		
		// Carregar estatisticas e disparar eventos da validacao
		if ((cadaEpocaValidar > 0) && (epoca % cadaEpocaValidar == 0) && conjuntoValidacao.size()!=0)
		{
			StatisticBean sb = validar(this.tipoRedeValidacao);
			fireValidacaoEvent(new ValidacaoEvent(epoca, tipoRedeValidacao,sb));
		}

		// Renormalizar os pesos
		if ((chanceRenormalizar > 0) && (chanceRenormalizar <= 100))
		{
			// nextInt(101) returns 0 to 100, so renormalization happens in (chance+1) of 101
			// cases. A chance of 100 means every epoch.
			if (random.nextInt(101) <= chanceRenormalizar)
			{
				for (NeuronioFAN n : rede.getNeuroniosAtuais())
				{
					n.normalizar();
				}
			}
		}
		// The fixed interval runs independently of the random chance, so both can normalize in the
		// same epoch.
		if ((cadaEpocaRenormalizar > 0) && (epoca % cadaEpocaRenormalizar == 0))
		{
			for (NeuronioFAN n : rede.getNeuroniosAtuais())
			{
				n.normalizar();
			}
		}

		// Mudar ordem de apresentação da base
		if ((cadaEpocaEmbaralharPadroes > 0)
				&& (epoca % cadaEpocaEmbaralharPadroes == 0))
		{
			// Shuffling changes the order in which the whole base is presented.
			Collections.shuffle(conjuntoTreinamento, random);
		}

		// Tempera Stuff
		//TODO: Verificar mediano (verificar acertos ao longo do tempo,
		// se continuar constante, reiniciar, se diminuir, minera).
		// Read once, so removerTemperaSimulada on another thread cannot null it between check
		// and call.
		ITemperaSimulada temperaAtual = tempera;
		// When an epoch is a multiple of both intervals, step runs first and then reset.
		if ((cadaEpocaStepTempora > 0) && (temperaAtual != null)
				&& (epoca % cadaEpocaStepTempora == 0))
		{
			temperaAtual.step();
		}
		if ((cadaEpocaReiniciarTempora > 0) && (temperaAtual != null)
				&& (epoca % cadaEpocaReiniciarTempora == 0))
		{
			temperaAtual.reset();
		}

	}

	/**
	 * numClasses sets the loop bounds for the per-class statistics. The ErrorBean per-class arrays
	 * must have at least this many entries.
	 */
	public void setClasses(int[] classes)
	{
		numClasses = classes.length;
		mediaAritimeticaClasses = new float[numClasses];
		rede.setDominioClasses(classes);
	}

	// PRIVADAS

	private void calcularEstatisticas(ErrorBean bean, boolean gravarMelhores)
	{
		calcularMediaAritmeticaGeral(bean, gravarMelhores);
		calcularMediaAritmeticaClasses(bean);
		calcularMaximoDoMinimo(bean, gravarMelhores);
		calcularMediasHarmonicas(bean, gravarMelhores);
		matrizConfusao = bean.getMatrizConfusao();
	}
	/**
	 * Computes the same measures into a new bean without touching the fields, the snapshots or the
	 * listeners. This lets testar and validar run without disturbing the training bests.
	 */
	private StatisticBean calcularEstatisticaToStatisticBean(ErrorBean errorBean) {
		
		StatisticBean b = new StatisticBean();
		
		b.setAritmetica(calcularMediaAritmetica(errorBean));
		b.setHarmonica(calcularMediasHarmonicasToFloat(errorBean));
		b.setMaxmin(calcularMaximoDoMinimoToFloat(errorBean));
		b.setMatrizConfusao(errorBean.getMatrizConfusao());
		b.calcularAcertosErrosApartirMatrizNeural();
		return b;
	}
	
	private void calcularMediaAritmeticaGeral(ErrorBean bean, boolean gravarMelhor)
	{
		mediaAritimetica = calcularMediaAritmetica(bean);

		// Copiar a melhor rede/neuronios e disparar evento melhor media aritimetica
		if (gravarMelhor
				&& (mediaAritimetica > melhorMediaAritimetica))
		{
			melhorMediaAritimetica = mediaAritimetica;
			// Copiar todos os neuronios para o array 
			// dos neuronios com melhor media aritimetica
			neuroniosMelhorMediaAritmetica.clear();
			for (NeuronioFAN n : rede.getNeuroniosAtuais())
				neuroniosMelhorMediaAritmetica.add(n.clone());

			fireMelhorAritimeticaEvent(new MelhorAritimeticaEvent(
					mediaAritimetica,bean.getMatrizConfusao()));
		}
	}

	private float calcularMediaAritmetica(ErrorBean bean)
	{
		float mediaAri = 0.0f;
		// The denominator is the number of patterns tested, the sum of the confusion matrix, so
		// any pattern list given to testar or validar counts. Example: 5 errors over 200 patterns
		// is 2.5% error, so the result is 97.5. On an empty set the float division gives NaN
		// instead of throwing.
		mediaAri = (float) bean.getErros() / bean.getQuantosTestados() * 100.0f;
		
		mediaAri = 100.0f - mediaAri;
		return mediaAri;
	}
	/**
	 * Accuracy per class is 100 minus the error percentage. Example: 3 errors among 60 patterns of
	 * a class gives 95. A class with no patterns gives 0/0, which is NaN.
	 */
	private float[] calcularMediaAritmeticaClassesToArray(ErrorBean bean)
	{
		int fim = numClasses;
		float[] mediaAritimeticaClasses = new float[fim];

		for (int i = 0; i < fim; i++)
		{
			mediaAritimeticaClasses[i] = (float) bean.getErrosClasses()[i]
					/ bean.getContagemClasses()[i] * 100.0f;
			mediaAritimeticaClasses[i] = 100.0f - mediaAritimeticaClasses[i];
		}
		return mediaAritimeticaClasses;
	}
	/**
	 * Same calculation as calcularMediaAritmeticaClassesToArray, but it writes into the shared
	 * field array that the later passes read.
	 */
	private void calcularMediaAritmeticaClasses(ErrorBean bean)
	{
		int fim = numClasses;
		for (int i = 0; i < fim; i++)
		{
			mediaAritimeticaClasses[i] = (float) bean.getErrosClasses()[i]
					/ bean.getContagemClasses()[i] * 100.0f;
			mediaAritimeticaClasses[i] = 100.0f - mediaAritimeticaClasses[i];
		}
	}

	/**
	 * Takes the lowest class accuracy. Example: [95, 80, 99] gives 80. Starting from 100 means
	 * all-perfect classes give 100, and NaN entries never pass the comparison.
	 */
	private void calcularMaximoDoMinimo(ErrorBean bean, boolean gravarMelhor)
	{
		float menor = 100;

		for (float f : mediaAritimeticaClasses)
			if (f < menor)
				menor = f;

		maximoDoMinimo = menor;
		// Copiar a melhor rede/neuronios e disparar evento melhor maximo/minimo
		if (gravarMelhor
				&& (melhorMaximoDoMinimo < menor))
		{
			melhorMaximoDoMinimo = menor;
			neuroniosMelhorMaximoMinimo.clear();
			// Copiar todos os neuronios para o array 
			// dos neuronios com melhor maximo/minimo
			for (NeuronioFAN n : rede.getNeuroniosAtuais())
				neuroniosMelhorMaximoMinimo.add(n.clone());

			fireMelhorMaximoMinimoEvent(new MelhorMaximoMinimoEvent(
					melhorMaximoDoMinimo,bean.getMatrizConfusao()));
		}

	}
	/**
	 * Same minimum as calcularMaximoDoMinimo, computed on a fresh array, so the fields stay
	 * untouched.
	 */
	private float calcularMaximoDoMinimoToFloat(ErrorBean bean)
	{
		float menor = 100;
		
		float[] mediaAritimeticaClasses = calcularMediaAritmeticaClassesToArray(bean);
		
		for (float f : mediaAritimeticaClasses)
			if (f < menor)	menor = f;
		
		return menor;
	}
	/**
	 * Sums the per-class accuracies and divides by the class count, so every class weighs the
	 * same. Example: [95, 80, 99] gives 91.33.
	 */
	private void calcularMediasHarmonicas(ErrorBean bean, boolean gravarMelhor)
	{
		mediaHarmonica = 0.0f;
		int fim = numClasses;
		for (int count = 0; count < fim; count++)
			mediaHarmonica += mediaAritimeticaClasses[count];
		mediaHarmonica /= mediaAritimeticaClasses.length;

		// Copiar a melhor rede/neuronios e disparar evento melhor media harmonica
		if (gravarMelhor
				&& (mediaHarmonica > melhorMediaHarmonica))
		{

			melhorMediaHarmonica = mediaHarmonica;
			neuroniosMelhorHarmonica.clear();
			// Copiar todos os neuronios para o array 
			// dos neuronios com melhor media harmonica
			for (NeuronioFAN n : rede.getNeuroniosAtuais())
				neuroniosMelhorHarmonica.add(n.clone());
			fireMelhorHarmonicaEvent(new MelhorHarmonicaEvent(
					melhorMediaHarmonica,bean.getMatrizConfusao()));
		}

	}
	/**
	 * Same value as calcularMediasHarmonicas, computed from a fresh per-class array with no side
	 * effects.
	 */
	private float calcularMediasHarmonicasToFloat(ErrorBean bean)
	{
		float mediaHarmonica = 0.0f;
		float[] mediaAritimeticaClasses = calcularMediaAritmeticaClassesToArray(bean);
		int fim = numClasses;
		for (int count = 0; count < fim; count++)
			mediaHarmonica += mediaAritimeticaClasses[count];
		mediaHarmonica /= mediaAritimeticaClasses.length;
		return mediaHarmonica;
	}

	// GET SET Variavel

	public float getMelhorMediaHarmonica()
	{
		return melhorMediaHarmonica;
	}

	public float getMelhorMaximoDoMinimo()
	{
		return melhorMaximoDoMinimo;
	}

	public float getMaximoDoMinimo()
	{
		return maximoDoMinimo;
	}

	public float getMediaHarmonica()
	{
		return mediaHarmonica;
	}

	public float getMediaAritmetica()
	{
		return mediaAritimetica;
	}

	public float getMelhorMediaAritimetica()
	{
		return melhorMediaAritimetica;
	}

	/**
	 * Widens the int counter to long.
	 */
	public long getEpoca()
	{
		return epoca;
	}

	/**
	 * threadTreinamento is null until the first execute, and each later execute creates a new
	 * Thread, so the priority applies only to the thread running now.
	 */
	public void setPrioridadeThreadTreinamento(int priority)
	{
		threadTreinamento.setPriority(priority);
	}

	public GerenciadorPadroes getGerenciadorPadroes()
	{
		return gerenciadorPadroes;
	}

	public void ativarPesosAleatorios(int pesoBase)
	{
		rede.onRandomizarPesos(pesoBase);
	}

	public void desativarPesosAleatorios()
	{
		rede.offRandomizarPesos();
	}

	/**
	 * Accepts 0 to 100 inclusive and throws otherwise, which keeps the range test in treinar
	 * satisfied.
	 */
	public void setChanceRenormalizacao(int i) throws JfanPorcentagemException
	{
		if ((i > 100) || (i < 0))
			throw new JfanPorcentagemException();
		else
			chanceRenormalizar = i;
	}

	public void setCadaEpocaRenormalizar(int i)
	{
		cadaEpocaRenormalizar = i;
	}

	public void setCadaEpocaEmbaralharPadroes(int i)
	{
		cadaEpocaEmbaralharPadroes = i;
	}

	/**
	 * A value of zero or less switches treinar back to full-base training and leaves the old
	 * buffers in place. A positive value allocates fresh buffers of that capacity.
	 */
	public void setNumeroPadroesTreinamento(int i)
	{
		// Qualquer 0> irá setar o numero para treinar
		synchronized (lockNumPadroesTreinamento)
		{
			numPadroesTreinamento = i;
			if (i > 0)
			{
				PadroesTemp = new ArrayList<IPadrao>(i);
				PadroesJaSaiu = new int[i];
			}
		}
	}

	public void setCadaEpocaStepTempera(int i)
	{
		cadaEpocaStepTempora = i;
	}

	public void setCadaEpocaReiniciarTempera(int i)
	{
		cadaEpocaReiniciarTempora = i;
	}

	/**
	 * The monitor, the network and the trainer are updated under the trainer's monitor, so code
	 * synchronized on the trainer sees all three set together.
	 */
	public void setTemperaSimulada(ITemperaSimulada t)
	{
		synchronized (rede.getTreinador())
		{
			this.tempera = t;
			this.rede.setTemperaSimulada(t);
			this.rede.getTreinador().setTemperaSimulada(t);
		}
	}

	public void removerTemperaSimulada()
	{
		synchronized (rede.getTreinador())
		{
			tempera = null;
			this.rede.setTemperaSimulada(null);
			this.rede.getTreinador().setTemperaSimulada(tempera);
		}
	}

	/**
	 * The network and the monitor receive the same list references, so later changes, such as the
	 * shuffle in treinar, reach both.
	 */
	private void setarConjuntos() throws Exception
	{
		// Repassar os conjuntos do gerenciador para a rede
		this.rede.setConjuntoTreinamento(gerenciadorPadroes
				.getConjuntoTreinamentoRede());
		this.rede.setConjuntoTeste(gerenciadorPadroes.getConjuntoTesteRede());
		this.rede.setConjuntoValidacao(gerenciadorPadroes
				.getConjuntoValidacaoRede());
		this.rede
				.setConjuntoClassificacao(gerenciadorPadroes
						.getConjuntoClassificacaoRede());

		// Manter referencias locais aos mesmos conjuntos
		conjuntoTreinamento = gerenciadorPadroes.getConjuntoTreinamentoRede();
		conjuntoTeste = gerenciadorPadroes.getConjuntoTesteRede();
		conjuntoClassificacao = gerenciadorPadroes
				.getConjuntoClassificacaoRede();
		conjuntoValidacao = gerenciadorPadroes.getConjuntoValidacaoRede();
	}

	// LISTENERS

	public void addTrocaEpocaListener(TrocaEpocaListener listener)
	{
		listenerList.add(TrocaEpocaListener.class, listener);
	}

	public void removeTrocaEpocaListener(TrocaEpocaListener listener)
	{
		listenerList.remove(TrocaEpocaListener.class, listener);
	}

	/**
	 * Listeners run synchronously on the thread that fires. During execute that is the training
	 * thread, so a slow listener delays the next epoch. The same applies to every fire method
	 * below.
	 */
	public void fireTrocaEpocaEvent(TrocaEpocaEvent event)
	{
		// Guaranteed to return a non-null array
		EventListener[] listeners = listenerList
				.getListeners(TrocaEpocaListener.class);
		for (EventListener l : listeners)
		{
			((TrocaEpocaListener) l).trocouEpoca(event);
		}
	}

	public void addMelhorHarmonicaListener(MelhorHarmonicaListener listener)
	{
		listenerList.add(MelhorHarmonicaListener.class, listener);
	}

	public void removeMelhorHarmonicaListener(MelhorHarmonicaListener listener)
	{
		listenerList.remove(MelhorHarmonicaListener.class, listener);
	}

	public void fireMelhorHarmonicaEvent(MelhorHarmonicaEvent event)
	{
		// Guaranteed to return a non-null array
		EventListener[] listeners = listenerList
				.getListeners(MelhorHarmonicaListener.class);
		for (EventListener l : listeners)
		{
			((MelhorHarmonicaListener) l).trocouMelhorMediaHarmonica(event);
		}
	}

	public void addMaximoMinimoListener(MelhorMaximoMinimoListener listener)
	{
		listenerList.add(MelhorMaximoMinimoListener.class, listener);
	}

	public void removeMelhorMaximoMinimoListener(
			MelhorMaximoMinimoListener listener)
	{
		listenerList.remove(MelhorMaximoMinimoListener.class, listener);
	}

	public void fireMelhorMaximoMinimoEvent(MelhorMaximoMinimoEvent event)
	{
		// Guaranteed to return a non-null array
		EventListener[] listeners = listenerList
				.getListeners(MelhorMaximoMinimoListener.class);
		for (EventListener l : listeners)
		{
			((MelhorMaximoMinimoListener) l).trocouMelhorMaximoMinimo(event);
		}
	}

	public void addMelhorAritimeticaListener(
			MelhorAritimeticaListener listener)
	{
		listenerList.add(MelhorAritimeticaListener.class, listener);
	}

	public void removeMelhorAritimeticaListener(
			MelhorAritimeticaListener listener)
	{
		listenerList.remove(MelhorAritimeticaListener.class, listener);
	}

	public void fireMelhorAritimeticaEvent(MelhorAritimeticaEvent event)
	{
		// Guaranteed to return a non-null array
		EventListener[] listeners = listenerList
				.getListeners(MelhorAritimeticaListener.class);
		for (EventListener l : listeners)
		{
			((MelhorAritimeticaListener) l)
					.trocouMelhorMediaAritimetica(event);
		}
	}

	public void addValidacaoListener(
			ValidacaoListener listener)
	{
		listenerList.add(ValidacaoListener.class, listener);
	}

	public void removeValidacaoListener(
			ValidacaoListener listener)
	{
		listenerList.remove(ValidacaoListener.class, listener);
	}

	public void fireValidacaoEvent(ValidacaoEvent event)
	{
		// Guaranteed to return a non-null array
		EventListener[] listeners = listenerList
				.getListeners(ValidacaoListener.class);
		for (EventListener l : listeners)
		{
			((ValidacaoListener) l)
					.validou(event);
		}
	}

	public void addFaseRedeListener(FaseRedeListener listener)
	{
		listenerList.add(FaseRedeListener.class, listener);
	}

	public void removeFaseRedeListener(FaseRedeListener listener)
	{
		listenerList.remove(FaseRedeListener.class, listener);
	}

	public void fireRedeParouEvent(RedeParouEvent event)
	{
		// Guaranteed to return a non-null array
		EventListener[] listeners = listenerList
				.getListeners(FaseRedeListener.class);
		for (EventListener l : listeners)
		{
			((FaseRedeListener) l).redeParou(event);
		}
	}

	/**
	 * Integer arithmetic truncates. Example: 150 patterns at 33% gives 4950 / 100 = 49. A value of
	 * 0 or above 100 throws.
	 */
	public int getNumeroPadroesPorcentagem(int porcentagem) throws Exception
	{
		// rede x rede(treinamento)
		if ((porcentagem > 0) && (porcentagem <= 100))
		{
			int padroes = gerenciadorPadroes.getConjuntoTreinamentoRede()
					.size();
			padroes *= porcentagem;
			padroes /= 100;

			return padroes;
		}
		else
			throw new JfanPorcentagemException("A porcentagem deve estar entre 1 e 100");

	}

	public ArrayList<NeuronioFAN> getNeuroniosAtuais()
	{
		return this.rede.getNeuroniosAtuais();
	}

	/**
	 * Returns the live snapshot list, which is replaced in place on the next improvement.
	 */
	public ArrayList<NeuronioFAN> getNeuroniosMelhorHarmonica()
	{
		return neuroniosMelhorHarmonica;
	}

	public ArrayList<NeuronioFAN> getNeuroniosMelhorAritmetica()
	{
		return neuroniosMelhorMediaAritmetica;
	}

	public ArrayList<NeuronioFAN> getNeuroniosMelhorMaximoMinimo()
	{
		return neuroniosMelhorMaximoMinimo;
	}

	public void setNeuronios(ArrayList<NeuronioFAN> neuronios)
	{
		rede.setNeuronios(neuronios);
	}

	/**
	 * Computes fresh statistics on the given patterns. Best scores, snapshots and events are left
	 * unchanged.
	 */
	public StatisticBean testar(ArrayList<NeuronioFAN> neuronios, ArrayList<IPadrao> padroes)
	{
		ErrorBean bean = rede.testar(neuronios, padroes);
		return  calcularEstatisticaToStatisticBean(bean);
	}

	public StatisticBean testar(ArrayList<NeuronioFAN> neuronios)
	{
		return testar(neuronios, conjuntoTeste);
	}

	public StatisticBean testar()
	{
		return testar(getNeuroniosAtuais(), conjuntoTeste);
	}

	public StatisticBean validar(ArrayList<NeuronioFAN> neuronios)
	{
		return validar(neuronios, conjuntoValidacao);
	}

	public StatisticBean validar(ArrayList<NeuronioFAN> neuronios, ArrayList<IPadrao> conjunto) {
		ErrorBean bean = rede.validar(neuronios, conjunto);
		return calcularEstatisticaToStatisticBean(bean);
	}
	/**
	 * A value not matched by these cases leaves b null.
	 */
	public StatisticBean validar(StoredNetworkType tipoRede)
	{
		StatisticBean b = null;
		switch (tipoRede)
		{
			case BestHarmonicMean:
				b = validar(getNeuroniosMelhorHarmonica(), conjuntoValidacao);
				break;
			case BestAritmethicMean:
				b = validar(getNeuroniosMelhorAritmetica(), conjuntoValidacao);
				break;
			case BestMaxMin:
				b = validar(getNeuroniosMelhorMaximoMinimo(), conjuntoValidacao);
				break;
			case Actual:
				b = validar(getNeuroniosAtuais(), conjuntoValidacao);
				break;
		}
		return b;
	}

	/**
	 * Best* types classify with whatever the snapshot holds at that moment, including an empty
	 * list before any improvement.
	 */
	public void classificar(StoredNetworkType tipoRede)
	{
		switch (tipoRede)
		{
			case BestHarmonicMean:
				classificar(this.neuroniosMelhorHarmonica);
				break;
			case BestAritmethicMean:
				classificar(this.neuroniosMelhorMediaAritmetica);
				break;
			case BestMaxMin:
				classificar(this.neuroniosMelhorMaximoMinimo);
				break;
			case Actual:
				classificar(getNeuroniosAtuais());
				break;
		}
	}
	public void classificar(ArrayList<NeuronioFAN> neuronios)
	{
		// TODO:Fabrica de normalizadores
		rede.classificar(neuronios);
	}
	/**
	 * The class array is built in the order of the loaded neurons for RecalculadorClasses. Any
	 * type other than MaxMin or MaxMean falls back to NormalizatorMax. The classification set is
	 * normalized before its features are computed, and both happen before the network classifies
	 * with the neuronios argument.
	 */
	public void classificar(ArrayList<NeuronioFAN> neuronios, CarregaNeuronioXML cnx) throws Exception
	{		
		ArrayList<NeuronioFAN> arr = cnx.getNeuroniosFAN();
		int fim = arr.size();
		int[] classes = new int[fim];
		for (int i = 0; i < fim; i++) classes[i] = arr.get(i).getClasseAssociada();
		RecalculadorClasses.indexarNeuronios(classes, arr);
		
		NormalizatorConfiguration config = new NormalizatorConfiguration(cnx.getMaximos(), cnx.getMinimos(), cnx.getMedias());
		NormalizatorTypes tipo = cnx.getTipoNormalizacao();
		INormalizator norm;
		if (tipo == NormalizatorTypes.NormalizatorMaxMin)
			norm = new NormalizatorMaxMin(config);
		else
			if (tipo == NormalizatorTypes.NormalizatorMaxMean)
				norm = new NormalizatorMaxMean(config);
			else
				norm = new NormalizatorMax(config);			
		
		norm.normalizar(gerenciadorPadroes.getConjuntoClassificacaoRede());
		CalcularCaracteristicasFANBatch calc = new CalcularCaracteristicasFANBatch(cnx.getRaioDifuso(),cnx.getNumeroSuporteConjuntoDifuso());
		calc.calcularCaracteristicasFAN(gerenciadorPadroes.getConjuntoClassificacaoRede());
		rede.classificar(neuronios);
		gerenciadorPadroes.atualizarConjuntoClassificacao();
	}
	
	// Método para testes, normalmente não deve ficar aqui
	public static void main(String[] args)
	{
		try
		{
			// Manual run: one data file serves as both training and test set. Both sets are
			// normalized on shared bounds, features are computed, and 100 epochs run with their
			// statistics printed.
			GerenciadorPadroes gp = new GerenciadorPadroes();
			// Separar de acordo com a necessidade N padroes para treinamento
			File f = new File("//home//user//Desktop//treinoFcontrol.dat");
			gp.adicionarConjuntoTreinamento(f.getAbsolutePath(), "  ", 0,
					0, 0, 0, 0);
			// The test set receives the same pattern objects as the training set.
			gp
					.getConjuntoTesteRede()
					.addAll(gp.getConjuntoTreinamentoRede());
			// mesmo arquivo para teste e treinamento

			// Normalizar a base orginal
			double[] max = DetectorMaxMinMean.procurarMaximos(gp
					.getConjuntoTreinamentoRede(), gp.getConjuntoTesteRede());
			double[] min = DetectorMaxMinMean.procurarMinimos(gp
					.getConjuntoTreinamentoRede(), gp.getConjuntoTesteRede());
			DetectorMaxMinMean.procurarMedias(gp
					.getConjuntoTreinamentoRede(), gp.getConjuntoTesteRede());

			NormalizatorMaxMin np = new NormalizatorMaxMin(max, min);
			np.normalizarThreaded(gp.getConjuntoTreinamentoRede());
			np.normalizarThreaded(gp.getConjuntoTesteRede());

			// Calcular e substituir as características da base original
			CalcularCaracteristicasFANBatch c = new CalcularCaracteristicasFANBatch(
					6, 100);
			c.calcularCaracteristicasFAN(gp.getConjuntoTreinamentoRede());
			c.calcularCaracteristicasFAN(gp.getConjuntoTesteRede());

			// Gerar um monitor para a rede
			MonitorFAN monitor = new MonitorFAN(gp);
			monitor.setClasses(gp.getClassesConjuntoTreinamento());
			TreinoQueue treino = new TreinoQueue();
			treino.setNeuronios(monitor.rede.getNeuroniosAtuais());
			monitor.rede.setTreinador(treino);
			TemperaAleatoria t = new TemperaAleatoria();
			monitor.setTemperaSimulada(t);

			monitor.setCadaEpocaStepTempera(100);
			monitor.setCadaEpocaReiniciarTempera(1300);
			monitor.setCadaEpocaEmbaralharPadroes(20);
			monitor.setCadaEpocaRenormalizar(2400);

		
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			for (int j = 0; j < 100; j++)
			{
				monitor.treinar();
				System.out.print(monitor.getEpoca() + "\t");
				System.out.print(monitor.getMediaHarmonica() + "\t");
				System.out.print(monitor.getMaximoDoMinimo() + "\t");
				System.out.print(monitor.getMelhorMaximoDoMinimo() + "\t");
				System.out.print(monitor.getMelhorMediaHarmonica() + "\t");
				System.out.println();
			}
			// Resetar as medias aritimeticas e recomeçar a contagem da epoca
			monitor.melhorMediaAritimetica = 0;
			monitor.mediaAritimetica = 0;
			monitor.epoca = 0;
			
			monitor.testar(monitor.neuroniosMelhorMaximoMinimo);
			
			System.out.print(monitor.getEpoca() + "\t");
			System.out.println(monitor.melhorMaximoDoMinimo + "\t");

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loops calling treinar until keepGoing turns false. The counter is reset on stop, so each
	 * execute run gets the full numEpocasTreinar.
	 */
	private class RunTreinamento implements Runnable
	{

		private volatile boolean keepGoing = true;

		private int contatorEpocas = 0;

		public void run()
		{
			while (keepGoing)
			{
				// Example: with numEpocasTreinar 50, epochs run until the counter reaches 50. The
				// next pass then calls stop, which ends the loop and fires RedeParouEvent from
				// this thread.
				if ((numEpocasTreinar < 1)
						|| (contatorEpocas < numEpocasTreinar))
				{

					treinar();

					contatorEpocas++;
				} else
				{
					stop();
				}
			}
		}

		public void stop()
		{
			keepGoing = false;
			contatorEpocas = 0;
			fireRedeParouEvent(new RedeParouEvent(epoca));
		}
	}

	/**
	 * clone copies only the outer array, so the rows are still shared with the stored matrix. It
	 * throws NullPointerException before the first epoch.
	 */
	public int[][] getMatrizConfusao() {
		return matrizConfusao.clone();
	}

	/**
	 * Read by RunTreinamento on every pass, so a change takes effect during a run. A value below 1
	 * means no limit.
	 */
	public void setNumeroEpocasTreinar(int i) {
		this.numEpocasTreinar = i;
	}

	public void setCadaEpocaValidar(int i) {
		this.cadaEpocaValidar = i;
		
	}

	public void setTipoRedeValidar(StoredNetworkType networkType) {
		this.tipoRedeValidacao = networkType;
	}

	public StoredNetworkType getTipoRedeValidacao() {
		return this.tipoRedeValidacao;
	}

	public int[] getDominioClasses() {
		return rede.getDominioClasses();
	}

}
