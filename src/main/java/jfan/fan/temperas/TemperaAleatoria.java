package jfan.fan.temperas;

import java.util.Random;

/**
 * A temperature that starts at limiteMaximo and falls by step, not below limiteMinimo; getValor
 * draws a value between limiteMinimo and the current temperature.
 */
public class TemperaAleatoria implements ITemperaSimulada {

	private double limiteMaximo = 1.0;
	private double limiteMinimo = 0.1;
	private double step = 0.1;
	private double temperatura = limiteMaximo;
	private Random random = new Random();

	public synchronized double getValor() {
		return limiteMinimo + random.nextDouble() * (temperatura - limiteMinimo);
	}

	public synchronized void step() {
		temperatura = Math.max(limiteMinimo, temperatura - step);
	}

	public synchronized void reset() {
		temperatura = limiteMaximo;
	}

	public synchronized void setLimiteMaximo(double limiteMaximo) {
		this.limiteMaximo = limiteMaximo;
		temperatura = limiteMaximo;
	}

	public synchronized void setLimiteMinimo(double limiteMinimo) {
		this.limiteMinimo = limiteMinimo;
	}

	public synchronized void setStep(double step) {
		this.step = step;
	}
}
