/*
 * Scales each characteristic of a pattern to [0,1] from per-characteristic maximum and minimum
 * arrays. The list and pattern overloads all funnel into normalizar(p, c), so a subclass that
 * overrides only that method changes every path, including the threaded one. The arrays are
 * indexed by characteristic - 1.
 */
package jfan.fan.normalizadores;

import java.util.ArrayList;

import jfan.fan.padroes.IPadrao;

/**
 * Gives (x - min) / (max - min) for each characteristic, clamped to [0,1].
 */
public class NormalizatorMaxMin implements INormalizator {

	protected double[] max;
	protected double[] min;

	/**
	 * Stores the given arrays themselves, not copies, so later changes the caller makes to them
	 * show up here.
	 */
	public NormalizatorMaxMin(double[] max, double[] min) {
		this.max = max;
		this.min = min;
	}

	public NormalizatorMaxMin(NormalizatorConfiguration cfg) {
		this(cfg.getMaximos(), cfg.getMinimos());
	}

	public void normalizar(ArrayList<IPadrao> padroes) {
		for (IPadrao p : padroes)
			normalizar(p);
	}

	public void normalizar(ArrayList<IPadrao> padroes, int caracteristica) {
		for (IPadrao p : padroes)
			normalizar(p, caracteristica);
	}

	public void normalizar(IPadrao p) {
		// Iterates characteristics 1 to the pattern's count, matching the 1-based numbering of
		// IPadrao.
		for (int i = 1; i <= p.getQuantasCaracteristicas(); i++)
			normalizar(p, i);
	}

	public void normalizar(IPadrao p, int caracteristica) {
		int i = caracteristica - 1;
		// Example: min 2, max 6, x = 5 gives 3/4 = 0.75. When max equals min the division yields
		// an infinity or NaN.
		guardar(p, caracteristica, (p.getCaracteristica(caracteristica) - min[i]) / (max[i] - min[i]));
	}

	/**
	 * Clamps the value to [0,1] and stores it as the pattern's normalized characteristic.
	 */
	protected static void guardar(IPadrao p, int caracteristica, double valor) {
		// NaN fails both tests, so it is stored unchanged.
		if (valor > 1.0) valor = 1.0;
		if (valor < 0.0) valor = 0.0;
		p.setCaracteristicaNormalizada(caracteristica, valor);
	}

	/**
	 * One thread per characteristic; returns when all have ended.
	 */
	public void normalizarThreaded(final ArrayList<IPadrao> padroes) {
		if (padroes.size() <= 0) return;
		// The thread count comes from the first pattern, so every pattern must have at least that
		// many characteristics. Each thread writes only its own characteristic's slot in each
		// pattern.
		Thread[] threads = new Thread[padroes.get(0).getQuantasCaracteristicas()];
		for (int i = 0; i < threads.length; i++) {
			final int caracteristica = i + 1;
			threads[i] = new Thread(() -> normalizar(padroes, caracteristica));
			threads[i].start();
		}
		for (Thread t : threads) {
			try {
				t.join();
			} catch (InterruptedException e) {
				// An interrupted join is printed and the loop moves on to the next thread without
				// waiting for this one.
				e.printStackTrace();
			}
		}
	}

	public void setValorMaximoCaracteristica(int caracteristica, double valor) {
		// Replaces max with whatever the shared helper returns, so the array may be a different
		// object afterwards.
		max = NormalizatorMax.setValorCaracteristica(caracteristica, valor, max);
	}

	public void setValorMinimoCaracteristica(int caracteristica, double valor) {
		min = NormalizatorMax.setValorCaracteristica(caracteristica, valor, min);
	}

	public void setValorMedioCaracteristica(int caracteristica, double valor) {
		// Não utilizado
	}

	public void setValoresMaximosCaracteristicas(double[] caracteristicas) {
		// Keeps the caller's array by reference.
		max = caracteristicas;
	}

	public void setValoresMinimosCaracteristicas(double[] caracteristicas) {
		min = caracteristicas;
	}

	public void setValoresMediasCaracteristicas(double[] caracteristicas) {
		// Não utilizado
	}
}
