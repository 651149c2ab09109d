/*
 * Runs MonitorTeste over the cromo data. The tests check statistics and events from testing and
 * training, testing with other neurons and other patterns, and subset drawing, both in direct
 * calls and in a background run that stays on one thread.
 */
package jfan.fan;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jfan.fan.events.MelhorAritimeticaEvent;
import jfan.fan.events.TrocaEpocaEvent;
import jfan.fan.padroes.IPadrao;
import jfan.io.arquivos.GerenciadorPadroes;

import org.junit.Test;

public class MonitorTesteTest {

	@Test
	public void testarETreinarAtualizamAsEstatisticasEDisparamEventos() throws Exception {
		GerenciadorPadroes gp = Dados.cromo();
		MonitorTeste m = new MonitorTeste(gp);
		m.setClasses(gp.getClassesConjuntoTreinamento());
		List<TrocaEpocaEvent> epocas = new CopyOnWriteArrayList<TrocaEpocaEvent>();
		List<MelhorAritimeticaEvent> melhoras = new CopyOnWriteArrayList<MelhorAritimeticaEvent>();
		m.addTrocaEpocaListener(epocas::add);
		m.addMelhorAritimeticaListener(melhoras::add);

		// Untrained neurons all score 0, so every pattern goes to the first class.
		m.testar();
		// With untrained neurons the first test gives the 100/7 values asserted here.
		assertEquals(100f / 7, m.getMediaHarmonica(), 1e-3);
		// Six classes score 0, so the maximum of the minimum is 0.
		assertEquals(0f, m.getMaximoDoMinimo(), 0f);
		// The first test counts as an improvement, firing one event.
		assertEquals(1, melhoras.size());
		assertEquals(100f / 7, melhoras.get(0).getMediaAritimetica(), 1e-3);

		for (int i = 0; i < 3; i++)
			m.treinar();

		assertEquals(3, m.getEpoca());
		assertEquals(3, epocas.size());
		// The last epoch event carries the same harmonic mean the monitor reports afterwards.
		assertEquals(m.getMediaHarmonica(), epocas.get(2).getMediaHarmonica(), 0f);
		assertTrue(m.getMelhorMediaHarmonica() > 55);
		assertTrue(m.getMelhorMaximoDoMinimo() > 0);
		assertEquals(7, m.getNeuroniosMelhorMaximoMinimo().size());
	}

	@Test
	public void testarOutrosNeuroniosEPadroesGuardaOsTestados() throws Exception {
		GerenciadorPadroes gp = Dados.cromo();
		MonitorTeste m = new MonitorTeste(gp);
		m.setClasses(gp.getClassesConjuntoTreinamento());
		// Over the 84 training patterns untrained neurons hit only the first class's 12.
		m.testar(m.getNeuroniosAtuais(), gp.getConjuntoTreinamentoRede());
		// Testing against a given pattern list still records the best score.
		assertEquals(100f / 7, m.getMelhorMediaAritimetica(), 1e-3);

		MonitorTeste outro = new MonitorTeste(gp);
		outro.setClasses(gp.getClassesConjuntoTreinamento());
		for (int i = 0; i < 3; i++)
			outro.treinar();
		// Testing another monitor's neurons stores them as the best network; the assertion
		// compares their first matrix row value by value.
		m.testar(outro.getNeuroniosAtuais());
		assertArrayEquals(outro.getNeuroniosAtuais().get(0).getMatrizNeural()[0],
				m.getNeuroniosMelhorAritmetica().get(0).getMatrizNeural()[0], 0.0);
	}

	@Test(timeout = 120000)
	public void subconjuntoSorteiaDaBaseInteiraNumaSoThread() throws Exception {
		GerenciadorPadroes gp = Dados.cromo();
		List<IPadrao> treinados = new CopyOnWriteArrayList<IPadrao>();
		List<Thread> threads = new CopyOnWriteArrayList<Thread>();
		// Records each pattern and the calling thread instead of training.
		MonitorTeste m = new MonitorTeste(new RedeFAN(6, 100), gp, new TreinoFAN() {
			public void treinar(ArrayList<IPadrao> padroes) {
				treinados.addAll(padroes);
				threads.add(Thread.currentThread());
			}
		});
		m.setClasses(gp.getClassesConjuntoTreinamento());
		m.setNumeroPadroesTreinamento(7);
		for (int i = 0; i < 10; i++)
			m.treinar();
		// Ten epochs of seven patterns reaching more than seven distinct patterns shows each epoch
		// draws anew from the whole base.
		assertTrue(new HashSet<IPadrao>(treinados).size() > 7);

		// A count above the set's size trains on the whole set.
		treinados.clear();
		m.setNumeroPadroesTreinamento(100);
		m.treinar();
		// All 84 training patterns are used when the requested count exceeds them.
		assertEquals(84, new HashSet<IPadrao>(treinados).size());

		threads.clear();
		assertFalse(m.isExecuting());
		m.execute();
		// The second execute during a run must not start another thread.
		m.execute();
		// Waits for 20 training calls before stopping.
		while (threads.size() < 20)
			Thread.sleep(10);
		m.stop();
		while (m.isExecuting())
			Thread.sleep(10);
		// Every training call came from a single thread.
		assertEquals(1, new HashSet<Thread>(threads).size());
	}
}
