/*
 * Carries the epoch passed to the constructor, read back through getEpocaDeParada.
 */
package jfan.fan.events;

public class RedeParouEvent {
	
	private int epoca;
	
	public RedeParouEvent(int e)
	{
		epoca = e;
	}

	public int getEpocaDeParada() {
		return epoca;
	}
	
}
