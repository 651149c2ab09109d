/*
 * Single callback that receives each MelhorMaximoMinimoEvent through trocouMelhorMaximoMinimo.
 */
package jfan.fan.events;

import java.util.EventListener;

public interface MelhorMaximoMinimoListener extends EventListener {

	public void trocouMelhorMaximoMinimo(MelhorMaximoMinimoEvent evento);
}
