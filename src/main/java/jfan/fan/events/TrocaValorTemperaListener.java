/*
 * Single callback that receives each TrocaValorTemperaEvent through trocouValorTempera.
 */
package jfan.fan.events;

import java.util.EventListener;

public interface TrocaValorTemperaListener extends EventListener {

	public void trocouValorTempera(TrocaValorTemperaEvent evento);
}
