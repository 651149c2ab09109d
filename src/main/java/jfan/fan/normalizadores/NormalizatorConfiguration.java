package jfan.fan.normalizadores;

/**
 * Holds per-characteristic max, min and mean arrays by reference. The no-argument constructor
 * leaves all three null.
 */
public class NormalizatorConfiguration {

	private double [] maxs;
	private double [] mins;
	private double [] means;
	
	public NormalizatorConfiguration(){}
	
	/**
	 * Argument order is max, min, mean, unlike the field order.
	 */
	public NormalizatorConfiguration(double [] max,double [] min, double [] mean){
		maxs = max;
		mins = min;
		means = mean;
	}
	
	public double[] getMaximos() {
		return maxs;
	}

	public void setMaximos(double[] maxs) {
		this.maxs = maxs;
	}

	/**
	 * @return the mean
	 */
	public double[] getMedias() {
		return means;
	}

	/**
	 * @param mean the mean to set
	 */
	public void setMedias(double[] mean) {
		this.means = mean;
	}

	/**
	 * @return the min
	 */
	public double[] getMinimos() {
		return mins;
	}

	/**
	 * @param min the min to set
	 */
	public void setMinimos(double[] min) {
		this.mins = min;
	}
}
