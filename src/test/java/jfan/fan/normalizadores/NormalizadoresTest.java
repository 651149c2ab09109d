/*
 * Checks the three normalizers against fixed bounds: max {10, 4}, min {0, 2} and mean {5, 2}. Each
 * normalizer gets one in-range pattern and one out-of-range pattern, and normalizarThreaded must
 * give bit-identical results to normalizar on random patterns.
 */
package jfan.fan.normalizadores;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Random;

import jfan.fan.padroes.IPadrao;
import jfan.fan.padroes.Padrao;

import org.junit.Test;

public class NormalizadoresTest {

	private static final double[] MAX = { 10, 4 }, MIN = { 0, 2 }, MEDIA = { 5, 2 };

	/**
	 * Wraps the values in a class-0 pattern, normalizes it in place and reads back the two
	 * normalized features at indices 1 and 2.
	 */
	private static double[] normalizar(INormalizator n, double... valores) {
		Padrao p = new Padrao(valores, 0);
		n.normalizar(p);
		return new double[] { p.getCaracteristicaNormalizada(1), p.getCaracteristicaNormalizada(2) };
	}

	@Test
	public void cadaNormalizadorDaSeusValoresLimitadosAZeroEUm() {
		NormalizatorConfiguration cfg = new NormalizatorConfiguration(MAX, MIN, MEDIA);
		// 5 over max 10 is 0.5, and 8 over max 4 would be 2, so it is clamped to 1.0.
		assertArrayEquals(new double[] { 0.5, 1.0 }, normalizar(new NormalizatorMax(cfg), 5, 8), 1e-12);
		// -1 is clamped to 0.0, and 3 over max 4 gives 0.75.
		assertArrayEquals(new double[] { 0.0, 0.75 }, normalizar(new NormalizatorMax(cfg), -1, 3), 1e-12);

		assertArrayEquals(new double[] { 0.5, 0.5 }, normalizar(new NormalizatorMaxMin(MAX, MIN), 5, 3), 1e-12);
		// (9 - 2) / (4 - 2) is 3.5 and is clamped to 1.0, just as -1 is clamped to 0.0.
		assertArrayEquals(new double[] { 0.0, 1.0 }, normalizar(new NormalizatorMaxMin(cfg), -1, 9), 1e-12);

		assertArrayEquals(new double[] { 0.5, 0.75 }, normalizar(new NormalizatorMaxMean(cfg), 5, 3), 1e-12);
		// 20 and -10 lie beyond both bounds and are clamped to 1.0 and 0.0.
		assertArrayEquals(new double[] { 1.0, 0.0 }, normalizar(new NormalizatorMaxMean(cfg), 20, -10), 1e-12);
	}

	@Test
	public void normalizarThreadedDaOMesmoQueNormalizar() {
		NormalizatorConfiguration cfg = new NormalizatorConfiguration(MAX, MIN, MEDIA);
		Random r = new Random(3);
		for (INormalizator n : new INormalizator[] { new NormalizatorMax(cfg), new NormalizatorMaxMin(cfg),
				new NormalizatorMaxMean(cfg) }) {
			ArrayList<IPadrao> a = new ArrayList<IPadrao>(), b = new ArrayList<IPadrao>();
			for (int i = 0; i < 500; i++) {
				// Features span [-1, 11) and [0, 5), so both clamped and in-range values occur,
				// and the fixed seed makes the run repeatable.
				double[] v = { r.nextDouble() * 12 - 1, r.nextDouble() * 5 };
				a.add(new Padrao(v, 0));
				b.add(new Padrao(v, 0));
			}
			n.normalizar(a);
			n.normalizarThreaded(b);
			// A delta of 0.0 demands exact equality, so spreading the work over threads must not
			// change any value.
			for (int i = 0; i < a.size(); i++)
				for (int c = 1; c <= 2; c++)
					assertEquals(a.get(i).getCaracteristicaNormalizada(c), b.get(i).getCaracteristicaNormalizada(c), 0.0);
		}
	}
}
