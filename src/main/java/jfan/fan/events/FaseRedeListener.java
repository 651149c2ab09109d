/*
 * Listener with two callbacks: one for phase changes, one for stop events.
 */
package jfan.fan.events;

import java.util.EventListener;

public interface FaseRedeListener extends EventListener{
	
	public void mudouFaseRede(FaseRedeEvent e);
	public void redeParou(RedeParouEvent e);

}
