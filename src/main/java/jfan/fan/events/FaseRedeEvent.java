/*
 * Carries a phase string, fixed at construction, to FaseRedeListener.mudouFaseRede.
 */
package jfan.fan.events;

public class FaseRedeEvent {
	
	private String faseRede;
	
	public FaseRedeEvent (String faseRedep){
		faseRede = faseRedep;
	}

	public String getFaseRede() {
		return faseRede;
	}
	

}
