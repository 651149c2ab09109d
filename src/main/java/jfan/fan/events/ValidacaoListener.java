package jfan.fan.events;

import java.util.EventListener;

/**
 * Single callback that receives each ValidacaoEvent through validou.
 */
public interface ValidacaoListener extends EventListener {

	public void validou(ValidacaoEvent evento);
}
