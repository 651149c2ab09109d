/*
 * Runs MonitorFAN over the seven-class cromo data. The tests cover sequential and parallel
 * training with the optional per-epoch steps, subset drawing, validation counts, and a background
 * run that stops either at an epoch limit or on stop(). A network is judged to have learned when
 * its score clearly beats the untrained level.
 */
package jfan.fan;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import jfan.fan.beans.ErrorBean;
import jfan.fan.beans.StatisticBean;
import jfan.fan.events.FaseRedeEvent;
import jfan.fan.events.FaseRedeListener;
import jfan.fan.events.RedeParouEvent;
import jfan.fan.events.TrocaEpocaEvent;
import jfan.fan.events.ValidacaoEvent;
import jfan.fan.padroes.IPadrao;
import jfan.fan.temperas.TemperaAleatoria;
import jfan.io.arquivos.GerenciadorPadroes;

import org.junit.Test;

public class MonitorFANTest {

	/**
	 * 100/7, about 14.29, the arithmetic mean an untrained network reaches when it hits only the
	 * first of seven equal classes.
	 */
	private static final float ACASO = 100f / 7;

	@Test
	public void treinoSequencialAprendeGuardaAsMelhoresRedesEDisparaEventos() throws Exception {
		GerenciadorPadroes gp = Dados.cromo();
		MonitorFAN m = new MonitorFAN(gp);
		// The monitor needs the class domain before training.
		m.setClasses(gp.getClassesConjuntoTreinamento());
		List<TrocaEpocaEvent> epocas = new CopyOnWriteArrayList<TrocaEpocaEvent>();
		List<Object> melhoras = new CopyOnWriteArrayList<Object>();
		// Events are collected only to be counted and inspected afterwards.
		m.addTrocaEpocaListener(epocas::add);
		m.addMelhorHarmonicaListener(melhoras::add);
		m.addMelhorAritimeticaListener(melhoras::add);
		m.addMaximoMinimoListener(melhoras::add);

		// Each treinar call is one epoch run on this thread.
		for (int i = 0; i < 5; i++)
			m.treinar();

		// One event per epoch, numbered from 1, so the fifth carries epoch 5.
		assertEquals(5, epocas.size());
		assertEquals(5, epocas.get(4).getEpoca());
		// Four times chance is about 57%.
		assertTrue(m.getMelhorMediaAritimetica() > 4 * ACASO);
		assertTrue(melhoras.size() >= 3);
		// Each stored best network holds seven neurons, one per class.
		assertEquals(7, m.getNeuroniosMelhorHarmonica().size());
		assertEquals(7, m.getNeuroniosMelhorMaximoMinimo().size());
		// The best network is a copy: later epochs leave its score as it was.
		StatisticBean melhor = m.testar(m.getNeuroniosMelhorAritmetica());
		assertEquals(m.getMelhorMediaAritimetica(), melhor.getAritmetica(), 1e-3);
		// The test set has 42 patterns, six per class.
		assertEquals(42, melhor.getAcertos() + melhor.getErros());
	}

	@Test
	public void treinoParaleloComTemperaPesosRenormalizacaoEmbaralhamentoESubconjuntoAprende() throws Exception {
		GerenciadorPadroes gp = Dados.cromo();
		TreinoQueue treino = new TreinoQueue();
		// Uses the monitor constructor that takes the network, the patterns and the trainer
		// separately.
		MonitorFAN m = new MonitorFAN(new RedeFAN(6, 100), gp, treino);
		m.setClasses(gp.getClassesConjuntoTreinamento());
		// The queue trainer is given the monitor's current neurons, so both work on the same list.
		treino.setNeuronios(m.getNeuroniosAtuais());
		// Switches on tempering, random penalty weights, renormalization, shuffling and a 75%
		// training subset, each with its own epoch period, so that eight epochs run them together.
		m.setTemperaSimulada(new TemperaAleatoria());
		m.setCadaEpocaStepTempera(1);
		m.setCadaEpocaReiniciarTempera(4);
		m.ativarPesosAleatorios(200);
		m.setChanceRenormalizacao(50);
		m.setCadaEpocaRenormalizar(3);
		m.setCadaEpocaEmbaralharPadroes(1);
		m.setNumeroPadroesTreinamento(m.getNumeroPadroesPorcentagem(75));

		for (int i = 0; i < 8; i++)
			m.treinar();

		assertTrue(m.getMelhorMediaAritimetica() > 4 * ACASO);
		assertTrue(m.getMelhorMediaHarmonica() > 4 * ACASO);
	}

	@Test
	public void subconjuntoSorteiaDaBaseInteira() throws Exception {
		GerenciadorPadroes gp = Dados.cromo();
		Set<IPadrao> treinados = new HashSet<IPadrao>();
		// The trainer only records the patterns it receives instead of training.
		MonitorFAN m = new MonitorFAN(new RedeFAN(6, 100), gp, new TreinoFAN() {
			public void treinar(ArrayList<IPadrao> padroes) {
				treinados.addAll(padroes);
			}
		});
		m.setClasses(gp.getClassesConjuntoTreinamento());
		m.setNumeroPadroesTreinamento(7);
		for (int i = 0; i < 10; i++)
			m.treinar();
		// With seven patterns per epoch over ten epochs, more than seven distinct patterns shows
		// the subset is drawn anew from the whole base, not fixed.
		assertTrue(treinados.size() > 7);
	}

	@Test
	public void validarUsaAsContagensDoConjuntoDeValidacao() throws Exception {
		GerenciadorPadroes gp = Dados.cromo();
		RedeFAN rede = new RedeFAN(6, 100);
		rede.setConjuntoTreinamento(gp.getConjuntoTreinamentoRede());
		rede.setConjuntoTeste(gp.getConjuntoTesteRede());
		// 12 patterns a class to validate, 6 to test.
		rede.setConjuntoValidacao(gp.getConjuntoTreinamentoRede());
		rede.setDominioClasses(gp.getClassesConjuntoTreinamento());
		ErrorBean eb = rede.validar();
		assertEquals(12, eb.getContagemClasses()[0]);
		// Untrained neurons hit only the first class, so 84 - 12 = 72 of the 84 validation
		// patterns are errors.
		assertEquals(72, eb.getErros());
	}

	@Test(timeout = 120000)
	public void execucaoEmSegundoPlanoParaValidaEAvisa() throws Exception {
		GerenciadorPadroes gp = Dados.cromo();
		MonitorFAN m = new MonitorFAN(gp);
		m.setClasses(gp.getClassesConjuntoTreinamento());
		List<RedeParouEvent> paradas = new CopyOnWriteArrayList<RedeParouEvent>();
		List<ValidacaoEvent> validacoes = new CopyOnWriteArrayList<ValidacaoEvent>();
		m.addFaseRedeListener(new FaseRedeListener() {
			public void mudouFaseRede(FaseRedeEvent e) {
			}

			public void redeParou(RedeParouEvent e) {
				paradas.add(e);
			}
		});
		m.addValidacaoListener(validacoes::add);
		m.setCadaEpocaValidar(1);
		// Validation runs on the current network in each epoch.
		m.setTipoRedeValidar(StoredNetworkType.Actual);
		m.setNumeroEpocasTreinar(3);

		assertFalse(m.isExecuting());
		// execute returns at once, so the test polls isExecuting until the run ends.
		m.execute();
		// A second call while the run is going starts no second thread.
		m.execute();
		while (m.isExecuting())
			Thread.sleep(10);

		// One stop event at epoch 3, and one validation event for each of the three epochs.
		assertEquals(1, paradas.size());
		assertEquals(3, paradas.get(0).getEpocaDeParada());
		assertEquals(3, m.getEpoca());
		assertEquals(3, validacoes.size());
		StatisticBean s = validacoes.get(2).getStatisticas();
		assertEquals(3, validacoes.get(2).getEpocaValidacao());
		assertEquals(42, s.getAcertos() + s.getErros());
		// The validation's arithmetic mean equals the overall hit percentage over the 42 test
		// patterns.
		assertEquals(100f * s.getAcertos() / 42, s.getAritmetica(), 1e-3);

		// Without a limit the run goes on until stop().
		m.setNumeroEpocasTreinar(0);
		m.execute();
		// Waits until at least six epochs have run, then stops the unlimited run; its stop raises
		// a second event.
		while (m.getEpoca() < 6)
			Thread.sleep(10);
		assertTrue(m.isExecuting());
		m.stop();
		while (m.isExecuting())
			Thread.sleep(10);
		assertEquals(2, paradas.size());
	}
}
