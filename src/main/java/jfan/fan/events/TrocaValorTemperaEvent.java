/*
 * Immutable event that carries one double value, fixed at construction.
 */
package jfan.fan.events;

public class TrocaValorTemperaEvent {

	private final double valor;

	public TrocaValorTemperaEvent(double valor) {
		this.valor = valor;
	}

	public double getValor() {
		return valor;
	}
}
