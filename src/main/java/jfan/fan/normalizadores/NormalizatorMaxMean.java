/*
 * Normalizes each characteristic around its mean rather than its minimum: a value equal to the
 * mean maps to 0.5, the maximum maps to 1, lower values fall toward 0, and the parent's guardar
 * clamps the result into [0,1].
 */
package jfan.fan.normalizadores;

import jfan.fan.padroes.IPadrao;

/**
 * Gives 0.5 + (x - mean) / (2 * (max - mean)) for each characteristic, clamped to [0,1]. The
 * minimum is not used.
 */
public class NormalizatorMaxMean extends NormalizatorMaxMin {

	private double[] media;

	public NormalizatorMaxMean(NormalizatorConfiguration cfg) {
		// Passes null as the minimums. min is never read here, because normalizar(p, c) is
		// overridden and both minimum setters do nothing.
		super(cfg.getMaximos(), null);
		media = cfg.getMedias();
	}

	@Override
	public void normalizar(IPadrao p, int caracteristica) {
		int i = caracteristica - 1;
		// Example: max 10, mean 6. x = 8 gives 0.5 + 2/8 = 0.75, x = 6 gives 0.5, and x = 2 gives
		// 0 after clamping. When max equals the mean, the division gives an infinity or NaN.
		guardar(p, caracteristica, 0.5 + (p.getCaracteristica(caracteristica) - media[i]) / (2 * (max[i] - media[i])));
	}

	@Override
	public void setValorMinimoCaracteristica(int caracteristica, double valor) {
		// Não utilizado
	}

	@Override
	public void setValorMedioCaracteristica(int caracteristica, double valor) {
		media = NormalizatorMax.setValorCaracteristica(caracteristica, valor, media);
	}

	@Override
	public void setValoresMinimosCaracteristicas(double[] caracteristicas) {
		// Não utilizado
	}

	@Override
	public void setValoresMediasCaracteristicas(double[] caracteristicas) {
		media = caracteristicas;
	}
}
