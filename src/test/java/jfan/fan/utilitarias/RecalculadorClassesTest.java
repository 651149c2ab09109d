/*
 * Checks that class indexing keeps its mapping across calls: a known class keeps its index, an
 * unseen class gets the next free one, and reverting restores the original class.
 */
package jfan.fan.utilitarias;

import static org.junit.Assert.*;

import java.util.ArrayList;

import jfan.fan.padroes.IPadrao;
import jfan.fan.padroes.Padrao;

import org.junit.Test;

public class RecalculadorClassesTest {

	private static ArrayList<IPadrao> padroes(int... classes) {
		ArrayList<IPadrao> lista = new ArrayList<IPadrao>();
		for (int c : classes)
			lista.add(new Padrao(new double[] { 1.0 }, c));
		return lista;
	}

	@Test
	public void cadaClasseGanhaUmIndiceSeuEVoltaASerElaMesma() {
		ArrayList<IPadrao> treino = padroes(3, 7, 9), teste = padroes(3, 11);
		RecalculadorClasses.indexarClasses(new int[] { 3, 7, 9 }, treino);
		assertEquals(1, treino.get(1).getClasse());
		// 11 is new but stands where 7 stood.
		RecalculadorClasses.indexarClasses(new int[] { 3, 11 }, teste);
		// 3 keeps index 0 from the first call, and 11, not seen before, takes index 3 after 0 to
		// 2.
		assertEquals(0, teste.get(0).getClasse());
		assertEquals(3, teste.get(1).getClasse());

		RecalculadorClasses.reverterIndexacaoPadroes(teste);
		assertEquals(11, teste.get(1).getClasse());
	}
}
