/*
 * Single callback that receives each MelhorHarmonicaEvent through trocouMelhorMediaHarmonica.
 */
package jfan.fan.events;

import java.util.EventListener;

public interface MelhorHarmonicaListener extends EventListener {

	public void trocouMelhorMediaHarmonica(MelhorHarmonicaEvent evento);
}
