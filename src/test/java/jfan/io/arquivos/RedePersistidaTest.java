/*
 * Trains a FAN network on the chromosome data with text labels, saves its neurons as .dat and
 * .xml, then loads the .xml back. The loaded neurons must classify the test patterns and compute
 * strengths exactly as the saved ones. It also classifies the classification set, which is the
 * test file, and checks that the labels written into it agree with the true labels as often as the
 * saved network scored hits.
 */
package jfan.io.arquivos;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jfan.fan.Dados;
import jfan.fan.MonitorFAN;
import jfan.fan.NeuronioFAN;
import jfan.fan.TesteFAN;
import jfan.fan.normalizadores.NormalizatorTypes;
import jfan.fan.padroes.IPadrao;
import jfan.fan.utilitarias.DetectorMaxMinMean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RedePersistidaTest {

	private static final String[] ROTULOS = { "A", "B", "C", "D", "E", "F", "G" };

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/** The chromosome file with its classes 1..7 written as the labels A..G. */
	private String comRotulos(String arquivo) throws Exception {
		List<String> linhas = new ArrayList<String>();
		for (String l : Files.readAllLines(new File(arquivo).toPath())) {
			// fim is the index just past the last double space, where the class number starts, and
			// class n becomes ROTULOS[n - 1].
			int fim = l.lastIndexOf("  ") + 2;
			linhas.add(l.substring(0, fim) + ROTULOS[Integer.parseInt(l.substring(fim).trim()) - 1]);
		}
		File f = new File(pasta.getRoot(), new File(arquivo).getName());
		Files.write(f.toPath(), linhas);
		return f.getPath();
	}

	@Test
	public void redeGravadaECarregadaClassificaComoASalvaEEscreveOsRotulos() throws Exception {
		String teste = comRotulos("src/data/cromo_ts.dat");
		GerenciadorPadroes gp = Dados.carregar(comRotulos("src/data/cromo_tr.dat"), teste);
		gp.adicionarConjuntoClassificacao(teste, "  ", 0, 0, 0, 0, 0);
		ArrayList<IPadrao> tr = gp.getConjuntoTreinamentoRede(), ts = gp.getConjuntoTesteRede();
		MonitorFAN m = new MonitorFAN(gp);
		m.setClasses(gp.getClassesConjuntoTreinamento());
		// Runs three training rounds; the neurons taken afterwards are the ones saved and
		// compared.
		for (int i = 0; i < 3; i++)
			m.treinar();
		ArrayList<NeuronioFAN> salvos = m.getNeuroniosAtuais();
		int acertos = m.testar(salvos).getAcertos();

		String dat = new File(pasta.getRoot(), "rede.dat").getPath();
		new PersistorDados().gravaNeuroniosFanDat(salvos, dat);
		// The test expects 7 * 102 lines, one block of 102 for each of the seven classes.
		assertEquals(7 * 102, Files.readAllLines(new File(dat).toPath()).size());

		String xml = new File(pasta.getRoot(), "rede.xml").getPath();
		// The minimums, maximums and means stored with the network are taken over the training and
		// test sets together.
		new PersistorDados().gravaNeuroniosFanXml(salvos, xml, "cromo", NormalizatorTypes.NormalizatorMaxMin,
				DetectorMaxMinMean.procurarMinimos(tr, ts), DetectorMaxMinMean.procurarMaximos(tr, ts),
				DetectorMaxMinMean.procurarMedias(tr, ts), gp);
		CarregaNeuronioXML cnx = new CarregaNeuronioXML(xml, gp);
		ArrayList<NeuronioFAN> carregados = cnx.getNeuroniosFAN();
		assertEquals(NormalizatorTypes.NormalizatorMaxMin, cnx.getTipoNormalizacao());
		assertEquals(salvos.get(3).getPesoPenalizacao(), carregados.get(3).getPesoPenalizacao());

		m.classificar(carregados, cnx);

		TesteFAN comSalvos = new TesteFAN(salvos), comCarregados = new TesteFAN(carregados);
		for (IPadrao p : ts) {
			assertEquals(comSalvos.classificar(p).getClasseAssociada(), comCarregados.classificar(p).getClasseAssociada());
			// With delta 0.0, the strength of the third neuron must survive the .xml round trip
			// exactly.
			assertEquals(salvos.get(2).determinarForca(p), carregados.get(2).determinarForca(p), 0.0);
		}
		// The classification set is the test file: its rows now carry the labels the network gave.
		String[][] classificados = gp.getConjuntoClassificacao(), reais = gp.getConjuntoTeste();
		int iguais = 0;
		// Column index 3 holds the class in both tables: the label the network gave in one and the
		// true label in the other.
		for (int i = 0; i < reais.length; i++)
			if (classificados[i][3].equals(reais[i][3]))
				iguais++;
		assertEquals(acertos, iguais);
		assertTrue(acertos > 12);
	}
}
