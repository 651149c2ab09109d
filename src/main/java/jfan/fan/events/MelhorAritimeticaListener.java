/*
 * Single callback that receives each MelhorAritimeticaEvent through trocouMelhorMediaAritimetica.
 */
package jfan.fan.events;

import java.util.EventListener;

public interface MelhorAritimeticaListener extends EventListener {

	public void trocouMelhorMediaAritimetica(MelhorAritimeticaEvent evento);
}
