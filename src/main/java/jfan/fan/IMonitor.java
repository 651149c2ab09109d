/*
 * Contract for starting, stopping and polling a background training run.
 */
package jfan.fan;

public interface IMonitor {
	public void execute();
	public void stop();
	public boolean isExecuting();
	
}
