/*
 * Checks how the pattern manager loads files and splits patterns into training and test sets. Each
 * test writes the same fifteen rows into temporary files in several layouts and formats and loads
 * them through GerenciadorPadroes with column and line bounds. Features and classes are then
 * compared with the plain .dat load. It also checks that a .csv file and a missing file raise
 * exceptions, and that percentage splits are taken per class in file order.
 */
package jfan.io.arquivos;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;

import jfan.exceptions.JfanFormatoArquivoException;
import jfan.fan.padroes.IPadrao;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GerenciadorPadroesTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/** Three classes, 0 to 2, five patterns each, in class order. */
	private static final String[][] LINHAS = new String[15][];
	static {
		// Row i holds i * 1.5, 30 - i * 0.25 and class i % 3, so row 14 is 21.0, 26.5 and class 2.
		for (int i = 0; i < 15; i++)
			LINHAS[i] = new String[] { (i * 1.5) + "", (30 - i * 0.25) + "", (i % 3) + "" };
	}

	/**
	 * Writes LINHAS with two-space separators. With classePrimeiro the class leads; otherwise the
	 * row is padded by two spaces at each end and the class comes last. Given labels replace class
	 * number n by rotulos[n].
	 */
	private String escrever(String nome, String cabecalho, boolean classePrimeiro, String... rotulos) throws Exception {
		File f = pasta.newFile(nome);
		PrintWriter pw = new PrintWriter(f);
		if (cabecalho != null)
			pw.println(cabecalho);
		for (String[] l : LINHAS) {
			String classe = rotulos.length > 0 ? rotulos[Integer.parseInt(l[2])] : l[2];
			pw.println(classePrimeiro ? classe + "  " + l[0] + "  " + l[1] : "  " + l[0] + "  " + l[1] + "  " + classe + "  ");
		}
		pw.close();
		return f.getPath();
	}

	/**
	 * Passes the class column, the first and last feature columns and the first and last lines to
	 * adicionarConjuntoTreinamento, with two spaces as separator.
	 */
	private static GerenciadorPadroes carregar(String arquivo, int classe, int inicial, int fim, int linha, int linhaFinal)
			throws Exception {
		GerenciadorPadroes gp = new GerenciadorPadroes();
		gp.adicionarConjuntoTreinamento(arquivo, "  ", classe, inicial, fim, linha, linhaFinal);
		return gp;
	}

	private static void assertMesmosPadroes(ArrayList<IPadrao> esperados, ArrayList<IPadrao> lidos) {
		assertEquals(esperados.size(), lidos.size());
		for (int i = 0; i < esperados.size(); i++) {
			assertArrayEquals(esperados.get(i).getCaracteristicas(), lidos.get(i).getCaracteristicas(), 0.0);
			assertEquals(esperados.get(i).getClasse(), lidos.get(i).getClasse());
		}
	}

	@Test
	public void oMesmoConjuntoEmDatTxtXlsEXmlDaOsMesmosPadroes() throws Exception {
		// All-zero bounds load the whole headerless .dat file with the class in the last column,
		// and this load is the reference for the later ones.
		GerenciadorPadroes dat = carregar(escrever("p.dat", null, false), 0, 0, 0, 0, 0);
		ArrayList<IPadrao> esperados = dat.getConjuntoTreinamentoRede();
		assertEquals(15, esperados.size());
		assertEquals(2, esperados.get(14).getClasse());
		assertArrayEquals(new double[] { 21.0, 26.5 }, esperados.get(14).getCaracteristicas(), 0.0);

		// A header line, then the class in column 1 and the features in columns 2 and 3.
		String txt = escrever("p.txt", "classe  altura  raio", true);
		assertMesmosPadroes(esperados, carregar(txt, 1, 2, 3, 2, 0).getConjuntoTreinamentoRede());

		File xls = pasta.newFile("p.xls");
		WritableWorkbook w = Workbook.createWorkbook(xls);
		WritableSheet s = w.createSheet("padroes", 0);
		for (int l = 0; l < LINHAS.length; l++)
			for (int c = 0; c < 3; c++)
				s.addCell(new Label(c, l, LINHAS[l][c]));
		w.write();
		w.close();
		assertMesmosPadroes(esperados, carregar(xls.getPath(), 3, 1, 2, 1, 100).getConjuntoTreinamentoRede());

		// Text labels, written to XML by gravaPadroesXml through the manager's maps.
		GerenciadorPadroes texto = carregar(escrever("t.dat", null, false, "curto", "medio", "longo"), 0, 0, 0, 0, 0);
		String xml = new File(pasta.getRoot(), "p.xml").getPath();
		new PersistorDados().gravaPadroesXml(texto, texto.getConjuntoTreinamentoRede(), xml, "cromo", "Treinamento",
				new String[] { "altura", "raio" });
		// Loaded back, the labels curto, medio and longo come out as classes 0 to 2, matching the
		// numeric reference, and the class map gives the label back.
		GerenciadorPadroes gpXml = carregar(xml, 0, 0, 0, 0, 0);
		assertMesmosPadroes(esperados, gpXml.getConjuntoTreinamentoRede());
		assertEquals("longo", gpXml.getMapaClasses().get(2));
		assertArrayEquals(new String[] { "altura", "raio" }, gpXml.getNomeCaracteristicasTreinamento());

		// A file that can't be read reaches the caller.
		try {
			// The content is the same as p.dat, so only the .csv extension sets this file apart.
			carregar(escrever("p.csv", null, false), 0, 0, 0, 0, 0);
			fail();
		} catch (JfanFormatoArquivoException e) {
		}
		try {
			new GerenciadorPadroes().adicionarConjuntoTeste(new File(pasta.getRoot(), "falta.dat").getPath(), "  ", 0, 0, 0, 0, 0);
			fail();
		} catch (FileNotFoundException e) {
		}
	}

	@Test
	public void txtComColunaFinalAlemDaLinhaLeAteAUltimaColuna() throws Exception {
		ArrayList<IPadrao> esperados = carregar(escrever("p.dat", null, false), 0, 0, 0, 0, 0).getConjuntoTreinamentoRede();
		String txt = escrever("p.txt", "classe  altura  raio", true);
		// Columns 2 to 9 of a 3-column file: the features are columns 2 and 3.
		assertMesmosPadroes(esperados, carregar(txt, 1, 2, 9, 2, 0).getConjuntoTreinamentoRede());

		// The constructor takes zero-based columns: 3 and 9 both lie past the last, 2.
		assertMesmosPadroes(esperados, new CarregaTxt(txt, "  ", 0, 1, 9, 2, 100).getPadroes());
		CarregaTxt t = new CarregaTxt(txt, "  ", 0, 1, 3, 2, 100);
		assertEquals(2, t.getNumCaracteristicas());
		assertMesmosPadroes(esperados, new CarregaTxt(txt, "  ", 0, 1, 3, 2, 100).getPadroes());
		// Lines 2 to 100 of a 16-line file.
		assertEquals(15, t.getNumPadroes());
	}

	@Test
	public void porcentagemSeparaCadaClasseEntreTreinoETeste() throws Exception {
		// Rows cycle through the three classes, so each class has five patterns; class 0 is rows
		// 0, 3, 6, 9 and 12.
		String dat = escrever("p.dat", null, false);
		// 40% of 5 is 2 for training and 3 for testing, in file order.
		GerenciadorPadroes gp = carregar(dat, 0, 0, 0, 0, 0);
		ArrayList<IPadrao> todos = new ArrayList<IPadrao>(gp.getConjuntoTreinamentoRede());
		gp.setConjuntoTreinamentoComPorcentagemDe(40);
		assertEquals(6, gp.getConjuntoTreinamentoRede().size());
		assertEquals(9, gp.getConjuntoTesteRede().size());
		// Training holds each class's first patterns in file order, so its second entry is row 3,
		// the next class-0 row, and testing starts at row 6.
		assertSame(todos.get(0), gp.getConjuntoTreinamentoRede().get(0));
		assertSame(todos.get(3), gp.getConjuntoTreinamentoRede().get(1));
		assertSame(todos.get(6), gp.getConjuntoTesteRede().get(0));

		// With one training pattern a class, the rest go to both sets.
		gp = carregar(dat, 0, 0, 0, 0, 0);
		gp.setConjuntoTreinamentoComPorcentagemDe(10);
		// Training keeps all 15 patterns, and testing gets the other four of each class, 12 in
		// all.
		assertEquals(15, gp.getConjuntoTreinamentoRede().size());
		assertEquals(12, gp.getConjuntoTesteRede().size());

		// 7% of 100 is 7, though 0.07 * 100 is a hair above it in floating point.
		File cem = pasta.newFile("cem.dat");
		PrintWriter pw = new PrintWriter(cem);
		for (int i = 0; i < 100; i++)
			pw.println("  " + i + "  0  ");
		pw.close();
		gp = carregar(cem.getPath(), 0, 0, 0, 0, 0);
		gp.setConjuntoTreinamentoComPorcentagemDe(7);
		assertEquals(7, gp.getConjuntoTreinamentoRede().size());
	}
}
