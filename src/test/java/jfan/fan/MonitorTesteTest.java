package jfan.fan;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jfan.fan.events.MelhorAritimeticaEvent;
import jfan.fan.events.TrocaEpocaEvent;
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
		assertEquals(100f / 7, m.getMediaHarmonica(), 1e-3);
		assertEquals(0f, m.getMaximoDoMinimo(), 0f);
		assertEquals(1, melhoras.size());
		assertEquals(100f / 7, melhoras.get(0).getMediaAritimetica(), 1e-3);

		for (int i = 0; i < 3; i++)
			m.treinar();

		assertEquals(3, m.getEpoca());
		assertEquals(3, epocas.size());
		assertEquals(m.getMediaHarmonica(), epocas.get(2).getMediaHarmonica(), 0f);
		assertTrue(m.getMelhorMediaHarmonica() > 55);
		assertTrue(m.getMelhorMaximoDoMinimo() > 0);
		assertEquals(7, m.getNeuroniosMelhorMaximoMinimo().size());
	}
}
