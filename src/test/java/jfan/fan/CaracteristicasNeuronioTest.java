/*
 * Checks the fuzzy sets that CalcularCaracteristicasFANBatch builds for one-feature patterns with
 * radius 6 and support 100, and checks that TreinoFAN training makes a neuron score its own class
 * above another.
 */
package jfan.fan;

import static org.junit.Assert.*;

import java.util.ArrayList;

import jfan.fan.padroes.CaracteristicaFAN;
import jfan.fan.padroes.IPadrao;
import jfan.fan.padroes.Padrao;
import jfan.fan.utilitarias.CalcularCaracteristicasFANBatch;

import org.junit.Test;

public class CaracteristicasNeuronioTest {

	/**
	 * Builds patterns whose raw and normalized values are the same, so the fuzzy sets are computed
	 * straight from the given numbers.
	 */
	private static ArrayList<IPadrao> padroes(int classe, double... normalizados) {
		ArrayList<IPadrao> lista = new ArrayList<IPadrao>();
		for (double v : normalizados) {
			Padrao p = new Padrao(new double[] { v }, classe);
			p.setCaracteristicaNormalizada(1, v);
			lista.add(p);
		}
		new CalcularCaracteristicasFANBatch(6, 100).calcularCaracteristicasFAN(lista);
		return lista;
	}

	@Test
	public void conjuntoDifusoCobreORaioEmTornoDoCentro() {
		ArrayList<IPadrao> lista = padroes(0, 0.503, 0.0, 1.0);
		CaracteristicaFAN c = lista.get(0).getCaracteristicaFAN(1);
		// Expects points 44 to 56, thirteen points, with the largest membership at k = 6, that is,
		// point 50.
		assertEquals(44, c.getInicio());
		assertEquals(56, c.getFim());
		double[] conjunto = c.getConjuntoDifuso();
		assertEquals(13, conjunto.length);
		for (int k = 0; k < conjunto.length; k++) {
			assertTrue(conjunto[k] > 0);
			if (k != 6)
				assertTrue(conjunto[k] < conjunto[6]);
		}
		// The ends stay inside the neuron's -raio..suporte+raio.
		assertEquals(-6, lista.get(1).getCaracteristicaFAN(1).getInicio());
		assertEquals(106, lista.get(2).getCaracteristicaFAN(1).getFim());
	}

	@Test
	public void neuronioTreinadoNumaClassePrefereOsPadroesDela() {
		ArrayList<NeuronioFAN> neuronios = new ArrayList<NeuronioFAN>();
		// One feature, support 100, radius 6; one neuron for class 0 and one for class 1.
		neuronios.add(new NeuronioFAN(1, 100, 6, 0));
		neuronios.add(new NeuronioFAN(1, 100, 6, 1));
		IPadrao daClasse = padroes(0, 0.2).get(0), deOutra = padroes(1, 0.8).get(0);
		// A neuron with all sums at 0 skips every feature, so the product stays 1 and its strength
		// is 0.
		assertEquals(0.0, neuronios.get(0).determinarForca(daClasse), 0.0);

		TreinoFAN treino = new TreinoFAN();
		treino.setNeuronios(neuronios);
		// Trains only on class-0 patterns, including the extremes 0.0 and 1.0.
		treino.treinar(padroes(0, 0.18, 0.2, 0.22, 0.25, 0.0, 1.0));
		NeuronioFAN n = neuronios.get(0);
		double forca = n.determinarForca(daClasse);
		// After training, the neuron scores a pattern near its training values above one at 0.8.
		assertTrue(forca > n.determinarForca(deOutra));

		// Renormalising keeps the proportions, and so the strength.
		n.normalizar();
		// The sum becomes 1, and since every weight is divided by the same sum, each ratio in
		// determinarForca is unchanged.
		assertEquals(1.0, n.getSomatorio(1), 1e-12);
		assertEquals(forca, n.determinarForca(daClasse), 1e-9);
	}
}
