/*
 * Finds per-feature maxima, minima and means over one or several lists of patterns, with features
 * numbered from 1. The several-list versions size their result from the last non-empty list and
 * then merge the results of the matching single-list methods.
 */
package jfan.fan.utilitarias;

import java.util.ArrayList;

import jfan.fan.padroes.IPadrao;

/*
 * Classe utilizada para detecção de valores máximos, mínimos e média em ArrayList
 * de padrões.  
 *
 */
public abstract class DetectorMaxMinMean
{
	/**
	 * Needs at least one non-empty list. Empty lists give null rows from the single-list version,
	 * and these rows are skipped when merging.
	 */
	public static double[] procurarMaximos(ArrayList<IPadrao>... padroes)
	{
		double[][] maxs = null;
		double[] max = null;
		
		for (int i=0;i<padroes.length;i++)
		{
			if (padroes[i].size() == 0)
				continue;
			else
			{
				maxs = new double[padroes.length][padroes[i].get(0).getQuantasCaracteristicas()];
				max = new double[padroes[i].get(0).getQuantasCaracteristicas()];
			}
		}
		
		for (int i=0;i<padroes.length;i++)
			maxs[i] = DetectorMaxMinMean.procurarMaximos(padroes[i]);
		
		for (int i=0;i<max.length;i++)
		{
			// The starting value is taken from the first non-null row, so an empty first list
			// cannot set the maximum.
			int index = 0;
			for (int j=0;j<maxs.length;j++)
			{
				if (maxs[j] != null)
				{
					index = j;
					break;
				}
			}
			max[i] = maxs[index][i];
			// Merging per-list maxima {2,5} and {4,1} gives {4,5}.
			for (int j=1;j<padroes.length;j++)
				if (maxs[j] != null && max[i] < maxs[j][i])
					max[i] = maxs[j][i];
		}
		
		return max;
	}
	
	/**
	 * The mean pools all patterns of all lists, not the lists' own means. Values 1 and 3 in one
	 * list and 8 in another give 12/3 = 4, not (2+8)/2 = 5. Needs at least one non-empty list.
	 */
	public static double[] procurarMedias(ArrayList<IPadrao>... padroes)
	{
		double[] mean = null;
		
		for (int i = 0; i < padroes.length; i++)
		{
			if (padroes[i].size() == 0)
				continue;
			else
				mean = new double[padroes[i].get(0).getQuantasCaracteristicas()];
		}
		
		for (int i=0;i<mean.length;i++)
			mean[i] = 0.0;
		
		for (int i=0;i<mean.length;i++)
		{
			int count = 0;
			
			for (ArrayList<IPadrao> arrayListPadroes : padroes)
			{
				for (IPadrao p : arrayListPadroes)
				{
					mean[i] += p.getCaracteristica(i+1);
					count++;
				}
			}
			mean[i] /= count;
		}
		return mean;
	}

	/**
	 * Returns null for an empty list. Starting at −Double.MAX_VALUE lets any finite feature value
	 * replace it.
	 */
	public static double[] procurarMaximos(ArrayList<IPadrao> padroes)
	{
		if (padroes.size() == 0)
			return null;
		
		double[] max = new double[padroes.get(0).getQuantasCaracteristicas()];
		
		for (int i=0;i<max.length;i++)
			max[i] = -Double.MAX_VALUE;
		
		for (int i=0;i<max.length;i++)
			for (IPadrao p : padroes)
				if (max[i] < p.getCaracteristica(i+1))
					max[i] = p.getCaracteristica(i+1);
		
		return max;
	}
	
	public static double[] procurarMedias(ArrayList<IPadrao> padroes)
	{
		if (padroes.size() == 0)
			return null;
		
		double [] means = new double [padroes.get(0).getQuantasCaracteristicas()];
		
		for (int i=0;i<means.length;i++)
			means[i] = 0.0;
		
		for (int i=0;i<means.length;i++)
		{
			int count = 0;
			for (IPadrao p : padroes)
			{
				means[i] += p.getCaracteristica(i+1);
				count ++;
			}
			means[i] /= count;
		}
		return means;
	}
	
	/**
	 * For an empty list this returns −Double.MAX_VALUE.
	 */
	public static double procurarMaximo(ArrayList<IPadrao> padroes, int caracteristica)
	{
		double max = -Double.MAX_VALUE;
		for (IPadrao p : padroes)
			if (max < p.getCaracteristica(caracteristica))
				max = p.getCaracteristica(caracteristica);
		return max;
	}
	
	public static double procurarMedia(ArrayList<IPadrao> padroes, int caracteristica)
	{
		// count is a double, so an empty list gives 0.0/0.0, which is NaN rather than an
		// exception.
		double media = 0.0, count = 0;
		for (IPadrao p : padroes)
		{
			media += p.getCaracteristica(caracteristica);
			count++;
		}
		media /= count;
		
		return media;
	}
	
	public static double[] procurarMinimos(ArrayList<IPadrao>... padroes)
	{
		double[][] mins = null;
		double[] min = null;
		
		for (int i=0;i<padroes.length;i++)
		{
			if (padroes[i].size() == 0)
				continue;
			else
			{
				mins = new double[padroes.length][padroes[i].get(0).getQuantasCaracteristicas()];
				min = new double[padroes[i].get(0).getQuantasCaracteristicas()];
			}
		}
		
		for (int i=0;i<padroes.length;i++)
			mins[i] = DetectorMaxMinMean.procurarMinimos(padroes[i]);
		
		for (int i=0;i<min.length;i++)
		{
			int index = 0;
			for (int j=0;j<mins.length;j++)
			{
				if (mins[j] != null)
				{
					index = j;
					break;
				}
			}
			min[i] = mins[index][i];
			for (int j=1;j<padroes.length;j++)
				if (mins[j] != null && min[i] > mins[j][i])
					min[i] = mins[j][i];
		}
		
		return min;
	}
	
	/**
	 * For an empty list this returns Double.MAX_VALUE.
	 */
	public static double procurarMinimo(ArrayList<IPadrao> padroes, int caracteristica)
	{
		double min = Double.MAX_VALUE;
		for (IPadrao p : padroes)
			if (min > p.getCaracteristica(caracteristica))
				min = p.getCaracteristica(caracteristica);
		return min;
	}

	public static double[] procurarMinimos(ArrayList<IPadrao> padroes)
	{
		if (padroes.size() == 0)
			return null;
		
		double[] min = new double[padroes.get(0).getQuantasCaracteristicas()];
		
		for (int i=0;i<min.length;i++)
			min[i] = Double.MIN_VALUE;
		
		// Each feature is passed by its 1-based number, i+1.
		for (int i=0;i<min.length;i++)
			min[i] = procurarMinimo(padroes, i+1);
		
		return min;
	}
}
