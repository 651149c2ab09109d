package jfan.fan.utilitarias;

import java.util.ArrayList;
import java.util.HashMap;

import jfan.fan.NeuronioFAN;
import jfan.fan.padroes.IPadrao;

/**
 * Classe utilizada para recalcular as classes de um conjunto de padrões, ou de
 * uma rede FAN, fazer com que essas classes passem a ser indexadas a 0,
 * facilitando o acesso em vetores.
 * 
 */
public class RecalculadorClasses
{
	/**
	 * Static maps shared by patterns and neurons; built once and never cleared, so the first index
	 * given to a class is kept across calls.
	 */
	private static HashMap<Integer, Integer> classesMapRealIndex;
	private static HashMap<Integer, Integer> classesMapIndexReal;
	
	/**
	 * Each new class takes the next free index; {3,7,9} maps 3→0, 7→1, 9→2 and back. A repeated
	 * class keeps its first index, and a later call that brings a new class gives it an index no
	 * other class holds.
	 */
	private static void mapearClasses(int[] classes)
	{
		if (classesMapIndexReal == null || classesMapRealIndex == null)
		{
			classesMapRealIndex = new HashMap<Integer, Integer>(classes.length);
			classesMapIndexReal = new HashMap<Integer, Integer>(classes.length);
		}
		
		for (int i = 0; i < classes.length; i++)
		{
			if (!classesMapRealIndex.containsKey(classes[i]))
			{
				int indice = classesMapRealIndex.size();
				classesMapRealIndex.put(classes[i], indice);
				classesMapIndexReal.put(indice, classes[i]);
			}
		}
	}
	
	public static void indexarClasses(int[] classes, ArrayList<IPadrao> padroes)
	{
		// Exceptions are printed and swallowed; patterns already remapped stay remapped.
		try
		{
			mapearClasses(classes);
			
			Integer novaClasse = null;
			
			for (IPadrao p : padroes)
			{
				// A class missing from the array gets null and is printed to standard output.
				novaClasse = classesMapRealIndex.get(p.getClasse());
				if (novaClasse == null)
				{
					System.out.println(p.getClasse());
				}
				p.setClasse(novaClasse);
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void indexarNeuronios(int[] classes, ArrayList<NeuronioFAN> neuronios)
	{
		try
		{
			mapearClasses(classes);
			
			Integer novaClasse = null;
			
			for (NeuronioFAN n : neuronios)
			{
				novaClasse = classesMapRealIndex.get(n.getClasseAssociada());
				n.setClasseAssociada(novaClasse);
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns silently if no indexing has run yet. A pattern whose class has no index keeps it.
	 */
	public static void reverterIndexacaoPadroes(ArrayList<IPadrao> padroes)
	{
		if (padroes == null || classesMapIndexReal == null)
			return;
		
		for (IPadrao p : padroes)
		{
			Integer i = classesMapIndexReal.get(p.getClasse());
			if (i != null)
				p.setClasse(i);
		}
	}
	
	public static HashMap<Integer, Integer> getClassesMapIndexReal()
	{
		return classesMapIndexReal;
	}
	
	/**
	 * Same map as the class getter; neurons and patterns share one mapping.
	 */
	public static HashMap<Integer, Integer> getNeuroniosMapIndexReal()
	{
		return classesMapIndexReal;
	}
	
	public static HashMap<Integer, Integer> getClassesMapRealIndex()
	{
		return classesMapRealIndex;
	}
	
	public static HashMap<Integer, Integer> getNeuroniosMapRealIndex()
	{
		return classesMapRealIndex;
	}
}
