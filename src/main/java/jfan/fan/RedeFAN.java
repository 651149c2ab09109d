/*
 * Holds one set of FAN neurons with the training, test, validation and classification pattern
 * sets. It hands training to an ITreinador and scores neurons with a TesteFAN that picks the
 * strongest neuron for each pattern. setDominioClasses creates one neuron per class, sized from
 * the first available pattern, and fills the per-class pattern counts, so the pattern sets must be
 * assigned before it runs. testar and validar classify every pattern of a set and return an
 * ErrorBean with total errors, per-class errors, the confusion matrix and the class counts. The
 * trainer must be set before treinar or the tempering setters, and this class never passes its
 * neurons to the trainer.
 */
package jfan.fan;

import java.util.ArrayList;
import java.util.Random;

import jfan.fan.beans.ErrorBean;
import jfan.fan.padroes.IPadrao;
import jfan.fan.temperas.ITemperaSimulada;
import jfan.fan.utilitarias.RecalculadorClasses;

public class RedeFAN {

	/**
	 * Result of the latest testar or validar run; each run creates a new one.
	 */
	private ErrorBean errorBean = null;

	/**
	 * Reallocated on every test as an n-by-n matrix, where n is the neuron count, so class values
	 * must lie in 0..n-1.
	 */
	private int[][] matrizConfusao = null;// linha = classe alvo; coluna =
											// classe proposta

	private int[] dominioClasses = null;
	/**
	 * Number of test patterns per class, indexed by class value; filled by setDominioClasses and
	 * attached to test results.
	 */
	private int[] contagemClasses = null;
	/**
	 * Number of validation patterns per class, filled only when the validation set is non-empty.
	 */
	private int[] contagemClassesValidacao = null;

	/**
	 * Lower bound for the random penalty weights that treinar() assigns while randomizarPesos is
	 * on.
	 */
	private int pesoBase = 0;
	private boolean randomizarPesos = false;

	private ITemperaSimulada tempera = null;

	private Random random = new Random();

	private ITreinador treinador;
	private TesteFAN testador = new TesteFAN();
	/**
	 * The list object is never replaced, only cleared and refilled, so the TesteFAN built in
	 * setDominioClasses and callers of getNeuroniosAtuais see every later change.
	 */
	private final ArrayList<NeuronioFAN> neuronioAtual = new ArrayList<NeuronioFAN>(2);
	private int raioDifuso;
	private int suporteConjuntosDifusos;

	private ArrayList<IPadrao> conjuntoTreinamento = null;
	private ArrayList<IPadrao> conjuntoTeste = null;
	private ArrayList<IPadrao> conjuntoValidacao = null;
	private ArrayList<IPadrao> conjuntoClassificacao = null;

	int erros;
	/**
	 * Sized in setDominioClasses and zeroed at the start of each test, indexed by target class
	 * value.
	 */
	int[] errosClasses;
	int[] errosClassesValidacao;

	public RedeFAN(int raioDifuso, int suporteConjuntosDifusos) {
		this.raioDifuso = raioDifuso;
		this.suporteConjuntosDifusos = suporteConjuntosDifusos;
	}

	/**
	 * Needs a non-empty training set, because the new neuron's feature count is read from its
	 * first pattern.
	 */
	public void adicionarNeuronio(int classeAssociada, int peso) throws NullPointerException {
		if (conjuntoTreinamento == null)
			throw new NullPointerException("\ufffd preciso ser definido um conjunto de treinamento antes de adicionar os neuronios");
		NeuronioFAN neuron = new NeuronioFAN(conjuntoTreinamento.get(0).getQuantasCaracteristicas(), suporteConjuntosDifusos, raioDifuso, classeAssociada);
		neuron.setPesoPenalizacao(peso);
		neuronioAtual.add(neuron);
	}

	public void adicionarNeuronio(NeuronioFAN neuronio) {
		neuronioAtual.add(neuronio);
	}

	public void adicionarNeuronios(ArrayList<NeuronioFAN> neuronios) {
		for (NeuronioFAN neuronio : neuronios) {
			neuronioAtual.add(neuronio);
		}
	}

	/**
	 * For each class, the feature count comes from the first pattern of the first non-empty set,
	 * in the order training, test, validation, classification. A later set is consulted only when
	 * all earlier ones are empty, so at least one set must hold a pattern.
	 */
	public void adicionarNeuronios(int[] classesAssociadas) throws NullPointerException {
		if (conjuntoTreinamento == null)
			throw new NullPointerException("\ufffd preciso ser definido um conjunto de treinamento antes de adicionar os neuronios");
		for (int classe : classesAssociadas) {
			IPadrao padrao = null;
			if (conjuntoTreinamento.size() > 0) {
				padrao = conjuntoTreinamento.get(0);
			} else if (conjuntoTeste.size() > 0) {
				padrao = conjuntoTeste.get(0);
			} else if (conjuntoValidacao.size() > 0) {
				padrao = conjuntoValidacao.get(0);
			} else if (conjuntoClassificacao.size() > 0) {
				padrao = conjuntoClassificacao.get(0);
			}
			NeuronioFAN neuron = new NeuronioFAN(padrao.getQuantasCaracteristicas(), suporteConjuntosDifusos, raioDifuso, classe);
			neuronioAtual.add(neuron);
		}
	}

	public void setConjuntoTreinamento(ArrayList<IPadrao> c) {
		conjuntoTreinamento = c;
	}

	public void setConjuntoTeste(ArrayList<IPadrao> c) {
		conjuntoTeste = c;
	}

	public void setConjuntoValidacao(ArrayList<IPadrao> c) {
		conjuntoValidacao = c;
	}

	public void setConjuntoClassificacao(ArrayList<IPadrao> c) {
		conjuntoClassificacao = c;
	}

	/**
	 * Counts the test-set patterns with the given target class, by a linear scan.
	 */
	public int getQuantosPadroes(int classe) {
		int temp = 0;
		for (IPadrao p : conjuntoTeste) {
			if (p.getClasse() == classe) {
				temp++;
			}
		}
		return temp;
	}

	public int getQuantosPadroesValidacao(int classe) {
		int temp = 0;
		for (IPadrao p : conjuntoValidacao) {
			if (p.getClasse() == classe) {
				temp++;
			}
		}
		return temp;
	}

	public int getPesoBase() {
		return pesoBase;
	}

	/**
	 * Trains on the given set only; unlike treinar(), it never randomizes the penalty weights.
	 */
	public void treinar(ArrayList<IPadrao> conjTreinamento) {
		treinador.treinar(conjTreinamento);
	}

	public void treinar() {
		treinador.treinar(conjuntoTreinamento);
		// nextInt(1000 - pesoBase) yields 0..999-pesoBase, so each weight lands in pesoBase..999;
		// for example, pesoBase 200 gives 200..999. The guard keeps the bound positive, since
		// nextInt rejects 0.
		if (randomizarPesos && pesoBase < 1000) {
			for (NeuronioFAN n : neuronioAtual) {
				n.setPesoPenalizacao(pesoBase + random.nextInt(1000 - pesoBase));
			}
		}

	}

	public ErrorBean testar() {
		return testar(neuronioAtual, conjuntoTeste);
	}

	public ErrorBean testar(ArrayList<NeuronioFAN> neuronios, ArrayList<IPadrao> padroes) {
		return testar(neuronios, padroes, contagemClasses);
	}

	public ErrorBean validar(ArrayList<NeuronioFAN> neuronios, ArrayList<IPadrao> padroes) {
		ErrorBean eb = testar(neuronios, padroes, contagemClassesValidacao);
		eb.setTipo("validacao");
		return eb;
	}

	/**
	 * Each pattern is classified by the strongest neuron. A pattern of class 2 classified as 0
	 * adds one to matrizConfusao[2][0], to erros and to errosClasses[2]. Class values are used
	 * directly as array indices.
	 */
	private ErrorBean testar(ArrayList<NeuronioFAN> neuronios, ArrayList<IPadrao> padroes, int[] contagemClasses) {
		int classeSugerida; 
		// The testador keeps these neurons after the call returns.
		testador.setNeuronios(neuronios);
		erros = 0;
		int fim = neuronios.size();
		for (int i = 0; i < fim; i++)
			errosClasses[i] = 0;

		matrizConfusao = new int[fim][fim];
		for (int i = 0; i < fim; i++) {
			for (int j = 0; j < fim; j++) {
				matrizConfusao[i][j] = 0;
			}
		}

		for (IPadrao p : padroes) {
			classeSugerida = testador.classificar(p).getClasseAssociada(); // classe
																			// sugerida
			matrizConfusao[p.getClasse()][classeSugerida]++;
			if (classeSugerida != p.getClasse()) {
				erros++;
				errosClasses[p.getClasse()]++;
			}
		}

		errorBean = new ErrorBean();
		errorBean.setErros(erros);
		errorBean.setErrosClasses(errosClasses);
		errorBean.setMatrizConfusao(matrizConfusao);
		errorBean.setContagemClasses(contagemClasses);
		return errorBean;
	}

	/**
	 * Returns the first neuron with the given class, or null if there is none, in which case
	 * setPesoNeuronio throws NullPointerException.
	 */
	private NeuronioFAN determinaNeuronio(int classe) {
		NeuronioFAN neuronio = null;
		for (NeuronioFAN n : neuronioAtual) {
			if (n.getClasseAssociada() == classe) {
				neuronio = n;
				break;
			}
		}
		return neuronio;
	}

	public void setPesoNeuronio(int classeNeuronio, int peso) {
		determinaNeuronio(classeNeuronio).setPesoPenalizacao(peso);
	}

	/**
	 * Also forwards the tempering to the trainer, so setTreinador must have been called first.
	 */
	public void setTemperaSimulada(ITemperaSimulada t) {
		tempera = t;
		treinador.setTemperaSimulada(tempera);
	}

	public void removerTemperaSimulada() {
		tempera = null;
		treinador.setTemperaSimulada(tempera);
	}

	public ErrorBean validar() {
		ErrorBean eb = testar(neuronioAtual, conjuntoValidacao, contagemClassesValidacao);
		eb.setTipo("validacao");
		return eb;
	}

	/**
	 * Overwrites each classification pattern's class with the class of its strongest neuron.
	 */
	public void classificar(ArrayList<NeuronioFAN> neuronios) {
		testador.setNeuronios(neuronios);
		for (IPadrao p : conjuntoClassificacao) {
			p.setClasse(testador.classificar(p).getClasseAssociada());
		}
	}

	public ArrayList<IPadrao> getConjuntoTreinamento() {
		return conjuntoTreinamento;
	}

	public ArrayList<IPadrao> getConjuntoTeste() {
		return conjuntoTeste;
	}

	public ArrayList<IPadrao> getConjuntoValidacao() {
		return conjuntoValidacao;
	}

	public ArrayList<IPadrao> getConjuntoClassificacao() {
		return conjuntoClassificacao;
	}

	/**
	 * Unlike setPesoBase, this does no range check; a base of 1000 or more leaves the
	 * randomization in treinar() inactive because of its guard.
	 */
	public void onRandomizarPesos(int pesoBase) {
		randomizarPesos = true;
		this.pesoBase = pesoBase;
	}

	public void offRandomizarPesos() {
		randomizarPesos = false;
		pesoBase = 0;
	}

	public ArrayList<NeuronioFAN> getNeuroniosAtuais() {
		return neuronioAtual;
	}

	/**
	 * Discards the current neurons and builds one per class value. The training set must be set
	 * and the test and validation sets non-null, because counting scans them.
	 */
	public void setDominioClasses(int[] classes) {
		dominioClasses = classes;
		neuronioAtual.clear();
		neuronioAtual.trimToSize();
		adicionarNeuronios(classes);
		// The new TesteFAN shares the neuronioAtual list itself.
		testador = new TesteFAN(neuronioAtual);
		contagemClasses = new int[neuronioAtual.size()];
		contagemClassesValidacao = new int[neuronioAtual.size()];
		errosClasses = new int[classes.length];
		errosClassesValidacao = new int[classes.length];

		// The counts below read each neuron's class after this indexing step, and those values
		// index arrays of length equal to the class count.
		RecalculadorClasses.indexarNeuronios(dominioClasses, neuronioAtual);

		int fim = neuronioAtual.size();
		int classe;
		for (int i = 0; i < fim; i++) {
			classe = neuronioAtual.get(i).getClasseAssociada();
			errosClasses[classe] = 0;
			contagemClasses[classe] = getQuantosPadroes(classe);
		}

		if (conjuntoValidacao.size() > 0) {
			for (int i = 0; i < fim; i++) {
				classe = neuronioAtual.get(i).getClasseAssociada();
				errosClassesValidacao[classe] = 0;
				contagemClassesValidacao[classe] = getQuantosPadroesValidacao(classe);
			}
		}

	}

	/**
	 * Accepts 0..1000 inclusive; any other value raises a checked Exception and leaves the base
	 * unchanged.
	 */
	public void setPesoBase(int pesoBase) throws Exception {
		if (pesoBase >= 0 && pesoBase <= 1000) {
			this.pesoBase = pesoBase;
		} else {
			throw new Exception("O valor do peso deve estar entre 0 e 1000.");
		}
	}

	public void setTreinador(ITreinador treinador) {
		this.treinador = treinador;
	}

	/**
	 * Runs indexing on the given list first, then replaces the contents of neuronioAtual in place.
	 * Objects sharing that list see the new neurons, but the count and error arrays are not
	 * resized.
	 */
	public void setNeuronios(ArrayList<NeuronioFAN> neuronios) {
		int[] classes = new int[neuronios.size()];
		for (int i = 0; i < neuronios.size(); i++) {
			classes[i] = neuronios.get(i).getClasseAssociada();
		}
		RecalculadorClasses.indexarNeuronios(classes, neuronios);
		neuronioAtual.clear();
		neuronioAtual.addAll(neuronios);
	}

	public ITreinador getTreinador() {
		return treinador;
	}
	
	public int[] getDominioClasses(){
		return dominioClasses;
	}

}
