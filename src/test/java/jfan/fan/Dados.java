package jfan.fan;

import java.util.ArrayList;
import java.util.Arrays;

import jfan.fan.normalizadores.NormalizatorMaxMin;
import jfan.fan.padroes.IPadrao;
import jfan.fan.utilitarias.CalcularCaracteristicasFANBatch;
import jfan.fan.utilitarias.DetectorMaxMinMean;
import jfan.io.arquivos.GerenciadorPadroes;

/**
 * Prepares pattern files as the mains do: the test file is the test and the validation set, all
 * max-min normalised over training and test, fuzzy radius 6, support 100.
 */
public class Dados {

	public static GerenciadorPadroes carregar(String treino, String teste) throws Exception {
		GerenciadorPadroes gp = new GerenciadorPadroes();
		gp.adicionarConjuntoTreinamento(treino, "  ", 0, 0, 0, 0, 0);
		gp.adicionarConjuntoTeste(teste, "  ", 0, 0, 0, 0, 0);
		gp.adicionarConjuntoValidacao(teste, "  ", 0, 0, 0, 0, 0);
		ArrayList<IPadrao> tr = gp.getConjuntoTreinamentoRede(), ts = gp.getConjuntoTesteRede();
		NormalizatorMaxMin n = new NormalizatorMaxMin(DetectorMaxMinMean.procurarMaximos(tr, ts),
				DetectorMaxMinMean.procurarMinimos(tr, ts));
		CalcularCaracteristicasFANBatch c = new CalcularCaracteristicasFANBatch(6, 100);
		for (ArrayList<IPadrao> conjunto : Arrays.asList(tr, ts, gp.getConjuntoValidacaoRede())) {
			n.normalizar(conjunto);
			c.calcularCaracteristicasFAN(conjunto);
		}
		return gp;
	}

	public static GerenciadorPadroes cromo() throws Exception {
		return carregar("src/data/cromo_tr.dat", "src/data/cromo_ts.dat");
	}
}
