/*
 * Single callback that receives each TrocaEpocaEvent through trocouEpoca.
 */
package jfan.fan.events;

import java.util.EventListener;

public interface TrocaEpocaListener extends EventListener {

	public void trocouEpoca(TrocaEpocaEvent evento);
}
